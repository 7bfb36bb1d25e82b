/*
 * Robolectric tests of ActivitySwipePosts and AdapterSwipePosts. The viewer is opened with a
 * tapped Midia in its Intent, shows that item first, and pages in more items from
 * retornar_posts_swipe.php, sending the ids it already holds and the category key. The tests read
 * the server's logged requests and the adapter's items to check paging, the video player's
 * lifecycle, the retry row after a failed page, an empty page ending the paging, and where ad rows
 * go in. Ad and loading rows have id 0, so ids() lists only media.
 */
package videos.para.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import videos.para.whatsapp.swipeposts.ActivitySwipePosts;
import videos.para.whatsapp.swipeposts.AdapterSwipePosts;

/**
 * The swipe viewer against the stub server: category "bom dia" (1) has 11 items it can show.
 */
public class SwipePostsTest extends ServerTestBase {
    /**
     * The name the stub server logs the viewer's page requests under.
     */
    private static final String SWIPE = "retornar_posts_swipe.php";
    private ActivityController<ActivitySwipePosts> controller;
    private ActivitySwipePosts activity;
    private ViewPager2 pager;

    /** Opens the viewer as AdapterMidias does for a tap on image 38 of "bom dia". */
    private AdapterSwipePosts open() {
        return open(1);
    }

