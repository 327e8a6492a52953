/*
 * Shows a full-screen splash, fetches ad settings from the server and stores them, then opens the
 * map screen. onCreate checks connectivity first: online it starts the ads request, offline it
 * shows a dialog whose two buttons each open MapsActivity. The request callback saves settings
 * through AdsPref only when a body arrives. On success or failure it calls openMain, which waits
 * four seconds (4000 ms) before starting MapsActivity and finishing the splash.
 */
package com.galbetro.fakegps

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.galbetro.fakegps.isConfig.model.Ads
import com.galbetro.fakegps.isConfig.rest.AdsPref
import com.galbetro.fakegps.isConfig.rest.RestAdapter
import com.galbetro.fakegps.presentation.maps.MapsActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashScreen : AppCompatActivity() {


    /**
     * Created in onCreate before requestData runs, so the callback's non-null assertion holds.
     */
    var adsPref: AdsPref? = null
    /**
     * The in-flight ads request started by requestData.
     */
    var callbackCall: Call<Ads>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)


        adsPref = AdsPref(this)
        if (checkConnectivity()) {
            requestData()
        } else {
            showNoInternetDialog()
        }

        setContentView(R.layout.activity_splash_screen)
    }


    private fun requestData() {
        callbackCall = RestAdapter.createAPI().ads
        callbackCall!!.enqueue(object : Callback<Ads?> {
            override fun onResponse(call: Call<Ads?>, response: Response<Ads?>) {
                val resp = response.body()
                // An empty body, such as on an error status, writes nothing but still moves on to
                // the map.
                if (resp != null) {
                    adsPref!!.saveAds(
                            resp.select_ads,
                            resp.gdpr_child_directed,
                            resp.interval,
                            resp.reward_admob,
                            resp.inter_admob,
                            resp.banner_admob,
                            resp.admob_openads,
                            resp.max_interst,
                            resp.max_banner
                    )
                }
                openMain()
            }

            override fun onFailure(call: Call<Ads?>, t: Throwable) {
                // A failed request also leads to the map, so the user is not left on the splash.
                openMain()
            }
        })
    }

    fun openMain() {
        // Handler() binds to the current thread's looper, which is the main thread here because
        // Retrofit on Android delivers callbacks there.
        val handler = Handler()
        handler.postDelayed(Runnable {
            val intent = Intent(this@SplashScreen, MapsActivity::class.java)
            startActivity(intent)
            // Finishing removes the splash from the back stack, so Back on the map does not return
            // here.
            finish()
        }, 4000)
    }

    private fun checkConnectivity(): Boolean {
        val conMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = conMgr.activeNetworkInfo
        // No active network yields false, which sends onCreate to the offline dialog.
        return activeNetwork != null && activeNetwork.isConnected && activeNetwork.isAvailable
    }


    private fun showNoInternetDialog() {
        val alertDialog = AlertDialog.Builder(this@SplashScreen)
        // Cancelable, so Back dismisses the dialog and leaves the user on the splash.
        alertDialog.setCancelable(true)
        alertDialog.setIcon(R.drawable.ic_baseline_network_check_24)
        alertDialog.setTitle("Bad Connection")
        alertDialog.setMessage("No internet access, please activate the internet to use the app!")
        alertDialog.setInverseBackgroundForced(true)
        alertDialog.setPositiveButton("Close") { dialog, which ->
            finish()
            val intent = Intent(baseContext, MapsActivity::class.java)
            this@SplashScreen.startActivity(intent)
        }

        alertDialog.setNegativeButton("Reload") { dialog, which ->
            val intent = Intent(baseContext, MapsActivity::class.java)
            this@SplashScreen.startActivity(intent)
            finish()
        }
        val alert = alertDialog.create()
        alert.show()
    }

}
