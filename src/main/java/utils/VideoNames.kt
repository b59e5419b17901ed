package utils

import com.telsator.mobiletrendyapps.recoverdeletedmessages.utils.VideoLogger

/**
 * The videos SwipeableVideoActivity shows: the one that was tapped and the loaded media list.
 */
object VideoNames {
    fun defaultName(): String = VideoLogger.lastUrl

    fun list(): List<String> = MediaCache.mediaList
}
