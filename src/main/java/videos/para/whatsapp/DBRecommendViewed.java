/*
 * Views go first into an in-memory list and reach SQLite in one batch on flush. getViewedItems
 * always flushes first, so its result includes views not yet saved. Every method synchronizes on
 * the instance, which keeps the list and the table consistent across threads.
 */
package videos.para.whatsapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Ids of the "recomendados" items the user has seen and not yet sent to the server. Views are
 * gathered in memory and written on flushPendingViewed.
 */
public class DBRecommendViewed extends SQLiteOpenHelper {

    /**
     * Ids still pending here are lost if the process ends before a flush.
     */
    private final ArrayList<Integer> pendingViewed = new ArrayList<>();

    public DBRecommendViewed(Context context) {
        super(context, "recommend_viewed.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE vistos (id_midia INTEGER UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void markViewed(int idMidia) {
        // contains scans the list, so each id is queued once; e.g. marking 4, 9, 4 queues [4, 9].
        if (!pendingViewed.contains(idMidia))
            pendingViewed.add(idMidia);
    }

    public synchronized void flushPendingViewed() {
        SQLiteDatabase db = getWritableDatabase();
        for (int id : pendingViewed) {
            ContentValues values = new ContentValues();
            values.put("id_midia", id);
            // UNIQUE plus CONFLICT_IGNORE skips ids already stored by an earlier flush.
            db.insertWithOnConflict("vistos", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        pendingViewed.clear();
    }

    /**
     * Every viewed id, each followed by "|", e.g. "4|9|".
     */
    public synchronized String getViewedItems() {
        flushPendingViewed();
        StringBuilder items = new StringBuilder();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id_midia FROM vistos", null)) {
            while (c.moveToNext())
                items.append(c.getInt(0)).append("|");
        }
        return items.toString();
    }

    public synchronized void resetViewedItems() {
        // Clears only the stored rows. Ids still pending in memory survive and are written on the
        // next flush.
        getWritableDatabase().delete("vistos", null, null);
    }
}
