package utils

import com.telsator.mobiletrendyapps.recoverdeletedmessages.managers.StickerSharedPreferencesManager
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.AppsInfo
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.Pack
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Small helpers of the app: the date and time stamps of kept messages, the order of the app list,
 * the custom sticker packs and pack names.
 */
object AppSorter {

    /** The date a message is kept on, e.g. "05/03/2024". */
    @JvmStatic
    fun getDate(): String = SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date())

    /** The 24-hour time a message is kept at, e.g. "14:05". */
    @JvmStatic
    fun getTime(): String = SimpleDateFormat("HH:mm", Locale.US).format(Date())

    /** Today as one key per calendar day, e.g. "2024-03-05". */
    @JvmStatic
    fun getToday(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /** Selected apps first, then by name, ignoring case. */
    @JvmStatic
    fun sortApps(list: MutableList<AppsInfo>): MutableList<AppsInfo> {
        list.sortWith(compareBy<AppsInfo> { !it.isAdded }.thenBy { it.appname?.lowercase() })
        return list
    }

    /** Whether this app's notification listener is enabled. */
    @JvmStatic
    fun isNotificationServiceRunning(): Boolean = ActivityUtils.isServiceActive()

    /** Hands the callback the custom packs that CustomStickerActivity saved. */
    @JvmStatic
    fun sortPacks(categoryName: String, callback: (List<Pack>) -> Unit) {
        callback(StickerSharedPreferencesManager.getInstance().getPacks() ?: emptyList())
    }

    /** A pack name with each word capitalized, e.g. "funny cats" gives "Funny Cats". */
    @JvmStatic
    fun formatName(name: String?): String =
        name.orEmpty().split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }
}
