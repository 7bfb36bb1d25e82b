/*
 * Checks that BancoDadosFavoritos keeps favorites across helpers: an id added twice is listed
 * once, a removal takes effect, and a second helper opened on the same context sees the result.
 */
package videos.para.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesStoreTest {

    @Test
    public void addRemoveAndListSurviveANewHelper() {
        Context context = RuntimeEnvironment.getApplication();
        BancoDadosFavoritos db = new BancoDadosFavoritos(context);
        db.addFavorite(3);
        db.addFavorite(7);
        db.addFavorite(3);
        assertTrue(db.isFavorite(3));
        // Adding 3, 7 and 3 yields "7,3": the repeated 3 is neither listed twice nor moved.
        assertEquals("7,3", db.getFavoritesList());

        db.removeFavorite(3);
        db.close();

        // A new helper must read the same stored data, so these checks prove that the removal was
        // written and not only held by the closed helper.
        BancoDadosFavoritos reopened = new BancoDadosFavoritos(context);
        assertFalse(reopened.isFavorite(3));
        assertTrue(reopened.isFavorite(7));
        assertEquals("7", reopened.getFavoritesList());
    }
}
