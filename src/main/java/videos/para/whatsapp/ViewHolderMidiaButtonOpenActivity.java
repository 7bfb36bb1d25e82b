/*
 * Keeps the one Button of a row that opens a screen, found once from botao; the field is null if
 * the layout lacks that id.
 */
package videos.para.whatsapp;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row with a single button that opens a screen (type 10, holder_midia_button_open_activity).
 */
public class ViewHolderMidiaButtonOpenActivity extends RecyclerView.ViewHolder {
    protected Button button;

    public ViewHolderMidiaButtonOpenActivity(@NonNull View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.botao);
    }
}
