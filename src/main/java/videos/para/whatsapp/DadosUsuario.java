/*
 * Each counter is a read of the stored value, plus one, then a write, done as separate calls with
 * no lock.
 */
package videos.para.whatsapp;

/**
 * The user's counters, kept in the "Dados" preferences: app accesses, shares and how many times
 * each promotion was shown.
 */
public class DadosUsuario {

    public static void incrementAccesses() {
        // The new total is mirrored into Confs before it is saved.
        Confs.sessionAccesses = Utilidades.getSharedLong("Dados", "qtdAcessos") + 1;
        Utilidades.saveLong("Dados", "qtdAcessos", Confs.sessionAccesses);
    }

    public static long getShares() {
        return Utilidades.getSharedLong("Dados", "qtdShares");
    }

    public static void incrementShares() {
        Confs.sessionShares = getShares() + 1;
        Utilidades.saveLong("Dados", "qtdShares", Confs.sessionShares);
    }

    public static int getPromoViews(int idPromo) {
        // One key per promotion, e.g. id 7 is stored under promo_7.
        return Utilidades.getSharedInt("Dados", "promo_" + idPromo);
    }

    public static void incrementPromoViews(int idPromo) {
        Utilidades.saveInt("Dados", "promo_" + idPromo, getPromoViews(idPromo) + 1);
    }
}
