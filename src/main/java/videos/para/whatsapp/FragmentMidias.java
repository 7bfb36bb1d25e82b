/*
 * Shows a paged list of media items as a staggered grid or a single column, backed by
 * AdapterMidias and loaded through RetornarMidiasJson. Every load goes through fetchMidias. It
 * writes the current page, first-item and grid values into the shared params map, then hands the
 * result to one of three handlers: onFirstPageLoaded for the initial load or a tab switch,
 * onRefreshLoaded for a swipe refresh, and onNextPageLoaded when LoadOnScrollMidias reports the
 * end of the list. pageNumber and primeiroItem carry state between requests, and the scroll
 * loader's flags keep next-page requests from overlapping. A failed load replaces the list with
 * the empty layout and its retry button.
 */
package videos.para.whatsapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FragmentMidias extends FragmentChangeableGridList {

    /**
     * Receives a loaded page together with the server's first-item value, which later requests
     * send back as primeiro.
     */
    private interface OnMidiasLoaded {
        void onLoaded(ArrayList<Midia> list, int firstItemId);
    }

    private SwipeRefreshLayout refreshLayout;
    /**
     * Request map shared by every load and kept between loads, so keys such as aba, idChave,
     * id_rand and listaFavoritos stay until overwritten. FragmentTemplates puts its aba here in
     * its own constructor.
     */
    public Map params;
    private LoadOnScrollMidias scrollLoader;
    /**
     * Sent as pag: 0 for the first page, 1 once that page arrives, then one higher after each next
     * page.
     */
    private int pageNumber;
    /**
     * Start value returned with the first page or a refresh and echoed back as primeiro, so later
     * pages continue from the same start; only loadInitialPage resets it to 0.
     */
    private int primeiroItem;
    public boolean isGrid;
    private String idChave;
    private String nomeChave;
    private RetornarMidiasJson jsonLoader;
    private Button retryButton;
    private LinearLayout emptyLayout;
    private ProgressBar progressBar;
    private StaggeredGridLayoutManager gridLayoutManager;
    private String errorMessage;

    /**
     * primeiroItem takes the response value only when items came back; on an empty page it stays
     * at the 0 set by loadInitialPage.
     */
    private void onFirstPageLoaded(ArrayList<Midia> midias, int primeiroItemRecebidos) {
        this.adapterMidias.clearItems();
        this.pageNumber = 1;

        if (midias.size() > 0) {
            this.adapterMidias.addAllItems(midias);
            this.primeiroItem = primeiroItemRecebidos;
        }

        this.progressBar.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);

        // Inside ActivityAbrirChave the first page's size is reported, including zero for an empty
        // category.
        if (this.getActivity() instanceof ActivityAbrirChave) {
            ActivityAbrirChave activity = (ActivityAbrirChave) getActivity();
            activity.setMidiaCount(midias.size());
        }

        // Clearing the loader's waitingForPage flag lets the next scroll to the end request page 2.
        this.scrollLoader.finishLoad();
        // Pull-to-refresh becomes usable only after the first page, since onCreateView disabled
        // it.
        this.refreshLayout.setEnabled(true);
    }

    public FragmentMidias() {
        this.params = new HashMap();
        this.pageNumber = 0;
        this.primeiroItem = 0;
        // Grid mode defaults to Confs.gridView. FragmentTemplates forces it on in its own
        // constructor, which runs after this one.
        this.isGrid = Confs.gridView;
        this.errorMessage = "";
    }

    private void addLoadingRow() {
        this.scrollLoader.addLoadingRow();
    }

    private void onNextPageLoaded(ArrayList<Midia> newItems, int primeiro) {
        // Drops the null loading row that loadNextPage appended, before the new items are added.
        this.adapterMidias.removeLastItem();
        this.progressBar.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        this.scrollLoader.finishLoad();
        // Advances even when the page is empty.
        this.pageNumber++;
        if (newItems.size() > 0) {
            this.adapterMidias.addAllItems(newItems);
        }

        // A page shorter than Confs.pageSize counts as the last one: loading stops and extra
        // padding goes under the final item.
        if (newItems.size() < Confs.pageSize) {
            this.scrollLoader.markEndReached();
            recyclerView.addItemDecoration(new PaddingDecorationLastItemRecyclerView());
        } else if (newItems.size() <= 0) {
            recyclerView.addItemDecoration(new PaddingDecorationLastItemRecyclerView());
            this.scrollLoader.markEndReached();
        }
    }

    /**
     * Setting waitingForPage blocks further onLoadMore calls until onNextPageLoaded calls
     * finishLoad.
     */
    private void loadNextPage() {
        this.scrollLoader.waitForPage();
        // The loading row is added through post because this runs from the scroll callback, where
        // RecyclerView does not allow adapter changes.
        this.recyclerView.post(() -> {
            this.addLoadingRow();
        });
        this.fetchMidias((newItems, primeiro) -> {
            this.onNextPageLoaded(newItems, primeiro);
        });

    }

    /**
     * Resends the last request object unchanged, so a retry uses the failed call's page and params
     * and reaches the same handler.
     */
    private void onRetryClick(View view) {
        // jsonLoader stays null until the first fetchMidias call.
        if (this.jsonLoader != null) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.GONE);
            this.jsonLoader.requestMidias();
        }
    }

    /**
     * Replaces the whole list with the refreshed first page. Unlike onFirstPageLoaded, it stops
     * the swipe spinner and reopens the scroll loader with resetAfterRefresh, which also clears
     * endReached.
     */
    private void onRefreshLoaded(ArrayList<Midia> midias, int primeiroItemRecebidos) {
        this.adapterMidias.clearItems();
        if (midias.size() > 0) {
            this.adapterMidias.addAllItems(midias);
            this.primeiroItem = primeiroItemRecebidos;
        }

        this.refreshLayout.setRefreshing(false);
        this.recyclerView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);

        this.pageNumber = 1;
        this.scrollLoader.resetAfterRefresh();
    }

    /**
     * Requests page 0 after scrollLoader.reset, which sets loading so no next page can start until
     * onRefreshLoaded runs. primeiroItem is not cleared, so the refresh sends the earlier start
     * value.
     */
    private void refreshMidias() {
        this.pageNumber = 0;
        this.scrollLoader.reset();

        // aba must already be in params, since its value is cast and compared; on the aleatorios
        // tab each refresh gets a new id_rand from 0 to 499.
        if (((String) this.params.get("aba")).equals("aleatorios"))
            this.params.put("id_rand", Integer.valueOf((new Random()).nextInt(500)).toString());

        // The favorites list is read again from the database, so changes since the last load are
        // sent.
        if (((String) this.params.get("aba")).equals("favoritos")) {
            this.params.put("listaFavoritos", Utilidades.getFavoritesDatabase().getFavoritesList());
        }

        this.fetchMidias((newItems, primeiro) -> {
            this.onRefreshLoaded(newItems, primeiro);
        });
    }

    /**
     * Shows the spinner, resets paging to page 0 and first item 0, and applies isGrid to the span
     * count (2 columns or 1).
     */
    private void loadInitialPage() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
        this.gridLayoutManager.setSpanCount(this.isGrid ? 2 : 1);

        this.pageNumber = 0;
        this.primeiroItem = 0;
        // idChave and nomeChave come from the intent in onCreateView; an empty string means none
        // was passed, and the key is then left as it was.
        if (!this.idChave.equals("")) {
            this.params.put("idChave", this.idChave);
        }

        if (!this.nomeChave.equals("")) {
            this.params.put("nomeChave", this.nomeChave);
        }

        if (((String) this.params.get("aba")).equals("favoritos")) {
            this.params.put("listaFavoritos", Utilidades.getFavoritesDatabase().getFavoritesList());
        }

        this.fetchMidias((newItems, primeiro) -> {
            this.onFirstPageLoaded(newItems, primeiro);
        });
    }

    /**
     * Creates a new RetornarMidiasJson for every request and keeps it in jsonLoader, so
     * onRetryClick can resend it.
     */
    private void fetchMidias(OnMidiasLoaded callback) {
        this.params.put("primeiro", String.valueOf(this.primeiroItem));
        // Example: after the first page and two next pages, pag is sent as "3".
        this.params.put("pag", Long.valueOf((long) this.pageNumber).toString());
        this.params.put("isGrid", this.isGrid ? "1" : "0");
        this.jsonLoader = new RetornarMidiasJson(this.getActivity(), this.params);
        this.jsonLoader.setOnCompleteListener(new RetornarMidiasJson.OnCompleteEventListener() {
            @Override
            public void onMidiasLoaded(ArrayList midias, int primeiro) {
                if (callback != null) {
                    callback.onLoaded(midias, primeiro);
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Any failed load ends the swipe spinner and shows the empty layout. The scroll
                // loader is not touched, so after a next-page failure waitingForPage stays set
                // until a retry succeeds.
                FragmentMidias.this.refreshLayout.setRefreshing(false);
                FragmentMidias.this.progressBar.setVisibility(View.GONE);
                FragmentMidias.this.recyclerView.setVisibility(View.GONE);
                FragmentMidias.this.emptyLayout.setVisibility(View.VISIBLE);
                FragmentMidias.this.errorMessage = errorMessage;
            }
        });
        this.jsonLoader.requestMidias();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragmento_lista_midias, container, false);
        // Plain media fragments default to the novo tab; FragmentTemplates and FragmentFavoritos
        // keep whatever aba is already in params.
        if (!(this instanceof FragmentTemplates) && !(this instanceof ActivityFavoritos.FragmentFavoritos)) {
            this.params.put("aba", "novo");
        }

        // A missing extra becomes an empty string, so loadInitialPage can compare it with equals.
        this.idChave = this.getActivity().getIntent().getStringExtra("idChave") != null ?
                this.getActivity().getIntent().getStringExtra("idChave") : "";
        this.nomeChave = this.getActivity().getIntent().getStringExtra("nomeChave") != null ?
                this.getActivity().getIntent().getStringExtra("nomeChave") : "";
        this.recyclerView = rootView.findViewById(R.id.easyRecycler);
        this.refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.emptyLayout = rootView.findViewById(R.id.empty_layout);
        this.retryButton = rootView.findViewById(R.id.retry_button);
        // The span count follows isGrid, which by this point includes any subclass constructor's
        // setting.
        this.gridLayoutManager = new StaggeredGridLayoutManager(this.isGrid ? 2 : 1, StaggeredGridLayoutManager.VERTICAL);
        this.recyclerView.setPadding(0, 0, 0, (int) Utilidades.dpToPx(200.0F));
        this.recyclerView.setClipToPadding(false);
        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        this.recyclerView.setHasFixedSize(true);

        this.refreshLayout.setEnabled(false);
        this.adapterMidias = new AdapterMidias(this.gridLayoutManager, this.idChave, this.getActivity());
        this.adapterMidias.setGridEnabled(this.isGrid);
        this.adapterMidias.setFilter((String) this.params.get("aba"));
        this.recyclerView.setAdapter(this.adapterMidias);
        this.recyclerView.setHasFixedSize(true);
        // Calls loadNextPage when the end of the list is reached; the loader starts with
        // waitingForPage true, so nothing loads until onFirstPageLoaded calls finishLoad.
        this.scrollLoader = new LoadOnScrollMidias(this.recyclerView, this.adapterMidias, () -> {
            this.loadNextPage();
        });

        this.recyclerView.addOnScrollListener(this.scrollLoader);
        // Spacing is added only in grid mode; updateGridSpacing in the parent later adds or
        // removes this same decoration.
        if (this.isGrid)
            recyclerView.addItemDecoration(gridSpacing);

        this.retryButton.setOnClickListener(view -> {
            this.onRetryClick(view);
        });

        if (getActivity() instanceof ActivityHideAd) {
            ActivityHideAd hideAd = (ActivityHideAd) getActivity();

            if (hideAd != null) {
                this.adapterMidias.setAnuncioVisibilityListener(new AdapterMidias.OnAnuncioVisibilityChanged() {

                });
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts here, after onCreateView has assigned every view the load handlers
        // touch.
        this.loadInitialPage();
        this.refreshLayout.setOnRefreshListener(() -> {
            this.refreshMidias();
        });
    }

    /**
     * Switches tabs by rewriting aba and reloading from page 0. An id that matches no tab leaves
     * aba unchanged but still reloads.
     */
    public void selectAba(int tabViewId) {
        // Each tab switch resets grid mode to the Confs.gridView default.
        this.isGrid = Confs.gridView;
        if (tabViewId == R.id.tab_novo) {
            this.params.put("aba", "novo");
            Utilidades.resetScrollPosition(this.recyclerView);
        } else if (tabViewId == R.id.tab_videos) {
            this.params.put("aba", "videos");
            Utilidades.resetScrollPosition(this.recyclerView);
        } else if (tabViewId == R.id.tab_gif) {
            this.params.put("aba", "gifs");
            Utilidades.resetScrollPosition(this.recyclerView);
        } else if (tabViewId == R.id.tab_popular) {
            this.params.put("aba", "mais_compartilhados");
            Utilidades.resetScrollPosition(this.recyclerView);
        } else if (tabViewId == R.id.tab_aleatorios) {
            // On aleatorios, each selection also gets a new id_rand from 0 to 499.
            this.params.put("aba", "aleatorios");
            this.params.put("id_rand", Integer.valueOf((new Random()).nextInt(500)).toString());
            Utilidades.resetScrollPosition(this.recyclerView);
        }

        this.adapterMidias.setGridEnabled(this.isGrid);
        this.adapterMidias.setFilter((String) this.params.get("aba"));
        // Reloads from page 0 with the new tab; the scroll loader starts afresh (end and ad
        // placement cleared) and waits for that first page, as at creation.
        this.scrollLoader.reset();
        this.scrollLoader.resetAfterRefresh();
        this.scrollLoader.waitForPage();
        this.loadInitialPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
