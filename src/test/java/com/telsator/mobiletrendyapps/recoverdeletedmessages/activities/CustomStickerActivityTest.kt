/*
 * Tests CustomStickerActivity with storage permissions granted and native graphics, so that real
 * PNG files can be written. makePack drives the whole flow: the name dialog, a following
 * confirmation dialog, the icon picker, the multi-image picker and Save. Picker results are fed
 * back through receiveResult on the captured request. Saved packs are read back through
 * StickerSharedPreferencesManager, and one test returns to the stickers page to see the new card.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.activities

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.fragments.StickerPacksFragment
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.managers.StickerSharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import utils.AppSorter
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomStickerActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** An image the user could pick: a small PNG file. */
    private fun image(name: String): Uri {
        val file = File(app.cacheDir, "$name.png")
        // An 8x8 bitmap; PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Names the pack "My Pack", picks its icon and then [stickers] more images, and taps Save. */
    private fun makePack(intent: Intent?, stickers: Int): CustomStickerActivity {
        val activity = Robolectric.buildActivity(CustomStickerActivity::class.java, intent).setup().get()
        val nameDialog = ShadowDialog.getLatestDialog()
        nameDialog.findViewById<View>(R.id.okButton).performClick()
        // An OK with an empty name must leave the dialog open.
        assertTrue(nameDialog.isShowing)
        nameDialog.findViewById<EditText>(R.id.packNameInput).setText("My Pack")
        nameDialog.findViewById<View>(R.id.okButton).performClick()
        // The dialog shown after naming is confirmed with its own OK; its content is not checked.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okButton).performClick()

        val iconPick = shadowOf(activity).nextStartedActivityForResult
        // The icon pick must use request code 2319, and the sticker pick 3000; receiveResult
        // answers the captured request.
        assertEquals(2319, iconPick.requestCode)
        shadowOf(activity).receiveResult(iconPick.intent, Activity.RESULT_OK, Intent().setData(image("icon")))
        activity.findViewById<View>(R.id.addStickersButton).performClick()
        val stickerPick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(3000, stickerPick.requestCode)
        val clip = ClipData.newRawUri("stickers", image("sticker1"))
        // The clip holds exactly [stickers] images: the first is added by newRawUri and
        // 2..stickers by the loop, which is empty when stickers is 1.
        for (i in 2..stickers) clip.addItem(ClipData.Item(image("sticker$i")))
        // Multi-selection arrives as clipData on the result intent, with no single data URI.
        shadowOf(activity).receiveResult(stickerPick.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })

        activity.findViewById<View>(R.id.saveButton).performClick()
        // Idling lets the save and the finish that follows it run.
        idle()
        return activity
    }

    @Test
    fun aPackOfThreeIsSavedAndShownUnderCustomOnTheStickersPage() {
        val stickersPage = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        stickersPage.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, StickerPacksFragment()).commitNow()
        // The stickers page's custom button starts CustomStickerActivity; that captured intent is
        // the one makePack builds from.
        stickersPage.get().findViewById<View>(R.id.customButton).performClick()

        val activity = makePack(shadowOf(stickersPage.get()).nextStartedActivity, stickers = 2)

        assertTrue(activity.isFinishing)
        val pack = StickerSharedPreferencesManager.getInstance().getPacks()!!.single()
        assertEquals("My Pack", pack.id)
        // Three URLs: the icon plus two stickers.
        assertEquals(3, pack.packUrls.size)
        assertEquals("My Pack", StickerSharedPreferencesManager.getInstance().getCustomStickers()!!.single().name)

        // Pausing and resuming the stickers page before counting cards makes it show the newly
        // saved pack.
        stickersPage.pause().resume()
        idle()
        val cards = stickersPage.get().findViewById<RecyclerView>(R.id.packsList)
        assertEquals(1, cards.childCount)
        assertEquals(AppSorter.formatName("My Pack"), cards.getChildAt(0).findViewById<TextView>(R.id.titleView).text.toString())
    }

    @Test
    fun saveWithTwoStickersShowsTheStickerCountSnackbar() {
        // The icon plus one sticker is two images, which Save refuses: the screen stays open,
        // nothing is stored and the snackbar explains the count.
        val activity = makePack(null, stickers = 1)

        assertFalse(activity.isFinishing)
        assertNull(StickerSharedPreferencesManager.getInstance().getPacks())
        val snackbarText = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(activity.getString(R.string.sticker_count_issue), snackbarText.text.toString())
    }

    @Test
    fun aPackHoldsAtMostThirtyStickersIconIncluded() {
        // Icon plus 30 is 31 images and is refused with nothing stored; icon plus 29 is exactly 30
        // and is saved as the single pack.
        assertFalse(makePack(null, stickers = 30).isFinishing)
        assertNull(StickerSharedPreferencesManager.getInstance().getPacks())

        assertTrue(makePack(null, stickers = 29).isFinishing)
        assertEquals(30, StickerSharedPreferencesManager.getInstance().getPacks()!!.single().packUrls.size)
    }
}
