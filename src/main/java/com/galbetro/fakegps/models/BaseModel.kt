/*
 * Gives every model subclass a toJSON method that serializes it with one shared Gson instance.
 */
package com.galbetro.fakegps.models

import com.google.gson.Gson
import java.io.Serializable

abstract class BaseModel : Serializable {
    fun toJSON(): String {
        return gson.toJson(this)
    }

    companion object {
        protected val gson = Gson()
    }
}
