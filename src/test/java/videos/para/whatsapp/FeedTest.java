/*
 * Tests the main feed's first load, tab switching, paging, error retry and grid toggle by reading
 * what the adapter holds and the retornar_midias.php requests that the stub server recorded.
 * launch builds ActivityPrincipal and waits only for the fragment's adapter, so each test then
 * waits for rows itself before acting. Requests are kept in the order they arrived, so index n is
 * the n-th call; its aba names the tab, pag the page, and primeiro carries 40, the first item's
 * id.
 */
package videos.para.whatsapp;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The main feed: FragmentMidias in ActivityPrincipal, against the stub content server.
 */
public class FeedTest extends ServerTestBase {
    private static final String LIST = "retornar_midias.php";
    /**
     * Set by launch and read by feed, so feed must not be called before launch.
     */
    private ActivityPrincipal activity;

    /**
     * Looks the fragment up anew on every call, so it returns null until the activity has attached
     * it.
     */
    private FragmentMidias feed() {
        return (FragmentMidias) activity.getSupportFragmentManager().findFragmentByTag("FragmentMidias");
    }

    private FragmentMidias launch() {
        activity = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
        waitFor(() -> feed() != null && feed().adapterMidias != null);
        return feed();
    }

    /** Ids of the media rows, leaving out the loading row (-1) and ad rows (0). */
    private static List<Long> ids(AdapterMidias adapter) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++)
            if (adapter.getItemId(i) > 0) ids.add(adapter.getItemId(i));
        return ids;
    }

    private List<Map<String, String>> requests() {
        return server.requests(LIST);
    }

    @Test
    public void feedListsTheServersNovoItems() {
        FragmentMidias feed = launch();
        waitFor(() -> feed.adapterMidias.getItemCount() > 0);
        assertEquals("novo", requests().get(0).get("aba"));
        // The first page holds ten ids, 40 down to 30 without 35.
        assertEquals(Arrays.asList(40L, 39L, 38L, 37L, 36L, 34L, 33L, 32L, 31L, 30L), ids(feed.adapterMidias));
        assertEquals(View.VISIBLE, feed.recyclerView.getVisibility());
    }

    @Test
    public void tabSwitchListsThatTabsItems() {
        FragmentMidias feed = launch();
        waitFor(() -> feed.adapterMidias.getItemCount() > 0);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitFor(() -> ids(feed.adapterMidias).equals(Arrays.asList(37L, 28L, 20L, 11L)));
        assertEquals("videos", requests().get(requests().size() - 1).get("aba"));
    }

    @Test
    public void scrollingAppendsPagesUntilAShortOne() {
        FragmentMidias feed = launch();
        waitFor(() -> feed.adapterMidias.getItemCount() > 0);
        // 36 "novo" items: pages 0 to 2 hold 10, page 3 holds 6 and is the last.
        for (int page = 1; page <= 3; page++) {
            // Page p is request p, so waiting for more than p requests shows the scroll asked for
            // the next page.
            int sent = page;
            feed.recyclerView.scrollToPosition(feed.adapterMidias.getItemCount() - 1);
            waitFor(() -> requests().size() > sent);
            // While a page is pending, the last row is the loading row with id -1; once it is
            // gone, the page has arrived and been appended.
            waitFor(() -> feed.adapterMidias.getItemId(feed.adapterMidias.getItemCount() - 1) != -1);
            assertEquals(String.valueOf(page), requests().get(page).get("pag"));
            // Every follow-up page sends primeiro 40, the top id of page 0.
            assertEquals("40", requests().get(page).get("primeiro"));
        }
        assertEquals(36, ids(feed.adapterMidias).size());
        // After pages of 10, 10, 10 and 6 items, the 36th id is 1.
        assertEquals(1L, (long) ids(feed.adapterMidias).get(35));
        feed.recyclerView.scrollToPosition(0);
        feed.recyclerView.scrollToPosition(feed.adapterMidias.getItemCount() - 1);
        waitFor(() -> true);
        // Scrolling away and back to the end after the short page 3 must not send a fifth request.
        assertEquals(4, requests().size());
    }

    @Test
    public void aShortTabsEndDoesNotStopPagingOnTheNextTab() {
        FragmentMidias feed = launch();
        waitFor(() -> feed.adapterMidias.getItemCount() > 0);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        waitFor(() -> ids(feed.adapterMidias).size() == 4);
        // "videos" holds 4 items: its page 1 comes back empty and marks the end.
        feed.recyclerView.scrollToPosition(3);
        waitFor(() -> requests().size() == 3 && feed.adapterMidias.getItemId(feed.adapterMidias.getItemCount() - 1) != -1);
        assertEquals("1", requests().get(2).get("pag"));

        // Back on novo, the tab reloads ten items as request 3, and reaching the end sends request
        // 4 with pag 1, so the end reached on videos does not carry over to novo.
        tabs.getTabAt(0).select();
        waitFor(() -> ids(feed.adapterMidias).size() == 10);
        feed.recyclerView.scrollToPosition(feed.adapterMidias.getItemCount() - 1);
        waitFor(() -> ids(feed.adapterMidias).size() == 20);
        assertEquals("novo", requests().get(4).get("aba"));
        assertEquals("1", requests().get(4).get("pag"));
    }

    @Test
    public void serverDownShowsRetryAndItsButtonReloads() throws Exception {
        // The port is kept so that the restarted server answers at the address the app already
        // uses.
        int port = server.port();
        server.stop();
        // No retries and a one-second timeout let the failed load show its empty layout quickly.
        ASyncHttpProvider.getClient().setMaxRetriesAndTimeout(0, 1000);
        FragmentMidias feed = launch();
        View empty = feed.getView().findViewById(R.id.empty_layout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feed.recyclerView.getVisibility());

        // A fresh server on the old port, stored in the shared field so that later uses of server
        // reach the running one.
        server = StubServer.start(port);
        // The retry button reloads the feed; once items arrive, the empty layout hides and the
        // list shows again.
        feed.getView().findViewById(R.id.retry_button).performClick();
        waitFor(() -> feed.adapterMidias.getItemCount() > 0);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, feed.recyclerView.getVisibility());
    }

    /** Span count of the feed's layout and view type of row 2 (id 38, an image) once shown. */
    private String layoutOf(FragmentMidias feed) {
        // Row 2 has a holder only once it is laid out, which is why the grid test uses a taller
        // screen.
        waitFor(() -> feed.recyclerView.findViewHolderForAdapterPosition(2) != null);
        return ((StaggeredGridLayoutManager) feed.recyclerView.getLayoutManager()).getSpanCount() + " "
                + feed.recyclerView.findViewHolderForAdapterPosition(2).getItemViewType();
    }

    @Test
    @Config(qualifiers = "h1500dp") // shows row 2 without scrolling
    public void gridButtonSwitchesToTwoColumnsAndBackAndTheChoiceSurvivesARestart() throws Exception {
        FragmentMidias feed = launch();
        waitFor(() -> feed.adapterMidias.getItemCount() > 0);
        View button = activity.findViewById(R.id.viewGrid);
        button.performClick();
        // In two columns the image at position 2 gets view type 12 and in one column type 1, so
        // the row type depends on the layout as well as on the item.
        assertEquals("2 12", layoutOf(feed));
        assertEquals(0, feed.adapterMidias.getItemViewType(1)); // id 39, a text, keeps its row
        button.performClick();
        assertEquals("1 1", layoutOf(feed));

        // The grid is switched on again before the restart, and the relaunched feed must come back
        // with two columns, showing the choice was stored.
        button.performClick();
        startAppAgain();
        FragmentMidias again = launch();
        waitFor(() -> again.adapterMidias.getItemCount() > 0);
        assertEquals("2 12", layoutOf(again));
    }
}
