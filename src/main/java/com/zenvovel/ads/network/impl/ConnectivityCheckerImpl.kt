/*
 * Answers the connectivity check from Android's ConnectivityManager through the deprecated
 * active-network info.
 */
package com.zenvovel.ads.network.impl

import android.content.Context
import android.net.ConnectivityManager

/**
 * Gives false when there is no active network, null when the service is not a ConnectivityManager
 * or the permission is missing, and otherwise the network's connected flag.
 */
internal class ConnectivityCheckerImpl(private val context: Context) : ConnectivityChecker {

    /* CONNECTIVITY CHECKER */

    @Suppress("DEPRECATION")
    override fun isConnected() = try {
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            ?.let { it.activeNetworkInfo?.isConnected ?: false }
    } catch (e: SecurityException) {
        // Without ACCESS_NETWORK_STATE the state can't be known.
        null
    }

}
