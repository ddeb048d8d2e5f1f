/*
 * Places the HTTP cache in a fixed folder under the app's cache directory and sizes it from the
 * disk that folder sits on.
 */
package com.zenvovel.ads.cache.utils

import android.content.Context
import java.io.File

internal object CacheUtils {

    /* PROPERTIES */

    private const val DIRECTORY = "zenvovel-http-cache"

    private const val MIN_SIZE = 5L * 1024 * 1024

    /**
     * A 64 GB disk gives about 1.3 GB at 2%, so this cap applies, while a 200 MB disk gives 4 MB,
     * which is raised to the 5 MB floor.
     */
    private const val MAX_SIZE = 50L * 1024 * 1024

    /* PUBLIC METHODS */

    fun getDirectory(context: Context) = File(context.cacheDir, DIRECTORY)

    /**
     * 2% of the disk where dir lies, kept between 5 and 50 MB; a disk that can't be read gives
     * the floor.
     */
    fun getSize(dir: File) = (dir.apply { mkdirs() }.totalSpace / 50).coerceIn(MIN_SIZE, MAX_SIZE)

}
