/*
 * Checks SwipeableVideoActivity's share and download options. open() fills the media cache and
 * logs the video URL before starting the activity, and choose() taps an option in its
 * OptionsBottomSheet. finishDownload() then plays the system's part: it waits for the enqueued
 * request, writes its file, sets its status and waits for the progress dialog to close. Option one
 * is expected to end in a chooser offering the file as a content URI under the app's provider
 * authority. Option two only downloads, and a failed download starts nothing.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import app.fragments.OptionsBottomSheet
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.utils.VideoLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import utils.MediaCache
import utils.getMediaPaths
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SwipeableVideoActivityTest {
    /**
     * A getter, so each read returns the current test's Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val url = "https://media.example.invalid/reels/reel05.mp4"
    private lateinit var activity: SwipeableVideoActivity

    /**
     * Runs the main-looper tasks due within the next 50 ms of looper time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Opens the tapped video; no storage permission is granted (none is needed from Android 10). */
    private fun open() {
        // As on a device, the public folders (Download/) sit in the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // Cleared first so the list holds only this test's media paths.
        MediaCache.mediaList.clear()
        MediaCache.mediaList.addAll(getMediaPaths(app))
        // The request's URI is later compared with url, so this logged URL is the video the
        // activity is expected to download.
        VideoLogger.log(url)
        activity = Robolectric.buildActivity(SwipeableVideoActivity::class.java).setup().get()
    }

    private fun choose(option: Int) {
        activity.findViewById<View>(R.id.selectButton).performClick()
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag(OptionsBottomSheet.getTag())!!
        // Option 1 taps optionOne; any other value taps optionTwo.
        sheet.requireView().findViewById<View>(if (option == 1) R.id.optionOne else R.id.optionTwo).performClick()
        idle()
    }

    /** Plays the system's part: the video lands in its file and the download reports [status]. */
    private fun finishDownload(status: Int = DownloadManager.STATUS_SUCCESSFUL): DownloadManager.Request {
        val downloads = app.getSystemService(DownloadManager::class.java)
        // One ten-second deadline covers both waits below.
        val deadline = System.currentTimeMillis() + 10_000
        // Sleeps on the wall clock, so the loop waits for the request whichever thread enqueues
        // it; the assert fails the test once the deadline passes.
        while (shadowOf(downloads).requestCount == 0) {
            assertTrue(System.currentTimeMillis() < deadline)
            Thread.sleep(10)
        }
        // Reads the first row of the query, so exactly one download is assumed to be pending.
        val id = downloads.query(DownloadManager.Query()).run { moveToFirst(); getLong(getColumnIndex(DownloadManager.COLUMN_ID)) }
        val request = shadowOf(downloads).getRequest(id)
        // Writes placeholder content at the destination so a file exists there for the activity to
        // use.
        File(shadowOf(request).destination.path!!).writeText("video")
        shadowOf(request).status = status
        // Taken to be the progress dialog. The loop idles the looper between sleeps so the
        // activity can see the new status and dismiss the dialog.
        val progress = ShadowDialog.getLatestDialog()
        while (progress.isShowing) {
            assertTrue(System.currentTimeMillis() < deadline)
            Thread.sleep(10)
            idle()
        }
        return request
    }

    @Test
    fun shareDownloadsTheTappedVideoThenOffersItThroughTheChooserAndBackCloses() {
        open()
        choose(1)
        val request = finishDownload()

        assertEquals(url, shadowOf(request).uri.toString())
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.telsator.mobiletrendyapps.recoverdeletedmessages.provider", stream.authority)
        // The shared URI must name the same file the download wrote.
        assertEquals(shadowOf(request).destination.lastPathSegment, stream.lastPathSegment)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun downloadOnlyDownloadsAndCloseFinishes() {
        open()
        choose(2)
        finishDownload()

        // Option two starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.findViewById<View>(R.id.closeButton).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFailedDownloadClosesTheProgressAndSharesNothing() {
        open()
        choose(1)
        finishDownload(DownloadManager.STATUS_FAILED)

        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
