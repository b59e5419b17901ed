/*
 * Checks which posted notifications NotificationService stores and how. Each test starts the
 * service with one monitored app in the whitelist table, posts through ServiceTestSupport.post,
 * and reads the Notification and NavNotification tables back with rows(), which returns each row's
 * columns joined by "|". Storage happens asynchronously, so tests wait for the row count to grow.
 * A post that must store nothing is sent without waiting, and a later post that does store shows
 * it left no row.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.services

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import com.telsator.mobiletrendyapps.recoverdeletedmessages.services.ServiceTestSupport.db
import com.telsator.mobiletrendyapps.recoverdeletedmessages.services.ServiceTestSupport.post
import com.telsator.mobiletrendyapps.recoverdeletedmessages.services.ServiceTestSupport.rows
import com.telsator.mobiletrendyapps.recoverdeletedmessages.services.ServiceTestSupport.waitUntil
import entities.SelectedApp
import l9.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import utils.AppSorter
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NotificationServiceCaptureTest {
    private lateinit var service: NotificationService

    /** WhatsApp is the monitored app; the service starts and loads it as its whitelist. */
    @Before
    fun startService() {
        // Inserted before the service is created so the whitelist it loads on start contains this
        // package.
        db.whitelistDao.insert(SelectedApp("WhatsApp", "com.whatsapp", true))
        service = Robolectric.buildService(NotificationService::class.java).create().get()
        // Posting before this would find the package not yet monitored.
        waitUntil { service.packageWhitelist.contains("com.whatsapp") }
    }

    /**
     * Ordered by id so rows appear in insertion order.
     */
    private fun kept() = rows("SELECT title, body, pkgName, isGroup FROM Notification ORDER BY id")

    /**
     * Counts first, so the wait ends only after this post has added a row; a post that stores
     * nothing never lets the wait finish.
     */
    private fun postAndWait(title: String, text: String) {
        val before = kept().size
        post(service, "com.whatsapp", title, text)
        waitUntil { kept().size > before }
    }

    @Test
    fun keepsNotificationsOfMonitoredAppsOnly() {
        // Not waited on; the assertions expect only the monitored post to leave a row.
        post(service, "com.example.other", "Zed", "not monitored")
        postAndWait("Ann", "hello")

        assertEquals(listOf("Ann|hello|com.whatsapp|0"), kept())
        // Stored with the date from AppSorter.getDate() and with isRead set to 0.
        assertEquals(listOf("${AppSorter.getDate()}|0"), rows("SELECT postdate, isRead FROM Notification"))
        assertEquals(listOf("Ann|hello"), rows("SELECT title, body FROM NavNotification"))
    }

    @Test
    fun deletedMessagePostsOneUserNotification() {
        // A deleted-message text still stores the row and also posts exactly one user
        // notification, titled with the sender.
        postAndWait("Ann", "This message was deleted")

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Ann", posted[0].extras.getCharSequence("android.title").toString())
        assertEquals("One or more messages are deleted", posted[0].extras.getCharSequence("android.text").toString())
    }

    @Test
    fun keepsEachMessageOfAnotherMonitoredAppButNotTheSameNotificationTwice() {
        db.whitelistDao.insert(SelectedApp("Telegram", "org.telegram.messenger", true))
        // A newly selected app is followed by loadWhitelist() and a wait before any post for it is
        // sent.
        service.loadWhitelist()
        waitUntil { service.packageWhitelist.contains("org.telegram.messenger") }
        post(service, "org.telegram.messenger", "Tom", "one")
        post(service, "org.telegram.messenger", "Tom", "one")
        post(service, "org.telegram.messenger", "Tom", "two")
        // Three posts but two rows: the repeated "one" is expected to be dropped.
        waitUntil { kept().size == 2 }

        assertEquals(listOf("Tom|one|org.telegram.messenger|0", "Tom|two|org.telegram.messenger|0"), kept())
    }

    @Test
    fun savesTheLargeIconUnderTheTitle() {
        // The file name comes from the title: "Ann Lee" is lowercased and its space turned into
        // "_", giving images/ann_lee.png.
        post(service, "com.whatsapp", "Ann Lee", "hi", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))

        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "images/ann_lee.png").isFile)
    }

    @Test
    fun keepsNothingWhileMasterControlIsOff() {
        // With "master_control" false this post leaves no row, so the post after switching it back
        // on is the only one kept.
        Preferences.getInstance().putBoolean("master_control", false)
        post(service, "com.whatsapp", "Ann", "while stopped")
        Preferences.getInstance().putBoolean("master_control", true)
        postAndWait("Ann", "after restart")

        assertEquals(listOf("Ann|after restart|com.whatsapp|0"), kept())
    }

    @Test
    fun whatsAppTitlesAreSplitIntoChatAndSender() {
        // "Ann @ Team" becomes chat "Team" with body "Ann:hi1". "Crew (2 messages): Bob" drops the
        // count, giving "Crew" and "Bob:hi2". "Club: Cat" gives "Club" but keeps the body "hi3".
        // Of these four, only the plain "Dan" keeps isGroup 0.
        postAndWait("Ann @ Team", "hi1")
        postAndWait("Crew (2 messages): Bob", "hi2")
        postAndWait("Club: Cat", "hi3")
        postAndWait("Dan", "hi4")

        assertEquals(
            listOf("Team|Ann:hi1|com.whatsapp|1", "Crew|Bob:hi2|com.whatsapp|1", "Club|hi3|com.whatsapp|1", "Dan|hi4|com.whatsapp|0"),
            kept(),
        )
    }

    @Test
    fun whatsAppDuplicatesAreKeptOnce() {
        postAndWait("Eve", "same")
        // An immediate repeat that is not waited on; the next stored post shows it was handled and
        // dropped from both tables.
        post(service, "com.whatsapp", "Eve", "same")
        postAndWait("Eve", "other")

        assertEquals(listOf("Eve|same|com.whatsapp|0", "Eve|other|com.whatsapp|0"), kept())
        assertEquals(listOf("Eve|same", "Eve|other"), rows("SELECT title, body FROM NavNotification ORDER BY id"))
    }
}
