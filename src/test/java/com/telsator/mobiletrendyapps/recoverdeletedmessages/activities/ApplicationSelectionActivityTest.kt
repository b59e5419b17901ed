/*
 * Tests ApplicationSelectionActivity with three launcher apps installed before each test. The
 * onboarding test follows the default selection through search, a switch toggle, the selected-apps
 * tab and Continue. The other test preselects an app and checks that no defaults are added.
 * Selection is read both from the switches in the list and from the SelectedApps table, which
 * count queries with optional WHERE clauses and arguments. Database writes land asynchronously, so
 * checks wait on counts instead of reading them right after an action.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.app
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.count
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.install
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.row
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.runFrames
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.select
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.startedIntents
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.texts
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.useThisTestsApplicationForViewModels
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplicationSelectionActivityTest {
    @Before
    fun setUp() {
        useThisTestsApplicationForViewModels()
        install("com.whatsapp", "WhatsApp")
        install("org.telegram.messenger", "Telegram")
        install("com.example.notes", "Notes")
    }

    private fun launch(onboarding: Boolean): ApplicationSelectionActivity {
        // The "isOnboarding" extra chooses between the onboarding flow and the plain settings
        // flow.
        val intent = Intent(app, ApplicationSelectionActivity::class.java).putExtra("isOnboarding", onboarding)
        return Robolectric.buildActivity(ApplicationSelectionActivity::class.java, intent).setup().get()
    }

    /**
     * Returns the names of rows whose switch is checked, in list order; the i-th name is paired
     * with the i-th row's switch.
     */
    private fun RecyclerView.checked(): List<String> = texts(R.id.tv_app_name).filterIndexed { i, _ ->
        row(i).findViewById<SwitchCompat>(R.id.switch_app_added).isChecked
    }

    @Test
    fun onboardingSelectsDefaultsThenSearchToggleAndSelectedTabWork() {
        val activity = launch(onboarding = true)
        val apps = activity.findViewById<RecyclerView>(R.id.rvAppList)
        // The launcher apps: the three installed and this app itself.
        waitUntil { count("SelectedApps") == 2 && apps.adapter!!.itemCount == 4 }
        // Expected order: the two checked apps first, then the rest, each group sorted by name.
        assertEquals(listOf("Telegram", "WhatsApp", "Message Recovery", "Notes"), apps.texts(R.id.tv_app_name))
        assertEquals(listOf("Telegram", "WhatsApp"), apps.checked())

        // Filtering should ignore case: the lowercase query still matches the capitalised app
        // name, leaving one row.
        activity.findViewById<EditText>(R.id.etFilterText).setText("tele")
        waitUntil { apps.adapter!!.itemCount == 1 }
        assertEquals(listOf("Telegram"), apps.texts(R.id.tv_app_name))
        // Clicking the only visible switch unchecks it, which should delete that app's
        // SelectedApps row while the other default stays.
        apps.row(0).findViewById<SwitchCompat>(R.id.switch_app_added).performClick()
        waitUntil { count("SelectedApps") == 1 }
        assertEquals(1, count("SelectedApps WHERE pname = ?", "com.whatsapp"))

        activity.findViewById<ViewPager2>(R.id.app_selection_pager).currentItem = 1
        // runFrames lets the newly shown page lay out before its list is read.
        activity.runFrames()
        val selected = activity.findViewById<RecyclerView>(R.id.appList)
        waitUntil { selected.adapter!!.itemCount == 1 }
        assertEquals(listOf("WhatsApp"), selected.texts(R.id.tv_app_name))
        // The selected tab has its own search; the query matches none of the remaining selected
        // apps, so the list empties.
        activity.findViewById<EditText>(R.id.searchView).setText("tele")
        waitUntil { selected.adapter!!.itemCount == 0 }

        // Drains the intents recorded so far, so the next call returns only what Continue starts.
        startedIntents()
        activity.findViewById<View>(R.id.btn_continue).performClick()
        assertEquals(TutorialActivity::class.java.name, startedIntents().single().component!!.className)
        // After onboarding, Continue opens the tutorial and closes this screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun defaultsAreNotAddedWhenAnAppIsAlreadySelected() {
        // The selection exists before launch, so the activity finds at least one app already
        // chosen.
        select("com.example.notes", "Notes")
        val activity = launch(onboarding = false)
        val apps = activity.findViewById<RecyclerView>(R.id.rvAppList)
        waitUntil { apps.adapter!!.itemCount == 4 }
        // With a selection already present, the defaults are neither checked nor stored.
        assertEquals(listOf("Notes"), apps.checked())
        assertEquals(1, count("SelectedApps"))
        // Outside onboarding the Continue button is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_continue).visibility)
    }
}
