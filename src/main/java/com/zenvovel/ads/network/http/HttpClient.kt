/*
 * Shared OkHttp client with a disk cache, built lazily once and reused by every fetch. Callers
 * build a Request with createRequest. fetchBytes or fetchStream then read the body, while cacheUrl
 * hands the body to consume and only reports whether that succeeded. fetch turns any exception
 * into null, so null means failure.
 */
package com.zenvovel.ads.network.http

import android.content.Context
import com.zenvovel.ads.cache.utils.CacheUtils
import com.zenvovel.ads.okhttp.OkHttpFactory
import com.zenvovel.ads.okhttp.extensions.consume
import com.zenvovel.ads.okhttp.extensions.execute
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import java.io.InputStream

internal object HttpClient {

    /* PROPERTIES */

    private var client: OkHttpClient? = null

    /* PRIVATE METHODS */

    @Synchronized
    private fun getOrCreateClient(context: Context): OkHttpClient =
        client ?: buildClient(context.applicationContext).also { client = it }

    /**
     * Receives the application context from getOrCreateClient, so the singleton client never keeps
     * a shorter-lived context alive.
     */
    private fun buildClient(context: Context) = createCache(context)
        .let { OkHttpFactory.create { configureCache(it, this) } }

    private fun configureCache(cache: Cache, builder: OkHttpClient.Builder) {
        builder.cache(cache)
    }

    private fun createCache(context: Context): Cache {
        val dir = CacheUtils.getDirectory(context)
        return Cache(dir, CacheUtils.getSize(dir))
    }

    /* PUBLIC METHODS */

    suspend fun cacheUrl(context: Context, url: String): Boolean {
        val request = createRequest(url) ?: return false
        return fetch(context, request, ResponseBody::consume) != null
    }

    suspend fun fetchBytes(context: Context, request: Request): ByteArray? {
        return fetch(context, request, ResponseBody::bytes)
    }

    suspend fun fetchStream(context: Context, request: Request): InputStream? {
        return fetch(context, request, ResponseBody::byteStream)
    }

    private suspend fun <T> fetch(
        context: Context,
        request: Request,
        block: (ResponseBody) -> T?
    ): T? = runCatching {
        getOrCreateClient(context).execute(request, block)
    }.getOrNull()

    fun createRequest(
        url: String?,
        block: ((Request.Builder) -> Unit)? = null
    ) = runCatching {
        // A null, empty or invalid URL gives null instead of a request, because
        // Request.Builder.url throws on an invalid one and runCatching catches it.
        if (url.isNullOrEmpty())
            return@runCatching null
        val builder = Request.Builder()
        builder.url(url)
        // block runs after the URL is set, so it can add headers, a method or cache control.
        block?.invoke(builder)
        builder.build()
    }.getOrNull()

}
