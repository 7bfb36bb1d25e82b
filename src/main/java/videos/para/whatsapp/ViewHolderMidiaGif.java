/*
 * Finds a gif row's views once at creation. These are a still thumbnail, the view the animation
 * plays in, a separate view for taps, the text, six action buttons and the tag chips.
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
 * Views of an animated gif row (type 7, holder_midia_gif): the thumbnail, the animation over it
 * and the area taps are read on.
 */
public class ViewHolderMidiaGif extends RecyclerView.ViewHolder {
    protected ImageView thumbnailView;
    /**
     * Midia.initGif loads the gif into this view and takes the Glide context from it.
     */
    protected ImageView animationView;
    protected View touchArea;
    protected TextView textView;
    protected ImageButton whatsAppButton;
    protected ImageButton galleryButton;
    protected ImageButton shareButton;
    protected ImageButton copyButton;
    protected ImageButton audioButton;
    protected ImageButton favoriteButton;
    protected ChipGroup chipGroup;

    public ViewHolderMidiaGif(@NonNull View itemView) {
        super(itemView);
        thumbnailView = itemView.findViewById(R.id.thumbnail);
        animationView = itemView.findViewById(R.id.animacao);
        touchArea = itemView.findViewById(R.id.area_toque);
        textView = itemView.findViewById(R.id.texto);
        whatsAppButton = itemView.findViewById(R.id.botao_whatsapp);
        galleryButton = itemView.findViewById(R.id.botao_baixar);
        shareButton = itemView.findViewById(R.id.botao_compartilhar);
        copyButton = itemView.findViewById(R.id.botao_copiar);
        audioButton = itemView.findViewById(R.id.botao_audio);
        favoriteButton = itemView.findViewById(R.id.botao_favoritar);
        chipGroup = itemView.findViewById(R.id.tags);
    }
}
