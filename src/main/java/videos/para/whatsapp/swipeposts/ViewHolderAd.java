/*
 * Row holder that looks up the adContainer FrameLayout once, at construction, so adapter code can
 * fill it without searching the layout again.
 */
package videos.para.whatsapp.swipeposts;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import videos.para.whatsapp.R;

class ViewHolderAd extends RecyclerView.ViewHolder {
    protected FrameLayout adContainer;

    public ViewHolderAd(View itemView) {
        super(itemView);

        adContainer = itemView.findViewById(R.id.adContainer);
    }
}
