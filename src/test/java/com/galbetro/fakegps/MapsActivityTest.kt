/*
 * Opens the map with onboarding done and a bound SpooferService, then checks that the map
 * fragment, the drawer and the floating button are all present.
 */
package com.galbetro.fakegps

import androidx.drawerlayout.widget.DrawerLayout
import com.galbetro.fakegps.isConfig.onboarding.config.AppPrefs
import com.galbetro.fakegps.presentation.maps.MapsActivity
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapsActivityTest : AppTest() {

    @Test
    fun mapScreenStartsWithMapDrawerAndButton() {
        AppPrefs(app).setFirstTimeLaunch(false)
        createSpooferService()
        val activity = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.map) is SupportMapFragment)
        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawer_layout) != null)
        assertNotNull(activity.findViewById<FloatingActionButton>(R.id.floating))
    }
}
