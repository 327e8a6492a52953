/*
 * Builds the Retrofit client for the ads endpoint, reading the server URL property again on each
 * call.
 */
package com.galbetro.fakegps.isConfig.rest

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RestAdapter {
    /**
     * The server's base URL comes from the system property "fakegps.server.url" and defaults to
     * the local server on this machine. Retrofit needs it to end with '/'.
     */
    private const val SERVER_URL_PROPERTY = "fakegps.server.url"
    private const val DEFAULT_SERVER_URL = "http://127.0.0.1:8089/"

    private val baseUrl: String
        get() {
            val url = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL) ?: DEFAULT_SERVER_URL
            // Adds the trailing slash when it is absent, so a value ending in a port still works
            // as a base URL.
            return if (url.endsWith("/")) url else "$url/"
        }

    /**
     * Each call builds a new Retrofit, so a property set before the call takes effect, as the
     * start test relies on.
     */
    fun createAPI(): ApiInterface {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(ApiInterface::class.java)
    }
}
