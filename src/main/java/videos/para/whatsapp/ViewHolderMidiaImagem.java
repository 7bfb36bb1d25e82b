/*
 * Finds the views of an image row once at creation: the image, a label and a text view, the badge
 * icon, six action buttons and the tag chips. Each field is null if the layout lacks its id.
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
 * Views of an image row (type 1 and unknown types, holder_midia).
 */
public class ViewHolderMidiaImagem extends RecyclerView.ViewHolder {
    protected ImageView imageView;
    protected TextView labelView;
    protected TextView textView;
    protected ImageView badgeIcon;
    protected ImageButton whatsAppButton;
    protected ImageButton galleryButton;
    protected ImageButton shareButton;
    protected ImageButton copyButton;
    protected ImageButton audioButton;
    protected ImageButton favoriteButton;
    protected ChipGroup chipGroup;

    public ViewHolderMidiaImagem(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imagem);
        labelView = itemView.findViewById(R.id.legenda);
        textView = itemView.findViewById(R.id.texto);
        badgeIcon = itemView.findViewById(R.id.selo);
        whatsAppButton = itemView.findViewById(R.id.botao_whatsapp);
        galleryButton = itemView.findViewById(R.id.botao_baixar);
        shareButton = itemView.findViewById(R.id.botao_compartilhar);
        copyButton = itemView.findViewById(R.id.botao_copiar);
        audioButton = itemView.findViewById(R.id.botao_audio);
        favoriteButton = itemView.findViewById(R.id.botao_favoritar);
        chipGroup = itemView.findViewById(R.id.tags);
    }
}
