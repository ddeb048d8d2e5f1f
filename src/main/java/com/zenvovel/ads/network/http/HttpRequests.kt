/*
 * Fire-and-forget HTTP calls on a lazily built client that adds the platform headers and follows
 * no redirects. Each URL becomes a request through HttpClient.createRequest, is forced to the
 * network, and is then executed. An empty or invalid URL produces no request, so nothing is sent
 * and no error is raised.
 */
package com.zenvovel.ads.network.http

import com.zenvovel.ads.okhttp.OkHttpFactory
import com.zenvovel.ads.okhttp.extensions.execute
import com.zenvovel.ads.utils.JsonSerializer
import okhttp3.CacheControl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal object HttpRequests {

    /* PROPERTIES */

    private val jsonMediaType by lazy { createJsonMediaType() }

    private val client by lazy { createClient() }

    /* PRIVATE METHODS */

    private fun createJsonMediaType() =
        "application/json; charset=utf-8".toMediaType()

    private fun createClient() = OkHttpFactory.create(::configureClient)

    private fun configureClient(builder: OkHttpClient.Builder) {
        builder.addInterceptor(HeaderInterceptor)
        // A redirect response is returned as it is instead of being followed, for plain redirects
        // and for HTTP-to-HTTPS ones.
        builder.followRedirects(false)
        builder.followSslRedirects(false)
    }

    /* PUBLIC METHODS */

    suspend fun execute(request: Request) {
        client.execute(request)
    }

    suspend fun executeUrl(url: String) {
        buildRequest(url)?.also { execute(it) }
    }

    suspend fun executeUrlWithBody(url: String, body: Any?) {
        buildRequest(url) {
            it.post(createRequestBody(body))
        }?.also { execute(it) }
    }

    private fun createRequestBody(body: Any?) = JsonSerializer
        .serialize(body)
        .toRequestBody(jsonMediaType)

    private fun buildRequest(
        url: String,
        block: ((Request.Builder) -> Unit)? = null
    ) = HttpClient.createRequest(url) {
        applyOptions(block, it)
    }

    private fun applyOptions(
        block: ((Request.Builder) -> Unit)?,
        builder: Request.Builder
    ) {
        // FORCE_NETWORK skips the cache, and it is set before block, so block can still override
        // it.
        builder.cacheControl(CacheControl.FORCE_NETWORK)
        block?.invoke(builder)
    }

}
