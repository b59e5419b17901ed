package utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import logging.AnalyticsLogger

/**
 * The screens' ad moments; each is recorded through AnalyticsLogger, no ad is shown.
 */
fun Activity.performDelayedAction(delay: Long) {
    val screen = javaClass.simpleName
    Handler(Looper.getMainLooper()).postDelayed({ AnalyticsLogger.log("Delayed action $screen") }, delay)
}

fun Activity.handleDeleteConfirmed() {
    AnalyticsLogger.log("Delete confirmed ${javaClass.simpleName}")
}
