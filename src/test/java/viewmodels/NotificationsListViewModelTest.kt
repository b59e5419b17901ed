package viewmodels

import entities.NavNotification
import entities.Notification
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import viewmodels.StorageTestSupport.app
import viewmodels.StorageTestSupport.awaitValue
import viewmodels.StorageTestSupport.db
import viewmodels.StorageTestSupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class NotificationsListViewModelTest {
    private val vm = NotificationsListViewModel(app)

    /** NotificationService's WhatsApp path: look up the message, insert it only when none matched. */
    private fun save(body: String) = vm.findExisting("com.whatsapp", "Alice", body, 0, "01-05-2024") { matches ->
        if (matches.isEmpty()) vm.insert(Notification("Alice", body, "com.whatsapp", 0, "01-05-2024", "10:15"), app)
    }

    private fun stored(body: String) =
        db.messageDao.findMatchingNotifications("com.whatsapp", "Alice", body, 0, "01-05-2024")

    @Test
    fun serviceStoresMessageAndDrawerCopyOnceFromItsBackgroundTask() {
        val task = Thread { save("hi"); save("hi"); save("bye") }
        task.start()
        task.join(5000)

        val hi = stored("hi").single()
        assertEquals(listOf("10:15", 0), listOf(hi.posttime, hi.isRead))
        assertEquals(1, stored("bye").size)
        val drawer = awaitValue(vm.notifications) { it.size == 2 }
        assertEquals(listOf("bye", "hi"), drawer.map { it.body })
    }

    @Test
    fun drawerKeepsTheNewest100() {
        for (i in 1..100) {
            db.messageDao.insertNavNotification(NavNotification().apply { title = "old$i"; timeStamp = "%013d".format(i) })
        }

        vm.insert(Notification("Bob", "newest", "com.whatsapp", 0, "01-05-2024", "11:00"), app)

        val drawer = awaitValue(vm.notifications) { it.firstOrNull()?.body == "newest" }
        assertEquals("old2", drawer.last().title)
        db.query("SELECT COUNT(*) FROM NavNotification", null).use { it.moveToFirst(); assertEquals(100, it.getInt(0)) }
    }
}
