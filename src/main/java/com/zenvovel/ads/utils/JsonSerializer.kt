/*
 * Turns any object into JSON through one shared Gson instance that is created on first use.
 */
package com.zenvovel.ads.utils

import com.google.gson.Gson

internal object JsonSerializer {

    /* PROPERTIES */

    private val gson by lazy { Gson() }

    /* PUBLIC METHODS */

    fun serialize(body: Any?): String = gson.toJson(body)

}
