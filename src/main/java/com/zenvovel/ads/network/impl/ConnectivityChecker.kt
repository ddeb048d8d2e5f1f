/*
 * Gives a yes, no or unknown answer to whether the device is online.
 */
package com.zenvovel.ads.network.impl

internal interface ConnectivityChecker {

    /**
     * Null when the network state can't be known.
     */
    fun isConnected(): Boolean?

}
