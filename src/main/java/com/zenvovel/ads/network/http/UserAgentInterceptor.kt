package com.zenvovel.ads.network.http

import android.os.Build
import com.zenvovel.ads.ZenvovelSdk
import com.zenvovel.ads.device.DeviceInfoProvider
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal object UserAgentInterceptor : Interceptor {

    /**
     * Built once in the form "Zenvovel/<sdk version> Android/<API level>", and used only when the
     * device provides no user agent.
     */
    private val userAgent by lazy { createUserAgent() }

    /* PRIVATE METHODS */

    private fun createUserAgent() = buildString {
        append("Zenvovel/")
        append(ZenvovelSdk.getVersion())
        append(" Android/")
        append(Build.VERSION.SDK_INT)
    }

    /* INTERCEPTOR */

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(addUserAgent(chain.request()))

    /* PRIVATE METHODS */

    private fun addUserAgent(request: Request) = request.newBuilder()
        .header("User-Agent", DeviceInfoProvider.getUserAgent() ?: userAgent)
        .build()

}
