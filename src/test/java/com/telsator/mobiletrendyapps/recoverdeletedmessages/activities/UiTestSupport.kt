package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.telsator.mobiletrendyapps.recoverdeletedmessages.database.AppDatabase
import com.telsator.mobiletrendyapps.recoverdeletedmessages.services.NotificationService
import entities.NavNotification
import entities.Notification
import entities.SelectedApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import viewmodels.StorageTestSupport
import java.time.Duration

/** What the screen tests share: installed apps, kept messages, notification access, waiting. */
object UiTestSupport {
    val app get() = RuntimeEnvironment.getApplication()
    val db: AppDatabase get() = AppDatabase.getDatabase(app)

    /**
     * AndroidViewModelFactory keeps the first Application it was given in a static, and activities'
     * view models come from it; each Robolectric test has its own Application (and database).
     */
    fun useThisTestsApplicationForViewModels() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply {
            isAccessible = true
            set(null, null)
        }
    }

    /** Installs an app with a launcher activity, as the device's package manager lists it. */
    fun install(pkg: String, label: String) {
        val info = ApplicationInfo().apply {
            packageName = pkg
            nonLocalizedLabel = label
            name = label
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            versionName = "1.0"
            applicationInfo = info
        })
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        shadowOf(app.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            nonLocalizedLabel = label
            activityInfo = ActivityInfo().apply {
                packageName = pkg
                name = "$pkg.Main"
                applicationInfo = info
            }
        })
    }

    fun select(pkg: String, label: String) {
        db.whitelistDao.insert(SelectedApp(label, pkg, true))
    }

    fun keep(pkg: String, title: String, body: String, date: String = "01-05-2024", time: String = "13:05") {
        db.messageDao.insertNotification(Notification(title, body, pkg, 0, date, time))
    }

    fun keepInDrawer(pkg: String, title: String, body: String, time: String) {
        db.messageDao.insertNavNotification(NavNotification().apply {
            this.pkgName = pkg
            this.title = title
            this.body = body
            posttime = time
            timeStamp = System.nanoTime().toString()
        })
    }

    fun count(from: String, vararg args: Any): Int = db.query("SELECT COUNT(*) FROM $from", args).use { it.moveToFirst(); it.getInt(0) }

    /** A launch after the first: MainActivity does not clear the database again. */
    fun notFirstLaunch() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("force_clear_db", false).commit()
    }

    fun grantNotificationAccess() = setNotificationListeners(ComponentName(app, NotificationService::class.java).flattenToString())

    /** No listener enabled (NotificationManagerCompat keeps the last list it read while the setting is unset). */
    fun revokeNotificationAccess() = setNotificationListeners("")

    private fun setNotificationListeners(value: String) {
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", value)
    }

    fun waitUntil(done: () -> Boolean) = StorageTestSupport.waitUntil(done)

    fun settle() = StorageTestSupport.settle()

    /** Runs a second of frames, drawing each (a drawer slides only while it is drawn). */
    fun Activity.runFrames() {
        val canvas = Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
            window.decorView.draw(canvas)
        }
    }

    /** Lays the list out tall enough for all its rows. */
    private fun RecyclerView.layoutRows() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 8000)
    }

    /** The text of view id in each row of a list (rows without that view are left out). */
    fun RecyclerView.texts(id: Int): List<String> {
        layoutRows()
        return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    fun RecyclerView.row(position: Int): View {
        layoutRows()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The activities started so far, oldest first (and forgets them). */
    fun startedIntents(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()
}
