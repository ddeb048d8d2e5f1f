/*
 * Drives HttpClient against a local MockWebServer to check caching and fetching. cacheUrl must
 * give true only when the response came back successfully, and fetches give the body or null.
 * After the server shuts down, a URL that was cached is still served from the cache, while
 * uncached URLs fail.
 */
package com.zenvovel.ads.network.http

import android.content.Context
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HttpClientTest {

    @get:Rule
    val server = MockWebServer()

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Requests are built through HttpClient itself, and the test expects a non-null request for
     * these valid URLs.
     */
    private fun request(path: String) = HttpClient.createRequest(server.url(path).toString())!!

    @Test
    fun cachedUrlIsServedWithTheServerDownAndFailuresGiveFalse() = runBlocking {
        // max-age lets the cache keep this body for an hour, which the read after shutdown relies
        // on.
        server.enqueue(MockResponse().setHeader("Cache-Control", "max-age=3600").setBody("creative"))
        // This response is taken by the /error call, whose 500 status must give false.
        server.enqueue(MockResponse().setResponseCode(500))
        assertTrue(HttpClient.cacheUrl(context, server.url("/creative").toString()))
        assertFalse(HttpClient.cacheUrl(context, server.url("/error").toString()))
        // An empty URL must give false rather than throw.
        assertFalse(HttpClient.cacheUrl(context, ""))
        server.shutdown()
        // With the server down, only the stored response can supply this body.
        assertEquals("creative", HttpClient.fetchBytes(context, request("/creative"))?.decodeToString())
        // An uncached URL with the server down gives false, because the connection is refused.
        assertFalse(HttpClient.cacheUrl(context, server.url("/refused").toString()))
    }

    @Test
    fun fetchGivesBytesOrStreamElseNull() = runBlocking {
        server.enqueue(MockResponse().setBody("bytes"))
        server.enqueue(MockResponse().setBody("stream"))
        server.enqueue(MockResponse().setResponseCode(404))
        assertEquals("bytes", HttpClient.fetchBytes(context, request("/b"))?.decodeToString())
        val stream = HttpClient.fetchStream(context, request("/s"))
        // The stream stays open for the caller, who must close it, here through use.
        assertEquals("stream", stream?.use { it.readBytes().decodeToString() })
        assertNull(HttpClient.fetchBytes(context, request("/missing")))
        server.shutdown()
        // A refused connection gives null instead of throwing.
        assertNull(HttpClient.fetchStream(context, request("/refused")))
    }

}
