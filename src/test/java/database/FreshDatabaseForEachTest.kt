package database

import android.os.AsyncTask
import com.telsator.mobiletrendyapps.recoverdeletedmessages.database.AppDatabase
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Each Robolectric test has its own application, so AppDatabase's singleton is dropped before each
 * test, once the previous test's background writes are done (else they would land in this test's).
 */
class FreshDatabaseForEachTest : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val instance = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        val previous = instance.get(null) as AppDatabase? ?: return
        val done = CountDownLatch(2)
        AsyncTask.SERIAL_EXECUTOR.execute { done.countDown() }
        previous.transactionExecutor.execute { done.countDown() }
        done.await(5, TimeUnit.SECONDS)
        instance.set(null, null)
    }
}
