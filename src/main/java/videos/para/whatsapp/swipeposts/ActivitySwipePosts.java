/*
 * Shows a full-screen vertical pager of posts that starts with the media passed in the intent and
 * pages in more from the server as the user swipes. Each request is built by loadMedias from the
 * shared params map, which carries the category id and the comma-joined ids already loaded.
 * Results go through a callback that replaces the adapter's trailing loading row, inserts ad rows
 * and updates loadedIds. The loading flag allows one request at a time, and exhausted stops paging
 * once a page is short or empty. Lifecycle callbacks pause, resume and release the adapter's video
 * players, and an optional banner ad is loaded into ad_container.
 */
package videos.para.whatsapp.swipeposts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.UnstableApi;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import videos.para.whatsapp.ASyncHttpProvider;
import videos.para.whatsapp.Anuncios;
import videos.para.whatsapp.Confs;
import videos.para.whatsapp.Midia;
import videos.para.whatsapp.R;
import videos.para.whatsapp.Utilidades;

@UnstableApi
public class ActivitySwipePosts extends AppCompatActivity {
    /**
     * The post passed in the intent under media; it becomes the pager's first row.
     */
    private Midia media;
    private ViewPager2 pager;
    private AdapterSwipePosts adapter;

    /**
     * The latest request; loadMedias replaces it on each call, and retry reloads this one.
     */
    private ReturnPostsSwipeJson postsRequest;

    /**
     * True while a request is in flight: set before each request and cleared in the result
     * callbacks, it keeps onPageSelected from starting a second one.
     */
    boolean loading = false;
    /**
     * Set once a page comes back with fewer than pageSize posts or none; after that no more
     * requests are made.
     */
    boolean exhausted = false;

    /**
     * A page shorter than this is taken as the last. For example, a response of 4 posts sets
     * exhausted, while one of 6 leaves paging on.
     */
    private final int pageSize = 6;

