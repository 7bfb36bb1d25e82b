/*
 * Holder that looks nothing up, so its row shows the layout exactly as inflated.
 */
package videos.para.whatsapp.swipeposts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ViewHoldermediaSwipeLoad extends RecyclerView.ViewHolder {

    public ViewHoldermediaSwipeLoad(View itemView) {
        super(itemView);
    }
}
