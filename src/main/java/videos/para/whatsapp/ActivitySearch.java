/*
 * Runs a live search screen: every change to the query field cancels the previous request and
 * posts a new one to the search endpoint. The JSON array that comes back refills a results list
 * that the adapter shares, and tapping a result shows an interstitial before opening the key
 * screen and closing search.
 */
package videos.para.whatsapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySearch extends AppCompatActivity {
    /**
     * The same list instance is handed to the adapter and refilled in place on each response, and
     * item clicks index into it.
     */
    ArrayList<ItemCategoria> results = new ArrayList<>();
    SearchAdapter adapter;
    /**
     * Handle of the latest request; it is cancelled before each new query so an older response
     * cannot overwrite newer results.
     */
    private RequestHandle pendingRequest = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ImageButton back = findViewById(R.id.backButton);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EditText title = findViewById(R.id.tituloBusca);
        // Focus goes to the query field so typing can start at once.
        title.requestFocus();
        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Only the latest query's request is kept running
                if (pendingRequest != null) {
                    pendingRequest.cancel(true);
                }
                // A request is posted on every change, including when the field is emptied; then p
                // is an empty string.
                RequestParams params = new RequestParams();
                params.put("hashSeg", "HASH_SEG_PLACEHOLDER");
                params.put("idioma", Confs.languageCode);
                params.put("codePais", Confs.countryCode);
                params.put("p", cs.toString());
                params.put("versao", Confs.appVersionCode);
                params.put("apiVersion", Confs.apiVersion);
                params.put("storyViewVersion", Confs.storyViewVersion);
                Log.i("text", cs.toString());
                // The adapter field is set further down in onCreate; text changes from typing
                // arrive only after that, so onSuccess finds it non-null.
                pendingRequest = ASyncHttpProvider.getClient().post(ActivitySearch.this.getApplicationContext(), Confs.searchUrl, params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        super.onSuccess(statusCode, headers, response);
                        // Results are cleared first, so an empty array leaves the list empty.
                        results.clear();
                        if (response.length() > 0) {
                            try {
                                for (int index = 0; index < response.length(); index++) {
                                    // Each element becomes a category item with its id and name
                                    // and a count of 0. A parse error stops the loop and keeps the
                                    // items already added.
                                    JSONObject jsonObject = new JSONObject(response.get(index).toString());
                                    results.add(new ItemCategoria(jsonObject.getInt("id"), jsonObject.getString("nome"), 0));
                                }
                            } catch (JSONException e) {
                            }
                        }
                        // The adapter is refreshed after every success, whether the list was
                        // filled, partly filled or left empty.
                        adapter.setItems(results);
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });

        ListView resultsList = findViewById(R.id.listaResultado);
        adapter = new SearchAdapter(this, results);
        resultsList.setAdapter(adapter);
        resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long viewId) {
                final ItemCategoria item = results.get(index);
                Anuncios.showInterstitial(ActivitySearch.this, new Anuncios.OnIntersticialCompleted() {
                    @Override
                    public void onResult(boolean showing) {
                        Intent intent = new Intent(ActivitySearch.this, ActivityAbrirChave.class);
                        // The id is passed as a string extra, and isTexto is always false from
                        // search.
                        intent.putExtra("idChave", Integer.valueOf(item.getId()).toString());
                        intent.putExtra("nomeChave", item.getNome());
                        intent.putExtra("isTexto", false);
                        startActivity(intent);
                        // Search closes once the key screen starts, so back returns to the screen
                        // that opened search.
                        finish();
                    }
                });
            }
        });
    }
}
