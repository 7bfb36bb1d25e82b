/*
 * Caches the child views of one text-media list row so an adapter can bind each row without
 * searching the view tree again. The constructor looks up every view once by its id in the
 * inflated row. `findViewById` returns null for an id the layout lacks, so binding code must allow
 * for any of these fields being null. The fields are protected so that subclasses and classes in
 * the same package can use them directly.
 */
package videos.para.whatsapp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

public class ViewHolderMidiaTextoProprio extends RecyclerView.ViewHolder {

    /**
     * Shows the main text. It is looked up under the id `texto`, not a title id, so it must match
     * the layout's main text view.
     */
    protected TextView titleView;
    protected ImageButton shareButton;
    protected ImageButton galleryButton;
    protected ImageButton favoriteButton;
    protected TextView authorView;
    protected ChipGroup chipGroup;
    protected Button copyButton;
    protected TextView subtitleView;
    protected ImageButton audioButton;
    protected ImageButton whatsAppButton;

    public ViewHolderMidiaTextoProprio(@NonNull View itemView) {
        super(itemView);
        // Ids are resolved against the row itself, so a view with the same id elsewhere on screen
        // is never picked up.
        titleView = itemView.findViewById(R.id.texto);
        shareButton = itemView.findViewById(R.id.botao_compartilhar);
        galleryButton = itemView.findViewById(R.id.botao_baixar);
        favoriteButton = itemView.findViewById(R.id.botao_favoritar);
        authorView = itemView.findViewById(R.id.autor);
        chipGroup = itemView.findViewById(R.id.tags);
        copyButton = itemView.findViewById(R.id.botao_copiar);
        subtitleView = itemView.findViewById(R.id.subtitulo);
        audioButton = itemView.findViewById(R.id.botao_audio);
        whatsAppButton = itemView.findViewById(R.id.botao_whatsapp);
    }
}
