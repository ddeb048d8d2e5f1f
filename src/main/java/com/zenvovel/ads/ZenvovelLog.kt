/*
 * Writes verbose log lines under one tag shared by the whole SDK.
 */
package com.zenvovel.ads

import android.util.Log

internal object ZenvovelLog {

    /* PROPERTIES */

    private const val TAG = "Zenvovel"

    /* PUBLIC METHODS */

    fun v(message: String) = Log.v(TAG, message)

}
