/*
 * Plain int codes; the image share path passes IMAGEM_SHARE_TYPE.
 */
package videos.para.whatsapp;

/**
 * Media types handed to the share dialog (Utilidades.buildShareApps).
 */
public class Constantes {
    public static final int IMAGEM_SHARE_TYPE = 1;
    public static final int VIDEO_SHARE_TYPE = 2;
}
