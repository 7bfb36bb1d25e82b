package videos.para.whatsapp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

/**
 * Caches the views of a video item row. It shares most ids with the text row holder, so one layout
 * id change can affect both; an id missing from the layout leaves its field null.
 */
public class ViewHolderMidiaVideo extends RecyclerView.ViewHolder {
    protected TextView titleText;
    protected ImageView thumbnailView;
    protected ImageButton shareButton;
    protected ImageButton downloadButton;
    protected ImageButton favoriteButton;
    protected ImageButton deleteButton;
    protected TextView dateText;
    protected ChipGroup tagsGroup;
    protected ImageButton moreButton;
    protected ImageButton editButton;
    protected Button playButton;
    protected Button actionButton;

    public ViewHolderMidiaVideo(@NonNull View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.texto);
        thumbnailView = itemView.findViewById(R.id.thumbnail);
        shareButton = itemView.findViewById(R.id.botao_compartilhar);
        downloadButton = itemView.findViewById(R.id.botao_baixar);
        favoriteButton = itemView.findViewById(R.id.botao_favoritar);
        deleteButton = itemView.findViewById(R.id.botao_excluir);
        // The date comes from data_video, not data as in the text row.
        dateText = itemView.findViewById(R.id.data_video);
        tagsGroup = itemView.findViewById(R.id.tags);
        moreButton = itemView.findViewById(R.id.botao_mais);
        editButton = itemView.findViewById(R.id.botao_editar);
        playButton = itemView.findViewById(R.id.botao_reproduzir);
        // The action button is the view with id botao_copiar.
        actionButton = itemView.findViewById(R.id.botao_copiar);
    }
}
