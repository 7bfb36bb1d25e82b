/*
 * Gathers the app's shared helpers: one-time startup setup, preference storage, picking and
 * launching share targets, preparing images and videos to share or save, posting usage statistics
 * to the server, and the review prompts. Nearly everything is static and reads the context stored
 * by the first instance, so an instance must be built before any helper touches preferences,
 * resources or files. A share usually starts in a loader (Glide, Fresco or the video cache) that
 * writes a temporary file. It then passes through showShareDialog and buildShareApps to
 * startShareIntent, which fires sendShareStatistic and analytics before launching the target.
 * Remote Config values set the server URL and the timing of the review and update prompts.
 */
package videos.para.whatsapp;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.media3.common.util.UnstableApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * All state is static, shared by every caller in the process, and kept until the process ends.
 * Screen metrics, installed-app flags, the review handle and the server URLs are filled once in
 * the constructor and never refreshed. An app installed or removed while the process runs is
 * therefore not reflected in the share list.
 */
@UnstableApi
public class Utilidades {
    /**
     * Width of the default display in physical pixels, set by initDisplayMetrics; it stays 0 until
     * the first instance is constructed.
     */
    public static int screenWidthPx;
    /**
     * The same width as a float, so callers can divide without casting.
     */
    public static float screenWidthFloat;
    /**
     * Width in dp from pxToDp: a 1080 px screen at density 2.625 gives about 411.4 dp.
     */
    public static float screenWidthDp;
    /**
     * Widest a grid cell's image may be, in pixels; AdapterMidias fits each cell to one column,
     * capped at this.
     */
    public static float maxGridItemWidth = 1080F;

    /**
     * Context kept by the first Utilidades built. It gates initialization in the constructor and
     * is the context used by every static helper, so helpers that use it throw a
     * NullPointerException if called before any instance exists.
     */
    private static Context appContext;

    /**
     * Created in the constructor only when the remote flag inappreview_enabled is true.
     */
    private static ReviewManager reviewManager;
    /**
     * Stays null until the review request made at startup succeeds; requestInAppReview does
     * nothing while it is null.
     */
    private static ReviewInfo reviewInfo;
    private static Task<ReviewInfo> reviewTask;

    /**
     * Ids of items viewed since the last share, without duplicates. addViewedItem appends to it,
     * and buildViewedItemsList empties it each time a share statistic is sent.
     */
    private static ArrayList<Integer> viewedItemIds = new ArrayList<>();
    private static DBRecommendViewed recommendViewedDatabase;
    /**
     * Set in initRemoteConfig and null before the first constructor call, so every getRemoteConfig
     * caller depends on that order.
     */
    public static FirebaseRemoteConfig remoteConfig;

    /**
     * Whether each target package is installed and enabled, read once through isAppInstalled in
     * the constructor. buildShareApps and shareMidiaText choose which targets to offer from these
     * flags.
     */
    private static boolean  facebookInstalled, instagramInstalled, whatsappInstalled, messengerInstalled, telegramInstalled;

    /**
     * Set once the ask-review dialog has been shown. Because it is static and never saved, it
     * limits that dialog to one showing per process run.
     */
    private static boolean askReviewShown = false;

    public static FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public static Context getContext() {
        return appContext;
    }

    static boolean isWhatsappInstalled() {
        return whatsappInstalled;
    }

    public static BancoDadosFavoritos favoritesDatabase;

    /**
     * Created on the first call with the stored app context, then reused by later calls.
     */
    public static BancoDadosFavoritos getFavoritesDatabase() {
        if (favoritesDatabase == null) {
            favoritesDatabase = new BancoDadosFavoritos(getContext());
        }
        return favoritesDatabase;
    }

    /**
     * Also forced at startup by the constructor, so buildViewedItemsList finds it ready.
     */
    public static DBRecommendViewed getRecommendViewedDatabase() {
        if (recommendViewedDatabase == null) {
            recommendViewedDatabase = new DBRecommendViewed(getContext());
        }
        return recommendViewedDatabase;
    }

    /**
     * Passing null reads the server key from Remote Config. At startup that is the default or the
     * last activated value, because fetchAndActivate finishes later. If the resulting base is
     * empty the previous base is restored, so an empty remote value cannot blank the URLs. Every
     * derived URL is rebuilt from the base on each call; nothing here adds a separator between the
     * base and a path.
     */
    public static void initServerUrl(String urlOnline) {
        String urlOld = Confs.baseUrl;
        if(urlOnline == null)
            Confs.baseUrl = getRemoteConfig().getString(appContext.getString(R.string.config_server));
        else
            Confs.baseUrl = urlOnline;

        if(Confs.baseUrl.equals(""))
            Confs.baseUrl = urlOld;

        Confs.urlMidias = Confs.baseUrl + Confs.mediaListPath;
        Confs.leftKeysUrl = Confs.baseUrl + Confs.leftKeysPath;
        Confs.moreAppsUrl = Confs.baseUrl + Confs.moreAppsPath;
        Confs.searchUrl = Confs.baseUrl + Confs.searchPath;
        Confs.imagesUrl = Confs.baseUrl + "wc_imagens/";
        Confs.swipePostsUrl = Confs.baseUrl + Confs.swipePostsPath;
    }

    /**
     * Called only from the constructor. The settings and defaults calls are asynchronous.
     * fetchAndActivate then fetches at most once per Confs.cacheSeconds and activates the result,
     * so values read before it completes come from the defaults XML or the last activated fetch.
     */
    public void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings rConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(Confs.cacheSeconds)
                .build();
        remoteConfig.setConfigSettingsAsync(rConfigSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // The completion callback only logs. Nothing already derived from the config, such as the
        // server URLs, is recomputed when the fetch arrives.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> onRemoteConfigFetched(task));
    }

