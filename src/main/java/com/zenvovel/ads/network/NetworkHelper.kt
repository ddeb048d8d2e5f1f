/*
 * Reports network connectivity through a ConnectivityChecker that is built fresh on every call,
 * and isConnected counts an unknown (null) result as connected.
 */
package com.zenvovel.ads.network

import android.content.Context
import com.zenvovel.ads.network.impl.ConnectivityChecker
import com.zenvovel.ads.network.impl.ConnectivityCheckerImpl

internal object NetworkHelper {

    /* PUBLIC METHODS */

    fun createConnectivityChecker(context: Context): ConnectivityChecker =
        ConnectivityCheckerImpl(context)

    fun isConnected(context: Context) =
        createConnectivityChecker(context).isConnected() ?: true

}
