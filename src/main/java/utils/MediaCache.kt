package utils

/**
 * The media list MediaGridFragment loaded, kept for SwipeableVideoActivity.
 */
object MediaCache {
    val mediaList = ArrayList<String>()
}
