/*
 * Gives the SDK version string that the tests expect in request headers.
 */
package com.zenvovel.ads

internal object ZenvovelSdk {

    /* PUBLIC METHODS */

    fun getVersion() = "1.7.1"

}
