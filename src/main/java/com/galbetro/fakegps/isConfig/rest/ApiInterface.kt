/*
 * Retrofit endpoint: GET ads.json relative to the base URL, parsed into Ads.
 */
package com.galbetro.fakegps.isConfig.rest

import com.galbetro.fakegps.isConfig.model.Ads
import retrofit2.Call
import retrofit2.http.GET

interface ApiInterface {
    @get:GET("ads.json")
    val ads: Call<Ads>
}
