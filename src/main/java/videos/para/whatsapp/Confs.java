/*
 * Plain static mutable fields with no synchronization; any thread reads whatever was last written.
 * The path constants are relative file names, while the Url fields stay empty strings until
 * initServerUrl fills them. Device fields start with defaults that start-up overwrites, and the
 * session fields live only as long as the process.
 */
package videos.para.whatsapp;

import java.util.HashMap;

/**
 * App-wide settings and session values. The endpoint URLs are rebuilt from baseUrl by
 * Utilidades.initServerUrl; the device fields are filled at start-up.
 */
public class Confs {

    // Servidor: baseUrl comes from the remote config key R.string.config_server
    public static String baseUrl = "";
    public static final String mediaListPath = "retornar_midias.php";
    public static final String leftKeysPath = "retornar_chaves.php";
    public static final String moreAppsPath = "retornar_apps.php";
    public static final String searchPath = "pesquisar_chaves.php";
    public static final String swipePostsPath = "retornar_posts_swipe.php";
    public static String urlMidias = "";
    public static String leftKeysUrl = "";
    public static String moreAppsUrl = "";
    public static String searchUrl = "";
    public static String imagesUrl = "";
    public static String swipePostsUrl = "";

    // Dados do aparelho, sent with every request
    public static String languageCode = "pt";
    public static String countryCode = "BR";
    public static String timeZone = "";
    /**
     * Whole hours from UTC, truncated toward zero.
     */
    public static int gmt = 0;
    /**
     * Stays 1 if the package lookup fails at start-up.
     */
    public static int appVersionCode = 1;
    public static int apiVersion = 1;
    public static int storyViewVersion = 1;
    /**
     * The unique id kept under "Dados"/"rand" (Utilidades.initUniqueId).
     */
    public static String uniqueId = "";

    // Sessão
    public static long sessionAccesses = 0;
    public static long sessionShares = 0;
    /**
     * Promotion ids already shown in this session (exibir_uma_vez_acesso).
     */
    public static HashMap<Integer, Boolean> promosExibidas = new HashMap<>();

    public static boolean adsEnabled = true;
    public static boolean bannerEnabled = true;
    /**
     * List (false) or grid (true), saved under "geral"/"viewGrid".
     */
    public static boolean gridView = false;
    /**
     * A page with fewer items than this is the last one.
     */
    public static int pageSize = 10;
    /**
     * 3600 seconds is one hour.
     */
    public static long cacheSeconds = 3600;

    public static String cacheDirectoryPath = null;
    public static String storageDirectoryPath = null;

    /**
     * Name of the cache subfolder that holds the temporary share files.
     */
    public static String tempShareFolderName() {
        return "temp_share";
    }
}
