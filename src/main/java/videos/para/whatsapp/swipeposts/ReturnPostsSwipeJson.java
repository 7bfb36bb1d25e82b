/*
 * Fetches one page of swipe posts from Confs.swipePostsUrl with loopj's async HTTP client and
 * turns the JSON reply into Midia objects for a listener. A caller builds the object with a
 * context and a parameter map, sets an OnCompleteEventListener, then calls load. The reply arrives
 * later on the response handler, which parses the "midias" array, filters promotional items (tipo
 * 4) using per-id view counts in DadosUsuario and the Confs.promosExibidas map, and hands the list
 * and the "primeiro" value to onComplete. HTTP failures and JSON errors both end in onError.
 */
package videos.para.whatsapp.swipeposts;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.Base64;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import videos.para.whatsapp.ASyncHttpProvider;
import videos.para.whatsapp.Confs;
import videos.para.whatsapp.DadosUsuario;
import videos.para.whatsapp.ItemCategoria;
import videos.para.whatsapp.Midia;
import videos.para.whatsapp.Utilidades;

public class ReturnPostsSwipeJson {
    /**
     * Filled by each successful reply and never cleared, so a second load on the same instance
     * appends its items after the first page's and onComplete receives both pages together.
     */
    private final ArrayList medias = new ArrayList();
    private RequestHandle requestHandle;
    /**
     * Read when a callback fires rather than when load runs, so setting it after load still works
     * if done before the reply arrives; while it is null, results and errors are dropped.
     */
    private OnCompleteEventListener listener;
    private final Context context;
    /**
     * Read again inside onSuccess for "pag", so changes made to the caller's map after load still
     * affect that check.
     */
    private final Map<String, String> params;

    public ReturnPostsSwipeJson(Context context, Map<String, String> params) {
        this.context = context;
        this.params = params;
    }