    /**
     * Ids of every post loaded so far, without duplicates; loadMedias sends them to the server in
     * loadedPosts.
     */
    private ArrayList loadedIds = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_posts);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The intent must carry a Midia under media; it and its categories list are used without
        // null checks.
        media = (Midia) getIntent().getSerializableExtra("media");

        // Only the first category's id goes into params, so every later request in this activity
        // carries it. params is a field initialized at construction, so it is ready here though
        // declared further down.
        if(media.getCategorias().size() > 0) {
            params.put("idChave", "" + media.getCategorias().get(0).getId());
        }

        pager = findViewById(R.id.viewpager);

        adapter = new AdapterSwipePosts(ActivitySwipePosts.this);
        pager.setAdapter(adapter);

        // The first post's id is recorded before the first request so it is already listed in
        // loadedPosts.
        loadedIds.add(media.getId());
        adapter.appendItems(new ArrayList<>(Arrays.asList(media)));

        // At this point the list holds just the first post; loadNextPage adds the loading row that
        // the result later replaces.
        loadNextPage();

        findViewById(R.id.close).setOnClickListener(this::onCloseClicked);

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Fetch the next page when the user gets close to the end of the list
                if (position >= adapter.getItems().size() - 2) {
                    // The size counts ad rows and the loading row too, so with 8 rows the check
                    // fires at positions 6 and 7; the flags then keep it to one request at a time
                    // and none after the end.
                    if(!loading && !exhausted) {
                        Log.d("adaaa_", "must load");
                        // The loading row goes in before the request so onPageLoaded can replace
                        // the last row with the results.
                        adapter.addLoadingItem();
                        loading = true;

                        loadMedias(this::onPageLoaded);
                    }
                }
            }

            // Handles pages requested by swipes: new ids are recorded first so the next
            // loadedPosts list includes them, then the adapter is updated.
            private void onPageLoaded(ArrayList medias, int primeiro) {
                for (Midia media: (ArrayList<Midia>) medias) {
                    if(!loadedIds.contains(media.getId())) {
                        loadedIds.add(media.getId());
                    }
                }

                if(medias.size() > 0) {
                    // Ads are inserted only after the new posts are in, so insertAds can place
                    // rows among them.
                    adapter.replaceLoadingItem(medias);
                    adapter.insertAds();

                    if(medias.size() < pageSize) {
                        exhausted = true;
                    }
                } else {
                    // An empty response also ends paging, and its loading row is taken out.
                    adapter.replaceLoadingItem(medias);
                    exhausted = true;
                }

                // Cleared last, after the adapter is updated, so the next swipe near the end can
                // start a request.
                loading = false;
            }
        });

        findViewById(R.id.btn_retry).setOnClickListener(this::onRetryClicked);

        // The banner is hidden and its container given the ad's pixel height before loading, so
        // the space is held; once the ad loads the height goes to WRAP_CONTENT and the banner is
        // shown.
        if(Confs.adsEnabled) {
            LinearLayout adLayout = this.findViewById(R.id.ad_container);
            AdView adView = new AdView(this);
            adView.setAdUnitId(this.getString(R.string.ad_unit_id_banner));
            adLayout.addView(adView);

            AdRequest adRequest = Anuncios.buildAdRequestAndUpdate();
            AdSize adSize = Anuncios.getAdSize(this);
            adView.setAdSize(adSize);
            adView.setVisibility(View.GONE);
            adLayout.getLayoutParams().height = adSize.getHeightInPixels(this);
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    adLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Callback given the parsed posts of one page and the primeiro value passed through from the
     * request's completion.
     */
    private interface OnMidiasLoaded {
        void onLoaded(ArrayList midias, int primeiro);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Retry hides the retry view and reloads the last request with the listener and callback it
     * already has; with no request yet it does nothing.
     */
    private void onRetryClicked(View view) {
        if (postsRequest != null) {
            findViewById(R.id.retry).setVisibility(View.GONE);
            postsRequest.load();
        }
    }

    private void loadNextPage() {
        adapter.addLoadingItem();
        loading = true;

        loadMedias(this::onMediasLoaded);
    }

    /**
     * Handles the first page requested by loadNextPage the same way as the swipe callback: record
     * new ids, swap the loading row for the posts, add ads, and mark the end on a short or empty
     * page.
     */
    private void onMediasLoaded(ArrayList medias, int primeiro) {
        for (Midia media: (ArrayList<Midia>) medias) {
            if(!loadedIds.contains(media.getId())) {
                loadedIds.add(media.getId());
            }
        }

        if(medias.size() > 0) {
            adapter.replaceLoadingItem(medias);
            adapter.insertAds();

            if(medias.size() < pageSize) {
                exhausted = true;
            }
        } else {
            adapter.replaceLoadingItem(medias);
            exhausted = true;
        }

        loading = false;
    }

    public Map<String, String> params = new HashMap<>();

    /**
     * Each call rebuilds the request from the shared params map, so the category key set in
     * onCreate persists across pages.
     */
    private void loadMedias(OnMidiasLoaded callback) {
        // Turns the id list into a comma-separated string: a list of 12, 40 and 7 prints as [12,
        // 40, 7], the brackets are cut and the spaces removed, giving 12,40,7.
        params.put("loadedPosts", loadedIds.toString().substring(1, loadedIds.toString().length() - 1).replaceAll(" ", ""));
        params.put("app_videos", "1");

        // The new request replaces postsRequest, so retry always reloads the most recent page
        // request.
        postsRequest = new ReturnPostsSwipeJson(ActivitySwipePosts.this, params);
        postsRequest.setListener(new ReturnPostsSwipeJson.OnCompleteEventListener() {
            @Override
            public void onComplete(ArrayList medias, int primeiro) {
                // A null callback just drops the result.
                if(callback != null) {
                    callback.onLoaded(medias, primeiro);
                }
            }

            @Override
            public void onError(String errorMessage) {
                // On error the retry view is shown, and its button reloads this same request.
                findViewById(R.id.retry).setVisibility(View.VISIBLE);
            }
        });

        postsRequest.load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 1001 the ask-review dialog is tried first; the in-app review is
        // requested only if showAskReviewDialog returns false.
        if (requestCode == 1001) {
            boolean askedToReviewApp = Utilidades.showAskReviewDialog(this);
            if (!askedToReviewApp) {
                Utilidades.requestInAppReview(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Players are stopped and released, and pending requests tagged swipe_activity on the
        // shared client are cancelled.
        adapter.releasePlayers();
        ASyncHttpProvider.getClient().cancelRequestsByTAG("swipe_activity", true);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // pausePlayer stops rather than pauses, so onResume reloads the current item's video
        // through resumePlayer.
        adapter.pausePlayer(pager.getCurrentItem());
    }

    @Override
    protected void onResume() {
        super.onResume();

        adapter.resumePlayer(pager.getCurrentItem());
    }
}
