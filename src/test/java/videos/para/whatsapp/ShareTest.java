/*
 * Robolectric tests of the feed rows' copy, share and save buttons. Each test marks the share apps
 * as installed, restarts the app through the base class, opens ActivityPrincipal and waits for the
 * feed adapter to fill from the stub server. click finds an item's row by id, binds a new holder
 * and presses a button. started, chooser and counted then read the outcome: the next started
 * Intent, the names in the app's share dialog, and the last share-count request the server logged.
 * GraphicsMode NATIVE draws and encodes bitmaps for real rather than shadowing them.
 */
package videos.para.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Copy, share and save from the rows of the main feed, against the stub server. First page of
 * "novo": 40 promotion, 39 text, 38 image, 37 video, 36 own text, 34 gif image, 32 audio, 31 gif.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends ServerTestBase {
    private static final String WHATSAPP = "com.whatsapp";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityPrincipal activity;
    private FragmentMidias feed;

    /** Marks the apps installed and starts the app again: Utilidades reads install state as it starts. */
    private void start(String... packages) throws Exception {
        // Each package gets a PackageInfo with an ApplicationInfo, so the shadow PackageManager
        // reports it installed. No activity of the package is registered.
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        startAppAgain();
        activity = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
        // The fragment is looked up by its tag on each pass because it can be added after setup
        // returns. The result is left in feed for click to use.
        waitFor(() -> (feed = (FragmentMidias) activity.getSupportFragmentManager().findFragmentByTag("FragmentMidias")) != null
                && feed.adapterMidias != null && feed.adapterMidias.getItemCount() > 1);
    }

    /** Binds the item's row as the feed does and clicks one of its buttons. */
    private RecyclerView.ViewHolder click(long id, int button) {
        // Linear search by stable id. The ids passed are the first-page ids listed above.
        int p = 0;
        while (feed.adapterMidias.getItemId(p) != id) p++;
        // The holder is created and bound by hand rather than taken from the RecyclerView, so a
        // row that is off screen can still be clicked through the adapter's own listeners.
        RecyclerView.ViewHolder row = feed.adapterMidias.createViewHolder(feed.recyclerView, feed.adapterMidias.getItemViewType(p));
        feed.adapterMidias.bindViewHolder(row, p);
        row.itemView.findViewById(button).performClick();
        // Returned so a test can bind another item into the same view, as a recycled row would be.
        return row;
    }

    private Intent started(Activity from) {
        Intent[] intent = new Intent[1];
        // With from null it reads the Application's started activities, which is where the text
        // and promotion row tests look. Otherwise it reads the activity's. The array lets the
        // lambda store what it found.
        waitFor(() -> (intent[0] = from == null ? shadowOf(app).getNextStartedActivity() : shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The chooser's app names; picks the one named, if any. */
    private List<String> chooser(String pick) {
        // Waits until the newest dialog is an AlertDialog with a list, the form of the app's share
        // chooser. Each list entry is an AppShare.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((AppShare) list.getAdapter().getItem(i)).getName());
        // Clicks through the list's item listener at the named position, as a tap on that row
        // would.
        if (pick != null) list.performItemClick(null, names.indexOf(pick), 0);
        return names;
    }

    /** The share statistic the server recorded last for that item. */
    private Map<String, String> counted(int id) {
        waitFor(() -> !server.requests("inc_shares_midia2.php").isEmpty());
        List<Map<String, String>> shares = server.requests("inc_shares_midia2.php");
        // Only the newest request is checked, so a test that shares twice reads the second one.
        Map<String, String> last = shares.get(shares.size() - 1);
        assertEquals(String.valueOf(id), last.get("id"));
        // The map holds the request's parameters. In these tests "tipo" is 0 for WhatsApp, 4 for
        // the plain system send and 6 for Instagram stories.
        return last;
    }

    /**
     * A file share to WhatsApp: ACTION_SEND addressed to the package, with the given MIME type and
     * a content Uri under the app's FileProvider authority rather than a file path.
     */
    private static void assertWhatsappFile(Intent send, String type) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(WHATSAPP, send.getPackage());
        assertEquals(type, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("videos.para.whatsapp.fileprovider", uri.getAuthority());
    }

    @Test
    public void copyPutsTheJoinedTextOnTheClipboard() throws Exception {
        start();
        click(36, R.id.botao_copiar);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the item's three parts joined by blank lines.
        assertEquals("Acredite em você\n\nCada passo conta, mesmo os pequenos.\n\nAnônimo",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void ownTextGoesToWhatsappAsTextAndItsReturnAsksForAReview() throws Exception {
        // Four earlier shares, written before start so the restarted app reads them. The share
        // below makes five.
        app.getSharedPreferences("Dados", 0).edit().putLong("qtdShares", 4).commit();
        start(WHATSAPP);
        click(36, R.id.botao_whatsapp);
        Intent send = started(activity);
        assertEquals(WHATSAPP, send.getPackage());
        assertEquals("text/plain", send.getType());
        assertEquals("Acredite em você\n\nCada passo conta, mesmo os pequenos.\n\nAnônimo", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("0", counted(36).get("tipo"));
        // The counter went from 4 to 5.
        assertEquals(5, DadosUsuario.getShares());

        // The fifth share reaches the remote threshold, so coming back shows the ask-review dialog.
        shadowOf(activity).receiveResult(send, Activity.RESULT_OK, null);
        // receiveResult delivers onActivityResult as if WhatsApp had returned. The dialog shown
        // then has the review button, which opens the app's store page.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAvaliar).performClick();
        assertEquals("market://details?id=videos.para.whatsapp", started(activity).getDataString());
    }

    @Test
    public void ownTextChooserLeavesOutFacebookAndInstagram() throws Exception {
        start(WHATSAPP, "com.facebook.katana", "com.instagram.android");
        click(36, R.id.botao_compartilhar);
        // Facebook and Instagram are installed but not offered for a text item. Picking "Mais"
        // sends an Intent with no package, left for the system to route.
        assertEquals(Arrays.asList("Whatsapp", "Whatsapp status", "Mais"), chooser("Mais"));
        assertNull(started(activity).getPackage());
    }

    @Test
    public void withNoAppInstalledTheShareGoesStraightToTheSystem() throws Exception {
        start();
        click(36, R.id.botao_compartilhar);
        // With nothing installed no chooser dialog shows. The send goes straight out and is
        // counted with tipo 4.
        Intent send = started(activity);
        assertNull(send.getPackage());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("4", counted(36).get("tipo"));
    }

    @Test
    public void textGoesToWhatsappAndIsCounted() throws Exception {
        start(WHATSAPP);
        click(39, R.id.botao_whatsapp);
        // This row starts through the Application, so started(null) reads it.
        Intent send = started(null);
        assertEquals(WHATSAPP, send.getPackage());
        assertEquals("Bom dia! Que hoje seja leve.", send.getStringExtra(Intent.EXTRA_TEXT));
        counted(39);
    }

    @Test
    public void imageGoesToWhatsappAsAContentFile() throws Exception {
        start(WHATSAPP);
        click(38, R.id.botao_whatsapp);
        assertWhatsappFile(started(activity), "image/*");
        assertEquals("0", counted(38).get("tipo"));
    }

    @Test
    public void promotionImageGoesToWhatsapp() throws Exception {
        start(WHATSAPP);
        click(40, R.id.botao_whatsapp);
        // The promotion row's share also starts through the Application.
        assertWhatsappFile(started(null), "image/*");
    }

    @Test
    public void promotionImageOpensItsLinkAndTheRowReusedWithoutALinkDoesNot() throws Exception {
        start();
        RecyclerView.ViewHolder row = click(40, R.id.imagem);
        // Tapping promotion 40's image opens its store link.
        assertEquals("market://details?id=exemplo.promocao", started(null).getDataString());

        // A type 4 item without a link is bound into the same holder. If the view kept the earlier
        // link, the tap below would start an activity.
        Midia noLink = new Midia();
        noLink.setId(41);
        noLink.setType(4);
        noLink.setImage("img1.png");
        feed.adapterMidias.addItem(noLink);
        feed.adapterMidias.bindViewHolder(row, feed.adapterMidias.getItemCount() - 1);
        row.itemView.findViewById(R.id.imagem).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void textSavedAsImageGoesToTheGalleryFolderAndAFailedMoveSaysSo() throws Exception {
        start();
        click(39, R.id.botao_baixar);
        // A text item is saved as a JPEG named img_<id>.jpg in the gallery folder.
        File saved = new File(Utilidades.getFolderTwo(), "img_39.jpg");
        waitFor(saved::exists);
        assertEquals(app.getString(R.string.save_status_successed), ShadowToast.getTextOfLatestToast());

        // A folder in the file's place: the move fails.
        saved.delete();
        // mkdir puts a directory at the file's path, so the saved image cannot land there.
        saved.mkdir();
        click(39, R.id.botao_baixar);
        // Only idles the looper, letting the save's callback show its toast.
        waitFor(() -> true);
        assertEquals(app.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingAVideoLeavesItInTheGalleryFolder() throws Exception {
        start();
        click(37, R.id.botao_baixar);
        File saved = new File(Utilidades.getFolderTwo(), "Video_37.mp4");
        waitFor(saved::exists);
        // Same length as the server's file, so the whole video was written.
        assertEquals(new File("stubs/server/data/media/video.mp4").length(), saved.length());
    }

    @Test
    public void videoWhatsappButtonSharesTheCachedFile() throws Exception {
        start(WHATSAPP);
        click(37, R.id.botao_whatsapp);
        // The video's WhatsApp button opens the chooser first. Picking Whatsapp sends the cached
        // file.
        chooser("Whatsapp");
        assertWhatsappFile(started(activity), "video/mp4");
        assertEquals("0", counted(37).get("tipo"));
    }

    @Test
    public void audioChooserOffersWhatsappWithTheCachedFile() throws Exception {
        start(WHATSAPP, "com.facebook.katana", "com.instagram.android");
        click(32, R.id.botao_whatsapp);
        // For audio only Whatsapp and Mais are offered, even with Facebook and Instagram
        // installed. The file still goes as video/mp4.
        assertEquals(Arrays.asList("Whatsapp", "Mais"), chooser("Whatsapp"));
        assertWhatsappFile(started(activity), "video/mp4");
        assertEquals("0", counted(32).get("tipo"));
    }

    @Test
    public void gifChooserAddsInstagram() throws Exception {
        start(WHATSAPP, "com.facebook.katana", "com.instagram.android");
        click(31, R.id.botao_compartilhar);
        // The full list for a gif. Instagram stories starts ADD_TO_STORY with a content Uri as
        // data, and the share is counted with tipo 6.
        assertEquals(Arrays.asList("Whatsapp", "Whatsapp status", "Facebook", "Instagram", "Instagram stories", "Mais"), chooser("Instagram stories"));
        Intent send = started(activity);
        assertEquals("com.instagram.share.ADD_TO_STORY", send.getAction());
        assertEquals("content", send.getData().getScheme());
        assertEquals("6", counted(31).get("tipo"));
    }

    @Test
    public void gifImageChooserSharesTheDecodedImage() throws Exception {
        start(WHATSAPP);
        // Fresco's native memory has no library on the JVM: it runs on Java memory here.
        Fresco.shutDown();
        // Replaces the pipeline set up at start with one on BUFFER_MEMORY, before the click
        // decodes item 34.
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        click(34, R.id.botao_whatsapp);
        chooser("Whatsapp");
        // The gif image is sent as a JPEG file.
        assertWhatsappFile(started(activity), "image/jpeg");
        counted(34);
    }
}
