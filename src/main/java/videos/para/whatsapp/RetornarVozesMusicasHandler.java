/*
 * Parses the voices and music response. Each entry in the vozes array becomes a Voz, and each
 * entry in musicas becomes a Musica, both with Base64-decoded names. They are appended through
 * RetornarVozesMusicas' static accessors to that owner's lists. Only when both arrays parse does
 * the owner's listener, if one is set, receive the two whole lists.
 */
package videos.para.whatsapp;

import android.app.Activity;

import com.loopj.android.http.Base64;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity and retornarVozesMusicas must be set before a response arrives. Results are appended to
 * the owner's lists, which this handler never clears.
 */
class RetornarVozesMusicasHandler extends JsonHttpResponseHandler {
    /**
     * Read only for the localized name of music id 1.
     */
    Activity activity;
    /**
     * Owner whose voice list, music list and listener are reached through static accessors. The
     * listener is handed these same lists, not copies, so it also sees entries appended by earlier
     * responses.
     */
    RetornarVozesMusicas retornarVozesMusicas;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        // Any JSONException from the lines below is caught and dropped, with nothing logged and no
        // callback.
        try {

            // retorna vozes
            JSONArray jsonArrayVozes = response.getJSONArray("vozes");

            // A JSONException at any point stops parsing. Items already added stay in the lists,
            // and the listener is not called.
            for (int i = 0; i < jsonArrayVozes.length(); i++) {
                JSONObject jsonVoz = jsonArrayVozes.getJSONObject(i);

                int id = jsonVoz.getInt("id");
                // The name is Base64, decoded into a String in the platform default charset.
                byte[] nomeVoz = Base64.decode(jsonVoz.getString("nome"), Base64.DEFAULT);
                String nomeVozString = new String(nomeVoz);

                // sexo is read as a plain int and passed to Voz unchanged.
                int sexo = jsonVoz.getInt("sexo");
                Voz voz = new Voz(id, nomeVozString, sexo);
                RetornarVozesMusicas.getVozes(retornarVozesMusicas).add(voz);

            }

            // retorna musicas
            JSONArray jsonArrayMusicas = response.getJSONArray("musicas");

            // Music parsing begins only after every voice parsed, so a missing "vozes" array also
            // leaves the music list untouched.
            for (int i = 0; i < jsonArrayMusicas.length(); i++) {
                JSONObject jsonMusica = jsonArrayMusicas.getJSONObject(i);

                int id = jsonMusica.getInt("id");

                byte[] nomeM = Base64.decode(jsonMusica.getString("nome"), Base64.DEFAULT);
                String nomeMusicaString = new String(nomeM);

                // The description is also Base64 and is required. A missing descricao throws after
                // the name has been decoded, and this item is not added.
                byte[] descM = Base64.decode(jsonMusica.getString("descricao"), Base64.DEFAULT);
                String descMusicaString = new String(descM);

                // nenhum (sem musica)
                if (id == 1)
                    nomeMusicaString = activity.getString(R.string.nenhum);


                // For id 1, the server name was replaced above by the localized R.string.nenhum,
                // but the server description is still used.
                Musica musica = new Musica(id, nomeMusicaString, descMusicaString);
                RetornarVozesMusicas.getMusicas(retornarVozesMusicas).add(musica);

            }

            // entrega vozes e musicas ao listener
            if(RetornarVozesMusicas.getListener(retornarVozesMusicas)!= null)
                RetornarVozesMusicas.getListener(retornarVozesMusicas).onVozesMusicasLoaded(RetornarVozesMusicas.getVozes(retornarVozesMusicas), RetornarVozesMusicas.getMusicas(retornarVozesMusicas));

        } catch (JSONException e) {

        }
    }
}
