/*
 * Caches a template row's image, text, favorite button and tag chip group when the holder is
 * created, so binding a recycled row only reads these fields; it has no share or WhatsApp button.
 */
package videos.para.whatsapp;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

/**
 * Views of a template row (type 13, holder_midia_template).
 */
public class ViewHolderMidiaTemplate extends RecyclerView.ViewHolder {
    protected ImageView imageView;
    protected TextView textView;
    protected ImageButton favoriteButton;
    protected ChipGroup chipGroup;

    public ViewHolderMidiaTemplate(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imagem);
        textView = itemView.findViewById(R.id.texto);
        favoriteButton = itemView.findViewById(R.id.botao_favoritar);
        chipGroup = itemView.findViewById(R.id.tags);
    }
}
