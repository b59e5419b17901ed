/*
 * Backs one conversation screen from the app database. getMessages returns live data from the DAO.
 * markRead and deleteConversation post their writes to the database's transaction executor and
 * return before the writes run.
 */
package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.telsator.mobiletrendyapps.recoverdeletedmessages.database.AppDatabase
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.MessageModel

/** One conversation (a title within a package): its messages, marking it read, deleting it. */
class MessageListViewModel(application: Application) : AndroidViewModel(application) {
    private val database = AppDatabase.getDatabase(application)
    private val notificationDao = database.messageDao

    fun getMessages(title: String?, pkg: String?): LiveData<List<MessageModel>> =
        notificationDao.observeMessagesByTitleAndPackage(title, pkg)

    /**
     * Takes pkg first, which is the reverse of getMessages' title-then-pkg order.
     */
    fun markRead(pkg: String?, title: String?) =
        database.transactionExecutor.execute { notificationDao.markReadByPackageAndTitle(pkg, title) }

    fun deleteConversation(pkg: String?, title: String?) =
        database.transactionExecutor.execute { notificationDao.deleteByTitleAndPackage(pkg, title) }
}
