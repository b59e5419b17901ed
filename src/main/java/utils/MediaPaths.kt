package utils

import android.content.Context

/**
 * The video URLs listed in assets/media.txt, one a line.
 */
fun getMediaPaths(context: Context): List<String> =
    context.assets.open("media.txt").bufferedReader().use { it.readLines() }
