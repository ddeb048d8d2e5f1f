/*
 * Shared OkHttp logging interceptor at BODY level, which logs request and response lines, headers
 * and bodies, sending each line to ZenvovelLog at verbose level.
 */
package com.zenvovel.ads.network.http

import com.zenvovel.ads.ZenvovelLog
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/* PROPERTIES */

internal val loggingInterceptor: Interceptor =
    HttpLoggingInterceptor(::logMessage).apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

/* PRIVATE METHODS */

private fun logMessage(message: String) {
    ZenvovelLog.v(message)
}
