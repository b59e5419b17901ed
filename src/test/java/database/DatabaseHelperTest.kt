package database

import com.telsator.mobiletrendyapps.recoverdeletedmessages.App
import com.telsator.mobiletrendyapps.recoverdeletedmessages.database.AppDatabase
import entities.Notification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseHelperTest {
    private val db = AppDatabase.getDatabase(App.getContext())

    @Test
    fun setupFillsEveryCategoryWithShippedStickerPacks() {
        DatabaseHelper().setup()

        for (category in listOf("Love", "Funny", "Cute", "Animals", "Greetings", "Emoji", "Memes")) {
            val packs = db.packCategoryDao().findByCategoryName(category)
            assertTrue(category, packs.size >= 2)
            for (pack in packs) {
                assertTrue(pack.packName, pack.mList.size >= 3)
                for (url in pack.mList) {
                    App.getContext().assets.open(url.removePrefix("file:///android_asset/")).close()
                }
            }
        }
    }

    @Test
    fun clearDatabaseEmptiesTheTables() {
        DatabaseHelper().setup()
        db.messageDao.insertNotification(Notification("Alice", "hi", "com.whatsapp", 0, "01-05-2024", "09:30"))

        DatabaseHelper().clearDatabase()

        assertEquals(0, db.packCategoryDao().findByCategoryName("Love").size)
        assertEquals(0, db.messageDao.findByReadState(0).size)
    }
}
