/*
 * Runs the main screen of a location spoofer. The map's camera centre becomes the pin. The
 * floating button checks developer options and mock-location access, shows an interstitial, then
 * asks the view model for the pin's address. That address result starts SpooferService in the
 * foreground with the coordinates. The activity binds to the service between onStart and onStop to
 * read whether it is mocking. It also listens for local broadcasts on
 * "com.galbetro.fakegps.Spoofer" to switch the button between play and stop. Favourites and
 * histories return coordinates that restart the mock, and remote config controls banner ads and
 * update dialogs.
 */
package com.galbetro.fakegps.presentation.maps

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.galbetro.fakegps.BuildConfig
import com.galbetro.fakegps.R
import com.galbetro.fakegps.databinding.ActivityMainBinding
import com.galbetro.fakegps.isConfig.isAdsConfig
import com.galbetro.fakegps.isConfig.onboarding.config.AppPrefs
import com.galbetro.fakegps.isConfig.onboarding.view.activity.OnBoardingActivity
import com.galbetro.fakegps.models.RemoteConfigModel
import com.galbetro.fakegps.presentation.base.BaseActivity
import com.galbetro.fakegps.presentation.favourite.FavouritesActivity
import com.galbetro.fakegps.presentation.histories.HistoriesActivity
import com.galbetro.fakegps.presentation.settings.SettingsActivity
import com.galbetro.fakegps.service.SpooferService
import com.galbetro.fakegps.utils.AppConstants
import com.galbetro.fakegps.utils.AppLogger
import com.galbetro.fakegps.utils.AppUtils
import com.galbetro.fakegps.utils.FirebaseRemoteUtils
import com.galbetro.fakegps.utils.LocationTracker
import com.galbetro.fakegps.utils.PreferencesManager
import com.galbetro.fakegps.utils.canMockLocation
import com.galbetro.fakegps.utils.click
import com.galbetro.fakegps.utils.gone
import com.galbetro.fakegps.utils.getColorCompat
import com.galbetro.fakegps.utils.hasLocationPermissions
import com.galbetro.fakegps.utils.isDevMode
import com.galbetro.fakegps.utils.isGPSOn
import com.galbetro.fakegps.utils.openAppSettings
import com.galbetro.fakegps.utils.openDevOptions
import com.galbetro.fakegps.utils.openGoogleMap
import com.galbetro.fakegps.utils.rate
import com.galbetro.fakegps.utils.requestLocationPermissions
import com.galbetro.fakegps.utils.shareLink
import com.galbetro.fakegps.utils.shouldShowLocationPermissionRationale
import com.galbetro.fakegps.utils.show
import com.galbetro.fakegps.utils.startNewActivity
import com.galbetro.fakegps.utils.tag
import com.galbetro.fakegps.utils.toast
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Acts as the map's ready callback and as the LocationTracker listener, so both the map and the
 * tracker report back into this activity.
 */
class MapsActivity : BaseActivity(), OnMapReadyCallback, LocationTracker.LocationListener {

    private lateinit var locationTracker: LocationTracker
    /**
     * Assigned only in onServiceConnected, so any read must come after the binding connects; the
     * floating-button handler checks viewModel.isBound before touching it.
     */
    lateinit var spooferService: SpooferService
    private lateinit var binding: ActivityMainBinding
    lateinit var viewModel: MapsViewModel
    /**
     * Stays null until onMapReady assigns it, which is why most map calls go through safe access.
     */
    var map: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        val appPrefs = AppPrefs(this)
        // On first launch the onboarding screen is opened and this one finished, but finish() does
        // not return from onCreate, so the setup below still runs for this instance.
        if (appPrefs.isFirstTimeLaunch()) {
            startActivity(Intent(this, OnBoardingActivity::class.java))
            finish()
        }

        viewModel = getViewModel()
        adsConfig?.initAds(this)

        // The cast expects the layout to hold a SupportMapFragment with id map; getMapAsync later
        // calls onMapReady on this activity.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        // The tracker is created here but only asked to check permissions in onMapReady, so its
        // first location can move an existing map.
        locationTracker = LocationTracker(this, this)

        initListeners()
        initObservers()
        initViews()

        // Only this call passes a listener, so banner visibility and version dialogs are decided
        // once per creation, while onResume refreshes without acting on the result.
        FirebaseRemoteUtils.checkFirebaseRemote(
            this,
            object : FirebaseRemoteUtils.FirebaseRemoteListener {
                override fun onRemoteConfigSuccess(remoteConfig: RemoteConfigModel?) {
                    handleConfig(remoteConfig)
                }
            })

