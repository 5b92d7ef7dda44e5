/*
 * Reads and writes favourite channels in the sihantum table of a LocalDatabase that is opened at
 * construction. contains and remove look rows up by their text id. insert hands its values
 * straight to SQLiteDatabase.insert for any table it is given, and getChannels turns every row
 * back into a Channel.
 */
package app.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import app.model.Channel;

/**
 * The favourite channels, kept in LocalDatabase's table sihantum (id, title, rating, liat, image).
 */
public class CategoryStore {

    private final LocalDatabase database;

    public CategoryStore(Context context) {
        database = new LocalDatabase(context);
    }

    public boolean contains(String id) {
        try (Cursor cursor = database.getReadableDatabase()
                .rawQuery("SELECT id FROM sihantum WHERE id = ?", new String[]{id})) {
            // Returns true when the query finds a row. id is the primary key, so there is never
            // more than one.
            return cursor.moveToFirst();
        }
    }

    public void remove(String id) {
        database.getWritableDatabase().delete("sihantum", "id = ?", new String[]{id});
    }

    public long insert(String table, ContentValues values, String nullColumnHack) {
        // Returns the new row id, or -1 when SQLite reports an error such as a duplicate id.
        return database.getWritableDatabase().insert(table, nullColumnHack, values);
    }

    public ArrayList<Channel> getChannels() {
        ArrayList<Channel> channels = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase()
                .rawQuery("SELECT id, title, rating, liat, image FROM sihantum", null)) {
            while (cursor.moveToNext()) {
                Channel channel = new Channel();
                // Ids are stored as text and must parse as integers here, so "101" becomes 101. A
                // non-numeric id makes parseInt throw.
                channel.setId(Integer.parseInt(cursor.getString(0)));
                channel.setChannelTitle(cursor.getString(1));
                channel.setRating(cursor.getString(2));
                channel.setCounter(cursor.getString(3));
                channel.setThumbnail(cursor.getString(4));
                channels.add(channel);
            }
        }
        return channels;
    }
}
