/*
 * Finds the views of a grid cell once: the thumbnail, the video, gif, template and badge icons,
 * and a duration label held inside its own layout.
 */
package videos.para.whatsapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid cell (type 12, holder_midia_grid): the thumbnail with the overlays of its media type.
 */
public class ViewHolderMidiaGrid extends RecyclerView.ViewHolder {
    protected ImageView imageView;
    protected ImageView videoIcon;
    protected ImageView gifIcon;
    protected ImageView templateIcon;
    protected ImageView badgeIcon;
    protected LinearLayout durationLayout;
    protected TextView durationView;

    public ViewHolderMidiaGrid(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imagem);
        videoIcon = itemView.findViewById(R.id.icone_video);
        gifIcon = itemView.findViewById(R.id.icone_gif);
        templateIcon = itemView.findViewById(R.id.icone_template);
        badgeIcon = itemView.findViewById(R.id.selo);
        durationLayout = itemView.findViewById(R.id.layout_duracao);
        durationView = itemView.findViewById(R.id.duracao);
    }
}
