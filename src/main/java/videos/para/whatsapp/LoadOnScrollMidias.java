/*
 * Watches a staggered-grid RecyclerView as it scrolls and asks for the next page when the last
 * item becomes visible. It also inserts banner or native ad rows into the adapter as the deepest
 * position reached grows. Paging is gated by three flags that FragmentMidias drives through
 * waitForPage, finishLoad, markEndReached, reset and resetAfterRefresh. Ad spacing comes from
 * remote config values scaled by list mode, and advanceAdCounter rotates between banner and native
 * ads within per-type limits from Anuncios. On the recomendados filter, each visible item with a
 * usable id is also recorded as viewed.
 */
package videos.para.whatsapp;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

public class LoadOnScrollMidias extends RecyclerView.OnScrollListener {

    public interface OnLoadMoreItens {
        void onLoadMore();
    }

    private final RecyclerView recyclerView;
    private final OnLoadMoreItens listener;
    /**
     * Cast at construction, so the RecyclerView must already have a StaggeredGridLayoutManager
     * set.
     */
    StaggeredGridLayoutManager layoutManager;
    private final AdapterMidias adapter;
    /**
     * onLoadMore fires only while waitingForPage, loading and endReached are all false. Because
     * waitingForPage starts true, nothing loads until finishLoad.
     */
    private boolean waitingForPage = true;
    private boolean endReached = false;
    private boolean loading = false;
    /**
     * Ads placed in the current mode; returns to 0 when that mode's limit is reached.
     */
    private long adCounter = 0;
    /**
     * 1 means it is the banner's turn, 0 the native ad's.
     */
    private int adMode = 1;
    /**
     * Counts new deepest positions since the last ad decision; it is set to -4 after each decision
     * and to 0 by reset.
     */
    private int positionsSinceLastAd = -1;

    boolean wideEnoughForBanner = Utilidades.screenWidthPx >= 300;
    boolean wideEnoughForNative = Utilidades.screenWidthDp >= 280.0f;

    /**
     * Deepest position seen so far; an ad check runs only when this value changes.
     */
    int maxVisibleItem = 0;
    int lastMaxItem = 0;

    ArrayList<Integer> adPositions = new ArrayList<>();

