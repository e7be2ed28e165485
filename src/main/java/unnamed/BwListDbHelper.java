package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The task manager's black/white list: one row per package, its list type and its process.
 */
public final class BwListDbHelper extends SQLiteOpenHelper {

    public BwListDbHelper(Context context) {
        super(context, "bwlist.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE bwlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, pkg TEXT NOT NULL, "
                + "process TEXT, type INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
