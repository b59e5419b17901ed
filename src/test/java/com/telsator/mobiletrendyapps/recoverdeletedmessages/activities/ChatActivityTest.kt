/*
 * Tests ChatActivity opened for one conversation title of one package, with messages stored
 * beforehand through keep. One test checks the date separators, bodies and 12-hour times, and that
 * opening marks only this conversation read. One drives the long-press popup menu to copy and to
 * share a message. One answers DeleteChatBottomSheet with No and then Yes and checks which
 * Notification rows survive.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fragments.DeleteChatBottomSheet
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.app
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.count
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.keep
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.row
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.startedIntents
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.texts
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.useThisTestsApplicationForViewModels
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    @Before
    fun setUp() = useThisTestsApplicationForViewModels()

    private fun launch(): ChatActivity {
        // The "title" and "package_name" extras together select which stored messages the chat
        // shows.
        val intent = Intent(app, ChatActivity::class.java).putExtra("title", "Ann").putExtra("package_name", "com.whatsapp")
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
    }

    /** Long-presses a message and picks item position of its popup menu (Copy, Share). */
    private fun RecyclerView.pickFromMessageMenu(row: Int, position: Int) {
        row(row).performLongClick()
        // latestPopupWindow is the popup opened by the long press just performed.
        val popup = shadowOf(app).latestPopupWindow!!
        // The popup's list is either a child with android.R.id.list or the content view itself;
        // both layouts are handled.
        val items = popup.contentView.findViewById<ListView>(android.R.id.list) ?: popup.contentView as ListView
        // Passes the adapter's own id for that position, as a real item tap would.
        items.performItemClick(null, position, items.adapter.getItemId(position))
    }

    @Test
    fun showsTheConversationWithDateSeparatorsAndMarksItRead() {
        // Besides package, title and body, keep takes a date and a 24-hour time; three messages
        // over two dates go into this conversation.
        keep("com.whatsapp", "Ann", "hi", "01-05-2024", "09:05")
        keep("com.whatsapp", "Ann", "lunch?", "01-05-2024", "13:30")
        keep("com.whatsapp", "Ann", "next day", "02-05-2024", "00:10")
        keep("com.whatsapp", "Bob", "other chat")
        val activity = launch()
        assertEquals("Ann", activity.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())

        val list = activity.findViewById<RecyclerView>(R.id.rv_messages)
        // Five rows: the three messages plus one date separator per distinct date; the message
        // under another title is left out.
        waitUntil { list.adapter!!.itemCount == 5 }
        // Each separator shows its date and the time of that day's first message in 12-hour form:
        // 09:05 becomes "9:05 am" and 00:10 becomes "12:10 am".
        assertEquals(listOf("01-05-2024 9:05 am", "02-05-2024 12:10 am"), list.texts(R.id.tv_date))
        assertEquals(listOf("hi", "lunch?", "next day"), list.texts(R.id.tv_message_body))
        // 13:30 becomes "1:30 pm"; hours lose their leading zero.
        assertEquals(listOf("9:05 am", "1:30 pm", "12:10 am"), list.texts(R.id.tv_message_time))

        // Opening the chat marks its messages read, so only the other title's message stays
        // unread.
        waitUntil { count("Notification WHERE isRead = 0") == 1 }
        assertEquals(1, count("Notification WHERE isRead = 0 AND title = ?", "Bob"))
    }

    @Test
    fun copiesAndSharesAMessage() {
        keep("com.whatsapp", "Ann", "hi")
        val activity = launch()
        val list = activity.findViewById<RecyclerView>(R.id.rv_messages)
        // Two rows: a date separator at 0 and the message at 1, hence row 1 below.
        waitUntil { list.adapter!!.itemCount == 2 }

        // Item 0 of the popup is Copy; the body goes to the system clipboard as plain text.
        list.pickFromMessageMenu(1, 0)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("hi", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Drains earlier intents so that single() below sees only the share.
        startedIntents()
        list.pickFromMessageMenu(1, 1)
        val chooser = startedIntents().single()
        // Share goes through a chooser that wraps an ACTION_SEND carrying the message body as
        // EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun deleteChatKeepsItOnNoAndDeletesOnlyThisConversationOnYes() {
        keep("com.whatsapp", "Ann", "hi")
        keep("com.whatsapp", "Bob", "other chat")
        val activity = launch()

        // Runs the delete item straight from the popup menu without showing it, waits for the
        // sheet, taps the given answer and waits until the sheet is dismissed.
        fun answerDelete(answer: Int) {
            activity.getPopupMenu().menu.performIdentifierAction(R.id.option_delete_chat, 0)
            waitUntil { activity.supportFragmentManager.fragments.any { it is DeleteChatBottomSheet } }
            val sheet = activity.supportFragmentManager.fragments.filterIsInstance<DeleteChatBottomSheet>().single()
            sheet.requireView().findViewById<TextView>(answer).performClick()
            waitUntil { activity.supportFragmentManager.fragments.none { it is DeleteChatBottomSheet } }
        }
        answerDelete(R.id.no_tv)
        // No leaves the screen open and deletes nothing.
        assertFalse(activity.isFinishing)
        assertEquals(2, count("Notification"))

        answerDelete(R.id.yes_tv)
        // Yes finishes the activity at once; the rows are deleted afterwards, hence the wait on
        // the count.
        assertTrue(activity.isFinishing)
        waitUntil { count("Notification") == 1 }
        // Only the other title's message remains, so the delete is limited to this conversation.
        assertEquals(1, count("Notification WHERE title = ?", "Bob"))
    }
}