    public LoadOnScrollMidias(RecyclerView recyclerView, AdapterMidias adapter, OnLoadMoreItens listener) {
        this.recyclerView = recyclerView;
        this.layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * Runs once per new deepest position. Example of the scaling: with
     * qtd_posts_exibir_anuncio_lista at 4 in list mode, the interval is 8 on the texto filter and
     * 4 on any other.
     */
    private void insertAdIfNeeded(int itemPos) {
        if (!Utilidades.getRemoteConfig().getBoolean("anuncio_lista_ativo"))
            return;

        if (!Confs.adsEnabled)
            return;

        positionsSinceLastAd++;

        long adInterval = Utilidades.getRemoteConfig().getLong("qtd_posts_exibir_anuncio_lista");
        adInterval = adInterval * (adapter.isGridEnabled() ? 6 : adapter.getFilter().equals("texto") ? 2 : 1);

        long firstAdPosition = Utilidades.getRemoteConfig().getLong("qtd_midias_exibir_primeiro_anuncio_lista_compartilhador");
        firstAdPosition = firstAdPosition * (adapter.isGridEnabled() ? 6 : 1);

        // With adInterval 24, the check passes once positionsSinceLastAd reaches 21, after 25 new
        // deepest positions past the -4 reset. The first ad can also land at firstAdPosition - 2.
        // Either way, at least two items must exist past itemPos.
        boolean shouldInsertAd = (itemPos > 0 && (positionsSinceLastAd >= adInterval - 3)) || itemPos == (firstAdPosition - 2);
        shouldInsertAd &= itemPos + 2 < adapter.getItemCount();
        if (!shouldInsertAd)
            return;

        // adMode alternates between banner (1) and native (0) ads when both are available
        boolean canShowBanner = (Anuncios.getBannerLimit() > 0) & wideEnoughForBanner;
        boolean canShowNative = Anuncios.getNativeAdLimit() > 0;

        canShowNative &= wideEnoughForNative;
        boolean bannerTurn = (adMode == 1 || !wideEnoughForNative || Anuncios.getNativeAdLimit() <= 0) & canShowBanner;
        canShowNative &= (adMode == 0 || !canShowBanner);
        boolean showBanner = (canShowBanner & !canShowNative) || bannerTurn;

        // Native is used when it is possible and it is native's turn. If neither type can show,
        // the count still drops to -4, so the next check waits the full interval.
        if (canShowNative) {
            Midia midia = new Midia();
            midia.setId(0);
            midia.setType(6);
            midia.setDimensions(100f, 100f);

            // Posted because the adapter cannot change inside the scroll callback. The ad lands
            // two slots after itemPos, for example at position 12 for itemPos 10.
            recyclerView.post(() -> insertNativeAd(itemPos, 3, midia));
            positionsSinceLastAd = -4;
            advanceAdCounter();
        } else if (showBanner) {
            Midia midia = new Midia();
            midia.setId(0);
            midia.setType(5);

            recyclerView.post(() -> insertBannerAd(itemPos, 3, midia));
            positionsSinceLastAd = -4;
            advanceAdCounter();
        } else {
            positionsSinceLastAd = -4;
        }
    }

    private void insertNativeAd(int index, int itemCount, Midia ad) {
        int position = index + itemCount - 1;
        adapter.insertItem(ad, position);
        adPositions.add(position);
    }

    private void insertBannerAd(int index, int itemCount, Midia ad) {
        int position = index + itemCount - 1;
        adapter.insertItem(ad, position);
        adPositions.add(position);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int itemCount = layoutManager.getItemCount();
        // A staggered layout reports one last-visible position per span; the largest one is used.
        int[] lastVisible = layoutManager.findLastVisibleItemPositions(null);
        int lastVisibleItem = Utilidades.maxOf(lastVisible);
        maxVisibleItem = Math.max(lastVisibleItem, maxVisibleItem);

        if (adapter.getFilter().equals("recomendados")) {
            int[] firstVisible = layoutManager.findFirstVisibleItemPositions(null);
            int firstVisibleItem = Utilidades.minOf(firstVisible);

            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                int itemId = (int) adapter.getItemId(i);

                // Ids 0, 1 and -1 are not recorded as viewed.
                if (itemId != 0 && itemId != 1 && itemId != -1) {
                    Utilidades.getRecommendViewedDatabase().markViewed(itemId);
                    Utilidades.addViewedItem(itemId);
                }
            }
        }

        if (maxVisibleItem != lastMaxItem) {
            lastMaxItem = maxVisibleItem;
            insertAdIfNeeded(maxVisibleItem);
        }

        // Asks for the next page once the last position is visible, provided no load is pending or
        // blocked and the end was not reached.
        if (!endReached & !loading & !waitingForPage & (lastVisibleItem + 1 >= itemCount)) {
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    /**
     * Example: with a banner limit of 2 and a native limit of 1, the modes run banner, banner,
     * native, banner, and so on. If the other type's limit is 0, the mode stays the same and only
     * the counter restarts.
     */
    public void advanceAdCounter() {
        adCounter++;
        if (adMode == 1) {
            if (adCounter >= Anuncios.getBannerLimit()) {
                adCounter = 0;

                if (Anuncios.getNativeAdLimit() > 0)
                    adMode = 0;
            }
        } else {
            if (adMode == 0) {
                if (adCounter >= Anuncios.getNativeAdLimit()) {
                    adCounter = 0;
                    if (Anuncios.getBannerLimit() > 0)
                        adMode = 1;
                }
            }
        }
    }

    public void finishLoad() {
        waitingForPage = false;
    }

    /**
     * Clears all three paging gates, so the next scroll to the end can request a page.
     */
    public void resetAfterRefresh() {
        loading = false;
        waitingForPage = false;
        endReached = false;
    }

    public void addLoadingRow() {
        adapter.addNullItem();
    }

    public void waitForPage() {
        waitingForPage = true;
    }

    /**
     * Blocks onLoadMore until resetAfterRefresh clears it.
     */
    public void markEndReached() {
        endReached = true;
    }

    /**
     * Used for refresh and tab switches: loading stays true until resetAfterRefresh, and ad
     * placement starts over from position 0.
     */
    public void reset() {
        loading = true;
        adCounter = 0;
        adMode = 1;
        // Spacing restarts from 0 here, rather than from the -1 set at construction.
        positionsSinceLastAd = 0;

        maxVisibleItem = 0;
        lastMaxItem = 0;
    }
}
