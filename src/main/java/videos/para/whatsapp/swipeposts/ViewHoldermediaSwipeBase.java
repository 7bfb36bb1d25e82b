/*
 * Base holder for the post rows that looks up the chip group, the action buttons and the title
 * once, so the image, GIF and video holders share them. Each findViewById returns null when the
 * inflated layout lacks that id, so subclasses using a layout without a given view get null in
 * that field.
 */
package videos.para.whatsapp.swipeposts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import videos.para.whatsapp.R;

class ViewHoldermediaSwipeBase extends RecyclerView.ViewHolder {
    protected ChipGroup chipGroup;
    protected ImageButton favoriteToggleButton, whatsappButton, saveButton, likeButton, copyButton;
    protected Button actionButton;
    protected TextView titleText;

    public ViewHoldermediaSwipeBase(View itemView) {
        super(itemView);

        chipGroup = itemView.findViewById(R.id.chipGroup);
        // favoriteToggleButton holds the view with id share_btn, and likeButton below holds the
        // one with id favoriteButton.
        favoriteToggleButton = itemView.findViewById(R.id.share_btn);
        whatsappButton = itemView.findViewById(R.id.whatsappButton);
        saveButton = itemView.findViewById(R.id.saveButton);
        likeButton = itemView.findViewById(R.id.favoriteButton);
        copyButton = itemView.findViewById(R.id.copyButton);
        actionButton = itemView.findViewById(R.id.action_btn);
        titleText = itemView.findViewById(R.id.title);
    }
}
