/*
 * Checks the requests HttpRequests sends to a MockWebServer. Pings must be sent as GET requests
 * with the SDK headers and without following redirects, and posts must carry a JSON body. The
 * User-Agent must be the device's when one is set and the SDK's otherwise, and every call must be
 * logged at verbose level with its final headers.
 */
package com.zenvovel.ads.network.http

import android.util.Log
import com.zenvovel.ads.network.extensions.getAllAsync
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HttpRequestsTest {

    @get:Rule
    val server = MockWebServer()

    private fun url(path: String) = server.url(path).toString()

    @Test
    fun pingsSendGetsInOrderWithSdkHeadersAndNoRedirects() = runBlocking {
        // Two plain responses answer /a and /b, then a 302 answers /redirect, and the last
        // response would only be used if that redirect were followed.
        repeat(2) { server.enqueue(MockResponse()) }
        server.enqueue(MockResponse().setResponseCode(302).setHeader("Location", url("/target")))
        server.enqueue(MockResponse())
        // The empty and malformed URLs must be skipped without stopping the valid ones, which
        // reach the server in list order.
        HttpRequests.getAllAsync(listOf(url("/a"), url("/b"), url("/redirect"), "", "not a url"))
        for (path in listOf("/a", "/b")) {
            // takeRequest returns requests in arrival order, so /a and /b come out first.
            val request = server.takeRequest()
            assertEquals("GET $path", "${request.method} ${request.path}")
            assertEquals("android", request.getHeader("X-Platform"))
            assertEquals("1.7.1", request.getHeader("X-Version"))
            // Pings ask for a fresh response rather than a cached one.
            assertEquals("no-cache", request.getHeader("Cache-Control"))
        }
        // Three requests and not four: the 302 is not followed to /target, and the bad URLs send
        // nothing.
        assertEquals(3, server.requestCount)
    }

    @Test
    fun postSendsBodyAsJson() = runBlocking {
        server.enqueue(MockResponse())
        HttpRequests.executeUrlWithBody(url("/event"), mapOf("event" to "click"))
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("application/json; charset=utf-8", request.getHeader("Content-Type"))
        // The map is serialized into exactly this JSON object.
        assertEquals("""{"event":"click"}""", request.body.readUtf8())
    }

    @Test
    fun userAgentIsTheDevicesElseTheSdks() = runBlocking {
        repeat(2) { server.enqueue(MockResponse()) }
        // The device's agent comes from the http.agent system property, and clearing it before the
        // second call makes the SDK build its own.
        System.setProperty("http.agent", "Device/1")
        HttpRequests.executeUrl(url("/"))
        System.clearProperty("http.agent")
        HttpRequests.executeUrl(url("/"))
        assertEquals("Device/1", server.takeRequest().getHeader("User-Agent"))
        // The fallback joins the SDK name and version with the API level Robolectric runs, which
        // is 35 here.
        assertEquals("Zenvovel/1.7.1 Android/35", server.takeRequest().getHeader("User-Agent"))
    }

    @Test
    fun callsAreLoggedVerboselyWithFinalHeaders() = runBlocking {
        server.enqueue(MockResponse())
        HttpRequests.executeUrl(url("/log"))
        // Robolectric's ShadowLog records log calls, so the shared tag and verbose level can be
        // filtered directly.
        val logs = ShadowLog.getLogsForTag("Zenvovel").filter { it.type == Log.VERBOSE }.map { it.msg }
        assertTrue(logs.any { it.startsWith("--> GET") } && logs.any { it.startsWith("<-- 200") })
        // These header lines appear because logging runs after the User-Agent interceptor, so the
        // log shows the headers as they are sent.
        assertTrue("X-Version: 1.7.1" in logs && logs.any { it.startsWith("User-Agent: ") })
    }

}
