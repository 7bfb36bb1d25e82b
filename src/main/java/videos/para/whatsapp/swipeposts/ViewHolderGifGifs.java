/*
 * Row holder for GIF posts that adds a drawee image view and a caption to the shared controls
 * found by ViewHoldermediaSwipeBase.
 */
package videos.para.whatsapp.swipeposts;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomTarget;
import com.facebook.drawee.view.SimpleDraweeView;

import videos.para.whatsapp.R;

class ViewHolderGifGifs extends ViewHoldermediaSwipeBase {
    protected SimpleDraweeView gifImage;
    protected TextView caption;
    /**
     * Never assigned here, so it stays null until other code sets it.
     */
    protected CustomTarget<Bitmap> imageTarget;

    public ViewHolderGifGifs(View itemView) {
        super(itemView);

        gifImage = itemView.findViewById(R.id.gifImage);
        caption = itemView.findViewById(R.id.gifCaption);
    }
}
