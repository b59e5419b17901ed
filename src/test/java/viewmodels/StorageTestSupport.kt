package viewmodels

import android.os.Looper
import androidx.lifecycle.LiveData
import com.telsator.mobiletrendyapps.recoverdeletedmessages.App
import com.telsator.mobiletrendyapps.recoverdeletedmessages.database.AppDatabase
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the storage tests share: the app, its database, and waiting for background work. */
object StorageTestSupport {
    val app: App get() = RuntimeEnvironment.getApplication() as App
    val db: AppDatabase get() = AppDatabase.getDatabase(app)

    /** Runs the main looper until [done] holds (background work runs on other threads); fails after 5 s. */
    fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper for 300 ms, so background work that is under way lands. */
    fun settle() {
        val end = System.currentTimeMillis() + 300
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Observes [live] until a value satisfies [accept], and returns that value. */
    fun <T> awaitValue(live: LiveData<T>, accept: (T) -> Boolean): T {
        var latest: T? = null
        val observer = androidx.lifecycle.Observer<T> { latest = it }
        live.observeForever(observer)
        try {
            waitUntil { latest?.let(accept) == true }
            return latest!!
        } finally {
            live.removeObserver(observer)
        }
    }
}
