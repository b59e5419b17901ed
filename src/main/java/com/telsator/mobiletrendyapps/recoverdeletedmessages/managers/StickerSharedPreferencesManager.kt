/*
 * Persists sticker packs and custom sticker names in one private SharedPreferences file named
 * stickers, each list as a JSON array string under its own key. The save methods replace the whole
 * stored array and write it with apply. The write therefore reaches disk asynchronously, while the
 * next get already sees it in memory. The getters parse the string afresh on each call and build
 * new lists, returning null when the key was never saved. One shared instance comes from
 * getInstance.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.managers

import android.content.Context
import android.content.SharedPreferences
import com.telsator.mobiletrendyapps.recoverdeletedmessages.App
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.CustomSticker
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.Pack
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stores the custom sticker packs and their names as JSON arrays in the app's "stickers"
 * SharedPreferences. The getters return null while nothing has been saved.
 */
class StickerSharedPreferencesManager private constructor() {

    /**
     * As a getter, this looks up App.getContext() on every access instead of holding a context in
     * the singleton.
     */
    private val prefs: SharedPreferences
        get() = App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getPacks(): ArrayList<Pack>? {
        // The elvis return exits with null before any parsing when the key is absent; stored text
        // that is not a JSON array makes JSONArray throw JSONException.
        val array = JSONArray(prefs.getString(KEY_PACKS, null) ?: return null)
        val packs = ArrayList<Pack>()
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            // Each entry must hold both id and packUrls; a missing key makes getJSONArray or
            // getString throw, failing the whole read.
            val urls = item.getJSONArray("packUrls")
            val pack = Pack()
            pack.id = item.getString("id")
            // Copies the URLs in stored order into a new ArrayList, so ["a","b"] gives a list of a
            // then b.
            pack.packUrls = (0 until urls.length()).mapTo(ArrayList()) { urls.getString(it) }
            packs.add(pack)
        }
        return packs
    }

    fun savePacks(packs: List<Pack>) {
        val array = JSONArray()
        for (pack in packs) {
            // JSONArray(pack.packUrls) writes the URL list as a nested array, giving entries like
            // {"id":"cats","packUrls":["a","b"]} that getPacks reads back.
            array.put(JSONObject().put("id", pack.id).put("packUrls", JSONArray(pack.packUrls)))
        }
        // Overwrites the previous value: saving an empty list stores [], which getPacks returns as
        // an empty list rather than null.
        prefs.edit().putString(KEY_PACKS, array.toString()).apply()
    }

    fun getCustomStickers(): ArrayList<CustomSticker>? {
        val array = JSONArray(prefs.getString(KEY_CUSTOM_STICKERS, null) ?: return null)
        return (0 until array.length()).mapTo(ArrayList()) {
            val item = array.getJSONObject(it)
            // id is read as an int, matching the int id CustomSticker holds; an entry without id
            // or name throws.
            CustomSticker(item.getInt("id"), item.getString("name"))
        }
    }

    fun saveCustomStickers(stickers: List<CustomSticker>) {
        val array = JSONArray()
        for (sticker in stickers) {
            array.put(JSONObject().put("id", sticker.id).put("name", sticker.name))
        }
        // Replaces the whole custom sticker array, like savePacks does for packs.
        prefs.edit().putString(KEY_CUSTOM_STICKERS, array.toString()).apply()
    }

    companion object {
        private const val PREFS_NAME = "stickers"
        private const val KEY_PACKS = "packs"
        private const val KEY_CUSTOM_STICKERS = "custom_stickers"
        /**
         * Built eagerly when the companion is initialised, so every getInstance call returns this
         * same object.
         */
        private val instance = StickerSharedPreferencesManager()

        @JvmStatic
        fun getInstance(): StickerSharedPreferencesManager = instance
    }
}
