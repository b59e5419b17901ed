package viewmodels

import entities.Notification
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import viewmodels.StorageTestSupport.app
import viewmodels.StorageTestSupport.awaitValue
import viewmodels.StorageTestSupport.db

/** The reads of the Messages page, the app's conversations and the chat, and marking a chat read. */
@RunWith(RobolectricTestRunner::class)
class ConversationViewModelsTest {
    private val pkg = "com.whatsapp"

    private fun keep(title: String, body: String, pkgName: String = pkg, read: Boolean = false) {
        val notification = Notification(title, body, pkgName, 0, "01-05-2024", "09:30")
        if (read) notification.isRead = 1
        db.messageDao.insertNotification(notification)
    }

    @Test
    fun unreadCountsPerAppAndPerTitleFollowMarkRead() {
        keep("Alice", "a1")
        keep("Alice", "a2")
        keep("Alice", "a3", read = true)
        keep("Bob", "b1")
        keep("Alice", "other app", pkgName = "org.telegram.messenger")
        val unreadCount = NotificationsListViewModel(app).getUnreadCount(pkg)

        assertEquals(3, awaitValue(unreadCount) { true })
        val titles = awaitValue(SpecificNotificationListViewModel(app).getNotifications(pkg)) { true }
        assertEquals(mapOf("Alice" to 2, "Bob" to 1), titles.associate { it.title to it.isRead })

        MessageListViewModel(app).markRead(pkg, "Alice")
        assertEquals(1, awaitValue(unreadCount) { it == 1 })
    }

    @Test
    fun chatReadsTheMessagesOfOneTitleInOnePackage() {
        keep("Alice", "a1")
        keep("Bob", "b1")
        keep("Alice", "other app", pkgName = "org.telegram.messenger")

        val messages = awaitValue(MessageListViewModel(app).getMessages("Alice", pkg)) { true }

        assertEquals(listOf("a1|01-05-2024|09:30"), messages.map { "${it.body}|${it.postdate}|${it.posttime}" })
    }
}
