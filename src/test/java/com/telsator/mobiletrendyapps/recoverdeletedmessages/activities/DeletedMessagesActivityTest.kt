/*
 * Tests DeletedMessagesActivity opened for one package, with messages stored beforehand through
 * keep. The list should hold one row per title with an unread count, and a row tap should open
 * ChatActivity with that title and package. The adapter is watched for full rebuilds across
 * pause/resume cycles. The delete-all sheet is answered No and then Yes.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fragments.DeleteConversationBottomSheet
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.app
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.count
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.db
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.keep
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.row
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.settle
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.startedIntents
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.texts
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.useThisTestsApplicationForViewModels
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeletedMessagesActivityTest {
    @Before
    fun setUp() = useThisTestsApplicationForViewModels()

    /**
     * launch returns just the activity, while open keeps the controller so a test can pause and
     * resume it.
     */
    private fun launch(): DeletedMessagesActivity = open().get()

    private fun open() = Robolectric.buildActivity(
        DeletedMessagesActivity::class.java,
        Intent(app, DeletedMessagesActivity::class.java).putExtra("package", "com.whatsapp").putExtra("appname", "WhatsApp"),
    ).setup()

    /**
     * Runs delete-all straight from the popup menu, waits for the sheet, taps the given answer and
     * waits until the sheet is gone.
     */
    private fun DeletedMessagesActivity.deleteAllAnswering(answer: Int) {
        getPopupMenu().menu.performIdentifierAction(R.id.options_delete_all, 0)
        waitUntil { supportFragmentManager.fragments.any { it is DeleteConversationBottomSheet } }
        val sheet = supportFragmentManager.fragments.filterIsInstance<DeleteConversationBottomSheet>().single()
        sheet.requireView().findViewById<View>(answer).performClick()
        waitUntil { supportFragmentManager.fragments.none { it is DeleteConversationBottomSheet } }
    }

    @Test
    fun listsOneRowPerTitleWithUnreadCountAndOpensTheChat() {
        keep("com.whatsapp", "Ann", "hi")
        keep("com.whatsapp", "Bob", "yo")
        keep("com.whatsapp", "Ann", "again")
        keep("com.other", "Zed", "not this app")
        // Marks the second title read before launch, so only the first title shows a count.
        db.messageDao.markReadByPackageAndTitle("com.whatsapp", "Bob")
        val activity = launch()
        assertEquals("Recovered messages of WhatsApp", activity.findViewById<TextView>(R.id.app_name_text).text.toString())

        val list = activity.findViewById<RecyclerView>(R.id.messages_recycler_view)
        waitUntil { list.adapter!!.itemCount > 0 }
        // Sorted, because the row order is not part of this check.
        assertEquals(listOf("Ann", "Bob"), list.texts(R.id.tv_title).sorted())
        val ann = list.texts(R.id.tv_title).indexOf("Ann")
        // Two unread messages under this title give the count "2"; the other package's message is
        // not counted.
        assertEquals("2", list.row(ann).findViewById<TextView>(R.id.tv_unread_count).text.toString())
        // With exactly two rows, 1 - ann is the index of the other row, whose count is hidden
        // because it has none unread.
        assertEquals(View.GONE, list.row(1 - ann).findViewById<View>(R.id.tv_unread_count).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_layout).visibility)

        // Drains earlier intents so that single() below sees only the row tap.
        startedIntents()
        list.row(ann).performClick()
        val chat = startedIntents().single()
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals("Ann", chat.getStringExtra("title"))
        assertEquals("com.whatsapp", chat.getStringExtra("package_name"))
    }

    @Test
    fun comingBackToTheListRebuildsItOncePerChange() {
        keep("com.whatsapp", "Ann", "hi")
        val screen = open()
        val list = screen.get().findViewById<RecyclerView>(R.id.messages_recycler_view)
        waitUntil { list.adapter!!.itemCount == 1 }
        // Runs before the observer is attached, so updates from the first load are not counted.
        settle()
        var rebuilds = 0
        // onChanged fires on notifyDataSetChanged, so this counts full rebuilds of the list.
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { rebuilds++ }
        })

        // Two pause/resume cycles with no data change must not rebuild; the single insert that
        // follows must rebuild exactly once.
        repeat(2) { screen.pause().resume() }
        keep("com.whatsapp", "Bob", "yo")
        waitUntil { list.adapter!!.itemCount == 2 }
        settle()
        assertEquals(1, rebuilds)
    }

    @Test
    fun deleteAllKeepsMessagesOnNoAndDeletesThisAppsMessagesOnYes() {
        keep("com.whatsapp", "Ann", "hi")
        keep("com.other", "Zed", "not this app")
        val activity = launch()
        val list = activity.findViewById<RecyclerView>(R.id.messages_recycler_view)
        waitUntil { list.adapter!!.itemCount == 1 }

        activity.deleteAllAnswering(R.id.no_tv)
        // No leaves both packages' messages in place.
        assertEquals(2, count("Notification"))

        activity.deleteAllAnswering(R.id.yes_tv)
        // Yes deletes only this package's messages; the empty list is then hidden and the empty
        // layout shown, while the other package's message remains.
        waitUntil { list.visibility == View.GONE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_layout).visibility)
        assertEquals(1, count("Notification WHERE pkgName = ?", "com.other"))
        assertEquals(1, count("Notification"))
    }
}
