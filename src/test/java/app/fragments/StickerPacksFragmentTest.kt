/*
 * Tests StickerPacksFragment in a bare activity after DatabaseHelper().setup() has run. Expected
 * card titles are computed from the pack category rows in AppDatabase: underscores become spaces,
 * the result is passed through AppSorter.formatName, and it is compared with each laid-out card's
 * titleView. Tapping a card should store the pack in PackSelectionStore and start
 * StickerDetailsActivity. That activity is then built from the same intent to check its title and
 * sticker grid.
 */
package app.fragments

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.StickerDetailsActivity
import com.telsator.mobiletrendyapps.recoverdeletedmessages.database.AppDatabase
import database.DatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import utils.AppSorter
import utils.PackSelectionStore
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class StickerPacksFragmentTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun showStickersPage() {
        // Runs before the activity and the fragment are built.
        DatabaseHelper().setup()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, StickerPacksFragment()).commitNow()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Reads a category's rows straight from the database, so the expected titles do not depend on
     * the UI under test.
     */
    private fun rows(category: String) =
        AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).packCategoryDao().findByCategoryName(category)

    private fun cardTitles(): List<String> {
        val packs = activity.findViewById<RecyclerView>(R.id.packsList)
        // Only laid-out children are read, so this is what is on screen, in on-screen order.
        return (0 until packs.childCount).map { packs.getChildAt(it).findViewById<TextView>(R.id.titleView).text.toString() }
    }

    @Test
    fun showsTheLovePacksAsCardsAndAnotherCategoryAfterATap() {
        val categories = activity.findViewById<RecyclerView>(R.id.categoriesList)
        // The first category is Love, and its packs are the ones expected on first display without
        // any tap.
        assertEquals("Love", (categories.getChildAt(0) as TextView).text.toString())
        val love = rows("Love").map { AppSorter.formatName(it.packName.replace("_", " ")) }
        assertTrue(love.isNotEmpty())
        assertEquals(love, cardTitles())

        // The second category is expected to be Funny; tapping it replaces the cards.
        categories.getChildAt(1).performClick()
        idle()
        val funny = rows("Funny").map { AppSorter.formatName(it.packName.replace("_", " ")) }
        // Guards against the check passing merely because both categories hold the same packs.
        assertNotEquals(love, funny)
        assertEquals(funny, cardTitles())
    }

    @Test
    fun tappingAPackStoresItAndItsDetailsShowItsNameAndStickers() {
        val first = rows("Love")[0]
        activity.findViewById<RecyclerView>(R.id.packsList).getChildAt(0).performClick()

        // The stored pack id is the raw packName, underscores kept; only the shown title is
        // formatted.
        assertEquals(first.packName, PackSelectionStore.getInstance().pack.id)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(StickerDetailsActivity::class.java.name, intent.component!!.className)
        // A built-in pack is opened without the "custom_sticker" extra.
        assertFalse(intent.hasExtra("custom_sticker"))

        val details = Robolectric.buildActivity(StickerDetailsActivity::class.java, intent).setup().get()
        idle()
        assertEquals(
            AppSorter.formatName(first.packName.replace("_", " ")),
            details.findViewById<TextView>(R.id.packTitle).text.toString()
        )
        // One grid child per entry in mList.
        assertEquals(first.mList.size, details.findViewById<RecyclerView>(R.id.stickersGrid).childCount)
        first.mList.forEach { details.assets.open(it.removePrefix("file:///android_asset/")).close() }
    }
}
