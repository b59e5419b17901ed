/*
 * Prepares the database from bundled data. setup reads sticker_packs.json fully into a UTF-8
 * string and walks each category key and each pack in its array. It turns every sticker file name
 * into an asset URL and inserts one PackCategory row per pack through PackCategoryDao.
 * clearDatabase and setup both go through AppDatabase.getDatabase, so they work on the same single
 * database instance.
 */
package database;

import android.content.Context;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.App;
import com.telsator.mobiletrendyapps.recoverdeletedmessages.database.AppDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dao.PackCategoryDao;
import entities.PackCategory;

/**
 * First-launch database work of MainActivity: clearDatabase empties every table; setup fills
 * PackCetogry with the sticker packs listed in assets/sticker_packs.json
 * ({"category": [{"name": ..., "stickers": ["file.png", ...]}, ...]}, images in assets/stickers/).
 */
public class DatabaseHelper {
    private static final String PACKS_FILE = "sticker_packs.json";
    /**
     * Prefix for sticker images packed under assets/stickers/; each file name in the JSON is
     * appended to it.
     */
    private static final String STICKERS_URL = "file:///android_asset/stickers/";

    /**
     * Taken from App once, when the helper is constructed, and used for both the database and the
     * assets.
     */
    private final Context context = App.getContext();

    public void clearDatabase() {
        AppDatabase.getDatabase(context).clearAllTables();
    }

    public void setup() {
        PackCategoryDao packCategoryDao = AppDatabase.getDatabase(context).packCategoryDao();
        try {
            JSONObject categories = new JSONObject(readAsset(PACKS_FILE));
            // Every top-level key is a category name, and its value must be an array of packs; any
            // other shape makes getJSONArray throw.
            for (Iterator<String> names = categories.keys(); names.hasNext(); ) {
                String category = names.next();
                JSONArray packs = categories.getJSONArray(category);
                for (int i = 0; i < packs.length(); i++) {
                    JSONObject pack = packs.getJSONObject(i);
                    JSONArray stickers = pack.getJSONArray("stickers");
                    List<String> urls = new ArrayList<>(stickers.length());
                    for (int j = 0; j < stickers.length(); j++) {
                        urls.add(STICKERS_URL + stickers.getString(j));
                    }
                    // One row per pack, holding the category, the pack's name and its full URL
                    // list.
                    packCategoryDao.insertPackCategory(new PackCategory(0, category, pack.getString("name"), urls));
                }
            }
        } catch (IOException | JSONException e) {
            // Any unreadable asset or malformed JSON stops setup with an unchecked exception; rows
            // inserted before the failure stay, since no transaction wraps the loop.
            throw new IllegalStateException("Cannot read assets/" + PACKS_FILE, e);
        }
    }

    private String readAsset(String name) throws IOException {
        // try-with-resources closes the asset stream even when reading throws.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, and only the n bytes actually read are copied, so
            // a short final read adds no stale buffer bytes.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding happens once after all bytes are collected, so a multi-byte character split
            // across two 8192-byte reads is not broken.
            return out.toString("UTF-8");
        }
    }
}
