/*
 * Exercises MainActivity under Robolectric: the first-page list of monitored apps, the
 * notification and navigation drawers, the stop and restart service items, the views tied to
 * notification access, and back handling. Each test seeds packages, selected apps, stored messages
 * and preferences through UiTestSupport before calling launch(), because the activity reads that
 * state as it starts. Lists fill from the database asynchronously, so assertions come after a
 * waitUntil poll rather than straight after launch. startedIntents() drains the application's
 * queue of started activities, so a bare call before a click discards earlier launches and the
 * next call's single() sees only what the click started.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.fragments.DeleteConfirmBottomSheet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.count
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.grantNotificationAccess
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.revokeNotificationAccess
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.install
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.keep
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.keepInDrawer
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.notFirstLaunch
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.row
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.runFrames
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.select
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.settle
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.startedIntents
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.texts
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.useThisTestsApplicationForViewModels
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.UiTestSupport.waitUntil
import l9.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Runs before each test, so no activity launched here gets view models bound to an earlier
     * test's Application and database.
     */
    @Before
    fun setUp() = useThisTestsApplicationForViewModels()

    /**
     * Uses the same MAIN/LAUNCHER intent the home screen sends; setup() takes the activity through
     * create, start and resume before returning it, so views and observers exist when the test
     * reads them.
     */
    private fun launch(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Reads a TextView's current text by id; throws if the view is absent or is not a TextView.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Rows follow selection order. The first app has two stored messages and the second has none,
     * so the first row shows a count of 2 and its newest body, while the second row hides the
     * count and shows the empty-state text.
     */
    @Test
    fun firstPageListsMonitoredAppsWithTheirUnreadCountAndOpensTheirMessages() {
        install("com.whatsapp", "WhatsApp")
        install("org.telegram.messenger", "Telegram")
        select("com.whatsapp", "WhatsApp")
        select("org.telegram.messenger", "Telegram")
        keep("com.whatsapp", "Ann", "hello")
        keep("com.whatsapp", "Ann", "again")
        notFirstLaunch()
        val activity = launch()

        val list = activity.findViewById<RecyclerView>(R.id.rv_notification_apps)
        // Waiting on this view in both rows means both rows have been bound with their last
        // message, not just created.
        waitUntil { list.texts(R.id.tv_last_msg_content).size == 2 }
        assertEquals(listOf("WhatsApp", "Telegram"), list.texts(R.id.tv_app_name))
        assertEquals("2", list.texts(R.id.tv_unread_msgs_count)[0])
        // A zero unread count is expected to hide the badge rather than show "0".
        assertEquals(View.GONE, list.row(1).findViewById<View>(R.id.tv_unread_msgs_count).visibility)
        assertEquals("Ann", list.texts(R.id.tv_last_sender_name)[0])
        assertEquals(listOf("again", "No new messages"), list.texts(R.id.tv_last_msg_content))

        // Drains launches made during startup so single() below sees only the row click.
        startedIntents()
        list.row(0).performClick()
        val opened = startedIntents().single()
        assertEquals(DeletedMessagesActivity::class.java.name, opened.component!!.className)
        // The tapped row's package must travel in the "package" extra.
        assertEquals("com.whatsapp", opened.getStringExtra("package"))
    }

    /**
     * After row 0's holder is rebound to position 1, a new message for the first app must not
     * reach the reused view.
     */
    @Test
    fun aRowReboundToAnotherAppNoLongerShowsTheFirstAppsMessages() {
        install("com.whatsapp", "WhatsApp")
        install("org.telegram.messenger", "Telegram")
        select("com.whatsapp", "WhatsApp")
        select("org.telegram.messenger", "Telegram")
        keep("com.whatsapp", "Ann", "hello")
        notFirstLaunch()
        val list = launch().findViewById<RecyclerView>(R.id.rv_notification_apps)
        waitUntil { list.texts(R.id.tv_last_msg_content).size == 2 }

        // As when scrolling recycles WhatsApp's row for Telegram.
        val row = list.findViewHolderForAdapterPosition(0)!!
        // Binds adapter position 1 into the holder currently showing position 0, as a recycled
        // view would be.
        list.adapter!!.bindViewHolder(row, 1)
        settle()
        val shown = mutableListOf<String>()
        // Registered after settle(), so only writes caused by the new message below are recorded,
        // not the rebind's own write.
        row.itemView.findViewById<TextView>(R.id.tv_last_msg_content).doAfterTextChanged { shown.add(it.toString()) }
        keep("com.whatsapp", "Ann", "again")
        waitUntil { shown.isNotEmpty() }
        settle()
        // distinct() tolerates the same text being set more than once. Any text other than the
        // second app's empty state means the old binding still updates the view.
        assertEquals(listOf("No new messages"), shown.distinct())
        assertEquals(View.GONE, row.itemView.findViewById<View>(R.id.tv_unread_msgs_count).visibility)
    }

    /**
     * A stored drawer entry shows its body as the subtitle. Tapping it opens ChatActivity with the
     * sender in "title" and the package in "package_name" and leaves the end drawer open. Clearing
     * empties the table only after confirmation.
     */
    @Test
    fun notificationDrawerListsLatestNotificationsOpensChatsAndClears() {
        notFirstLaunch()
        install("com.whatsapp", "WhatsApp")
        keepInDrawer("com.whatsapp", "Ann", "hello", "09:30")
        val activity = launch()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val list = activity.findViewById<RecyclerView>(R.id.rv_nav_notifications)
        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("hello"), list.texts(R.id.tv_subtitle))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_notifications_layout).visibility)

        startedIntents()
        list.row(0).performClick()
        val chat = startedIntents().single()
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals("Ann", chat.getStringExtra("title"))
        assertEquals("com.whatsapp", chat.getStringExtra("package_name"))
        // Runs frames so any drawer animation has finished before the open state is checked.
        activity.runFrames()
        assertTrue(drawer.isDrawerOpen(Gravity.END))

        // Clear asks first: "No" keeps the list, "Yes" empties it.
        activity.findViewById<View>(R.id.tv_clear_notifications).performClick()
        // The bottom sheet is added through the fragment manager asynchronously, so the test polls
        // for it before looking it up.
        waitUntil { activity.supportFragmentManager.fragments.any { it is DeleteConfirmBottomSheet } }
        var sheet = activity.supportFragmentManager.fragments.filterIsInstance<DeleteConfirmBottomSheet>().single()
        sheet.requireView().findViewById<View>(R.id.no_tv).performClick()
        waitUntil { activity.supportFragmentManager.fragments.none { it is DeleteConfirmBottomSheet } }
        // Counts rows in the NavNotification table directly, so "No" must leave storage untouched,
        // not only the list.
        assertEquals(1, count("NavNotification"))

        activity.findViewById<View>(R.id.tv_clear_notifications).performClick()
        waitUntil { activity.supportFragmentManager.fragments.any { it is DeleteConfirmBottomSheet } }
        sheet = activity.supportFragmentManager.fragments.filterIsInstance<DeleteConfirmBottomSheet>().single()
        sheet.requireView().findViewById<View>(R.id.yes_tv).performClick()
        waitUntil { list.adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_notifications_layout).visibility)
        assertEquals(View.GONE, list.visibility)
    }

    /**
     * With no stored preference the launch counts as the first. With no selected apps, the
     * activity is expected to open ApplicationSelectionActivity with "isOnboarding" set to true.
     */
    @Test
    fun firstLaunchWithoutSelectedAppsOpensAppSelectionInOnboardingMode() {
        launch()
        // Each poll drains the started-activity queue, so the match must occur in the batch read
        // by that poll; intents seen by earlier polls are gone.
        waitUntil { startedIntents().any { it.component?.className == ApplicationSelectionActivity::class.java.name && it.getBooleanExtra("isOnboarding", false) } }
    }

    /**
     * Once apps are selected and the launch is not the first, the activity requests runtime
     * permissions (RECORD_AUDIO among them) and does not send the user to app selection.
     */
    @Test
    fun launchWithSelectedAppsAsksForTheAppPermissions() {
        select("com.whatsapp", "WhatsApp")
        notFirstLaunch()
        val activity = launch()
        waitUntil { shadowOf(activity).lastRequestedPermission != null }
        assertTrue(Manifest.permission.RECORD_AUDIO in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertTrue(startedIntents().none { it.component?.className == ApplicationSelectionActivity::class.java.name })
    }

    /**
     * Seven apps are selected, but the drawer list is expected to hold only the first six, in
     * selection order.
     */
    @Test
    fun navDrawerShowsAtMostSixAppsAndOpensEachItem() {
        for (i in 1..7) {
            install("com.example.chat$i", "Chat $i")
            select("com.example.chat$i", "Chat $i")
        }
        notFirstLaunch()
        val activity = launch()
        // The menu icon opens the start drawer; runFrames lets the slide finish so isDrawerOpen
        // reports true.
        activity.findViewById<View>(R.id.iv_menu).performClick()
        activity.runFrames()
        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.START))
        val apps = activity.findViewById<RecyclerView>(R.id.rv_nav_apps)
        waitUntil { apps.adapter!!.itemCount == 6 }
        assertEquals((1..6).map { "Chat $it" }, apps.texts(R.id.tv_app_name))

        // Drains old launches, clicks the view and returns the one intent the click started;
        // single() fails if the click started none or several.
        fun open(id: Int): Intent {
            startedIntents()
            activity.findViewById<View>(id).performClick()
            return startedIntents().single()
        }
        assertEquals(ApplicationSelectionActivity::class.java.name, open(R.id.nav_select_apps).component!!.className)
        assertEquals(TutorialActivity::class.java.name, open(R.id.nav_tutorial).component!!.className)
        assertEquals(Intent.ACTION_CHOOSER, open(R.id.nav_share).action)
        assertEquals(SettingsActivity::class.java.name, open(R.id.nav_settings).component!!.className)
        // Both the drawer item and the toolbar animation lead to the notification listener
        // settings screen.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, open(R.id.nav_open_screen).action)
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, open(R.id.toolbar_animation).action)
    }

    /**
     * Stop Service writes false to "master_control" and relabels itself, and pressing it again
     * leaves it stopped. Restart writes true and restores the label.
     */
    @Test
    fun stopAndRestartServiceSetLabelAndMasterControl() {
        notFirstLaunch()
        val activity = launch()
        assertEquals("Stop Service", activity.text(R.id.nav_stop_service))

        activity.findViewById<View>(R.id.nav_stop_service).performClick()
        assertEquals("Service Stopped", activity.text(R.id.nav_stop_service))
        // The default passed is the opposite of the expected value, so the check passes only if a
        // value was stored.
        assertFalse(Preferences.getInstance().getBoolean("master_control", true))
        activity.findViewById<View>(R.id.nav_stop_service).performClick()
        assertEquals("Service Stopped", activity.text(R.id.nav_stop_service))

        activity.findViewById<View>(R.id.nav_restart_service).performClick()
        assertEquals("Stop Service", activity.text(R.id.nav_stop_service))
        assertTrue(Preferences.getInstance().getBoolean("master_control", false))

        // A later launch shows the stored state.
        activity.findViewById<View>(R.id.nav_stop_service).performClick()
        // launch() builds a new MainActivity, which must read the stored false and show the
        // stopped label at once.
        assertEquals("Service Stopped", launch().text(R.id.nav_stop_service))
    }

    /**
     * With access revoked, the drawer's open-settings item shows. After access is granted and the
     * activity resumes, the toolbar animation and its label turn INVISIBLE and keep their space,
     * while the inactive-only views and the settings item turn GONE.
     */
    @Test
    fun inactiveOnlyViewsHideWhenNotificationAccessIsGranted() {
        revokeNotificationAccess()
        notFirstLaunch()
        // Keeps the controller so pause() and resume() can be driven after access changes.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.nav_open_screen).visibility)

        grantNotificationAccess()
        // Pausing and resuming gives the activity the lifecycle point at which the test expects it
        // to read access again.
        controller.pause().resume()
        for (id in listOf(R.id.toolbar_animation, R.id.toolbar_animation_label)) {
            assertEquals(View.INVISIBLE, activity.findViewById<View>(id).visibility)
        }
        for (id in listOf(R.id.inactive_only_view, R.id.inactive_only_label, R.id.nav_open_screen)) {
            assertEquals(View.GONE, activity.findViewById<View>(id).visibility)
        }
    }

    /**
     * Back from another page returns to page 0 and resets the title. On page 0, the first back
     * press only shows a toast, and a second press within two seconds finishes the activity.
     */
    @Test
    fun backReturnsToFirstPageThenClosesOnASecondPressWithinTwoSeconds() {
        notFirstLaunch()
        val activity = launch()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        // Selecting the stickers tab moves the pager to index 2 and sets the toolbar title.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_sticker
        assertEquals(2, pager.currentItem)
        assertEquals("Stickers", activity.text(R.id.toolbar_title))

        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(0, pager.currentItem)
        assertEquals("Message Recovery", activity.text(R.id.toolbar_title))

        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        // Advancing the main looper by three seconds passes the two-second window, so the next
        // press counts as a first press again and only shows the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        // This press follows the previous one inside the window, so the activity finishes.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
