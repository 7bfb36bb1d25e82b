/*
 * A SQLite table of favorite ids, with add, remove, a membership test and a comma-joined listing.
 * The helper opens the database lazily, so the first call creates the table.
 */
package videos.para.whatsapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The ids of the user's favorite media, kept on the device.
 */
public class BancoDadosFavoritos extends SQLiteOpenHelper {

    public BancoDadosFavoritos(Context context) {
        super(context, "favoritos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE makes a second insert of the same id a conflict, which addFavorite ignores, so
        // the table never holds duplicates.
        db.execSQL("CREATE TABLE favoritos (id_midia INTEGER UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavorite(int idMidia) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM favoritos WHERE id_midia = ?", new String[]{Integer.toString(idMidia)})) {
            // moveToFirst is false for an empty result, i.e. the id is not stored.
            return c.moveToFirst();
        }
    }

    public void addFavorite(int idMidia) {
        ContentValues values = new ContentValues();
        values.put("id_midia", idMidia);
        getWritableDatabase().insertWithOnConflict("favoritos", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeFavorite(int idMidia) {
        // Removing an id that is not stored deletes nothing and raises no error.
        getWritableDatabase().delete("favoritos", "id_midia = ?", new String[]{Integer.toString(idMidia)});
    }

    /**
     * The favorite ids, newest first, joined by commas ("" when there are none).
     */
    public String getFavoritesList() {
        StringBuilder lista = new StringBuilder();
        // rowid grows with each insert, so descending order puts the latest additions first; e.g.
        // adding 5 then 8 yields "8,5".
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id_midia FROM favoritos ORDER BY rowid DESC", null)) {
            while (c.moveToNext())
                lista.append(lista.length() > 0 ? "," : "").append(c.getInt(0));
        }
        return lista.toString();
    }
}
