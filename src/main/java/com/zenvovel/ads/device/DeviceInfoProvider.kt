/*
 * Reads the device's default HTTP user agent from a Java system property.
 */
package com.zenvovel.ads.device

internal object DeviceInfoProvider {

    /* PUBLIC METHODS */

    /**
     * The device's own user agent, or null where Android gives none.
     */
    fun getUserAgent(): String? = System.getProperty("http.agent")

}
