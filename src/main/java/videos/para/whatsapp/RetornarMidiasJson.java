/*
 * Posts a media-list request built from the caller's map plus device and app settings from Confs,
 * then turns the JSON reply into Midia objects for a listener. requestMidias cancels the client's
 * pending requests, builds the form and posts it. The onSuccess callback decodes each entry of
 * "midias", drops some by flag or promo rules, appends the rest to the instance's list, and then
 * calls onMidiasLoaded. A failed request or a bad top-level reply reaches the listener as onError.
 * The listener field is read only when the reply arrives, so it may be set before or after
 * requestMidias, as long as it is set before the reply.
 */
package videos.para.whatsapp;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.Base64;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetornarMidiasJson {

    /**
     * Read inside the callbacks at reply time; when null, results and errors are dropped without
     * notice.
     */
    private OnCompleteEventListener listener;
    /**
     * Holds Midia objects. It is created once in the constructor and only appended to, so a second
     * requestMidias on the same instance adds its items after those of the first, and the listener
     * gets the whole list.
     */
    private final ArrayList midias;
    private final Context context;
    /**
     * Caller's request values. They are copied into the form and also read in the callback
     * ("idChave", "pag") and for the tag.
     */
    private final Map params;
    /**
     * Handle of the latest post, tagged at the end of requestMidias.
     */
    private RequestHandle requestHandle;

    public RetornarMidiasJson(Context context, Map params) {

        midias = new ArrayList();
        this.context = context;
        this.params = params;
    }

    /**
     * The form is the caller's map plus fixed keys from Confs; a fixed key overwrites a caller
     * entry with the same name, since the puts come after the copy.
     */
    public void requestMidias() {

        // cancel previous requests
        ASyncHttpProvider.getClient().cancelAllRequests(true);


        // RequestParams copies the map's entries, so removing "nomeChave" below changes only the
        // form, not params.
        RequestParams formulario = new RequestParams(params);
        formulario.put("hashSeg", "HASH_SEG_PLACEHOLDER");
        formulario.put("idioma", Confs.languageCode);
        formulario.put("codePais", Confs.countryCode);
        formulario.put("timeZone", Confs.timeZone);
        formulario.put("gmt", Confs.gmt);
        formulario.put("versao", Confs.appVersionCode);
        formulario.put("apiVersion", Confs.apiVersion);
        formulario.put("storyViewVersion", Confs.storyViewVersion);
        formulario.put("dId", Confs.uniqueId);

        if (params.containsKey("aba") && params.get("aba").equals("recomendados")) {

            // Only for the "recomendados" tab: the viewed items are added to the form and then
            // reset at once, so the next such request sends only items viewed after this one.
            formulario.put("viewedItems", Utilidades.getRecommendViewedDatabase().getViewedItems());

            Utilidades.getRecommendViewedDatabase().resetViewedItems();

        }

        // nomeChave is taken out of the form so it is not posted.
        if (params.containsKey("nomeChave")) {
            formulario.remove("nomeChave");
        }

        Log.i("adaa_", Confs.urlMidias);

        // The handler overrides onSuccess for a JSONObject body and the three onFailure overloads
        // for JSONObject, String and JSONArray error bodies, so each error path calls onError.
        requestHandle = ASyncHttpProvider.getClient().post(context, Confs.urlMidias, formulario, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);


                try {
                    int id;

                    // True only when the map has no "idChave" and "pag" equals the String "0". An
                    // Integer 0 does not match, because Objects.equals compares with
                    // String.equals. This flag gates every type 4 item below.
                    boolean isChaveDestaquePrimeiroLoad = !params.containsKey("idChave") & Objects.equals(params.get("pag"), "0");


                    int primeiro = 0;
                    // Defaults to 0 when the reply has no "primeiro"; passed on unchanged to
                    // onMidiasLoaded.
                    if (response.has("primeiro"))
                        primeiro = response.getInt("primeiro");

                    // A missing or non-array "midias" throws JSONException, which goes to the
                    // outer catch and onError, and no list is delivered.
                    JSONArray jsonArray = response.getJSONArray("midias");

                    for (int count = 0; count < jsonArray.length(); count++) {

                        int tipo;
                        Midia midia;
                        // Exceptions raised while reading one entry (a missing required field, bad
                        // Base64) skip only that entry; the loop goes on with the next.
                        try {
                            JSONObject c = jsonArray.getJSONObject(count);

                            int atu1 = c.getInt("atu1");
                            // Entries with atu1 == 1 are skipped before any other field is read,
                            // so they may omit the rest.
                            if (atu1 == 1) continue;
                            tipo = c.getInt("tipo");

                            id = c.getInt("id");


                            String textoCompartilhar;
                            String texto;

                            texto = c.getString("texto");
                            // Text fields arrive Base64-encoded; new String(bytes) decodes them
                            // with the platform default charset.
                            byte[] decoded = Base64.decode(texto, Base64.DEFAULT);
                            texto = new String(decoded);


                            decoded = Base64.decode(c.getString("texto_share"), Base64.DEFAULT);
                            textoCompartilhar = new String(decoded);

                            String img = c.getString("img");
                            String video = c.getString("video");
                            String audio = c.getString("audio");
                            String gif = c.getString("gif");
                            // Width and height are read as ints and widened to float for
                            // setDimensions.
                            float lar = c.getInt("lar");
                            float alt = c.getInt("alt");
                            int durVideo = c.getInt("dur_video");
                            long bytesVideo = c.getLong("bytes_video");
                            long bytesAudio = c.getLong("bytes_audio");
                            long bytesGif = c.getLong("bytes_gif");
                            // Optional fields below default to 0, "" or false when absent, so
                            // older replies without them still parse.
                            long bytesTemplate = 0;
                            if (c.has("bytes_template"))
                                bytesTemplate = c.getLong("bytes_template");

                            String link = "";
                            if (c.has("link"))
                                link = c.getString("link");

                            int qtd_exib_promo = 0;
                            if (c.has("qtd_exib_promo"))
                                qtd_exib_promo = c.getInt("qtd_exib_promo");

                            int apartir_acessos_promo = 0;
                            if (c.has("apartir_acessos_promo"))
                                apartir_acessos_promo = c.getInt("apartir_acessos_promo");

                            int share_promo = 0;
                            if (c.has("share_promo"))
                                share_promo = c.getInt("share_promo");

                            int share_so_whats_promo = 0;
                            if (c.has("share_so_whats_promo"))
                                share_so_whats_promo = c.getInt("share_so_whats_promo");

                            boolean exibir_uma_vez_acesso = false;
                            if (c.has("exibir_uma_vez_acesso"))
                                exibir_uma_vez_acesso = c.getInt("exibir_uma_vez_acesso") == 1;

                            String texto_propria = "";
                            if (c.has("texto_propria")) {
                                texto_propria = c.getString("texto_propria");
                                decoded = Base64.decode(texto_propria, Base64.DEFAULT);
                                texto_propria = new String(decoded);


                            }

                            String texto_destaque = "";
                            if (c.has("texto_destaque")) {
                                texto_destaque = c.getString("texto_destaque");
                                decoded = Base64.decode(texto_destaque, Base64.DEFAULT);
                                texto_destaque = new String(decoded);


                            }

                            String texto_autor = "";
                            if (c.has("texto_autor")) {
                                texto_autor = c.getString("texto_autor");
                                decoded = Base64.decode(texto_autor, Base64.DEFAULT);
                                texto_autor = new String(decoded);


                            }


                            String template = "";
                            if (c.has("template")) {
                                template = c.getString("template");
                            }

                            boolean is_template_preview_video = false;
                            if (c.has("is_template_preview_video"))
                                is_template_preview_video = c.getInt("is_template_preview_video") == 1;

                            String pkg_app_promo = "";
                            if (c.has("pkg_app_promo"))
                                pkg_app_promo = c.getString("pkg_app_promo");

                            boolean isMidiaTemplate = false;
                            if (c.has("is_media_template"))
                                isMidiaTemplate = c.getInt("is_media_template") == 1;

                            boolean is_template_gif = false;
                            if (c.has("is_template_gif"))
                                is_template_gif = c.getInt("is_template_gif") == 1;

                            ArrayList<ItemCategoria> chavesExibidas = new ArrayList<>();

                            // Without "chaves" the array stays empty and the Midia gets an empty
                            // category list, not null.
                            JSONArray array = new JSONArray();
                            if (c.has("chaves")) {
                                array = c.getJSONArray("chaves");

                            }

                            for (int k = 0; k < array.length(); k++) {
                                JSONObject o = array.getJSONObject(k);
                                int chaveId = o.getInt("id");
                                String nome = o.getString("nome");
                                ItemCategoria itemCategoria = new ItemCategoria(chaveId, nome, 1);
                                chavesExibidas.add(itemCategoria);
                            }

                            // Type 4 items appear only on the first page of a load without idChave
                            // and are skipped otherwise. They are also skipped when pkg_app_promo
                            // is installed, or when apartir_acessos_promo > 0 and Confs.sessionAccesses
                            // <= apartir_acessos_promo - 1. For example, with 3, a count of 2
                            // skips the item and a count of 3 shows it.
                            if (tipo == 4) {

                                // When the flag is false, the else branch at the end skips every
                                // type 4 item.
                                if (isChaveDestaquePrimeiroLoad) {
                                    boolean appInstalado = false;
                                    // The installed check runs only when a package name is given;
                                    // with "" appInstalado stays false.
                                    if (!pkg_app_promo.equals("")) {

                                        appInstalado = Utilidades.isAppInstalled(pkg_app_promo);
                                    }


                                    // se mídia possui app promo instalado
                                    boolean isExibirPromoApartirUmaQtdNavegacao = apartir_acessos_promo > 0 & (apartir_acessos_promo - 1) >= Confs.sessionAccesses;
                                    if (appInstalado || isExibirPromoApartirUmaQtdNavegacao) {

                                        continue;

                                    } else {


                                        // The count is incremented before the check, so with
                                        // qtd_exib_promo 2 the item shows on the first and second
                                        // counted loads, and on the third the count becomes 3 > 2
                                        // and it is skipped.
                                        if (qtd_exib_promo > 0) {
                                            DadosUsuario.incrementPromoViews(id);

                                            if (DadosUsuario.getPromoViews(id) > qtd_exib_promo)
                                                continue;
                                        }

                                        // Confs.promosExibidas keeps each id shown once. A repeat
                                        // is skipped, but its promo view count above was already
                                        // incremented.
                                        if (exibir_uma_vez_acesso) {

                                            // se não executado
                                            if (!Confs.promosExibidas.containsKey(id))
                                                Confs.promosExibidas.put(id, true);
                                            else
                                                continue;

                                        }

                                    }
                                } else
                                    continue;
                            }

                            // Only entries that passed every skip reach here; fields go to the
                            // Midia in the order read.
                            midia = new Midia();
                            midia.setId(id);
                            midia.setType(tipo);
                            midia.setText(texto);
                            midia.setShareText(textoCompartilhar);
                            midia.setImage(img);
                            midia.setVideo(video);
                            midia.setAudio(audio);
                            midia.setGif(gif);
                            midia.setDimensions(lar, alt);
                            midia.setVideoDuration(durVideo);
                            midia.setVideoBytes(bytesVideo);
                            midia.setAudioBytes(bytesAudio);
                            midia.setGifBytes(bytesGif);
                            midia.setLink(link);
                            midia.setSharePromo(share_promo == 1);
                            midia.setShareOnlyWhatsPromo(share_so_whats_promo == 1);
                            midia.setCategories(chavesExibidas);
                            midia.setOwnText(texto_propria);
                            midia.setHighlightText(texto_destaque);
                            midia.setAuthorText(texto_autor);
                            midia.setTemplate(template);
                            midia.setTemplateBytes(bytesTemplate);
                            midia.setTemplatePreviewVideo(is_template_preview_video);
                            midia.setMediaTemplate(isMidiaTemplate);
                            midia.setTemplateGif(is_template_gif);

                            midias.add(midia);

                        } catch (Exception e) {

                            continue;
                        }
                    }



                    if (listener != null)
                    {
                        // The same list object as the field is passed, not a copy.
                        listener.onMidiasLoaded(midias, primeiro);

                    }

                } catch (JSONException e) {

                    // JSON errors are logged remotely only when the remote flag is 1. The listener
                    // is told in either case.
                    if (Utilidades.getRemoteConfig().getLong("pegar_erro_retornar_midia") == 1)

                    {

                        // The error is sent only when the remote value is exactly 1; onError below
                        // runs either way.
                        Utilidades.sendErrorLog(1, e.toString());

                    }

                    if (listener != null) {
                        listener.onError(e.toString());
                    }
                }



            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.i("adaaa_", "ERRO LOAD1");

                if (listener != null) {
                    // This overload passes throwable.toString(); the other two pass getMessage(),
                    // which may be null.
                    listener.onError(throwable.toString());
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                super.onFailure(statusCode, headers, s, throwable);
                Log.i("adaaa_", "ERRO LOAD2");

                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.i("adaaa_", "ERRO LOAD3");

                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }

            }

        });

        // The tag is "chave" followed by the idChave value, or just "chave" when the map has none.
        // It is set after post returns, on the handle for this request.
        requestHandle.setTag("chave" + (params.containsKey("idChave") ? (String) params.get("idChave") : ""));
    }

    public void setOnCompleteListener(OnCompleteEventListener listener) {
        this.listener = listener;
    }

    /**
     * onMidiasLoaded gets the instance's accumulated list and the reply's "primeiro"; onError gets
     * the text of the exception or throwable.
     */
    public interface OnCompleteEventListener {
        void onMidiasLoaded(ArrayList listaMidias, int primeiro);

        void onError(String msg);
    }

}
