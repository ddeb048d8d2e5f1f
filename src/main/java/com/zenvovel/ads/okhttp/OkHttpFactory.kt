/*
 * Builds OkHttp clients that all carry the same User-Agent and logging interceptors, while each
 * caller adds its own settings first through a builder block.
 */
package com.zenvovel.ads.okhttp

import com.zenvovel.ads.network.http.UserAgentInterceptor
import com.zenvovel.ads.network.http.loggingInterceptor
import okhttp3.OkHttpClient

/**
 * Each call builds a new client from a fresh builder, so callers that want shared pools or caches
 * must keep the client they get.
 */
internal object OkHttpFactory {

    /* PUBLIC METHODS */

    /**
     * Every client carries the User-Agent and logs its calls; logging comes after the block's
     * interceptors, so the log shows the final headers.
     */
    fun create(block: OkHttpClient.Builder.() -> Unit): OkHttpClient = OkHttpClient.Builder()
        .apply(block)
        .addInterceptor(UserAgentInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()

}
