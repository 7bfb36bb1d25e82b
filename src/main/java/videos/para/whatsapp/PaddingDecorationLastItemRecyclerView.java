/*
 * Adds a 16 dp bottom offset to the row at the adapter's last position.
 */
package videos.para.whatsapp;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Extra space under the list's last item, added once the last page has arrived.
 */
public class PaddingDecorationLastItemRecyclerView extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every other row keeps the zero offsets the rect arrives with. A row the RecyclerView is
        // removing reports position -1 and normally gets none.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1)
            outRect.bottom = (int) Utilidades.dpToPx(16F);
    }
}
