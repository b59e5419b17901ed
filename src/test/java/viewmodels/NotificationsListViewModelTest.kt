/*
 * Checks the drawer's cap: with 100 NavNotification rows stored, inserting one message through the
 * view model shows it first and keeps the table at 100 rows, so the oldest is dropped.
 */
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

@RunWith(RobolectricTestRunner::class)
class NotificationsListViewModelTest {
    private val vm = NotificationsListViewModel(app)

    @Test
    fun drawerKeepsTheNewest100() {
        for (i in 1..100) {
            // Timestamps are zero-padded to 13 digits, so 1 becomes "0000000000001" and string
            // order matches number order.
            db.messageDao.insertNavNotification(NavNotification().apply { title = "old$i"; timeStamp = "%013d".format(i) })
        }

        vm.insert(Notification("Bob", "newest", "com.whatsapp", 0, "01-05-2024", "11:00"), app)

        val drawer = awaitValue(vm.notifications) { it.firstOrNull()?.body == "newest" }
        // old1, the oldest, is gone, so old2 is now last.
        assertEquals("old2", drawer.last().title)
        db.query("SELECT COUNT(*) FROM NavNotification", null).use { it.moveToFirst(); assertEquals(100, it.getInt(0)) }
    }
}
