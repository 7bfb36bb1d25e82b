/*
 * Shows a list of categories fetched from the server in two headed sections, and opens a chosen
 * category in ActivityAbrirChave. onCreateView sets up the recycler, progress bar and swipe
 * layout, leaving the swipe layout disabled. onActivityCreated then resets requestParams, starts
 * loadCategorias and attaches the click listener. In its success callback, loadCategorias rebuilds
 * categorias as header rows (type 0) followed by item rows (type 1), then builds the adapter and
 * reveals the list. Clicks act only on type 1 rows, and only once an interstitial ad call reports
 * back.
 */
package videos.para.whatsapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCategorias extends FragmentResetScroll {
    private SwipeRefreshLayout refreshLayout;
    /**
     * Raw map copied into each request's RequestParams; it is created in onActivityCreated, so
     * loadCategorias must not run before that.
     */
    private Map requestParams;
    private ProgressBar progressBar;
    private AdapterCategorias adapterCategorias;
    private final boolean enabledFlag = true;
    private final boolean disabledFlag = false;
    /**
     * Backing list for the adapter, filled in a fixed order: destaques header, destaques items,
     * principais header, principais items.
     */
    private final ArrayList<ItemCategoria> categorias = new ArrayList<>();

    private void loadCategorias() {
        // Starts from requestParams, which onActivityCreated sets to an empty map before the first load; the
        // fixed fields below replace any entries with the same keys.
        RequestParams params = new RequestParams(this.requestParams);
        params.put("hashSeg", "HASH_SEG_PLACEHOLDER");
        params.put("idioma", Confs.languageCode);
        params.put("codePais", Confs.countryCode);
        params.put("versao", Confs.appVersionCode);
        params.put("apiVersion", Confs.apiVersion);
        params.put("storyViewVersion", Confs.storyViewVersion);
        // Cleared before the request goes out, so the rows come back only when onSuccess runs.
        this.categorias.clear();

        // Posts to Confs.leftKeysUrl through the shared async client, and the handler runs when a
        // JSON object arrives; the request handle is tagged with the class name of
        // Utilidades.getContext().
        ASyncHttpProvider.getClient().post(Utilidades.getContext(), Confs.leftKeysUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // The response can arrive after the fragment is detached; getString below
                    // needs an attached context, so the result is dropped instead.
                    if (FragmentCategorias.this.getActivity() == null) {
                        return;
                    }

                    // Both arrays are read before anything is added, so if either key is missing
                    // the JSONException leaves categorias untouched.
                    JSONArray destaques = response.getJSONArray("destaques");
                    JSONArray principais = response.getJSONArray("principais");
                    // Header rows carry id 0 and type 0. Example: 2 destaques and 3 principais
                    // give 7 rows, with headers at positions 0 and 3.
                    ItemCategoria headerDestaques = new ItemCategoria(0, FragmentCategorias.this.getString(R.string.destacados), 0);
                    FragmentCategorias.this.categorias.add(headerDestaques);

                    for (int i = 0; i < destaques.length(); i++) {
                        JSONObject item = destaques.getJSONObject(i);
                        // Each entry needs an int id and a string nome; a missing field throws
                        // JSONException, which ends the fill before the adapter is set.
                        ItemCategoria categoria = new ItemCategoria(item.getInt("id"), item.getString("nome"), 1);
                        FragmentCategorias.this.categorias.add(categoria);
                    }

                    ItemCategoria headerPrincipais = new ItemCategoria(0, FragmentCategorias.this.getString(R.string.principais), 0);
                    FragmentCategorias.this.categorias.add(headerPrincipais);

                    for (int j = 0; j < principais.length(); j++) {
                        JSONObject item = principais.getJSONObject(j);
                        ItemCategoria categoria = new ItemCategoria(item.getInt("id"), item.getString("nome"), 1);
                        FragmentCategorias.this.categorias.add(categoria);
                    }

                    // A fresh adapter is built on each successful load over the same categorias
                    // list.
                    FragmentCategorias.this.adapterCategorias = new AdapterCategorias(FragmentCategorias.this.categorias);
                    // The spinner is swapped for the list once the data is in.
                    FragmentCategorias.this.progressBar.setVisibility(View.GONE);
                    FragmentCategorias.this.recyclerView.setVisibility(View.VISIBLE);
                    FragmentCategorias.this.recyclerView.setAdapter(FragmentCategorias.this.adapterCategorias);
                } catch (JSONException ignored) {
                }
            }
        }).setTag(Utilidades.getContext().getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragmento_lista_midias, container, false);
        this.recyclerView = rootView.findViewById(R.id.easyRecycler);
        this.refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        // The 200 dp bottom padding, combined with clipToPadding off, lets the last row be
        // scrolled up 200 dp above the bottom edge.
        this.recyclerView.setPadding(0, 0, 0, (int) Utilidades.dpToPx(200.0F));
        this.recyclerView.setClipToPadding(false);
        // Pull-to-refresh is switched off here, and nothing in this class turns it back on.
        this.refreshLayout.setEnabled(false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before loadCategorias copies it into RequestParams.
        this.requestParams = new HashMap<>();
        this.loadCategorias();
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.getActivity(), this.recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Resolves the tapped position through the adapter built in onSuccess.
                final ItemCategoria item = FragmentCategorias.this.adapterCategorias.getItem(position);
                // Only type 1 rows open a category; header rows (type 0) ignore taps.
                if (item.getType() == 1) {
                    // The category opens whether or not the ad was shown, because the shown flag
                    // is not read.
                    Anuncios.showInterstitial(FragmentCategorias.this.getActivity(), new Anuncios.OnIntersticialCompleted() {
                        @Override
                        public void onResult(boolean shown) {
                            Intent intent = new Intent(FragmentCategorias.this.getActivity(), ActivityAbrirChave.class);
                            // The id travels as a String extra; FragmentMidias reads idChave and
                            // nomeChave from the activity intent with getStringExtra.
                            String sId = Integer.valueOf(item.getId()).toString();
                            String nome = item.getNome();
                            intent.putExtra("idChave", sId);
                            intent.putExtra("nomeChave", nome);
                            FragmentCategorias.this.getActivity().startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
