package videos.para.whatsapp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

/**
 * Caches the views of a text item row so binding avoids repeated lookups. Every id must exist in
 * the inflated layout, or its field stays null.
 */
public class ViewHolderMidiaTextoProprio extends RecyclerView.ViewHolder {

    /**
     * Fields are protected so code in this package can bind them directly.
     */
    protected TextView titleText;
    protected ImageButton shareButton;
    protected ImageButton downloadButton;
    protected ImageButton favoriteButton;
    protected ImageButton deleteButton;
    protected TextView dateText;
    protected TextView authorText;
    protected ImageButton moreButton;
    protected ChipGroup tagsGroup;
    protected ImageButton editButton;
    protected Button actionButton;

    public ViewHolderMidiaTextoProprio(@NonNull View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.texto);
        shareButton = itemView.findViewById(R.id.botao_compartilhar);
        downloadButton = itemView.findViewById(R.id.botao_baixar);
        favoriteButton = itemView.findViewById(R.id.botao_favoritar);
        deleteButton = itemView.findViewById(R.id.botao_excluir);
        dateText = itemView.findViewById(R.id.data);
        authorText = itemView.findViewById(R.id.autor);
        moreButton = itemView.findViewById(R.id.botao_mais);
        tagsGroup = itemView.findViewById(R.id.tags);
        editButton = itemView.findViewById(R.id.botao_editar);
        // The action button is the view with id botao_copiar.
        actionButton = itemView.findViewById(R.id.botao_copiar);
    }
}
