/*
 * Row holder for image posts: the base class finds the shared buttons and chips, and this one adds
 * the ImageView and its caption.
 */
package videos.para.whatsapp.swipeposts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import videos.para.whatsapp.R;

class ViewHolderImage extends ViewHoldermediaSwipeBase {
    protected ImageView image;
    protected TextView caption;

    public ViewHolderImage(View itemView) {
        super(itemView);

        image = itemView.findViewById(R.id.imageView);
        caption = itemView.findViewById(R.id.imageCaption);
    }
}
