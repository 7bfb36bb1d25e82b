package videos.para.whatsapp;

import java.util.ArrayList;

/**
 * Holds the voice and music lists that RetornarVozesMusicasHandler fills. The static getters give that
 * handler access to the private fields.
 */
public class RetornarVozesMusicas {

    private ArrayList vozes = new ArrayList();
    private ArrayList musicas = new ArrayList();
    private OnCompleteEventListener listener;

    // acesso usado pelo handler da resposta
    static ArrayList getMusicas(RetornarVozesMusicas retornarVozesMusicas) {
        return retornarVozesMusicas.musicas;
    }

    static ArrayList getVozes(RetornarVozesMusicas retornarVozesMusicas) {
        return retornarVozesMusicas.vozes;
    }

    static OnCompleteEventListener getListener(RetornarVozesMusicas retornarVozesMusicas) {
        return retornarVozesMusicas.listener;
    }

    public interface OnCompleteEventListener{

        void onVozesMusicasLoaded(ArrayList vozes, ArrayList musicas);
    }

}
