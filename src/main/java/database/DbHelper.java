/*
 * SQLite helper for the database file qmc.db at version 1, shared as one injected instance; its
 * one table, live, holds NBA play-by-play lines in seven text columns. Callers clear the table,
 * insert lines, delete them by id and read them back, and LIVE_COLUMNS fixes the column order that
 * insertLive writes and queryLive reads by index.
 */
package database;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.briderel.model.score.NBALiveBean;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database, one for the app; the screens that keep data there add its tables and
 * queries. Table live: the play-by-play of the NBA match shown, in the order it came.
 */
@Singleton
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Order matters: insertLive pairs these names with its values array by position, and queryLive
     * reads cursor columns 0 to 6 by the same positions, so a new column must go in the same place
     * in both and in onCreate.
     */
    private static final String[] LIVE_COLUMNS = {"id", "quarter", "time", "team", "text", "score", "ts"};

    @Inject
    public DbHelper(Application application) {
        super(application, "qmc.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE live (id TEXT, quarter TEXT, time TEXT, team TEXT, text TEXT, score TEXT, ts TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void clearLive() {
        getWritableDatabase().delete("live", null, null);
    }

    public void insertLive(List<NBALiveBean> lines) {
        SQLiteDatabase db = getWritableDatabase();
        for (NBALiveBean line : lines) {
            String[] values = {line.getId(), line.getQuarter(), line.getTime(), line.getTeam(), line.getText(), line.getScore(), line.getTs()};
            ContentValues row = new ContentValues();
            for (int i = 0; i < LIVE_COLUMNS.length; i++) {
                row.put(LIVE_COLUMNS[i], values[i]);
            }
            // Rows are inserted one at a time in list order, which is the order queryLive later
            // returns them in, by rowid.
            db.insert("live", null, row);
        }
    }

    public void deleteLive(List<NBALiveBean> lines) {
        SQLiteDatabase db = getWritableDatabase();
        for (NBALiveBean line : lines) {
            // Removes every row with that id, so lines that share an id are deleted together.
            db.delete("live", "id = ?", new String[] {line.getId()});
        }
    }

    public List<NBALiveBean> queryLive() {
        List<NBALiveBean> lines = new ArrayList<NBALiveBean>();
        // Ordering by rowid returns the lines in the order they were inserted, not sorted by
        // quarter or time.
        Cursor cursor = getReadableDatabase().query("live", LIVE_COLUMNS, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            NBALiveBean line = new NBALiveBean();
            line.setId(cursor.getString(0));
            line.setQuarter(cursor.getString(1));
            line.setTime(cursor.getString(2));
            line.setTeam(cursor.getString(3));
            line.setText(cursor.getString(4));
            line.setScore(cursor.getString(5));
            line.setTs(cursor.getString(6));
            lines.add(line);
        }
        cursor.close();
        return lines;
    }
}