        // Registered for the whole activity lifetime and unregistered in onDestroy, so status
        // broadcasts still update the button while the activity is stopped.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(receiverSpoofer, IntentFilter("com.galbetro.fakegps.Spoofer"))
    }

    private fun initViews() {
        // Premium accounts lose the upgrade entry in the drawer.
        val isPurchased = PreferencesManager.isPremiumAccount
        if (isPurchased) {
            binding.upgraded.gone()
        }
        binding.contentMain.menu.click {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
        binding.addCoordinates.click {
            binding.drawerLayout.closeDrawers()
            AppUtils.showAddLatlngDialog(this@MapsActivity, object : AppUtils.EditDialogListener {
                override fun onConfirmClick(latLng: LatLng) {
                    restartNewMock(latLng)
                }
            }, false)
        }
        // Opens the external map at the active fake location first, otherwise at the current pin,
        // and falls back to launching the app by package name when neither is known.
        binding.openMap.click {
            binding.drawerLayout.closeDrawers()

            if (viewModel.fakeLatLng != null) {
                this@MapsActivity.openGoogleMap(
                    viewModel.fakeLatLng!!.latitude,
                    viewModel.fakeLatLng!!.longitude
                )
            } else {
                if (viewModel.pinLatLng != null) {
                    this@MapsActivity.openGoogleMap(
                        viewModel.pinLatLng!!.latitude,
                        viewModel.pinLatLng!!.longitude
                    )
                } else {
                    startNewActivity(this@MapsActivity, "com.google.android.apps.maps")
                }
            }
        }
        binding.mapType.click {
            binding.drawerLayout.closeDrawers()
            // The dialog is seeded with the current map type, and the chosen type is applied only
            // to the live map here; onMapReady reads its start type from PreferencesManager.
            AppUtils.showMapTypeDialog(
                this@MapsActivity,
                map?.mapType!!,
                object : AppUtils.SelectTypeListener {
                    override fun onConfirmClick(type: Int) {
                        map?.mapType = type
                    }
                })
        }

        // Favourites and histories go through resultLocationLauncher, whose callback restarts the
        // mock at the returned coordinates.
        binding.favourites.click {
            binding.drawerLayout.closeDrawers()
            resultLocationLauncher.launch(Intent(this@MapsActivity, FavouritesActivity::class.java))
        }
        binding.histories.click {
            binding.drawerLayout.closeDrawers()
            resultLocationLauncher.launch(Intent(this@MapsActivity, HistoriesActivity::class.java))
        }
        binding.settings.click {
            binding.drawerLayout.closeDrawers()
            startActivity(Intent(this@MapsActivity, SettingsActivity::class.java))
        }
        binding.upgraded.click {
            binding.drawerLayout.closeDrawers()
            doUpgrade()
        }
    }

    private fun initListeners() {
        // The button stops the mock when the bound service reports mocking or the last broadcast
        // status was "pause"; in every other case it runs the start chain in detectMock.
        binding.contentMain.floating.click {
            AppLogger.e(tag(), "currentStatus: ${viewModel.currentStatus}")
            if ((viewModel.isBound && spooferService.isMocking) || viewModel.currentStatus == "pause") {
                handleFloatingView(true)
                binding.contentMain.favorite.gone()
                stopSpooferService()
            } else {
                detectMock()
            }
        }
        binding.contentMain.enableDev.click {
            showDevUsageDialog()
        }
        binding.contentMain.layoutShare.click {
            if (viewModel.pinLatLng != null) {
                this@MapsActivity.shareLink(
                    "" + viewModel.pinLatLng!!.latitude + ", " + viewModel.pinLatLng!!.longitude
                )
            } else {
                toast(R.string.error_location_is_null)
            }
        }
        binding.contentMain.favorite.click {
            AppUtils.showFavoriteDialog(this@MapsActivity, object : AppUtils.SaveFavDialogListener {
                override fun onSaveClick(name: String) {
                    // The address comes from the bound service, and a favourite is saved only
                    // while a fake location has been set.
                    val address = spooferService.fakeAddress
                    if (viewModel.fakeLatLng != null) {
                        viewModel.saveFavourite(viewModel.fakeLatLng!!, name, address)
                    }
                }
            }, false)
        }
    }

    private fun initObservers() {
        viewModel.saveFavouriteSuccess.observe(this) {
            if (it == true) {
                toast(R.string.msg_save_favourite_successfully)
            }
        }
        // Second half of starting a mock. startSpooferService only requests the address, and this
        // observer records the pin as the fake location, saves history, starts the service and
        // marks the map. A null address starts nothing.
        viewModel.convertAddressSuccess.observe(this) {
            it?.let { address ->
                viewModel.pinLatLng?.let { latLng ->
                    viewModel.fakeLatLng = latLng
                    viewModel.saveHistory(latLng, address)
                    val intent = Intent(this, SpooferService::class.java)
                    intent.action = "start"
                    intent.putExtra("lat", latLng.latitude)
                    intent.putExtra("lng", latLng.longitude)
                    // Started as a foreground service, so on newer Android versions the service
                    // must call startForeground soon after receiving this intent.
                    ContextCompat.startForegroundService(this, intent)

                    map?.addMarker(
                        MarkerOptions().position(latLng).title(address)
                    )
                    map?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            latLng,
                            AppConstants.MAP_ZOOM_DEFAULT
                        )
                    )
                }
            }
        }
    }

    private fun handleConfig(it: RemoteConfigModel?) {
        if (it != null) {
            // The banner shows only when showAdmob is explicitly true and the account is not
            // premium; a null flag hides the ad slot.
            if (it.showAdmob == true && !PreferencesManager.isPremiumAccount) {
                adsConfig!!.showBanner(this, binding.adslay)
            } else {
                binding.adslay.gone()
            }
            checkVersion(it)
        }
    }

    private fun checkVersion(it: RemoteConfigModel) {
        AppLogger.e(tag(), "checkVersion: ${it.toJSON()}")
        // Dialogs appear only when the installed version code is lower than the remote one, for
        // example 12 against 14; the upgrade status then picks recommend or force.
        if (BuildConfig.VERSION_CODE < it.versionCode) {
            if (it.statusUpgrade == AppConstants.CHECK_VERSION_RECOMMEND) {
                showRecommendDialog(it)
            }
            if (it.statusUpgrade == AppConstants.CHECK_VERSION_FORCE) {
                showForceDialog(it)
            }
        }
    }

    /**
     * The force dialog offers a single button that calls rate() and then closes this screen.
     */
    private fun showForceDialog(config: RemoteConfigModel) {
        AppUtils.showForceDialog(this,
            config.upgradeTitle,
            config.upgradeMessage,
            getString(R.string.update),
            object : AppUtils.DialogListener {
                override fun onClick() {
                    this@MapsActivity.rate()
                    finish()
                }
            }, false)
    }

    /**
     * The "later" button does nothing beyond dismissing, while "update" behaves like the force
     * dialog's button.
     */
    private fun showRecommendDialog(config: RemoteConfigModel) {
        AppUtils.showRecommendDialog(this,
            config.upgradeTitle,
            config.upgradeMessage,
            getString(R.string.later),
            object : AppUtils.DialogListener {
                override fun onClick() {
                }
            },
            getString(R.string.update),
            object : AppUtils.DialogListener {
                override fun onClick() {
                    this@MapsActivity.rate()
                    finish()
                }
            },
            false)
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate, so no receiver is left attached after the
        // activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverSpoofer)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen refreshes remote config and shows the enable-developer row
        // whenever mocking is not currently allowed.
        FirebaseRemoteUtils.checkFirebaseRemote(this, null)
        binding.contentMain.layoutEnableDev.show(!canMockLocation())
        // With location services off, the user is offered the system location settings screen.
        if (!isGPSOn()) {
            AppUtils.confirmPopup(
                this, getString(R.string.notification),
                getString(R.string.enable_location_dialog), getString(R.string.close), null,
                getString(R.string.turn_on), object : AppUtils.DialogListener {
                    override fun onClick() {
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                }, true
            )
        }
    }

    override fun onStart() {
        super.onStart()
        val intent = Intent(this, SpooferService::class.java)
        // BIND_AUTO_CREATE creates the service if needed, and onServiceConnected then syncs the
        // button with its mocking state.
        bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        super.onStop()
        // isBound is reset here because onServiceDisconnected is not called for a normal unbind,
        // only when the service's process goes away.
        unbindService(connection)
        viewModel.isBound = false
    }

    /**
     * Used for typed coordinates and for results from favourites and histories. It stops any
     * running mock first, then waits 500 ms before detectMock so the stop intent reaches the
     * service ahead of the new start.
     */
    fun restartNewMock(latLng: LatLng) {
        viewModel.pinLatLng = latLng
        handleFloatingView(true)
        binding.contentMain.favorite.gone()
        stopSpooferService()
        Handler(Looper.getMainLooper()).postDelayed({
            detectMock()
        }, 500)
    }

    /**
     * The start chain: developer mode must be on, then mock location must be allowed, then an
     * interstitial is attempted. Closing the ad or the ad not showing both continue to
     * checkStartMock, while onShow waits for the close.
     */
    private fun detectMock() {
        //detect open dev
        if (isDevMode()) {
            if (canMockLocation()) {
                adsConfig?.setIsAdsListener(object : isAdsConfig.IsAdsListener {
                    override fun onClose() {
                        checkStartMock()
                    }

                    override fun onNotShow() {
                        checkStartMock()
                    }

                    override fun onShow() {
                    }
                })
                adsConfig?.showInterst(this)
            } else {
                showMockDialog()
            }
        } else {
            showDevDialog()
        }
    }

    /**
     * Switches the button to stop and shows the favourite action right away, although the service
     * itself starts only once the address lookup reaches the convertAddressSuccess observer.
     */
    private fun checkStartMock() {
        if (viewModel.pinLatLng != null) {
            handleFloatingView(false)
            binding.contentMain.favorite.show()
            viewModel.pinLatLng?.let { startSpooferService(it) }
        } else {
            toast(R.string.error_location_is_null)
        }
    }

    private fun showDevDialog() {
        AppUtils.confirmPopup(this, getString(R.string.developer_options_disabled),
            getString(R.string.developer_options_disabled_msg), getString(R.string.no), null,
            getString(R.string.yes), object : AppUtils.DialogListener {
                override fun onClick() {
                    this@MapsActivity.openDevOptions()
                }
            }, false)
    }

    /**
     * Instead of sending the user straight to developer options, this path shows the usage dialog
     * first.
     */
    private fun showMockDialog() {
        AppUtils.confirmPopup(this, getString(R.string.mock_location_disabled),
            getString(R.string.mock_location_disabled_msg), getString(R.string.close), null,
            getString(R.string.enable), object : AppUtils.DialogListener {
                override fun onClick() {
                    showDevUsageDialog()
                }
            }, false)
    }

    private fun showDevUsageDialog() {
        AppUtils.confirmDevPopup(this, object : AppUtils.DialogListener {
            override fun onClick() {
                this@MapsActivity.openDevOptions()
            }
        })
    }

    /**
     * The tracker may call back off the main thread, so the map and pin updates are posted with
     * runOnUiThread.
     */
    override fun onLocationChanged(latLng: LatLng) {
        AppLogger.e(tag(), "onLocationChanged: $latLng")
        runOnUiThread {
            viewModel.pinLatLng = latLng
            map?.isMyLocationEnabled = true
            // Moving the camera also fires the camera-move listener, which then sets the pin to
            // the new centre as well.
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, AppConstants.MAP_ZOOM_DEFAULT))
        }
    }

    override fun onPermissionDenied(message: String) {
        toast(message)
        // After a denial the permission request is made again straight away.
        requestLocationPermissions(AppConstants.REQUEST_PERMISSION_LOCATION)
    }

    override fun onRequestLocationPermissions() {
        requestLocationPermissions(AppConstants.REQUEST_PERMISSION_LOCATION)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        googleMap.uiSettings.isCompassEnabled = true
        googleMap.uiSettings.isZoomControlsEnabled = true
        googleMap.uiSettings.isZoomGesturesEnabled = true
        googleMap.mapType = PreferencesManager.mapType

        enabledMyLocation()

        // Every camera move makes the map centre the pin and updates the coordinate label, so
        // panning the map is how a spoof target is chosen.
        googleMap.setOnCameraMoveListener {
            val latLng = googleMap.cameraPosition.target
            viewModel.pinLatLng = LatLng(latLng.latitude, latLng.longitude)
            binding.contentMain.textLatlng.text =
                getString(
                    R.string.format_location2,
                    latLng.latitude.toString(),
                    latLng.longitude.toString()
                )
        }
        // Run after the map exists so the tracker's first location can enable the my-location
        // layer and move the camera.
        locationTracker.detectPermission()
    }

    private fun enabledMyLocation() {
        // The my-location layer is enabled only when every required permission is granted;
        // otherwise onLocationChanged enables it later.
        val hasPermissions = AppConstants.LOCATION_PERMISSIONS_REQUIRED.all {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
        if (hasPermissions) map?.isMyLocationEnabled = true
    }

    // ==================================================================================================================================
    // PERMISSIONS
    // ==================================================================================================================================

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {

            // Only the first grant result is checked.
            AppConstants.REQUEST_PERMISSION_LOCATION -> {
                // An empty result array, as on a cancelled request, counts as a denial.
                val isPermissionGranted =
                    grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (isPermissionGranted) {
                    locationTracker.lastLocation()
                } else {
                    when {
                        // When the system allows a rationale, the user is offered app settings;
                        // otherwise only a toast is shown.
                        shouldShowLocationPermissionRationale() -> {
                            AppUtils.confirmPopup(this, getString(R.string.permission_denied),
                                getString(R.string.permission_location_denied),
                                getString(R.string.close), null,
                                getString(R.string.settings), object : AppUtils.DialogListener {
                                    override fun onClick() {
                                        this@MapsActivity.openAppSettings()
                                    }
                                }, false)
                        }
                        else -> {
                            toast(R.string.permission_location_denied)
                        }
                    }
                }
            }

            AppConstants.REQUEST_PERMISSION_SETTINGS -> {
                // Used after returning from settings, where permissions may have changed outside
                // this screen.
                if (hasLocationPermissions()) {
                    locationTracker.lastLocation()
                }
            }
        }
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity is started,
     * which the Activity Result API requires.
     */
    private val resultLocationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val lat = data.getDoubleExtra("lat", 0.0)
                    val lng = data.getDoubleExtra("lng", 0.0)
                    // Missing extras default to 0.0, and a zero in either coordinate rejects the
                    // result, so (0.0, 106.7) is ignored just like a missing location.
                    if (lat != 0.0 && lng != 0.0) restartNewMock(LatLng(lat, lng))
                }
            }
        }

    // ==================================================================================================================================
    // SERVICE
    // ==================================================================================================================================

    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            AppLogger.w(tag(), "onServiceConnected")
            // The cast works only because the service returns its LocalBinder inside the same
            // process.
            val binder = service as SpooferService.LocalBinder
            spooferService = binder.service
            viewModel.isBound = true
            // On every bind the button and favourite action are synced with whether the service is
            // mocking, covering mocks started before this activity was visible.
            handleFloatingView(!spooferService.isMocking)
            binding.contentMain.favorite.show(spooferService.isMocking)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            AppLogger.w(tag(), "onServiceDisconnected")
            viewModel.isBound = false
        }
    }

    /**
     * Does not start the service directly; it only asks the view model for an address, and the
     * observer in initObservers starts the service.
     */
    private fun startSpooferService(latLng: LatLng) {
        viewModel.getAddress(this, latLng)
    }

    private fun stopSpooferService() {
        val manager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The run's notification is cancelled before the "stop" intent is sent.
        manager.cancel(SpooferService.FOREGROUND_NOTIFY_ID)
        val intent = Intent(applicationContext, SpooferService::class.java)
        intent.action = "stop"
        // The stop request is also sent as a foreground start, and all markers are cleared from
        // the map.
        ContextCompat.startForegroundService(this, intent)
        map?.clear()
    }

    /**
     * Play (primary colour) means no mock is running, and stop (red) means one is running or
     * paused.
     */
    private fun handleFloatingView(isPlayIcon: Boolean) {
        if (isPlayIcon) {
            binding.contentMain.floating.setImageResource(R.drawable.ic_play)
            binding.contentMain.floating.backgroundTintList =
                ColorStateList.valueOf(getColorCompat(R.color.colorPrimary))
        } else {
            binding.contentMain.floating.setImageResource(R.drawable.ic_stop)
            binding.contentMain.floating.backgroundTintList =
                ColorStateList.valueOf(getColorCompat(R.color.red))
        }
    }

    private val receiverSpoofer = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            AppLogger.w(tag(), "ReceiverSpoofer")
            // A broadcast without action or extras is ignored, and a missing "action" extra stores
            // an empty status.
            if (context != null && intent != null && intent.action != null && intent.extras != null) {
                viewModel.currentStatus = intent.getStringExtra("action") ?: ""
                AppLogger.e(tag(), "currentStatus: ${viewModel.currentStatus}")
                // Unknown statuses update currentStatus but leave the UI alone. "pause" keeps the
                // stop icon but hides the favourite action, and the floating click then treats it
                // as a stop.
                when (viewModel.currentStatus) {
                    "start" -> {
                        handleFloatingView(false)
                        binding.contentMain.favorite.show()
                    }
                    "resume" -> {
                        handleFloatingView(false)
                        binding.contentMain.favorite.show()
                    }
                    "stop" -> {
                        handleFloatingView(true)
                        binding.contentMain.favorite.gone()
                        map?.clear()
                    }
                    "pause" -> {
                        handleFloatingView(false)
                        binding.contentMain.favorite.gone()
                    }
                }
            }
        }
    }

}
