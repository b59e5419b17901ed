/*
 * Tests the reel grid of MediaGridFragment, hosted in a bare activity. Each test first empties
 * MediaCache.mediaList and then adds the fragment. The grid is read the way the app hands videos
 * on: each video row is tapped and the "ShortVideoURL" extra of the activity it starts is
 * collected. The last adapter row holds the More button. After tapping More or firing the
 * swipe-refresh listener, the main looper is idled briefly so that posted work runs.
 */
package app.fragments

import android.os.Looper
import android.view.View
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.SwipeableVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import utils.MediaCache
import utils.getMediaPaths
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class MediaGridFragmentTest {
    private lateinit var activity: AppCompatActivity
    private lateinit var grid: RecyclerView
    /**
     * Paths from getMediaPaths are read lazily, at first use within a test, and are used as the
     * set that every shown URL must come from.
     */
    private val media by lazy { getMediaPaths(RuntimeEnvironment.getApplication()) }

    @Before
    fun showReels() {
        // MediaCache.mediaList is shared state in the test process; emptying it before the
        // fragment is added keeps an earlier test's list out of this grid.
        MediaCache.mediaList.clear()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MediaGridFragment()).commitNow()
        idle()
        grid = activity.findViewById(R.id.recyclerView)
    }

    /**
     * Advances the paused main looper by 50 ms, running tasks posted or delayed within that
     * window.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** The grid's videos, read as the app hands them on: by tapping each one. */
    private fun shownUrls(): List<String> = (0 until grid.adapter!!.itemCount - 1).map { position ->
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(activity).nextStartedActivity.getStringExtra("ShortVideoURL")!!
    }

    private fun tapMore() {
        grid.findViewHolderForAdapterPosition(grid.adapter!!.itemCount - 1)!!.itemView
            .findViewById<View>(R.id.moreButton).performClick()
        idle()
    }

    private fun pullToRefresh() {
        val swipeRefresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener
        // field and invoked directly instead of performing a swipe gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    @Test
    fun gridShowsFourVideosMoreAddsFourAndRefreshReplacesThePage() {
        assertTrue(media.size >= 10)
        val firstPage = shownUrls()
        assertEquals(4, firstPage.distinct().size)
        assertTrue(media.containsAll(firstPage))

        tapMore()
        val twoPages = shownUrls()
        assertEquals(8, twoPages.size)
        // More appends: the first page keeps its URLs and order, and four new rows follow.
        assertEquals(firstPage, twoPages.take(4))

        // Refresh replaces the whole list with one new page of four, drawn from the same media
        // paths but not necessarily the same four.
        pullToRefresh()
        val refreshed = shownUrls()
        assertEquals(4, refreshed.size)
        assertTrue(media.containsAll(refreshed))
    }

    @Test
    fun tappingAVideoOpensTheVideoScreenWithThatVideoFirst() {
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SwipeableVideoActivity::class.java.name, intent.component!!.className)

        val videoScreen = Robolectric.buildActivity(SwipeableVideoActivity::class.java, intent).setup().get()
        idle()
        val pages = videoScreen.findViewById<ViewPager2>(R.id.recyclerView)
        // The video screen holds one page more than there are media paths: the tapped URL plus
        // every path.
        assertEquals(1 + media.size, pages.adapter!!.itemCount)
        // ViewPager2's first child is its internal RecyclerView, so page 0's holder is looked up
        // there.
        val firstPage = (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(intent.getStringExtra("ShortVideoURL"), shadowOf(firstPage as VideoView).videoURIString)
    }

    @Test
    fun moreKeepsAddingFourAfterThePagesPassTheEndOfTheList() {
        // The pages reach the end of the list and start again from its beginning.
        repeat(media.size / 4 + 1) {
            val rowsBefore = grid.adapter!!.itemCount
            tapMore()
            // Each tap must add exactly four rows, even when fewer than four paths remain before
            // the end of the list.
            assertEquals(rowsBefore + 4, grid.adapter!!.itemCount)
        }
    }
}