    /**
     * Needs appContext, so it can only run after the constructor has stored it.
     */
    public static void initDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidthPx = metrics.widthPixels;
        screenWidthFloat = screenWidthPx;
        screenWidthDp = pxToDp(screenWidthFloat);
    }

    /**
     * Builds a string of the requested length, picking each character uniformly with
     * java.util.Random from the 36-character alphabet; a length of 0 gives an empty string.
     */
    private static String randomString(final int sizeOfRandomString)
    {
        final String ALLOWED_CHARACTERS ="0123456789qwertyuiopasdfghjklzxcvbnm";
        final Random random=new Random();
        final StringBuilder sb=new StringBuilder(sizeOfRandomString);
        for(int i=0;i<sizeOfRandomString;++i)
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        return sb.toString();
    }

    /**
     * Only the first instance initializes anything; later instances change nothing, whatever
     * context they receive. Order matters: appContext must be set before any helper runs, remote
     * config must exist before initServerUrl and the inappreview_enabled check read it, and
     * initUniqueId needs preferences. The context passed in is kept for the life of the process.
     */
    public  Utilidades(Context context) {
        if (appContext == null) {
            appContext = context;
            initRemoteConfig();
            initDisplayMetrics();
            getCacheDirectoryPathCached();
            initUniqueId();
            initServerUrl(null);
            getRecommendViewedDatabase();
            createNotificationChannel();

            // The review info is requested ahead of time so requestInAppReview can launch the flow
            // without waiting. A failed request simply leaves reviewInfo null.
            if(getRemoteConfig().getBoolean("inappreview_enabled")) {
                reviewManager = ReviewManagerFactory.create(appContext);
                reviewTask = reviewManager.requestReviewFlow();
                reviewTask.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        reviewInfo = task.getResult();
                    }
                });
            }

            facebookInstalled = isAppInstalled("com.facebook.katana");
            instagramInstalled = isAppInstalled("com.instagram.android");
            whatsappInstalled = isAppInstalled("com.whatsapp");
            messengerInstalled = isAppInstalled("com.facebook.orca");
            telegramInstalled = isAppInstalled("org.telegram.messenger");
        }
    }

    /**
     * Builds the share targets for a media type code, in a fixed display order, from the installed
     * flags. Types 3 and 11 get neither the whatsapp_status nor the facebook entry, type 9 loses
     * only facebook, and only types 1, 2 and 7 get the two instagram entries. The geral entry is
     * always last, so the list is never empty. For example, type 9 with only com.whatsapp
     * installed yields whatsapp, whatsapp_status and geral.
     */
    private static ArrayList<AppShare> buildShareApps(int tipoMidia) {
        ArrayList<AppShare> list = new ArrayList<>();

        if (whatsappInstalled) {
            list.add(new AppShare("com.whatsapp", Intent.ACTION_SEND, "Whatsapp", R.drawable.icon_whatsapp, "whatsapp"));

            // The non-short-circuit & still acts as a plain AND here, because both sides are
            // comparisons with no side effects.
            if (tipoMidia != 3 & tipoMidia != 11)
                list.add(new AppShare("com.whatsapp", Intent.ACTION_SEND, "Whatsapp status", R.drawable.icon_whatsapp, "whatsapp_status"));
        }

        if (tipoMidia != 9 & tipoMidia != 3 & tipoMidia != 11 & facebookInstalled)
            list.add(new AppShare("com.facebook.katana", Intent.ACTION_SEND, "Facebook", R.drawable.icon_facebook, "facebook"));

        if (tipoMidia == 1 || tipoMidia == 2 || tipoMidia == 7) {
            if (instagramInstalled) {
                list.add(new AppShare("com.instagram.android", "com.instagram.share.ADD_TO_FEED", "Instagram", R.drawable.icon_instagram, "instagram_feed"));
                list.add(new AppShare("com.instagram.android", "com.instagram.share.ADD_TO_STORY", "Instagram stories", R.drawable.icon_instagram, "instagram_story"));
            }
        }

        if (messengerInstalled) {
            list.add(new AppShare("com.facebook.orca", Intent.ACTION_SEND, "Messenger", R.drawable.icon_messenger, "messenger"));
        }

        if(telegramInstalled)
            list.add(new AppShare("org.telegram.messenger", Intent.ACTION_SEND, "Telegram", R.drawable.icon_telegram, "telegram"));

        // A null package leaves the intent unrestricted, so any app that handles ACTION_SEND can
        // receive it.
        list.add(new AppShare(null, Intent.ACTION_SEND, "Mais", R.drawable.icon_more, "geral"));

        return list;
    }

    /**
     * Starts from 0, so an empty array returns 0.
     */
    public static int maxOf(int[] nums) {
        int max = 0;
        for (int val : nums) {
            if (val > max) {
                max = val;
            }
        }

        return max;
    }

    /**
     * An empty array returns 0. Otherwise the scan starts from the first element, so negative
     * values count: {4, -2, 7} gives -2.
     */
    public static int minOf(int[] nums) {
        int min = 0;

        if (nums.length > 0) {
            min = nums[0];

            for (int num : nums) {
                if (num < min) {
                    min = num;
                }
            }
        }

        return min;
    }

    /**
     * flag is passed as the preferences mode. All helpers below use MODE_PRIVATE.
     */
    public static SharedPreferences getPreferences(String file, int flag) {
        return appContext.getSharedPreferences(file, flag);
    }

    /**
     * apply() writes in the background and reports no failure. Every save helper uses MODE_PRIVATE
     * on the named file, which is created on first write.
     */
    public static void saveString(String file, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void saveLong(String file, String key, long value) {
        SharedPreferences.Editor editor = getPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void saveInt(String file, String key, int value) {
        SharedPreferences.Editor editor = getPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void saveBoolean(String file, String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as the empty string, and the other getters default to 0, 0 and false.
     * Callers therefore cannot tell a stored zero or false from an absent key.
     */
    public static String getSharedString(String file, String key) {
        return getPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static long getSharedLong(String file, String key) {
        return getPreferences(file, Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static int getSharedInt(String file, String key) {
        return getPreferences(file, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static boolean getSharedBoolean(String file, String key) {
        return getPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
    }
    /**
     * Posts the language, the country and the given offset. The response body is only logged and
     * failures are ignored. The HTTP client gets the caller's context, not appContext.
     */
    public static void sendTimezoneStatistic(Context context, int gmt) {
        RequestParams params = new RequestParams();
        params.put("hashSeg", "HASH_SEG_PLACEHOLDER");
        params.put("idioma", Confs.languageCode);
        params.put("codePais", Confs.countryCode);
        params.put("gmt", gmt);

        ASyncHttpProvider.getClient().post(context, Confs.baseUrl + "inc_gmt.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.i("adaa_", "success: " + new String(response));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }

    /**
     * Reports an error code and text to the server using appContext. All callbacks are empty, so
     * this code never observes the result and never acts on a retry.
     */
    public static void sendErrorLog(int error, String message) {
        RequestParams params = new RequestParams();
        params.put("hashSeg", "HASH_SEG_PLACEHOLDER");
        params.put("tipo_erro", Integer.toString(error));
        params.put("erro", message);

        ASyncHttpProvider.getClient().post(appContext, Confs.baseUrl + "erro_retornar_json.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }
        });
    }

    /**
     * Kind of content being shared. getCode is the value sendShareStatistic posts as tipoShare, so
     * these numbers must stay stable.
     */
    public enum TipoShare {
        Midia(0),
        Template(1),
        QuoteTemplate(2);

        private final int code;

        TipoShare(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Does nothing unless Confs.bannerEnabled is true. The statistic carries the device id,
     * locale, current offset string, item id and target code, plus the viewed items. The request
     * result is ignored. The local share counter is incremented separately. Its failure is sent to
     * Crashlytics, and a failure of that reporting is swallowed, so this method never throws into
     * the share flow.
     */
    public static void sendShareStatistic(Context context, int idItem, int typeShareApp, TipoShare tipoShare) {
        if (Confs.bannerEnabled) {
            RequestParams params = new RequestParams();
            params.put("hashSeg", "HASH_SEG_PLACEHOLDER");
            params.put("di", Confs.uniqueId);
            params.put("idioma", Confs.languageCode);
            params.put("codePais", Confs.countryCode);
            params.put("gmt", getGmtOffset());
            params.put("os", "android");
            params.put("id", Long.toString(idItem));
            params.put("tipo", Integer.toString(typeShareApp));
            params.put("tipoShare", tipoShare.getCode());
            // Calling buildViewedItemsList here empties viewedItemIds even if the post later
            // fails, so those views are not sent again.
            params.put("itemsViewed", buildViewedItemsList(idItem));

            ASyncHttpProvider.getClient().post(context, Confs.baseUrl + "inc_shares_midia2.php", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                }
            });

            try {
                DadosUsuario.incrementShares();
            } catch (Exception ex) {
                try {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                } catch (Exception ex2) {
                }
            }
        }
    }

    /**
     * Returns the ids viewed since the last share, leaving out the shared item, each followed by a
     * pipe, and then clears the list. For viewed ids [5, 8, 12] and idItem 8 the result is 5|12|;
     * with nothing viewed it is the empty string. flushPendingViewed runs on the viewed database
     * first.
     */
    public static String buildViewedItemsList(int idItem) {
        String arItems = "";

        getRecommendViewedDatabase().flushPendingViewed();

        // The cast to Object selects remove(Object), which removes the id by value. Without it,
        // remove(int) would treat the id as an index and remove the wrong entry or throw.
        viewedItemIds.remove((Object) idItem);

        for (int c : viewedItemIds) {
            arItems += Integer.toString(c) + "|";
        }

        viewedItemIds.clear();
        return arItems;
    }

    /**
     * Keeps the list free of duplicates; contains compares boxed values with equals.
     */
    public static void addViewedItem(int idItem) {
        if (!viewedItemIds.contains(idItem)) {
            viewedItemIds.add(idItem);
        }
    }

    /**
     * Maps a share tag to the numeric target code posted as tipo. Code 3 is never produced here,
     * and an unknown tag gives -1.
     */
    private static int getShareTypeCode(String tipo) {
        if (tipo.equals("whatsapp")) {
            return 0;
        } else if (tipo.equals("facebook")) {
            return 1;
        } else if (tipo.equals("instagram_feed")) {
            return 2;
        } else if (tipo.equals("geral")) {
            return 4;
        } else if (tipo.equals("whatsapp_status")) {
            return 5;
        } else if (tipo.equals("instagram_story")) {
            return 6;
        } else if (tipo.equals("messenger")) {
            return 7;
        } else if (tipo.equals("telegram")) {
            return 8;
        }

        return -1;
    }

    /**
     * The tint is set on the wrapped drawable, so callers must use the returned object rather than
     * the one they passed in.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    private static void onRemoteConfigFetched(Task task) {
        Log.i("COMPLETEEE", "COMPLETEEE");
    }

    /**
     * Reuses the id stored under Dados/rand. A new random 32-character id is created and saved
     * only when that key is missing or empty, so the id stays the same across launches until the
     * app data is cleared.
     */
    public static void initUniqueId() {
        String uniqueId = getSharedString("Dados", "rand");
        if (uniqueId.equals("")) {
            uniqueId = randomString(32);
            saveString("Dados", "rand", uniqueId);
        }
        Confs.uniqueId = uniqueId;
        Log.i("uniqueID", Confs.uniqueId);

    }

    /**
     * Multiplies by the current display density: at density 2.0, 8 dp becomes 16.0 px. pxToDp
     * divides by the same factor.
     */
    public static float dpToPx(float dp) {
        return dp * appContext.getResources().getDisplayMetrics().density;
    }

    public static float pxToDp(float px) {
        return px / appContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Skips null dialogs and dialogs that are not showing. A dismiss that throws is recorded in
     * Crashlytics instead of propagating.
     */
    public static void dismissSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Splits whole seconds into minutes and seconds, each padded to two digits. 125 gives 02:05
     * and 3725 gives 62:05, since minutes are not carried into hours.
     */
    public static String formatDuration(int seconds) {
        int min = seconds / 60;
        int sec = seconds % 60;
        NumberFormat d = new DecimalFormat("00");
        return d.format(min) + ":" + d.format(sec);
    }

    /**
     * Sizes of zero or less return 0. The unit index is the floor of the size's log base 1024:
     * 1536 bytes gives 1.06, so index 1, and 1536 / 1024 = 1.5 is formatted as 1.5Kb. The pattern
     * keeps one decimal and uses the default locale's separators.
     */
    public static String formatFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "Kb", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + units[digitGroups];
    }

    public static String getFileExtension(String path) {
        return FilenameUtils.getExtension(path);
    }


    /**
     * The calendar's zone does not affect the output, because SimpleDateFormat formats in the
     * device's default zone. This therefore reads the device's current offset, such as -0300. The
     * first three characters give signed whole hours: -03 becomes -3 and +0530 becomes 5, dropping
     * the minutes. A parse failure leaves 0, and the result is clamped to the range -12 to 12.
     */
    public static int getGmtOffsetHours() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("Z");
        String gmt = simpleDateFormat.format(cal.getTime());
        int r = 0;

        try {
            r = Integer.parseInt(gmt.substring(0, 3));
        } catch (Exception ignored) {
        }

        if (r > 12)
            r = 12;
        else if (r < -12)
            r = -12;

        return r;
    }

    /**
     * Returns the full signed four-digit offset of the device zone, such as +0530.
     * sendShareStatistic posts this string as gmt.
     */
    public static String getGmtOffset() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("Z", Locale.getDefault());
        return simpleDateFormat.format(cal.getTime());
    }

    /**
     * The folder name is the storage root, then the path_one string, a dash and the wabtim string.
     * mkdirs is tried when the folder is missing, but its result is not checked, so the returned
     * folder may not exist if creation fails. getFolderTwo and getFolderThree differ only in the
     * string resource they use.
     */
    public static File getFolderOne() {
        File baseDirectory = new File(getStorageDirectoryPathCached() + appContext.getString(R.string.path_one) + " - " + appContext.getString(R.string.wabtim));

        if (!baseDirectory.exists()) {
            baseDirectory.mkdirs();
        }

        return baseDirectory;
    }

    public static File getFolderTwo() {
        File baseDirectory = new File(getStorageDirectoryPathCached() + appContext.getString(R.string.path_two) + " - " + appContext.getString(R.string.wabtim));

        if (!baseDirectory.exists()) {
            baseDirectory.mkdirs();
        }

        return baseDirectory;
    }

    public static File getFolderThree() {
        File baseDirectory = new File(getStorageDirectoryPathCached() + appContext.getString(R.string.path_three) + " - " + appContext.getString(R.string.wabtim));

        if (!baseDirectory.exists()) {
            baseDirectory.mkdirs();
        }

        return baseDirectory;
    }

    // Lazily resolves and caches the app cache directory path in Confs.
    public static String getCacheDirectoryPathCached() {
        // Only null is checked, so the first resolved path is kept for the life of the process,
        // even if the storage state changes later.
        if (Confs.cacheDirectoryPath == null) {
            Confs.cacheDirectoryPath = getCacheDirectoryPath(appContext);
        }
        return Confs.cacheDirectoryPath;
    }

    // Lazily resolves and caches the storage root path in Confs.
    public static String getStorageDirectoryPathCached() {
        if (Confs.storageDirectoryPath == null) {
            Confs.storageDirectoryPath = getStorageDirectoryPath(appContext);
        }
        return Confs.storageDirectoryPath;
    }

    /**
     * True when external storage is mounted, or when it is built in (not removable), in which case
     * it counts as available whatever state is reported.
     */
    private static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable();
    }

    /**
     * Uses the external storage root when it is available and non-null, otherwise the data
     * directory; the context is not used. The result always ends with a separator, so callers can
     * append names directly.
     */
    public static String getStorageDirectoryPath(Context context) {
        String path;

        if (isExternalStorageAvailable()) {
            path = Environment.getExternalStorageDirectory() != null ? Environment.getExternalStorageDirectory().getPath() : Environment.getDataDirectory().getPath();
        } else {
            path = Environment.getDataDirectory().getPath();
        }

        return path + File.separator;
    }

    /**
     * From Android 10 (Q) onward this returns true without checking the write permission; below
     * that it reflects the runtime grant.
     */
    public static boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result arrives later in the activity's permission callback with the given code; nothing
     * here waits for it.
     */
    public static void requestStoragePermission(Activity context, int code) {
        ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);
    }

    /**
     * Prefers the first external cache directory, which the platform may report as null when it is
     * unavailable, and falls back to the internal cache. The result ends with a separator.
     */
    public static String getCacheDirectoryPath(Context context) {
        File[] dirs = ContextCompat.getExternalCacheDirs(context);
        String path;

        if (dirs.length != 0 && dirs[0] != null)
            path = ContextCompat.getExternalCacheDirs(context)[0].getPath();
        else
            path = context.getCacheDir().getPath();

        return path + File.separator;
    }

    /**
     * Returns false both when the package is absent and when it is installed but disabled.
     */
    public static boolean isAppInstalled(String packagename) {
        PackageManager pm = appContext.getPackageManager();
        try {
            return pm.getApplicationInfo(packagename, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds and launches the share for one chosen target. A story share puts the file in the
     * intent data, while feed and default shares put it in EXTRA_STREAM. A text-only share gets a
     * type only when msg is non-empty, and msg must not be null. The statistic and analytics are
     * logged before the launch, so they are recorded even when the launch fails.
     */
    private static void startShareIntent(AppShare shareApp, Activity context, Uri fileUri, String mime, String msg, int idItem, boolean showInterstitial, int tipoMidia, TipoShare tipoShare) {
        Intent intent = new Intent(shareApp.getAction());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(shareApp.getPackageName());

        if (fileUri != null) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // grantUriPermission needs a package name, so the generic target relies on the intent
            // flag alone for read access.
            if (shareApp.getPackageName() != null)
                context.grantUriPermission(shareApp.getPackageName(), fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (shareApp.getTag().contains("instagram_story")) {
                intent.setDataAndType(fileUri, mime);
            } else if (shareApp.getTag().contains("instagram_feed")) {
                intent.setType(mime);
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                intent.setType(mime);
            }
        } else if (!msg.equals("")) {
            intent.setType(mime);
        }

        if (!msg.equals("")) {
            intent.putExtra(Intent.EXTRA_TEXT, msg);
        }

        sendShareStatistic(appContext, idItem, getShareTypeCode(shareApp.getTag()), tipoShare);
        Analytics.logEvent("compartilhou", "rede_social", shareApp.getTag());
        Analytics.logEvent("compartilhou", "tipo_midia", Integer.toString(tipoMidia));

        // The calling activity's onActivityResult receives 1111 when an interstitial should follow
        // and 1001 otherwise.
        int requestCode = showInterstitial ? 1111 : 1001;

        // A missing handler or any other launch error is recorded and shown as a generic toast
        // instead of being thrown.
        try {
            context.startActivityForResult(intent, requestCode);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            Toasty.normal(context, context.getString(R.string.error_generic), Toast.LENGTH_LONG).show();
        }
    }

    static void startMediaShare(AppShare shareApp, Activity context, Uri fileUri, String mime, String msg, int idItem, boolean showInterstitial, int tipoMidia) {
        startShareIntent(shareApp, context, fileUri, mime, msg, idItem, showInterstitial, tipoMidia, TipoShare.Midia);
    }

    /**
     * Called after a target is picked in the dialog. It is not called when showShareDialog skips
     * the dialog.
     */
    interface OnShareSelected {
        void onSelected();
    }


    /**
     * Shares a media item through showShareDialog with the statistic tagged as TipoShare.Midia.
     */
    public static void shareWithChooser(Activity context, int idItem, int tipoItem, String shareMime, Uri fileUri, String msg, boolean showInterstitial, int tipoMidia, OnShareSelected onShareSelected) {
        showShareDialog(context, idItem, tipoItem, shareMime, fileUri, msg, showInterstitial, tipoMidia, TipoShare.Midia, onShareSelected);
    }

    /**
     * tipoItem decides which targets buildShareApps offers, while tipoMidia only goes to
     * analytics. When the list holds more than the generic entry, a themed dialog lists the
     * targets. Otherwise the generic target launches directly, with no dialog and no
     * onShareSelected call. onShareSelected must be non-null whenever the dialog path can be
     * taken.
     */
    public static void showShareDialog(Activity context, int idItem, int tipoItem, String shareMime, Uri fileUri, String msg, boolean showInterstitial, int tipoMidia, TipoShare tipoShare, OnShareSelected onShareSelected) {
        ArrayList<AppShare> appShares = buildShareApps(tipoItem);

        if (appShares.size() > 1) {
            AdapterAppsShare adapter = new AdapterAppsShare(context, R.layout.item_app_share, appShares);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);

            builder.setTitle(appContext.getString(R.string.title_share_chooser));
            builder.setAdapter(adapter, (dialog, which) -> {
                AppShare shareApp = appShares.get(which);
                startShareIntent(shareApp, context, fileUri, shareMime, msg, idItem, showInterstitial, tipoMidia, tipoShare);
                onShareSelected.onSelected();
            });
            final Dialog dialog = builder.create();

            // For a finishing activity the dialog is silently not shown, and no share happens.
            if (!context.isFinishing()) {
                dialog.show();
            }
        } else {
            AppShare shareApp = new AppShare(null, Intent.ACTION_SEND, "Mais", R.drawable.icon_more, "geral");
            startShareIntent(shareApp, context, fileUri, shareMime, msg, idItem, showInterstitial, tipoMidia, tipoShare);
        }
    }

    /**
     * typeShareApp picks the path. 0 sends only the media text to com.whatsapp. 1 and 2 render the
     * text into an image and send it to a fixed package. 4 renders and sends without a package. 3
     * renders and saves into folder two. Other values do nothing. Types 0, 1, 2 and 4 launch
     * through appContext after the interstitial callback, which is why FLAG_ACTIVITY_NEW_TASK is
     * set.
     */
    public static void shareMidia(Midia midia, int typeShareApp, Activity context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String pathTempFile = null;

        if (typeShareApp == 0) {
            shareIntent.setPackage("com.whatsapp");
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, midia.getText());

        } else if (typeShareApp == 1) {
            shareIntent.setPackage("com.facebook.katana");
        } else if (typeShareApp == 2) {
            shareIntent.setPackage("com.instagram.android");
        }

        if (typeShareApp == 1 || typeShareApp == 2 || typeShareApp == 3 || typeShareApp == 4) {
            try {
                // The layout is inflated off-screen into a throwaway parent, then measured with
                // unspecified specs and laid out at its natural size, so it can be drawn without
                // being attached to a window.
                RelativeLayout rl = new RelativeLayout(appContext);
                LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View viewMainContainer = inflater.inflate(R.layout.layout_share_image_msg, rl, true);

                TextView txtMsg = viewMainContainer.findViewById(R.id.txtMsgShare);
                txtMsg.setText(midia.getText());

                viewMainContainer.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));

                viewMainContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                viewMainContainer.layout(0, 0, viewMainContainer.getMeasuredWidth(), viewMainContainer.getMeasuredHeight());

                // The rendered view is scaled so its shorter side becomes 1080 px. For a 540 x 360
                // measurement, widthScale is 2 and heightScale is 3, so the height is picked, scale is
                // 3 and the bitmap is 1620 x 1080.
                int targetSize = 1080;
                float widthScale = (float) targetSize / viewMainContainer.getMeasuredWidth();
                float heightScale = (float) targetSize / viewMainContainer.getMeasuredHeight();


                float shorterSide = (heightScale > widthScale) ? viewMainContainer.getMeasuredHeight() : viewMainContainer.getMeasuredWidth();
                float scale = targetSize / shorterSide;

                Bitmap bitmap = Bitmap.createBitmap((int) (viewMainContainer.getMeasuredWidth() * scale), (int) (viewMainContainer.getMeasuredHeight() * scale),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.scale(scale, scale);
                viewMainContainer.draw(canvas);

                // The temp folder under the cache path is created if missing. createTempFile gives
                // each render a unique name, so earlier temp files are not overwritten;
                // clearTempFiles empties this same folder.
                File cacheDir = new File(Utilidades.getCacheDirectoryPathCached() + File.separator + Confs.tempShareFolderName());
                cacheDir.mkdir();
                File tempFile = File.createTempFile("temp", ".jpg", cacheDir);

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The JPEG is encoded at quality 80 into memory and then written out in one call.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                FileOutputStream fo = new FileOutputStream(tempFile);
                fo.write(bytes.toByteArray());

                fo.close();

                // Sharing types get a FileProvider content URI with read permission. Type 3 only
                // keeps the file path for the save step below.
                if (typeShareApp == 1 || typeShareApp == 2 || typeShareApp == 4) {
                    Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", tempFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } else {
                    if (typeShareApp == 3) {
                        pathTempFile = tempFile.getAbsolutePath();
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (typeShareApp == 0 || typeShareApp == 1 || typeShareApp == 2 || typeShareApp == 4) {
            try {
                Anuncios.showInterstitial(context, new Anuncios.OnIntersticialCompleted() {
                    @Override
                    public void onResult(boolean showed) {
                        appContext.startActivity(shareIntent);
                    }
                });
                // The share is counted right after the interstitial is requested, not when the
                // target app launches.
                midia.registerShare(appContext, typeShareApp);

            } catch (ActivityNotFoundException ex) {
                if (typeShareApp == 0)
                    Toasty.normal(appContext, R.string.whatsapp_not_installed, Toast.LENGTH_SHORT).show();
                else if (typeShareApp == 1)
                    Toasty.normal(appContext, R.string.facebook_not_installed, Toast.LENGTH_SHORT).show();
                else if (typeShareApp == 2)
                    Toasty.normal(appContext, R.string.instagram_not_installed, Toast.LENGTH_SHORT).show();
            }
        } else if (typeShareApp == 3) {
            File fileSelected = new File(pathTempFile);
            if (fileSelected.exists()) {
                // Without the write permission, the request is made with code 0 and nothing is
                // saved now; the user has to repeat the action after granting it.
                if (!Utilidades.hasStoragePermission()) {
                    Utilidades.requestStoragePermission(context, 0);
                } else {
                    File folder = getFolderTwo();
                    File savedFile = new File(folder.getPath(), "/img_" + Long.toString(midia.getId()) + ".jpg");
                    // The rendered file is moved to img_<id>.jpg in folder two, then scanned so
                    // gallery apps list it; a failed move says so.
                    if (fileSelected.renameTo(savedFile)) {
                        scanMediaFile(appContext, savedFile);
                        Toasty.normal(appContext, R.string.save_status_successed, Toast.LENGTH_SHORT).show();
                    } else {
                        Toasty.normal(appContext, R.string.save_error, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toasty.normal(appContext, R.string.error_empty_image, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Broadcasts a scan request with a file URI so the media store indexes the new file and
     * gallery apps can list it.
     */
    public static void scanMediaFile(Context context, File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Strips leading and trailing line breaks from the title, subtitle and author before
     * joinTextParts joins them, so no part adds extra blank lines; a title of "\n\nHi\n" becomes
     * "Hi". The share runs only after the interstitial callback, which reports whether an ad was
     * shown.
     */
    public static void shareMidiaText(Midia midia, int shareType, Activity context) {
        String mensagem = joinTextParts(midia.getTitle().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", ""),
                midia.getSubtitle().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", ""),
                midia.getAuthor().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", ""));

        Anuncios.showInterstitial(context, new Anuncios.OnIntersticialCompleted() {
            @Override
            public void onResult(boolean showed) {
                // A direct share happens only for shareType 0 with the package installed. Any
                // other case falls back to the chooser, built for type 9, so the facebook entry is
                // left out.
                if (shareType == 0 & whatsappInstalled) {
                    startMediaShare(new AppShare("com.whatsapp", Intent.ACTION_SEND, "Whatsapp", R.drawable.icon_whatsapp, "whatsapp")
                            , context, null, "text/plain", mensagem, midia.getId(), showed, 9);
                } else {
                    shareWithChooser(context, midia.getId(), 9, "text/plain", null, mensagem, showed, 9, new OnShareSelected() {
                        @Override
                        public void onSelected() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows a blocking progress dialog while VideoCacheExoPlayer caches the URL. On completion it
     * dismisses the dialog and offers the cached file through the share dialog as video/mp4.
     * tipoMedia both filters the targets and goes to analytics. A null URI means caching failed,
     * and only a generic toast is shown.
     */
    public static void downloadVideoToShare(String urlMedia, int idItem, int shareType, Activity context, int tipoMedia) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.wait));
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();

        VideoCacheExoPlayer.cacheVideo(Uri.parse(urlMedia), new VideoCacheExoPlayer.OnCacheListener() {
            @Override
            public void onCached(Uri uriToShare) {
                // The cache callback moves to the UI thread before it touches the dialog or shows
                // another one.
                context.runOnUiThread(() -> {
                    dialog.dismiss();

                    if (uriToShare != null)
                        Utilidades.showShareDialog(context, idItem, tipoMedia, "video/mp4", FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(uriToShare.getPath())), "", false, tipoMedia, TipoShare.Midia, new OnShareSelected() {
                            @Override
                            public void onSelected() {

                            }
                        });
                    else {
                        Toasty.normal(context, context.getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Same flow as downloadVideoToShare, but it returns to the main thread through
     * ApplicationExecutors and always uses Constantes.VIDEO_SHARE_TYPE for filtering and
     * analytics.
     */
    public static void downloadVideoWithExecutor(String urlMedia, int idItem, int shareType, Activity context) {
        ProgressDialog dialog = new ProgressDialog(context);
        ApplicationExecutors applicationExecutors = new ApplicationExecutors();

        dialog.setMessage(context.getString(R.string.wait));
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();

        VideoCacheExoPlayer.cacheVideo(Uri.parse(urlMedia), new VideoCacheExoPlayer.OnCacheListener() {
            @Override
            public void onCached(Uri uriToShare) {
                applicationExecutors.getMainThreadExecutor().execute(() -> {
                    dialog.dismiss();

                    if (uriToShare != null)
                        Utilidades.showShareDialog(context, idItem, Constantes.VIDEO_SHARE_TYPE, "video/mp4", FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(uriToShare.getPath())), "", false, Constantes.VIDEO_SHARE_TYPE, TipoShare.Midia, new OnShareSelected() {
                            @Override
                            public void onSelected() {

                            }
                        });
                    else {
                        Toasty.normal(context, context.getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Caches the video, then moves the cached file into folder two as Video_<id>.mp4 and asks the
     * media scanner to index it. The dialog is dismissed before any outcome is reported.
     */
    public static void downloadVideoToGallery(String urlMedia, int idItem, int shareType, Activity context) {
        ProgressDialog dialog = new ProgressDialog(context);
        ApplicationExecutors applicationExecutors = new ApplicationExecutors();

        dialog.setMessage(context.getString(R.string.wait));
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();

        VideoCacheExoPlayer.cacheVideo(Uri.parse(urlMedia), new VideoCacheExoPlayer.OnCacheListener() {
            @Override
            public void onCached(Uri uriToDownload) {
                applicationExecutors.getMainThreadExecutor().execute(() -> {
                    dialog.dismiss();

                    if (uriToDownload == null) {
                        Toasty.normal(context, context.getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    File file = new File(uriToDownload.getPath());

                    File folder = getFolderTwo();

                    File savedFile = new File(folder.getPath(), "Video_" + idItem + ".mp4");
                    // renameTo moves rather than copies, so after a successful move the cache no
                    // longer holds the file at its old path.
                    file.renameTo(savedFile);

                    if (savedFile.exists()) {
                        scanMediaFile(appContext, savedFile);
                        Toasty.normal(context, R.string.save_status_successed, Toast.LENGTH_LONG).show();
                    } else {
                        Toasty.normal(context, context.getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Decodes the image with Fresco, writes it as a JPEG into the temp share folder, and opens the
     * share dialog with Constantes.IMAGEM_SHARE_TYPE. The loading dialog is dismissed on every
     * path: success, I/O error, null bitmap and pipeline failure. The subscriber runs on the main
     * executor, so the dialog work happens on the UI thread.
     */
    public static void loadImageForShare(int idItem, String imageUrl, int shareType, Activity context) {
        Dialog dialog = showLoadingDialog(context);

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .build();

        Fresco.getImagePipeline().fetchDecodedImage(request, context).subscribe(new BaseBitmapDataSubscriber() {
                          @Override
                          public void onNewResultImpl(Bitmap bitmap) {
                              if (bitmap != null) {
                                  try {
                                      File cacheDir = new File(Utilidades.getCacheDirectoryPathCached() + File.separator + Confs.tempShareFolderName());
                                      cacheDir.mkdir();
                                      File tempFile = File.createTempFile("temp", ".jpg", cacheDir);

                                      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                                      FileOutputStream fo = new FileOutputStream(tempFile);
                                      fo.write(bytes.toByteArray());

                                      fo.close();

                                      Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", tempFile);

                                      dismissSafely(dialog);
                                      Utilidades.showShareDialog(context, idItem, Constantes.IMAGEM_SHARE_TYPE, "image/jpeg", fileUri, "", false, Constantes.IMAGEM_SHARE_TYPE, TipoShare.Midia, new OnShareSelected() {
                                          @Override
                                          public void onSelected() {
                                          }
                                      });
                                  } catch (IOException e) {
                                      dismissSafely(dialog);
                                      e.printStackTrace();
                                  }
                              } else {
                                  dismissSafely(dialog);
                              }
                          }

                          @Override
                          public void onFailureImpl(DataSource dataSource) {
                              dismissSafely(dialog);
                          }
                      }
                , ContextCompat.getMainExecutor(context));
    }

    /**
     * Loads the image as a bitmap into ImageShareTarget, which saves it (mode 3), sends it to WhatsApp
     * (mode 0) or opens the chooser, with text as the caption.
     */
    public static void loadGifForShare(String imageUrl, String text, int idItem, int mode, Activity activity) {
        Glide.with(getContext()).asBitmap().load(imageUrl).into(new ImageShareTarget(activity, mode, idItem, text));
    }

    /**
     * Loads the image with Glide, saves it as a quality-100 JPEG in the temp share folder, and
     * opens the share dialog with msg as the text. shareType is the item type given to
     * buildShareApps, while analytics always gets Constantes.IMAGEM_SHARE_TYPE. An I/O failure is
     * only printed, and no dialog appears.
     */
    public static void shareImageFromUrl(String imageUrl, String msg, int shareType, int idItem, Activity context) {
        Glide.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            File cacheDir = new File(Utilidades.getCacheDirectoryPathCached() + File.separator + Confs.tempShareFolderName());
                            cacheDir.mkdir();
                            File file = File.createTempFile("temp", ".jpg", cacheDir);

                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            FileOutputStream fo = new FileOutputStream(file);
                            fo.write(bytes.toByteArray());
                            fo.close();

                            Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);

                            Utilidades.showShareDialog(context, idItem, shareType, "image/jpeg", fileUri, msg, false, Constantes.IMAGEM_SHARE_TYPE, TipoShare.Midia, new OnShareSelected() {
                                @Override
                                public void onSelected() {
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // The bitmap is not kept after onResourceReady, so there is nothing to release
                    // when Glide clears the load.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * Saves the item's image to the temp share folder and sends it straight to a target without a
     * dialog. 0, 1 and 2 pick a fixed package, 4 sends to any handler, and other values write the
     * file but launch nothing. The trimmed label is added as text when it is non-empty. A missing
     * app shows a toast for 0, 1 and 2.
     */
    public static void shareImageToApp(Midia midia, ViewHolderMidiaPromocao viewHolder, int shareType) {
        Glide.with(Utilidades.getContext())
                .asBitmap()
                .load(midia.getImageUrl())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        File file = null;
                        try {
                            File cacheDir;
                            cacheDir = new File(Utilidades.getCacheDirectoryPathCached() + File.separator + Confs.tempShareFolderName());
                            cacheDir.mkdir();
                            file = File.createTempFile("temp", ".jpg", cacheDir);

                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            FileOutputStream fo = new FileOutputStream(file);
                            fo.write(bytes.toByteArray());
                            fo.close();

                            Intent share = new Intent(Intent.ACTION_SEND);
                            Uri contentUriFile = FileProvider.getUriForFile(Utilidades.getContext(), Utilidades.getContext().getPackageName() + ".fileprovider", file);
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            share.setType("image/*");
                            if (shareType == 0 || shareType == 1 || shareType == 2 || shareType == 4) {
                                if (shareType == 0) {
                                    share.setPackage("com.whatsapp");
                                } else if (shareType == 1) {
                                    share.setPackage("com.facebook.katana");
                                } else if (shareType == 2) {
                                    share.setPackage("com.instagram.android");
                                }

                                share.putExtra(Intent.EXTRA_STREAM, contentUriFile);
                                if (!midia.getLabel().trim().isEmpty()) {
                                    share.putExtra(Intent.EXTRA_TEXT, midia.getLabel().trim());
                                }
                                try {
                                    appContext.startActivity(share);
                                } catch (ActivityNotFoundException ex) {
                                    if (shareType == 0) {
                                        Toasty.normal(appContext, R.string.whatsapp_not_installed, Toast.LENGTH_SHORT).show();
                                    } else if (shareType == 1) {
                                        Toasty.normal(appContext, R.string.facebook_not_installed, Toast.LENGTH_SHORT).show();
                                    } else if (shareType == 2) {
                                        Toasty.normal(appContext, R.string.instagram_not_installed, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    public static void logException(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Copies in 1 KB chunks. Both streams are closed by try-with-resources even on error. Errors
     * are printed and not rethrown, so the method returns normally either way.
     */
    public static void copyFile(File origem, File destino) {

        try (InputStream in = new FileInputStream(origem)) {
            try (OutputStream out = new FileOutputStream(destino)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface OnProcessCustomer {
    }

    /**
     * Stores the wall-clock time of the last review launch in Geral; shouldShowInAppReview reads
     * it back.
     */
    private static void saveInAppReviewTime() {
        Utilidades.saveLong("Geral", "ultExibInAppReview", System.currentTimeMillis());
    }

    /**
     * A stored 0 means never shown, so the first check passes. Elapsed time is divided by one day
     * in integer arithmetic. Shown 36 hours ago with inappreview_intervalo_dias set to 2 gives 1
     * day, so false; after 48 hours it gives 2 and true.
     */
    public static boolean shouldShowInAppReview() {
        long ultExibicaoInAppReview = getSharedLong("Geral", "ultExibInAppReview");

        if (ultExibicaoInAppReview == 0)
            return true;

        return (System.currentTimeMillis() - ultExibicaoInAppReview) / DateUtils.DAY_IN_MILLIS >= getRemoteConfig().getLong("inappreview_intervalo_dias");
    }

    public static void saveInAppUpdateTime() {
        Utilidades.saveLong("Geral", "ultExibInAppUpdate", System.currentTimeMillis());
    }

    /**
     * Same day-based rule as shouldShowInAppReview, using ultExibInAppUpdate and
     * inappupdate_intervalo_dias. The interval only applies if saveInAppUpdateTime is called when
     * the update prompt is shown.
     */
    public static boolean shouldShowInAppUpdate() {
        long ultExibicaoInAppUpdate = getSharedLong("Geral", "ultExibInAppUpdate");

        if (ultExibicaoInAppUpdate == 0)
            return true;

        return (System.currentTimeMillis() - ultExibicaoInAppUpdate) / DateUtils.DAY_IN_MILLIS >= getRemoteConfig().getLong("inappupdate_intervalo_dias");
    }

    /**
     * Jumps to the first item, then dispatches a nested pre-scroll with the largest upward delta,
     * so a nested-scrolling parent such as a collapsing app bar also scrolls fully back. Any
     * failure is recorded, not thrown.
     */
    public static void resetScrollPosition(RecyclerView recyclerView) {
        try {
            recyclerView.scrollToPosition(0);
            recyclerView.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
            recyclerView.dispatchNestedPreScroll(0, -Integer.MAX_VALUE, null, null);

        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Runs only on Android 8 (O) and newer, where channels exist. Creating a channel whose id
     * already exists does not reset its importance, so the call at each startup keeps any
     * importance the user chose.
     */
    public static void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(appContext.getString(R.string.channel_notification_id), appContext.getString(R.string.channel_notification_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(appContext.getString(R.string.wabtim_description));

            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * The dialog shows at once and cannot be cancelled by back or outside touches, so the caller
     * owns it and must dismiss it, for example with dismissSafely.
     */
    public static Dialog showLoadingDialog(Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        ProgressBar progressBar = new ProgressBar(context);
        int padding = (int) Utilidades.dpToPx(8F);
        progressBar.setPadding(padding, padding, padding, padding);
        alertDialog.setView(progressBar);

        alertDialog.setCancelable(false);

        final Dialog dialog = alertDialog.create();
        dialog.show();

        return dialog;
    }

    /**
     * Deletes only the direct children. Subdirectories that are not empty fail to delete without
     * notice, and the files inside them stay. A non-directory argument does nothing.
     */
    public static void deleteDirectoryContents(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
        }
    }

    /**
     * Deletes only the files directly inside the temp share folder; the folder itself stays.
     */
    public static void clearTempFiles() {
        File cacheDir = new File(Utilidades.getCacheDirectoryPathCached() + File.separator + Confs.tempShareFolderName());
        if (cacheDir.exists()) {
            if (cacheDir.listFiles() != null) {
                for (File file : cacheDir.listFiles()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Shows the custom ask-review dialog at most once per process and returns whether it was
     * shown. The first check returns false only when both the accesses and the shares since the
     * last showing are below their remote thresholds. With thresholds of 10 and 3, 4 new accesses
     * and 3 new shares pass because the share count qualifies. The dialog also stops once the
     * shown count exceeds the remote limit, or once the user has tapped rate.
     */
    public static boolean showAskReviewDialog(Activity activity) {
        if ((Confs.sessionAccesses - getSharedLong("Dados", "lastCountAcessosShowedAskReview") < getRemoteConfig().getLong("daily_quotes_android_review_count_access") &
                Confs.sessionShares - getSharedLong("Dados", "lastCountSharesShowedAskReview") < getRemoteConfig().getLong("daily_quotes_android_review_count_shares"))) {
            return false;
        }

        // The check uses >, so with a limit of 2 the dialog can still appear while the stored
        // count is 0, 1 or 2.
        if (getSharedLong("Dados", "countShowedAskReview") > getRemoteConfig().getLong("daily_quotes_android_review_count_showed")) {
            return false;
        }

        if (askReviewShown) {
            return false;
        }

        // This flag lives in the lowercase dados file, separate from Dados because preference file
        // names are case-sensitive; openPlayStoreRating writes it to the same file.
        if (getSharedBoolean("dados", "commentedAskReview")) {
            return false;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_ask_review, null);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        dialog.show();

        view.findViewById(R.id.btnAvaliar).setOnClickListener(v -> {
            Utilidades.openPlayStoreRating(activity, v);
        });

        view.findViewById(R.id.btnFechar).setOnClickListener(v -> {
            dismissDialog(dialog, v);
        });

        // The counters are stored only after showing, so the next showing needs new accesses or
        // shares counted from these values.
        Utilidades.saveLong("Dados", "lastCountAcessosShowedAskReview", Confs.sessionAccesses);
        Utilidades.saveLong("Dados", "lastCountSharesShowedAskReview", Confs.sessionShares);

        Utilidades.saveLong("Dados", "countShowedAskReview", getSharedLong("Dados", "countShowedAskReview") + 1);

        askReviewShown = true;
        return true;
    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Tries the store app's market URI and falls back to the web page when no app handles it. The
     * flag is saved after either launch, which blocks future ask-review dialogs. If the fallback
     * also throws, the flag is not saved.
     */
    private static void openPlayStoreRating(Activity activity, View view) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }

        Utilidades.saveBoolean("dados", "commentedAskReview", true);
    }

    /**
     * Appends each non-blank part, with a blank line before it only when earlier text is
     * non-blank. (A, empty, C) gives A, two newlines and C, and (blank, B, blank) gives just B.
     * Blank means empty after trimming, but parts are appended untrimmed.
     */
    public static String joinTextParts(String text, String bottomText, String titulo) {
        text += (bottomText.trim().equals("")) ? "" : (text.trim().equals("")) ? bottomText : "\n\n" + bottomText;
        text += (titulo.trim().equals("")) ? "" : (text.trim().equals("")) ? titulo : "\n\n" + titulo;

        return text;
    }

    /**
     * Launches the Play in-app review only when the remote flag is on, the session access count
     * reaches inappreview_qtd_acessos, the interval from shouldShowInAppReview has passed, and
     * reviewInfo was obtained at startup. The time is saved when the flow completes, whatever the
     * user did, which starts the next interval.
     */
    public static void requestInAppReview(Activity activity){
        if(getRemoteConfig().getBoolean("inappreview_enabled")) {
            Log.i("adaaa_", "review 1");
            // The & also evaluates shouldShowInAppReview when the access count is too low; that
            // call only reads preferences, so the outcome matches &&.
            if (Confs.sessionAccesses >= getRemoteConfig().getLong("inappreview_qtd_acessos") & shouldShowInAppReview()) {
                Log.i("adaaa_", "review 2");

                if (reviewInfo != null) {
                    reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(task -> {
                        saveInAppReviewTime();
                    });
                }
            }
        }
    }
}
