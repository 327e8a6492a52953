/*
 * Runs a spoofing session as a foreground service driven by start, pause, resume and stop intents.
 * A start reads the target point and a runtime from remote config. A CountDownTimer then ticks at
 * the preference interval, pushing one mock fix per tick through LocationSpoofer and redrawing the
 * foreground notification with the time left and, when enabled, an address looked up on a
 * background thread. Pausing tears down the spoofer and timer but keeps remainingTime and the
 * point, so a resume restarts from there. Every state change is broadcast locally to UI listeners,
 * and the notification buttons send actions to SpooferReceiverListener.
 */
package com.galbetro.fakegps.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.text.format.DateUtils
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.maps.model.LatLng
import com.galbetro.fakegps.R
import com.galbetro.fakegps.presentation.maps.MapsActivity
import com.galbetro.fakegps.utils.AppLogger
import com.galbetro.fakegps.utils.AppUtils
import com.galbetro.fakegps.utils.PreferencesManager
import com.galbetro.fakegps.utils.getAddress
import com.galbetro.fakegps.utils.tag
import java.util.Locale

class SpooferService : Service() {

    companion object {
        /**
         * Identifies the single notification that startForeground keeps replacing, on every tick
         * and on pause.
         */
        const val FOREGROUND_NOTIFY_ID = 1
        /**
         * These strings serve both as the intent actions handled in onStartCommand and as the
         * extra value broadcast to UIs.
         */
        const val ACTION_START = "start"
        const val ACTION_PAUSE = "pause"
        const val ACTION_RESUME = "resume"
        const val ACTION_STOP = "stop"
    }

    /**
     * Each notification PendingIntent has its own request code; both notifications reuse the
     * activity code, so FLAG_UPDATE_CURRENT refreshes that intent's lat/lng extras rather than
     * keeping stale ones.
     */
    private val notifyActivityRequestCode = 1
    private val notifyStopRequestCode = 2
    private val notifyPauseRequestCode = 3
    private val notifyResumeRequestCode = 4

    /**
     * Null whenever no run is active; stopSpoofing cancels and clears it.
     */
    private var timer:CountDownTimer? = null

    private lateinit var foregroundNotify:Notification

    /**
     * stopSpoofing sets this to null on pause and stop; onCreate and onStartCommand rebuild it and
     * re-add the test provider before any command is handled.
     */
    private var locationSpoofer:LocationSpoofer? = null
    /**
     * A bound client can read these public fields through LocalBinder; isMocking turns true on the
     * first tick, not when start is received.
     */
    var isMocking = false
    var latitude = 0.0
    var longitude = 0.0
    /**
     * Milliseconds left in the current run, updated on each tick and used as the new runtime on
     * resume; it stays one hour until a tick has happened.
     */
    private var remainingTime = DateUtils.HOUR_IN_MILLIS
    /**
     * An empty string means no address yet: ticks use it to trigger a lookup, and both
     * notifications fall back to coordinates.
     */
    var fakeAddress = ""


    private val binder = LocalBinder()

