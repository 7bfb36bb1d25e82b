/*
 * Looks up no views: the holder keeps only the row view from RecyclerView.ViewHolder, so each bind
 * has to search it.
 */
package videos.para.whatsapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Native ad row (type 6, holder_midia_anuncio_native); the adapter finds its
 * ads_native_frame_layout on each bind.
 */
public class ViewHolderMidiaAnuncioNativeAds extends RecyclerView.ViewHolder {

    public ViewHolderMidiaAnuncioNativeAds(@NonNull View itemView) {
        super(itemView);
    }
}
