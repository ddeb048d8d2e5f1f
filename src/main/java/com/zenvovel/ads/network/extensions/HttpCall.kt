/*
 * Extensions on HttpRequests that start executeUrl inside async, giving one Deferred per URL in
 * the same order as the input list.
 */
package com.zenvovel.ads.network.extensions

import com.zenvovel.ads.network.http.HttpRequests
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun HttpRequests.getAllAsync(urls: List<String>) =
    urls.map { getAsync(it) }

internal suspend fun HttpRequests.getAsync(url: String) =
    coroutineScope { async { executeUrl(url) } }
