package com.telsator.mobiletrendyapps.recoverdeletedmessages.utils

import android.util.Log

/**
 * Records the URL of the video the user opened last.
 */
object VideoLogger {
    var lastUrl = ""
        private set

    fun log(url: String) {
        lastUrl = url
        Log.d("VideoLogger", "opened $url")
    }
}
