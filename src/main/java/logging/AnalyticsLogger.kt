package logging

import android.util.Log

/**
 * The app's analytics: each event is recorded to the log.
 */
object AnalyticsLogger {
    @JvmStatic
    fun log(event: String) {
        Log.i("AnalyticsLogger", event)
    }
}
