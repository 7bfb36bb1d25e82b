/*
 * Finds the audio row's views once, when the holder is created, so binds reuse the same
 * references. These are the content layout, the size and text labels, the play, WhatsApp, gallery,
 * share and favorite buttons, and the tag chips. Each field is null if the inflated layout has no
 * view with its id.
 */
package videos.para.whatsapp;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

/**
 * Views of an audio row (types 3 and 11, holder_midia_audio).
 */
public class ViewHolderMidiaAudio extends RecyclerView.ViewHolder {
    protected LinearLayout contentLayout;
    protected TextView fileSizeView;
    protected TextView textView;
    protected ImageButton playButton;
    protected ImageButton whatsAppButton;
    protected ImageButton galleryButton;
    protected ImageButton shareButton;
    protected ImageButton favoriteButton;
    protected ChipGroup chipGroup;

    public ViewHolderMidiaAudio(@NonNull View itemView) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.conteudo);
        fileSizeView = itemView.findViewById(R.id.tamanho);
        textView = itemView.findViewById(R.id.texto);
        playButton = itemView.findViewById(R.id.botao_reproduzir);
        whatsAppButton = itemView.findViewById(R.id.botao_whatsapp);
        galleryButton = itemView.findViewById(R.id.botao_baixar);
        shareButton = itemView.findViewById(R.id.botao_compartilhar);
        favoriteButton = itemView.findViewById(R.id.botao_favoritar);
        chipGroup = itemView.findViewById(R.id.tags);
    }
}
