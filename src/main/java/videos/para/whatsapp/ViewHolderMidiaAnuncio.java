/*
 * Keeps the ad_container FrameLayout of a banner row, found once when the holder is made; it is
 * null if the layout lacks that id.
 */
package videos.para.whatsapp;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Banner ad row (type 5, holder_midia_anuncio); each bind puts a new AdView in the container.
 */
public class ViewHolderMidiaAnuncio extends RecyclerView.ViewHolder {
    protected FrameLayout adContainer;

    public ViewHolderMidiaAnuncio(@NonNull View itemView) {
        super(itemView);
        adContainer = itemView.findViewById(R.id.ad_container);
    }
}
