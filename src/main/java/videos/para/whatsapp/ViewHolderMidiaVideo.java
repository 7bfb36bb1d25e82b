/*
 * Caches the child views of one video list row, so an adapter can bind thumbnail, duration, tags
 * and action buttons without searching the view tree each time. The constructor runs each lookup
 * once when the holder is created, and the holder is then reused for many items. Many ids
 * (`texto`, the share, download, favorite, copy, WhatsApp and audio buttons, `tags`) are the same
 * as in the text-media holder. Views the layout does not contain stay null.
 */
package videos.para.whatsapp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

public class ViewHolderMidiaVideo extends RecyclerView.ViewHolder {
    protected TextView labelView;
    protected ImageView thumbnailView;
    protected ImageButton shareButton;
    protected ImageButton galleryButton;
    protected ImageButton favoriteButton;
    protected TextView durationView;
    protected ChipGroup chipGroup;
    protected Button copyButton;
    protected ImageButton whatsAppButton;
    protected ImageButton audioButton;
    protected ImageView badgeIcon;

    public ViewHolderMidiaVideo(@NonNull View itemView) {
        super(itemView);
        labelView = itemView.findViewById(R.id.texto);
        // `thumbnail`, `duracao` and `selo` are looked up only in this holder and not in the
        // text-media one.
        thumbnailView = itemView.findViewById(R.id.thumbnail);
        shareButton = itemView.findViewById(R.id.botao_compartilhar);
        galleryButton = itemView.findViewById(R.id.botao_baixar);
        favoriteButton = itemView.findViewById(R.id.botao_favoritar);
        durationView = itemView.findViewById(R.id.duracao);
        chipGroup = itemView.findViewById(R.id.tags);
        copyButton = itemView.findViewById(R.id.botao_copiar);
        whatsAppButton = itemView.findViewById(R.id.botao_whatsapp);
        audioButton = itemView.findViewById(R.id.botao_audio);
        badgeIcon = itemView.findViewById(R.id.selo);
    }
}