    public void load() {
        // Cancels every pending request on the shared client, including requests started
        // elsewhere, so an older reply cannot reach its handler after this request starts.
        ASyncHttpProvider.getClient().cancelAllRequests(true);

        // Caller entries are copied first, so the fixed keys put below overwrite any caller entry
        // with the same name.
        RequestParams requestParams = new RequestParams(params);
        requestParams.put("hashSeg", "pripripril");
        requestParams.put("idioma", Confs.languageCode);
        requestParams.put("codePais", Confs.countryCode);
        requestParams.put("timeZone", Confs.timeZone);
        requestParams.put("gmt", Confs.gmt);
        requestParams.put("versao", Confs.appVersionCode);
        requestParams.put("apiVersion", Confs.apiVersion);
        requestParams.put("storyViewVersion", Confs.storyViewVersion);

        // "nomeChave" is not sent to the server.
        if (params.containsKey("nomeChave")) {
            requestParams.remove("nomeChave");
        }

        // Returns at once; the handler methods below run only when the reply or failure arrives.
        requestHandle = ASyncHttpProvider.getClient().post(context, Confs.swipePostsUrl, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.i("adaaa_", "ERRO LOAD");
                // Passes throwable.toString(), which includes the exception class name; the other
                // two failure overloads pass getMessage, which can be null.
                if (listener != null)
                    listener.onError(throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // Stays 0 when the reply has no "primeiro" key.
                    int primeiro = 0;
                    // Only the first page may show promotional items
                    boolean atualizar = "0".equals(params.get("pag"));

                    if (response.has("primeiro")) {
                        primeiro = response.getInt("primeiro");
                    }

                    // A missing "midias" or any missing required field throws JSONException; the
                    // listener then hears onError.
                    JSONArray midias = response.getJSONArray("midias");
                    for (int i = 0; i < midias.length(); i++) {
                        JSONObject json_data = midias.getJSONObject(i);
                        // Entries with atu1 == 1 are dropped before any other field is read, so
                        // they need none of the required fields.
                        if (json_data.getInt("atu1") == 1)
                            continue;

                        final int tipo = json_data.getInt("tipo");
                        final int id = json_data.getInt("id");
                        // Text fields arrive Base64-encoded and are turned into strings with the
                        // platform default charset.
                        String texto = new String(Base64.decode(json_data.getString("texto"), Base64.DEFAULT));
                        String texto_share = new String(Base64.decode(json_data.getString("texto_share"), Base64.DEFAULT));
                        String img = json_data.getString("img");
                        String video = json_data.getString("video");
                        String audio = json_data.getString("audio");
                        String gif = json_data.getString("gif");
                        // Width and height are read as ints and widened to float for
                        // setDimensions.
                        float largura = json_data.getInt("lar");
                        float altura = json_data.getInt("alt");
                        int dur_video = json_data.getInt("dur_video");
                        long bytes_video = json_data.getLong("bytes_video");
                        long bytes_audio = json_data.getLong("bytes_audio");
                        long bytes_gif = json_data.getLong("bytes_gif");
                        // Fields tested with has() are optional and default to 0, false or an
                        // empty string; the plain getters above throw when their key is absent,
                        // which aborts the whole page.
                        long bytesTemplate = json_data.has("bytes_template") ? json_data.getLong("bytes_template") : 0;
                        String link_propria = json_data.has("link") ? json_data.getString("link") : "";

                        int qtd_exib_promo = json_data.has("qtd_exib_promo") ? json_data.getInt("qtd_exib_promo") : 0;
                        int a_partir_acessos_promo = json_data.has("apartir_acessos_promo") ? json_data.getInt("apartir_acessos_promo") : 0;
                        int share_promo = json_data.has("share_promo") ? json_data.getInt("share_promo") : 0;
                        int share_so_whats_promo = json_data.has("share_so_whats_promo") ? json_data.getInt("share_so_whats_promo") : 0;
                        boolean exibir_uma_vez_acesso = json_data.has("exibir_uma_vez_acesso") && json_data.getInt("exibir_uma_vez_acesso") == 1;
                        String texto_propria = json_data.has("texto_propria") ? new String(Base64.decode(json_data.getString("texto_propria"), Base64.DEFAULT)) : "";
                        String texto_destaque = json_data.has("texto_destaque") ? new String(Base64.decode(json_data.getString("texto_destaque"), Base64.DEFAULT)) : "";
                        String texto_autor = json_data.has("texto_autor") ? new String(Base64.decode(json_data.getString("texto_autor"), Base64.DEFAULT)) : "";
                        String template = json_data.has("template") ? json_data.getString("template") : "";
                        boolean isTemplatePreviewVideo = json_data.has("is_template_preview_video") && json_data.getInt("is_template_preview_video") == 1;
                        String pkgAppPromo = json_data.has("pkg_app_promo") ? json_data.getString("pkg_app_promo") : "";

                        boolean isMediaTemplate = json_data.has("is_media_template") && json_data.getInt("is_media_template") == 1;
                        boolean isGifTemplate = json_data.has("is_template_gif") && json_data.getInt("is_template_gif") == 1;

                        ArrayList categorias = new ArrayList();
                        // Without a "chaves" array the item gets an empty category list; each
                        // entry needs both "id" and "nome".
                        JSONArray chaves = json_data.has("chaves") ? json_data.getJSONArray("chaves") : new JSONArray();
                        for (int j = 0; j < chaves.length(); j++) {
                            JSONObject json_data_chaves = chaves.getJSONObject(j);
                            categorias.add(new ItemCategoria(json_data_chaves.getInt("id"), json_data_chaves.getString("nome"), 1));
                        }

                        if (tipo == 4) {
                            // A promo passes only on page "0", only if its pkg_app_promo app is
                            // not installed, and only once enough session accesses have passed.
                            // With apartir_acessos_promo 3, sessionAccesses 2 gives 2 >= 2 and
                            // skips it, while sessionAccesses 3 gives 2 >= 3, false, and shows it.
                            // A value of 0 turns that last test off.
                            if (atualizar && !(!pkgAppPromo.equals("") && Utilidades.isAppInstalled(pkgAppPromo)) && !(a_partir_acessos_promo > 0 & (a_partir_acessos_promo - 1) >= Confs.sessionAccesses)) {
                                if (qtd_exib_promo > 0) {
                                    // The stored count rises before the check, even on a pass that
                                    // then skips the item. With qtd_exib_promo 2, the third pass
                                    // brings the count to 3, which exceeds 2, so that pass and
                                    // every later one skip it.
                                    DadosUsuario.incrementPromoViews(id);
                                    if (DadosUsuario.getPromoViews(id) > qtd_exib_promo)
                                        continue;
                                }
                                // The first appearance marks the id in Confs.promosExibidas; later
                                // appearances are skipped while it holds that id.
                                if (exibir_uma_vez_acesso) {
                                    if (Confs.promosExibidas.containsKey(id)) continue;
                                    else Confs.promosExibidas.put(id, true);
                                }
                            } else continue;
                        }

                        if (tipo == 2) Log.i("adaa_", Confs.imagesUrl + img);

                        // Items of every other tipo reach this point unfiltered, and every parsed
                        // field is copied onto the Midia.
                        Midia midia = new Midia();
                        midia.setId(id);
                        midia.setType(tipo);
                        midia.setText(texto);
                        midia.setShareText(texto_share);
                        midia.setImage(img);
                        midia.setVideo(video);
                        midia.setAudio(audio);
                        midia.setGif(gif);
                        midia.setDimensions(largura, altura);
                        midia.setVideoDuration(dur_video);
                        midia.setVideoBytes(bytes_video);
                        midia.setAudioBytes(bytes_audio);
                        midia.setGifBytes(bytes_gif);
                        midia.setLink(link_propria);
                        midia.setSharePromo(share_promo == 1);
                        midia.setShareOnlyWhatsPromo(share_so_whats_promo == 1);
                        midia.setCategories(categorias);
                        midia.setOwnText(texto_propria);
                        midia.setHighlightText(texto_destaque);
                        midia.setAuthorText(texto_autor);
                        midia.setTemplate(template);
                        midia.setTemplateBytes(bytesTemplate);
                        midia.setTemplatePreviewVideo(isTemplatePreviewVideo);
                        midia.setMediaTemplate(isMediaTemplate);
                        midia.setTemplateGif(isGifTemplate);

                        medias.add(midia);
                    }
                    // Runs even when the array is empty or every entry was skipped, passing the
                    // accumulated list and primeiro.
                    if (listener != null)
                        listener.onComplete(medias, primeiro);
                } catch (JSONException e) {
                    // The error report goes out only when the remote config flag equals 1; the
                    // listener is told either way.
                    if (Utilidades.getRemoteConfig().getLong("pegar_erro_retornar_midia") == 1)
                        Utilidades.sendErrorLog(1, e.toString());
                    if (listener != null)
                        listener.onError(e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i("adaaa_", "ERRO LOAD2");
                // Logs the endpoint as well, for failures whose body is plain text rather than
                // JSON.
                Log.i("adaaa_", Confs.swipePostsUrl);
                if (listener != null)
                    listener.onError(throwable.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                // Covers failures whose body parsed as a JSON array rather than an object.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.i("adaaa_", "ERRO LOAD3");
                if (listener != null)
                    listener.onError(throwable.getMessage());
            }
        });
        // Tag is "chave" plus idChave, or just "chave" without it.
        requestHandle.setTag("chave" + (params.containsKey("idChave") ? params.get("idChave") : ""));
    }

    public void setListener(OnCompleteEventListener listener) {
        this.listener = listener;
    }

    /**
     * onComplete gets an untyped list of Midia plus the reply's "primeiro" value; onError gets a
     * message string that can be null on the getMessage paths.
     */
    public interface OnCompleteEventListener {
        void onComplete(ArrayList medias, int primeiro);

        void onError(String error);
    }
}
