/*
 * Holds stateless helpers that screens call, apart from two pieces of state. The back-press exit
 * check keeps the last press time for each activity in a weak map, so an entry goes away once its
 * activity is collected. Storage permission requests register a one-shot launcher on the
 * activity's result registry, and that launcher unregisters itself when the answer arrives.
 */
package utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import com.telsator.mobiletrendyapps.recoverdeletedmessages.App
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import logging.AnalyticsLogger
import permissions.AppPermissionRequester
import permissions.PermissionCallback
import permissions.PermissionRequest
import java.util.WeakHashMap

/**
 * Helpers the screens share.
 * Members named after a moment (refresh, onListClosed, ...) are ad moments, recorded through AnalyticsLogger; no ad is shown.
 */
object ActivityUtils {

    /**
     * Measured on the elapsed-realtime clock, which wall-clock changes do not move.
     */
    private const val EXIT_WINDOW_MS = 2000L

    /**
     * Both must be granted for hasStoragePermission to return true and for requestPermission to
     * call onGranted.
     */
    private val STORAGE_PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /** The time of the last back press that did not close, per activity. */
    private val lastBackPress = WeakHashMap<Activity, Long>()

    fun shareApp(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
        // The share text resource gets the package name as its format argument.
        intent.putExtra(
            Intent.EXTRA_TEXT,
            activity.getString(R.string.share_app_text, activity.packageName)
        )
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app)))
    }

    /** Opens the notification-access settings, where the user lets the app read notifications. */
    fun openScreen(activity: Activity, source: String) {
        AnalyticsLogger.log("Open notification access from $source")
        activity.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
    }

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }

    /**
     * True on a second back press within two seconds of the first; the first only says so in a
     * toast.
     */
    fun canExit(activity: Activity): Boolean {
        // Example: a first press at 10000 ms stores 10000 and returns false. A press at 11500
        // gives 1500 < 2000, so it returns true. A press at 12500 instead stores 12500 and shows
        // the toast again.
        val now = SystemClock.elapsedRealtime()
        val last = lastBackPress[activity]
        if (last != null && now - last < EXIT_WINDOW_MS) {
            // Cleared so that a later press starts a fresh window.
            lastBackPress.remove(activity)
            return true
        }
        lastBackPress[activity] = now
        Toast.makeText(activity, R.string.press_back_again, Toast.LENGTH_SHORT).show()
        return false
    }

    /** Whether this app's notification listener is enabled (notification access granted). */
    fun isServiceActive(): Boolean {
        val context = App.getContext()
        // True only when this package's name is in the set of packages with an enabled
        // notification listener.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
    }

    fun refresh(activity: Activity) {
        AnalyticsLogger.log("Refresh ${activity.javaClass.simpleName}")
    }

    fun onListClosed(activity: Activity) {
        AnalyticsLogger.log("List closed ${activity.javaClass.simpleName}")
    }

    fun onMessagesDeleted(activity: Activity) {
        AnalyticsLogger.log("Messages deleted ${activity.javaClass.simpleName}")
    }

    fun onShareSelected() {
        AnalyticsLogger.log("Share selected")
    }

    /**
     * The log entry appears after delay milliseconds, posted on the main looper by
     * performDelayedAction.
     */
    fun onDownloadSelected(activity: Activity, delay: Long) {
        activity.performDelayedAction(delay)
    }

    fun onExternalActivityLaunched() {
        AnalyticsLogger.log("External activity launched")
    }

    /**
     * Uses the application context, so no activity is needed.
     */
    fun hasStoragePermission(): Boolean =
        STORAGE_PERMISSIONS.all { AppPermissionRequester.isGranted(App.getContext(), it) }

    /** Asks for the storage permissions and reports the answer to callback. */
    fun requestPermission(activity: ComponentActivity, callback: PermissionCallback) {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // Registered without a lifecycle owner, so this works at any time, not only during
        // creation. It then has to be unregistered by hand, which the callback does through the
        // launcher variable declared just above.
        launcher = activity.activityResultRegistry.register(
            "storage_permission",
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            // A permission that is missing from result or mapped to false counts as denied. For
            // example, {READ: true, WRITE: false} gives [WRITE] and a call to onDenied.
            val denied = STORAGE_PERMISSIONS.filter { result[it] != true }
            if (denied.isEmpty()) callback.onGranted() else callback.onDenied(PermissionRequest(denied))
        }
        launcher.launch(STORAGE_PERMISSIONS)
    }

    fun openPrimaryLink(activity: Activity) {
        openLink(activity, activity.getString(R.string.primary_link_url))
    }

    fun openSecondaryLink(activity: Activity) {
        openLink(activity, activity.getString(R.string.secondary_link_url))
    }

    private fun openLink(activity: Activity, url: String) {
        // If no installed app can handle the URL, startActivity throws ActivityNotFoundException.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
