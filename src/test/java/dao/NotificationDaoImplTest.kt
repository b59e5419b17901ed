package dao

import com.telsator.mobiletrendyapps.recoverdeletedmessages.database.AppDatabase
import entities.Notification
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Notification-table methods the read-aloud flow uses: unread list, archive, delete one, delete all. */
@RunWith(RobolectricTestRunner::class)
class NotificationDaoImplTest {
    private val dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).messageDao

    private fun unreadTitles(isRead: Int = 0) = dao.findByReadState(isRead).map { it.title }

    @Test
    fun readAloudMethodsWorkOnTheNotificationTable() {
        val ids = listOf("A", "B", "C").map {
            dao.insertNotification(Notification(it, "text $it", "com.whatsapp", 0, "01-05-2024", "09:30")).toInt()
        }
        assertEquals(listOf("A", "B", "C"), unreadTitles())

        dao.markArchived(ids[0])
        assertEquals(listOf("B", "C"), unreadTitles())
        assertEquals(listOf("A"), unreadTitles(isRead = 1))

        dao.deleteById(ids[1])
        assertEquals(listOf("C"), unreadTitles())

        dao.deleteAll()
        assertEquals(0, dao.findByReadState(0).size + dao.findByReadState(1).size)
    }
}