    /**
     * Lets an in-process client reach this service instance directly after binding.
     */
    inner class LocalBinder : Binder() {
        val service: SpooferService get() = this@SpooferService
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /**
     * Low memory ends the session entirely, broadcasting stop and stopping the service.
     */
    override fun onLowMemory() {
        AppLogger.e(tag(), "onLowMemory")
        stopFakeService()
        super.onLowMemory()
    }

    override fun onCreate() {
        super.onCreate()
        AppLogger.e(tag(), "onCreate")
        // Initialize location spoofer
        if(locationSpoofer == null) {
            locationSpoofer = LocationSpoofer(this)
            locationSpoofer?.initializeGpsSpoofing()
        }

    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.e(tag(), "onStartCommand ${intent?.action}")
        // Initialize location spoofer
        if(locationSpoofer == null) {
            // This is needed again here because pause and stop set the spoofer to null while the
            // service lives on, so a later resume or start finds it missing.
            locationSpoofer = LocationSpoofer(this)
            locationSpoofer?.initializeGpsSpoofing()
        }
        intent?.let { command->
            command.action?.let { action->
                when(action){
                    ACTION_START ->{
                        // The run length comes from remote config, chosen by account type, and
                        // becomes the CountDownTimer's millisInFuture.
                        val remoteMillisToRuntime = if(PreferencesManager.isPremiumAccount){
                            PreferencesManager.remoteConfig.proVersionDefaultRuntime
                        }else{
                            PreferencesManager.remoteConfig.freeVersionDefaultRuntime
                        }
                        // Missing extras default to 0.0, so a start without coordinates spoofs
                        // latitude 0, longitude 0.
                        latitude = command.getDoubleExtra("lat",0.0)
                        longitude = command.getDoubleExtra("lng",0.0)
                        // A new point needs its own address.
                        fakeAddress = ""
                        startFakeService(latitude, longitude, remoteMillisToRuntime, ACTION_START)
                    }
                    ACTION_PAUSE -> pauseFakeService()
                    // Resume reuses the stored point and remainingTime; if no start has run yet,
                    // that means 0.0/0.0 and the one-hour default.
                    ACTION_RESUME -> startFakeService(latitude, longitude,remainingTime, ACTION_RESUME)
                    ACTION_STOP -> stopFakeService()
                }
            }
        }
        // With START_STICKY the system may restart the service with a null intent, and then only
        // the spoofer setup above runs.
        return START_STICKY
    }


    /**
     * Copies the point into the spoofer, tells UIs, then starts a timer whose ticks do the
     * mocking; with a null spoofer nothing happens and no broadcast is sent.
     */
    private fun startFakeService(lat:Double, lng:Double, millisRuntime: Long,action: String){
        AppLogger.w(tag(), "startFakeService")
        locationSpoofer?.let { spoof ->
            spoof.latitude = lat
            spoof.longitude = lng
            // Logs the service fields, which both start and resume set to this same point before
            // calling in.
            AppLogger.e(tag(), "location: $latitude, $longitude")
            sendActionToUIs(action)

            val updateIntervalPref = PreferencesManager.getString("update_interval", "1000")
            // The ?: covers only a null preference. With "1000" and a 3,600,000 ms runtime, the
            // timer ticks about 3,600 times.
            val updateInterval = updateIntervalPref?.toLong() ?: 1000L
            AppLogger.e(tag(), "updateInterval: $updateInterval, millisInFuture: $millisRuntime")
            // A run already going is replaced, so its timer can't tick on or end the new one.
            timer?.cancel()
            // The timer is created on the main thread from onStartCommand, so onTick and onFinish
            // run there too, and start() fires the first tick at once.
            timer = object : CountDownTimer(millisRuntime,  updateInterval){
                override fun onTick(millisUntilFinished: Long) {
                    remainingTime = millisUntilFinished

                    // isMocking is set after each push whatever mockLocation returns.
                    locationSpoofer?.mockLocation()
                    isMocking = true
                    if(PreferencesManager.getBoolean("show_address", true)){
                        // A lookup is started while fakeAddress is still empty; the notification
                        // shows coordinates until the background thread stores a result.
                        if(fakeAddress==""){
                            Thread {
                                fakeAddress = this@SpooferService.getAddress(LatLng(spoof.latitude, spoof.longitude))
                            }.start()
                        }
                    }else{
                        // Turning the preference off clears the address, so notifications show
                        // coordinates, and turning it back on triggers a new lookup.
                        fakeAddress = ""
                    }
                    val sTimeRemaining = AppUtils.formatTimeRemaining(millisUntilFinished)
                    AppLogger.w(tag(), "time remaining: $sTimeRemaining")

                    // Calling startForeground again with the same id replaces the notification,
                    // and that is how the countdown text refreshes each tick.
                    foregroundNotify = createForegroundNotification(spoof.latitude, spoof.longitude, fakeAddress, sTimeRemaining)
                    startForeground(FOREGROUND_NOTIFY_ID, foregroundNotify)
                }
                // When the runtime runs out, the whole session ends exactly as if stop had been
                // pressed.
                override fun onFinish() {
                    stopFakeService()
                }
            }
            timer?.start()
        }
    }

    /**
     * Clears the point and address, notifies UIs, releases the test provider and timer, removes
     * the notification and ends the service; the next start recreates all of it.
     */
    private fun stopFakeService(){
        AppLogger.e(tag(), "stopFakeService")
        fakeAddress = ""
        isMocking = false
        latitude = 0.0
        longitude = 0.0
        sendActionToUIs(ACTION_STOP)
        stopSpoofing()
        stopForeground(true)
        stopSelf()
    }

    /**
     * Removes the test provider and cancels the timer but keeps latitude, longitude, fakeAddress
     * and remainingTime, which resume relies on. The service stays in the foreground, with a
     * notification that offers resume instead of pause.
     */
    private fun pauseFakeService(){
        AppLogger.w(tag(), "pauseFakeService")
        isMocking = false
        sendActionToUIs(ACTION_PAUSE)
        stopSpoofing()
        AppLogger.e(tag(), "location: $latitude, $longitude")
        val sTimeRemaining = AppUtils.formatTimeRemaining(remainingTime)
        foregroundNotify = createResumeNotification(latitude, longitude, fakeAddress, sTimeRemaining)
        startForeground(FOREGROUND_NOTIFY_ID, foregroundNotify)
    }

    /**
     * Listeners filter on the action com.galbetro.fakegps.Spoofer. The extra carries start,
     * resume, pause or stop.
     */
    private fun sendActionToUIs(action:String){
        AppLogger.e(tag(), "sendActionToUIs $action")
        val intent =  Intent()
        intent.action = "com.galbetro.fakegps.Spoofer"
        intent.putExtra("action", action)
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(intent)
    }

    /**
     * Shared by pause and stop: it releases the test provider and drops the spoofer and timer;
     * onStartCommand creates a new spoofer on the next command.
     */
    private fun stopSpoofing() {
        AppLogger.e(tag(), "stopSpoofing")
        locationSpoofer?.stop()
        locationSpoofer = null
        timer?.cancel()
        timer = null
        isMocking = false
    }

    /**
     * Builds the running-state notification: a tap opens MapsActivity at the point, and stop and
     * pause buttons broadcast to SpooferReceiverListener. The channel is created on every call,
     * and creating one with an existing id does not fail.
     */
    private fun createForegroundNotification(latitude:Double, longitude:Double, address:String?, time:String): Notification {

        val builder: NotificationCompat.Builder
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the package name, the same id passed to the builder below.
            val notificationChannel = NotificationChannel(
                application.packageName,
                "Notifications",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.enableLights(false)
            notificationChannel.setSound(null, null)
            notificationChannel.enableVibration(false)
            notificationChannel.vibrationPattern = longArrayOf(0)
            notificationChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        builder = NotificationCompat.Builder(this.baseContext, application.packageName)
        //Activity
        val activityIntent = Intent(this, MapsActivity::class.java).apply {
            putExtra("lat",latitude)
            putExtra("lng", longitude)
        }
        // From API 31 (S) a PendingIntent needs an explicit mutability flag, so FLAG_IMMUTABLE is
        // added only there.
        var activityPendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            activityPendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        }
        val activityPendingIntent =  PendingIntent
            .getActivity(this, notifyActivityRequestCode,
                activityIntent, activityPendingIntentFlags)

        // An empty address, as kept in fakeAddress, selects the coordinate text; a null address
        // takes the address branch.
        val content =if(address == ""){getString(R.string.format_content_latlng,latitude, longitude)}else{ getString(R.string.format_content_address, address) }

        builder.setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentTitle(getString(R.string.format_content_title, time))
            .setContentText(content)
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setContentIntent(activityPendingIntent)

        //action stop
        var stopIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            // Here FLAG_IMMUTABLE replaces FLAG_UPDATE_CURRENT instead of joining it; the stop
            // intent carries no extras to refresh.
            stopIntentFlags = PendingIntent.FLAG_IMMUTABLE
        }
        val stopIntent = Intent(this, SpooferReceiverListener::class.java)
        stopIntent.action = ACTION_STOP
        val stopPendingIntent =  PendingIntent
            .getBroadcast(this, notifyStopRequestCode,
                stopIntent, stopIntentFlags)

        builder.addAction(R.drawable.ic_stop,getString(R.string.stop).uppercase(Locale.getDefault()),stopPendingIntent)


        //action pause
        var pauseIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            pauseIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        }
        val pauseIntent = Intent(this, SpooferReceiverListener::class.java)
        pauseIntent.action = ACTION_PAUSE
        pauseIntent.putExtra("lat", latitude)
        pauseIntent.putExtra("lng", longitude)
        val pausePendingIntent =  PendingIntent
            .getBroadcast(this, notifyPauseRequestCode,
                pauseIntent, pauseIntentFlags)

