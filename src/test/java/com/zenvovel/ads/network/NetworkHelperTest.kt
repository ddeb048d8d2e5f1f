/*
 * Checks under Robolectric that NetworkHelper.isConnected follows the active network reported by
 * the shadow ConnectivityManager: the default network counts as connected, and both a disconnected
 * Wi-Fi network and no network at all give false.
 */
package com.zenvovel.ads.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkHelperTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun followsTheDevicesNetwork() {
        val manager = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        // Robolectric's default active network is connected, so this holds before any change.
        assertTrue(NetworkHelper.isConnected(context))
        manager.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
            NetworkInfo.State.DISCONNECTED))
        assertFalse(NetworkHelper.isConnected(context))
        // Having no active network at all must give false, not null and not an exception.
        manager.setActiveNetworkInfo(null)
        assertFalse(NetworkHelper.isConnected(context))
    }

}
