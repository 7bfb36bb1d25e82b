/*
 * Adds gaps around RecyclerView items in a two-column staggered grid, except for item view types
 * 5, 6 and 9, which get none. The view type comes from the adapter at the view's position, and the
 * column comes from the view's span index.
 */
package videos.para.whatsapp;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int tipo;
        int position = parent.getChildAdapterPosition(view);

        // A negative position falls back to type 1, which gets spacing.
        if (position >= 0) {
            // getItemViewType on the adapter decides the case, so spacing follows the adapter's
            // types.
            tipo = parent.getAdapter().getItemViewType(position);

        }else
            tipo = 1;



        // tipos 5, 6 e 9 ficam sem espaçamento
        if (tipo == 5 || tipo == 6 || tipo == 9) {

            outRect.top = 0;
            outRect.bottom = 0;
            outRect.left = 0;
            outRect.right = 0;
        } else {

            // The cast needs a StaggeredGridLayoutManager. With spacing 16, column 0 gets left 16
            // and right 8, column 1 gets left 8 and right 16, and top and bottom get 8 each. The
            // gap between columns is 8+8=16, equal to the outer edges. Odd spacing loses one pixel
            // to integer division.
            int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            outRect.top = spacing / 2;
            outRect.bottom = spacing / 2;
            outRect.left = column == 0 ? spacing : spacing / 2;
            outRect.right = column == 1 ? spacing : spacing / 2;

        }
    }
}