        builder.addAction(R.drawable.ic_round_pause_24,getString(R.string.pause).uppercase(Locale.getDefault()),pausePendingIntent)

        return builder.build()
    }

    /**
     * Same content and tap target as the running notification, but with a resume button in place
     * of pause; shown while paused so that the service stays in the foreground.
     */
    private fun createResumeNotification(latitude:Double, longitude:Double, address:String?, time:String): Notification {

        val builder: NotificationCompat.Builder
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                application.packageName,
                "Notifications",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.enableLights(false)
            notificationChannel.setSound(null, null)
            notificationChannel.enableVibration(false)
            notificationChannel.vibrationPattern = longArrayOf(0)
            notificationChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        builder = NotificationCompat.Builder(this.baseContext, application.packageName)
        //Activity
        val activityIntent = Intent(this, MapsActivity::class.java).apply {
            putExtra("lat",latitude)
            putExtra("lng", longitude)
        }
        var activityPendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            activityPendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        }
        val activityPendingIntent =  PendingIntent
            .getActivity(this, notifyActivityRequestCode,
                activityIntent, activityPendingIntentFlags)

        val content =if(address == ""){getString(R.string.format_content_latlng,latitude, longitude)}else{ getString(R.string.format_content_address, address) }

        builder.setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentTitle(getString(R.string.format_content_title, time))
            .setContentText(content)
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setContentIntent(activityPendingIntent)

        //action stop
        var stopIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            stopIntentFlags = PendingIntent.FLAG_IMMUTABLE
        }
        val stopIntent = Intent(this, SpooferReceiverListener::class.java)
        stopIntent.action = ACTION_STOP
        val stopPendingIntent =  PendingIntent
            .getBroadcast(this, notifyStopRequestCode,
                stopIntent, stopIntentFlags)

        builder.addAction(R.drawable.ic_stop,getString(R.string.stop).uppercase(Locale.getDefault()),stopPendingIntent)


        //action resume
        var resumeIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            // Only this resume intent and the pause intent carry lat/lng extras, so both keep
            // FLAG_UPDATE_CURRENT to refresh them on S and above.
            resumeIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        }
        val resumeIntent = Intent(this, SpooferReceiverListener::class.java)
        resumeIntent.action = ACTION_RESUME
        resumeIntent.putExtra("lat", latitude)
        resumeIntent.putExtra("lng", longitude)
        // Its own request code and action keep it separate from the pause PendingIntent.
        val resumePendingIntent =  PendingIntent
            .getBroadcast(this, notifyResumeRequestCode,
                resumeIntent, resumeIntentFlags)

        builder.addAction(R.drawable.ic_play,getString(R.string.resume).uppercase(Locale.getDefault()),resumePendingIntent)

        return builder.build()
    }
}
