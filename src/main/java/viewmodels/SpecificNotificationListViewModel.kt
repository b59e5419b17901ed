package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.telsator.mobiletrendyapps.recoverdeletedmessages.database.AppDatabase
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.UnreadModel

/** The conversations of one app: one row per title with its unread count (UnreadModel.isRead). */
class SpecificNotificationListViewModel(application: Application) : AndroidViewModel(application) {
    private val notificationDao = AppDatabase.getDatabase(application).messageDao

    fun getNotifications(pkg: String?): LiveData<List<UnreadModel>> = notificationDao.observeUnreadByTitle(pkg)

    /** Only the conversations that have unread messages. */
    fun getUnreadNotifications(pkg: String?): LiveData<List<UnreadModel>> =
        Transformations.map(getNotifications(pkg)) { list -> list.filter { it.isRead > 0 } }
}
