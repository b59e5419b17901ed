/*
 * Checks that DatabaseHelper.clearDatabase empties the tables: after setup and one stored unread
 * notification, no pack category named "Love" and no unread notification remain.
 */
package database

import com.telsator.mobiletrendyapps.recoverdeletedmessages.App
import com.telsator.mobiletrendyapps.recoverdeletedmessages.database.AppDatabase
import entities.Notification
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseHelperTest {
    /**
     * The database is taken when the test instance is built.
     */
    private val db = AppDatabase.getDatabase(App.getContext())

    @Test
    fun clearDatabaseEmptiesTheTables() {
        DatabaseHelper().setup()
        db.messageDao.insertNotification(Notification("Alice", "hi", "com.whatsapp", 0, "01-05-2024", "09:30"))

        DatabaseHelper().clearDatabase()

        assertEquals(0, db.packCategoryDao().findByCategoryName("Love").size)
        assertEquals(0, db.messageDao.findByReadState(0).size)
    }
}
