/*
 * Interstitial completion callback that opens ActivityAbrirChave with a keyword's id as a String,
 * its name and the text flag, through the activity of an AdapterMidias. All fields must be set
 * before onResult runs.
 */
package videos.para.whatsapp;

import android.content.Intent;

class KeywordOpenCallback implements Anuncios.OnIntersticialCompleted {

    int chaveId;
    String nomeChave;
    boolean isTexto;
    AdapterMidias adapter;


    @Override
    public void onResult(boolean status) {

        Intent intent = new Intent(AdapterMidias.getActivity(adapter), ActivityAbrirChave.class);
        intent.putExtra("idChave", Integer.valueOf(chaveId).toString());
        intent.putExtra("nomeChave", nomeChave);
        intent.putExtra("isTexto", isTexto);

        AdapterMidias.getActivity(adapter).startActivity(intent);

        if (AdapterMidias.getActivity(adapter).getLocalClassName().equals("ActivityAbrirChave"))
            AdapterMidias.getActivity(adapter).finish();


    }
}
