/*
 * Caches the views of a text-only row, found once by id in the constructor so a recycled row is
 * rebound without searching its view tree again: the text, four action buttons and the tag chip
 * group, with no image view, unlike the promotion and template holders.
 */
package videos.para.whatsapp;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

/**
 * Views of a plain text row (type 0, holder_midia_texto).
 */
public class ViewHolderMidiaTexto extends RecyclerView.ViewHolder {
    protected TextView textView;
    protected ImageButton whatsAppButton;
    protected ImageButton galleryButton;
    protected ImageButton shareButton;
    protected ImageButton favoriteButton;
    protected ChipGroup chipGroup;

    public ViewHolderMidiaTexto(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.texto);
        whatsAppButton = itemView.findViewById(R.id.botao_whatsapp);
        // The gallery button is looked up under botao_baixar; each lookup yields null if the
        // inflated layout lacks that id.
        galleryButton = itemView.findViewById(R.id.botao_baixar);
        shareButton = itemView.findViewById(R.id.botao_compartilhar);
        favoriteButton = itemView.findViewById(R.id.botao_favoritar);
        chipGroup = itemView.findViewById(R.id.tags);
    }
}
