/*
 * Marks two favorites from the main feed, opens the favorites screen through the drawer and checks
 * that it lists exactly those items, then unmarks one and triggers a refresh. Rows are visited by
 * adapter position and scrolled into view first, because only laid-out rows have a holder whose
 * heart button can be clicked.
 */
package videos.para.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Favorites: the heart on the feed's rows, the drawer's favorites item and ActivityFavoritos.
 */
public class FavoritesTest extends ServerTestBase {

    /**
     * Keeps positive ids only, dropping loading and ad rows, so the comparisons see media rows
     * alone.
     */
    private static List<Long> ids(FragmentMidias list) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.adapterMidias.getItemCount(); i++)
            if (list.adapterMidias.getItemId(i) > 0) ids.add(list.adapterMidias.getItemId(i));
        return ids;
    }

    @Test
    public void markedItemsAreListedAndAnUnmarkedOneGoesAfterARefresh() throws Exception {
        ActivityPrincipal main = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
        FragmentMidias feed = (FragmentMidias) main.getSupportFragmentManager().findFragmentByTag("FragmentMidias");
        waitFor(() -> feed.adapterMidias != null && feed.recyclerView.getChildCount() > 0);
        RecyclerView rows = feed.recyclerView;
        List<Long> marked = new ArrayList<>();
        // Rows whose layout has no favorite button yield null and are skipped, so the loop runs
        // until two rows with a heart have been marked; the order of marking is kept for the
        // comparison later.
        for (int i = 0; marked.size() < 2; i++) {
            int position = i;
            rows.scrollToPosition(position);
            waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
            View heart = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.botao_favoritar);
            if (heart != null) {
                heart.performClick();
                marked.add(feed.adapterMidias.getItemId(position));
            }
        }

        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.favorites, 0);
        // The drawer item only records the start intent; building ActivityFavoritos from it runs
        // the real favorites screen.
        ActivityFavoritos favorites = Robolectric.buildActivity(ActivityFavoritos.class, shadowOf(main).getNextStartedActivity()).setup().get();
        FragmentMidias list = (FragmentMidias) favorites.getSupportFragmentManager().findFragmentByTag("FragmentMidias");
        waitFor(() -> list.adapterMidias != null && list.recyclerView.getChildCount() > 0);
        // The favorites screen lists exactly the two marked ids, in the order they were marked.
        assertEquals(marked, ids(list));

        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.botao_favoritar).performClick();
        // The refresh listener is taken from SwipeRefreshLayout's private mListener field by
        // reflection and called directly in place of a pull gesture, so this depends on that
        // field's name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getView().findViewById(R.id.swipe_refresh))).onRefresh();
        waitFor(() -> ids(list).size() == 1);
        // After the refresh only the second marked id remains.
        assertEquals(marked.subList(1, 2), ids(list));
    }
}
