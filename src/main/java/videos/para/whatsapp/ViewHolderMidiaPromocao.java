/*
 * Holds the views of one promotion row, found once by id in the constructor, so code that binds or
 * shares a recycled row reads the protected fields instead of searching the row's view tree again.
 */
package videos.para.whatsapp;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of a promotion row (type 4, holder_midia_promocao); Utilidades.shareImageToApp shares
 * through it.
 */
public class ViewHolderMidiaPromocao extends RecyclerView.ViewHolder {
    protected ImageView imageView;
    protected TextView textView;
    protected TextView labelView;
    protected View indicatorView;
    protected ImageButton whatsAppButton;
    protected ImageButton shareButton;

    /**
     * findViewById yields null for an id the inflated layout lacks, so a field is non-null only
     * when the row's layout carries that id.
     */
    public ViewHolderMidiaPromocao(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imagem);
        textView = itemView.findViewById(R.id.texto);
        labelView = itemView.findViewById(R.id.legenda);
        indicatorView = itemView.findViewById(R.id.indicador);
        whatsAppButton = itemView.findViewById(R.id.botao_whatsapp);
        shareButton = itemView.findViewById(R.id.botao_compartilhar);
    }
}
