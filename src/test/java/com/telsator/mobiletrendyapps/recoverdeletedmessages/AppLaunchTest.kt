/*
 * Starts the app the way the launcher does and checks the first screen. The launch intent is
 * resolved from the package manager and used to build MainActivity. The test checks the toolbar
 * title, the titles of the bottom navigation items in order, and that the first service the
 * activity started is NotificationService.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages

import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.MainActivity
import com.telsator.mobiletrendyapps.recoverdeletedmessages.services.NotificationService
import ids.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppLaunchTest {

    @Test
    fun launcherIntentOpensTheMainScreenAndStartsTheService() {
        val context = RuntimeEnvironment.getApplication()
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity;
        // the !! then fails the test.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()

        assertEquals("Message Recovery", activity.findViewById<TextView>(ViewIds.toolbarTitle).text.toString())
        val tabs = activity.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).menu
        // Item titles are read in menu order, so reordering the tabs fails this check.
        assertEquals(listOf("Messages", "Reels", "Stickers"), (0 until tabs.size()).map { tabs.getItem(it).title.toString() })
        // nextStartedService pops the oldest startService intent recorded for this activity.
        val service: Intent = shadowOf(activity).nextStartedService
        assertEquals(NotificationService::class.java.name, service.component!!.className)
    }
}
