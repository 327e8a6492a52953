/*
 * Maps the purchase JSON keys packageName, orderId, productId and purchaseToken to fields, and
 * turns itself back into that JSON through Gson in toString.
 */
package com.galbetro.fakegps.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PurchaseItem(
    @SerializedName("packageName")
    val packageName: String,
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("productId")
    val productId: String,
    @SerializedName("purchaseToken")
    val purchaseToken: String
): Serializable {
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
