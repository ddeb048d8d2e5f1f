/*
 * Runs blocking OkHttp calls on the IO dispatcher and decides who closes each response body.
 */
package com.zenvovel.ads.okhttp.extensions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okio.blackholeSink

internal suspend fun OkHttpClient.execute(request: Request) {
    // A successful body is closed at once without being read, and a failed response is closed
    // inside the general overload.
    execute(request, ResponseBody::close)
}

/**
 * A response that is not 2xx is closed and gives null; a successful body stays open for the block.
 */
internal suspend fun <T> OkHttpClient.execute(
    request: Request,
    block: (ResponseBody) -> T?
): T? = withContext(Dispatchers.IO) {
    // The blocking call is allowed here because withContext has moved the work to Dispatchers.IO;
    // a connection failure is thrown out of this function as an IOException.
    val response = newCall(request).execute()
    // On success the block owns the open body and must close it or hand it on.
    if (response.isSuccessful) block(response.body!!) else response.close().let { null }
}

/**
 * Reads the body to its end, so the cache stores the whole response, then closes it.
 */
internal fun ResponseBody.consume() = use { it.source().readAll(blackholeSink()) }
