/*
 * Drives the categories list, the keyword search screen and the keyword screen under Robolectric
 * against the stub server from ServerTestBase, checking both what is shown and which requests the
 * server records. Helpers tap rows with raw touch events, build ActivityAbrirChave from an intent
 * and wait until its FragmentMidias has bound rows, and collect the feed's positive item ids.
 * Navigation is checked through the intents Robolectric captures; when the next screen matters,
 * the captured intent is fed to a newly built activity.
 */
package videos.para.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Categories, search and the keyword screen, against the stub content server.
 */
public class CategoriesTest extends ServerTestBase {

    /**
     * Sends a down and then an up event, both with the same uptime, at a point 5 pixels inside the
     * row's top-left corner; going through the RecyclerView's dispatchTouchEvent reaches touch
     * listeners attached to the list itself, which a performClick on the row view would not.
     */
    private static void tap(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, row.getLeft() + 5, row.getTop() + 5, 0));
    }

    /**
     * Waits for three things: the adapter exists, it holds items, and the RecyclerView has laid
     * out at least one child; callers read child views right after this returns.
     */
    private ActivityAbrirChave openKeyword(Intent intent) {
        ActivityAbrirChave keyword = Robolectric.buildActivity(ActivityAbrirChave.class, intent).setup().get();
        FragmentMidias feed = (FragmentMidias) keyword.getSupportFragmentManager().findFragmentByTag("FragmentMidias");
        waitFor(() -> feed.adapterMidias != null && feed.adapterMidias.getItemCount() > 0 && feed.recyclerView.getChildCount() > 0);
        return keyword;
    }

    /**
     * Ids of 0 or below are skipped, so loading and ad rows never enter the comparison, only media
     * rows.
     */
    private static List<Long> ids(ActivityAbrirChave keyword) {
        AdapterMidias adapter = ((FragmentMidias) keyword.getSupportFragmentManager().findFragmentByTag("FragmentMidias")).adapterMidias;
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) if (adapter.getItemId(i) > 0) ids.add(adapter.getItemId(i));
        return ids;
    }

    @Test
    public void categoriesShowBothSectionsAndATapOpensThatCategorysItems() {
        ActivityPrincipal main = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
        main.findViewById(R.id.categories).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("FragmentCategorias") != null);
        RecyclerView list = ((FragmentCategorias) main.getSupportFragmentManager().findFragmentByTag("FragmentCategorias")).recyclerView;
        // More than four children means the first header and its four categories are laid out,
        // which the taps at children 0 and 3 rely on.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 4);
        AdapterCategorias adapter = (AdapterCategorias) list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Each row is encoded as its view type followed by its name, so 0 marks a section header
        // and 1 a category, e.g. "1amor".
        for (int i = 0; i < adapter.getItemCount(); i++) rows.add(adapter.getItemViewType(i) + adapter.getItem(i).getNome());
        assertEquals(Arrays.asList("0Destaques", "1bom dia", "1boa noite", "1amor", "1aniversário", "0Principais",
                "1amizade", "1engraçados", "1motivação", "1fé", "1saudade", "1natal", "1futebol", "1frases"), rows);

        // Child 0 is the Destaques header, so tapping it must start nothing; child 3 is amor,
        // whose intent carries idChave 3.
        tap(list, list.getChildAt(0));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        tap(list, list.getChildAt(3));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("3", intent.getStringExtra("idChave"));
        ActivityAbrirChave keyword = openKeyword(intent);
        assertEquals("amor", keyword.getTitle().toString());
        // The amor screen holds ids 33, 24, 16 and 6, the last retornar_midias.php request names
        // keyword 3, and the subtitle counts those four items.
        assertEquals(Arrays.asList(33L, 24L, 16L, 6L), ids(keyword));
        List<java.util.Map<String, String>> sent = server.requests("retornar_midias.php");
        assertEquals("3", sent.get(sent.size() - 1).get("idChave"));
        assertEquals("4 itens", keyword.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void searchListsMatchesOnlyAndATapOpensTheKeywordScreen() {
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        EditText query = search.findViewById(R.id.tituloBusca);
        ListView results = search.findViewById(R.id.listaResultado);
        // Every change of text, the empty one included, sends one pesquisar_chaves.php request, so
        // after step i the server has seen i+1; am matches 2 keys, ami and amo 1 each, the empty
        // text and xyz none.
        String[] typed = {"am", "", "ami", "xyz", "amo"};
        int[] counts = {2, 0, 1, 0, 1};
        for (int i = 0; i < typed.length; i++) {
            // Copied into an effectively final local because the lambdas below cannot capture the
            // changing loop variable i.
            int sent = i + 1;
            query.setText(typed[i]);
            waitFor(() -> server.requests("pesquisar_chaves.php").size() == sent);
            waitFor(() -> results.getAdapter().getCount() == counts[sent - 1]);
        }
        assertEquals("amor", ((TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.chave)).getText().toString());

        // Choosing a result opens the keyword screen with that result's id and name and finishes
        // the search activity.
        results.performItemClick(null, 0, 0);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityAbrirChave.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("idChave"));
        assertEquals("amor", intent.getStringExtra("nomeChave"));
        assertTrue(search.isFinishing());
    }

    @Test
    public void aChipOpensItsCategoryInPlaceOfTheKeywordScreen() {
        // Opens the amor screen directly with both extras, the way search does, instead of going
        // through the categories list.
        ActivityAbrirChave keyword = openKeyword(new Intent().putExtra("idChave", "3").putExtra("nomeChave", "amor"));
        RecyclerView list = ((FragmentMidias) keyword.getSupportFragmentManager().findFragmentByTag("FragmentMidias")).recyclerView;
        Chip chip = null;
        // Scans every laid-out row's tag group for the "#bom dia" chip and stops at the first
        // match; rows without R.id.tags give null and are skipped, and if no row shows that tag,
        // chip stays null and the click below throws.
        for (int i = 0; i < list.getChildCount() && chip == null; i++) {
            ChipGroup tags = list.getChildAt(i).findViewById(R.id.tags);
            for (int j = 0; tags != null && j < tags.getChildCount(); j++)
                if (((Chip) tags.getChildAt(j)).getText().toString().equals("#bom dia")) chip = (Chip) tags.getChildAt(j);
        }
        // Tapping the chip starts a keyword screen for bom dia (id 1) and finishes the current
        // one, so one keyword screen replaces the other.
        chip.performClick();
        Intent intent = shadowOf((Activity) keyword).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("idChave"));
        assertEquals("bom dia", intent.getStringExtra("nomeChave"));
        assertTrue(keyword.isFinishing());
    }
}
