/*
 * Walks TutorialActivity's five pages with the next button. Page 1 has two links that open https
 * VIEW intents. Page 2 has a switch that opens the notification listener settings; once access is
 * granted and the activity resumes, the switch shows checked and disabled. On the last page the
 * button reads "Finish" and closes the activity.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager2.widget.ViewPager2
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.grantNotificationAccess
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.revokeNotificationAccess
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.runFrames
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.startedIntents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {

    @Test
    fun walksThroughThePagesWithLinksAndTheNotificationAccessSwitch() {
        revokeNotificationAccess()
        val controller = Robolectric.buildActivity(TutorialActivity::class.java).setup()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager2>(R.id.tutorial_pager)
        val next = activity.findViewById<Button>(R.id.btn_next)
        // Clicks next, then runs frames so the pager's scroll settles and the new page's views are
        // attached before they are looked up.
        fun goNext() {
            next.performClick()
            activity.runFrames()
        }
        assertEquals(5, pager.adapter!!.itemCount)
        assertEquals("Next", next.text.toString())

        goNext()
        // Drains earlier launches so links holds only the two link clicks.
        startedIntents()
        activity.findViewById<View>(R.id.primary_link_text).performClick()
        activity.findViewById<View>(R.id.secondary_link_text).performClick()
        val links = startedIntents()
        assertEquals(listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW), links.map { it.action })
        assertEquals(listOf("https", "https"), links.map { it.data!!.scheme })

        goNext()
        val switch = activity.findViewById<SwitchCompat>(R.id.switchButton)
        assertFalse(switch.isChecked)
        switch.performClick()
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, startedIntents().single().action)

        grantNotificationAccess()
        // Access is granted first, then the resume gives the activity the point at which the
        // switch is expected to update.
        controller.pause().resume()
        assertTrue(switch.isChecked)
        assertFalse(switch.isEnabled)

        goNext()
        goNext()
        // Index 4 is the last of the five pages.
        assertEquals(4, pager.currentItem)
        assertEquals("Finish", next.text.toString())
        next.performClick()
        assertTrue(activity.isFinishing)
    }
}
