package viewmodels

import android.app.Application
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.telsator.mobiletrendyapps.recoverdeletedmessages.App
import com.telsator.mobiletrendyapps.recoverdeletedmessages.database.AppDatabase
import entities.NavNotification
import entities.Notification

/**
 * The kept messages as the service stores them and the screens count them, and the notification
 * drawer's list (NavNotification, trimmed to the newest 100).
 */
class NotificationsListViewModel(application: Application) : AndroidViewModel(application) {
    private val database = AppDatabase.getDatabase(application)
    private val notificationDao = database.messageDao

    /** Receives the stored messages that match a new one (empty when it is new). */
    fun interface ExistingCallback {
        fun onResult(matches: @JvmSuppressWildcards List<Notification>)
    }

    val notifications: LiveData<List<NavNotification>> = notificationDao.observeNavNotifications()

    fun getUnreadCount(pkg: String?): LiveData<Int> = notificationDao.observeUnreadCount(pkg)

    fun deleteNotifications(pkg: String?) = offMainThread { notificationDao.deleteByPackage(pkg) }

    /** Empties the drawer's list; the kept messages stay. */
    @Suppress("UNUSED_PARAMETER") // the database is this view model's application's
    fun clearNotifications(app: Application?) = offMainThread { notificationDao.deleteAllNavNotifications() }

    /** Stores the message and its drawer copy, then trims the drawer to its newest 100 rows. */
    @Suppress("UNUSED_PARAMETER") // the database is this view model's application's
    fun insert(notification: Notification, app: App) = offMainThread {
        database.runInTransaction(Runnable {
            notificationDao.insertNotification(notification)
            notificationDao.insertNavNotification(NavNotification().apply {
                title = notification.title
                body = notification.body
                pkgName = notification.pkgName
                isGroup = notification.isGroup
                postdate = notification.postdate
                posttime = notification.posttime
                timeStamp = notification.timeStamp
            })
            notificationDao.trimNavNotifications()
        })
    }

    /** Looks up the messages equal to this one (same package, title, text, group flag and date). */
    fun findExisting(pkg: String?, title: String?, text: String?, isGroup: Int, date: String?, callback: ExistingCallback) =
        offMainThread { callback.onResult(notificationDao.findMatchingNotifications(pkg, title, text, isGroup, date)) }

    /**
     * Runs block on the calling thread when that is a background thread (so a lookup and the
     * insert its callback makes finish before the caller's next task), else on the database's
     * transaction executor, which runs one task at a time.
     */
    private fun offMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) database.transactionExecutor.execute(block) else block()
    }
}
