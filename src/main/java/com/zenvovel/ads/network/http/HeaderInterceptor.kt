/*
 * OkHttp interceptor that copies each outgoing request, sets X-Platform to android and X-Version
 * to the SDK version, replaces any earlier values of those headers, and then proceeds.
 */
package com.zenvovel.ads.network.http

import com.zenvovel.ads.ZenvovelSdk
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal object HeaderInterceptor : Interceptor {

    /* INTERCEPTOR */

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(addHeaders(chain.request()))

    /* PRIVATE METHODS */

    private fun addHeaders(request: Request) = request.newBuilder()
        .header("X-Platform", "android")
        .header("X-Version", ZenvovelSdk.getVersion())
        .build()

}
