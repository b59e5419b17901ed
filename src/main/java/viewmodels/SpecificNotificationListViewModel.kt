package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.telsator.mobiletrendyapps.recoverdeletedmessages.database.AppDatabase
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.UnreadModel

/** The conversations of one app: one row per title with its unread count (UnreadModel.isRead). */
class SpecificNotificationListViewModel(application: Application) : AndroidViewModel(application) {
    private val notificationDao = AppDatabase.getDatabase(application).messageDao

    fun getNotifications(pkg: String?): LiveData<List<UnreadModel>> = notificationDao.observeUnreadByTitle(pkg)

    fun getUnreadNotifications(pkg: String?): LiveData<List<UnreadModel>> = getNotifications(pkg)
}