    /** The same, with image 38 in category chave alone. */
    private AdapterSwipePosts open(int chave) {
        Midia tapped = new Midia();
        tapped.setId(38);
        tapped.setType(1);
        tapped.setImage("img1.png");
        // The category's key is sent as idChave. Key 1 has items on the server; 7 has none the
        // viewer shows.
        tapped.setCategories(new ArrayList<>(Arrays.asList(new ItemCategoria(chave, "bom dia", 1))));
        // The tapped item goes in the "media" extra, and the viewer lists it first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySwipePosts.class).putExtra("media", tapped);
        controller = Robolectric.buildActivity(ActivitySwipePosts.class, intent).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.viewpager);
        // The pager's adapter is the AdapterSwipePosts the activity set.
        return (AdapterSwipePosts) pager.getAdapter();
    }

    /** Ids of the media rows, leaving out loading and ad rows (id 0). */
    private static List<Integer> ids(AdapterSwipePosts adapter) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : adapter.getItems()) if (((Midia) o).getId() > 0) ids.add(((Midia) o).getId());
        return ids;
    }

    @Test
    public void opensOnTappedItemPagesToTheLastAndCloses() {
        AdapterSwipePosts adapter = open();
        assertEquals(38, ((Midia) adapter.getItems().get(0)).getId());
        assertEquals(0, pager.getCurrentItem());
        // The first page arrives: the tapped item plus six more.
        waitFor(() -> ids(adapter).size() == 7);
        // The first request sends only the tapped id as loadedPosts and the category key as
        // idChave.
        assertEquals("38", server.requests(SWIPE).get(0).get("loadedPosts"));
        assertEquals("1", server.requests(SWIPE).get(0).get("idChave"));
        assertEquals(Arrays.asList(38, 37, 34, 28, 25, 24, 23), ids(adapter));

        // The video row plays its file.
        pager.setCurrentItem(1, false);
        // Waits until the pager's inner RecyclerView has laid out position 1, the video item 37.
        waitFor(() -> ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1) != null);
        // The player view is added to the row's container at run time, so the first child is
        // taken.
        FrameLayout container = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.playerContainer);
        PlayerView playerView = (PlayerView) container.getChildAt(0);
        // The media item points at the server's file under wc_imagens, and playback is set to
        // start as soon as it is ready.
        assertEquals(Uri.parse(server.baseUrl() + "wc_imagens/video.mp4"), playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri);
        assertTrue(playerView.getPlayer().getPlayWhenReady());

        // Swiping near the end loads the next page, which is short and the last.
        pager.setCurrentItem(adapter.getItemCount() - 1, false);
        // Four more items, 20, 12, 7 and 2, make 11, all the category holds.
        waitFor(() -> ids(adapter).size() == 11);
        // The second request sends every loaded id, comma-joined in list order.
        assertEquals("38,37,34,28,25,24,23", server.requests(SWIPE).get(1).get("loadedPosts"));
        assertEquals(Arrays.asList(38, 37, 34, 28, 25, 24, 23, 20, 12, 7, 2), ids(adapter));
        // A further swipe to the end sends no third request, and the last row is then a native ad
        // rather than a loading row.
        pager.setCurrentItem(adapter.getItemCount() - 1, false);
        waitFor(() -> true);
        assertEquals(2, server.requests(SWIPE).size());
        assertEquals(AdapterSwipePosts.ADMAV_NATIVE, adapter.getItemViewType(adapter.getItemCount() - 1));

        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
        // destroy runs onDestroy, after which the video row's ExoPlayer reports itself released.
        controller.destroy();
        assertTrue(((ExoPlayer) playerView.getPlayer()).isReleased());
    }

    @Test
    public void failedPageShowsRetryAndItsButtonLoadsIt() {
        String url = Confs.swipePostsUrl;
        // A path the server does not serve makes the first page fail. The test sets the URL back
        // itself before the retry, and the base class restores Confs for later tests.
        Confs.swipePostsUrl = server.baseUrl() + "fora/";
        AdapterSwipePosts adapter = open();
        View retry = activity.findViewById(R.id.retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        // Only the tapped item is held after the failure.
        assertEquals(1, ids(adapter).size());

        Confs.swipePostsUrl = url;
        activity.findViewById(R.id.btn_retry).performClick();
        // The retry row hides on the click, before the page arrives.
        assertEquals(View.GONE, retry.getVisibility());
        waitFor(() -> ids(adapter).size() == 7);
        // The failed request went to another path, so the retry is the first one logged under
        // SWIPE.
        assertEquals("38", server.requests(SWIPE).get(0).get("loadedPosts"));
    }

    @Test
    public void anEmptyPageEndsPagingAndTakesItsLoadingRowOut() {
        // "motivação" (7) has no item the viewer shows: the first page comes back empty.
        AdapterSwipePosts alone = open(7);
        // Only the tapped item stays: the loading row is taken out when the empty page comes back.
        waitFor(() -> alone.getItemCount() == 1);
        // No further request follows the empty first page.
        assertEquals(1, server.requests(SWIPE).size());

        // A later page that comes back empty.
        AdapterSwipePosts adapter = open();
        waitFor(() -> ids(adapter).size() == 7);
        // From here the next page asks for category 7 and comes back empty. The wait below is for
        // the third request (one from the first viewer, two from this one) and for the loading row
        // to go.
        activity.params.put("idChave", "7");
        pager.setCurrentItem(adapter.getItemCount() - 1, false);
        waitFor(() -> server.requests(SWIPE).size() == 3 && adapter.getItemViewType(adapter.getItemCount() - 1) != AdapterSwipePosts.LOADING);
        pager.setCurrentItem(adapter.getItemCount() - 1, false);
        waitFor(() -> true);
        // Swiping to the end again sends nothing more.
        assertEquals(3, server.requests(SWIPE).size());
    }

    /** First ad at qtd_midias_exibir_primeiro_anuncio_lista_compartilhador (4), then every qtd_posts_exibir_anuncio_lista (8), banner and native in turn. */
    @Test
    public void adsGoInAtTheFirstIndexThenEveryIntervalAlternating() {
        // The adapter alone, with no pager or server. A plain Activity serves as its context.
        AdapterSwipePosts adapter = new AdapterSwipePosts(Robolectric.buildActivity(Activity.class).get());
        // Rows reported inserted, which a RecyclerView adds to what it shows.
        int[] inserted = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] += count;
            }
        });
        // Twelve items, then eight more, with ads inserted after each batch. The ad rows count as
        // positions, so 20 items and 3 ads make 23 rows, with ads at 4, 4 + 8 = 12 and 12 + 8 =
        // 20.
        adapter.appendItems(items(12));
        adapter.insertAds();
        adapter.appendItems(items(8));
        adapter.insertAds();
        // Position:view type of each ad row; banner 5, native 6.
        List<String> ads = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) if (((Midia) adapter.getItems().get(i)).getId() == 0) ads.add(i + ":" + adapter.getItemViewType(i));
        assertEquals(Arrays.asList("4:5", "12:6", "20:5"), ads);
        // Every row was reported through onItemRangeInserted, so a RecyclerView would show the
        // same count.
        assertEquals(adapter.getItemCount(), inserted[0]);
    }

    /**
     * n image items with ids 1 to n. Ids above 0 keep them apart from ad rows.
     */
    private static ArrayList<Midia> items(int n) {
        ArrayList<Midia> items = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            Midia m = new Midia();
            m.setId(i);
            m.setType(AdapterSwipePosts.IMAGE);
            items.add(m);
        }
        return items;
    }
}
