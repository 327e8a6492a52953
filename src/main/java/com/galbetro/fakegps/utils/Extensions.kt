/*
 * Kotlin extension helpers used across the app. They cover screen and package queries, toasts,
 * click wrappers that log through AppLogger, view visibility, clipboard, keyboard, date
 * formatting, and launchers for the store, settings, maps and other apps. Each launcher wraps
 * startActivity in a try block and handles a failure by returning false, falling back to a browser
 * URL, toasting or printing the stack trace. The location helpers read provider state, runtime
 * permissions and the mock-location permission, so callers can decide what to ask the user for. No
 * state is kept between calls, and each function fetches its system service again from the
 * receiver.
 */
package com.galbetro.fakegps.utils

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Point
import android.location.Geocoder
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng
import com.galbetro.fakegps.BuildConfig
import com.galbetro.fakegps.R

import java.util.Calendar
import java.util.Locale

import org.json.JSONObject

@Suppress("DEPRECATION")
val Context.screenSize: Point
    get() {
        // Uses the deprecated defaultDisplay and getSize, hence the suppression; each call fills a
        // new Point with width in x and height in y, in pixels.
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val point = Point()
        display.getSize(point)
        return point
    }

fun Any?.isNull(): Boolean {
    return this == null
}

fun Any?.isNotNull(): Boolean {
    return !isNull()
}

fun Context.getVersionName(): String? {
    var versionName: String? = null
    try {
        // Queries this app's own package; if NameNotFoundException is thrown, the catch leaves the
        // result null.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        versionName = packageInfo?.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionName
}

fun Context.getVersionCode(): Long? {
    var versionCode: Long? = null
    try {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // API 28 and later expose the full long version code; older releases only have the Int
        // versionCode, which is widened to Long here.
        versionCode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo?.longVersionCode
            else packageInfo?.versionCode?.toLong()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionCode
}

fun Context.getColorCompat(@ColorRes color: Int) = ContextCompat.getColor(this, color)


fun Context.decodeRes(@RawRes resId: Int) = BitmapFactory.decodeResource(resources, resId)


/**
 * The receiver may be null, in which case run is skipped, nothing is shown and the call evaluates
 * to null.
 */
fun Context?.toast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) = this?.run {
    val toast = Toast.makeText(this, text, duration)
    // Gravity is set only below Android R, because from R on setGravity has no effect on text
    // toasts.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)

    toast.show()

    // Logs under the simple class name of the Context, such as the Activity that called.
    AppLogger.d(tag(), text.toString())
}

/**
 * A call with only an Int argument does not reach this overload; Kotlin prefers the one-parameter
 * toast(textId) below, which does not log.
 */
fun Context?.toast(textId: Int, duration: Int = Toast.LENGTH_SHORT) = this?.run {
    val toast = Toast.makeText(this, textId, duration)
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
    toast.show()

    AppLogger.d(tag(), getString(textId))
}

/**
 * Chosen for single-Int calls such as copyToClipboard's toast(R.string.copied), so those messages
 * are shown but not logged.
 */
fun Context?.toast(textId: Int) = this?.run {
    val toast = Toast.makeText(this, textId, Toast.LENGTH_SHORT)
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)

    toast.show()
}

/**
 * A String argument picks this overload over the CharSequence one because it is more specific, so
 * String toasts are not logged either.
 */
fun Context?.toast(text: String) = this?.run {
    val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)

    toast.show()
}

/**
 * Returns false when startActivity throws, for example when no app can view the URL. newTask is
 * needed when the receiver is not an Activity.
 */
fun Context.browse(url: String, newTask: Boolean = false): Boolean {
    try {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
            if (newTask) flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    } catch (e: Exception) {
        return false
    }
    return true
}


/**
 * Tries the store app first via setPackage. If it is missing, the same listing opens through
 * browse, whose Boolean result is ignored.
 */
fun Context.rate() {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}")
            ).apply {
                setPackage("com.android.vending")
            })
    } catch (exception: Exception) {
        exception.printStackTrace()
        browse("https://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}", false)
    }
}


/**
 * Same store-then-browser fallback as rate, aimed at the developer page.
 */
fun Context.moreApps() {
    try {
        startActivity(Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")
        ).apply {
            setPackage("com.android.vending")
        })
    } catch (exception: Exception) {
        exception.printStackTrace()
        browse("https://play.google.com/store/apps/developer?id=ExampleDeveloper", false)
    }
}


/**
 * Wraps a plain-text ACTION_SEND in a chooser titled with R.string.share; failures are only
 * printed.
 */
fun Context.shareLink(link: String) {
    try {
        startActivity(
            Intent.createChooser(
                Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, link)
                    type = "text/plain"
                },
                resources.getText(R.string.share)
            )
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * simpleName is null for anonymous classes and lambdas, so the tag can be null.
 */
fun <T : Any> T.tag(): String? = this::class.simpleName

typealias onClick<T> = T.() -> Unit

/**
 * Logs the full resource name (package:type/entry) or "no id". The clicked view is the receiver
 * itself, so the cast to T holds.
 */
fun <T : View> T.click(block: onClick<T>) = setOnClickListener {
    AppLogger.i(tag(), "click view: ${if (it.id == View.NO_ID) "no id" else context.resources.getResourceName(it.id)}")
    @Suppress("UNCHECKED_CAST")
    block(it as T)
}

/**
 * Unlike click(block), this logs only the entry name, prefixed by the given screen name.
 */
fun <T : View> T.click(name: String?, block: onClick<T>) =
    setOnClickListener {
        AppLogger.i(
            tag(),
            "screen view: $name, click view: ${if (it.id == View.NO_ID) "no id" else context.resources.getResourceEntryName(it.id)}"
        )
        @Suppress("UNCHECKED_CAST")
        block(it as T)
    }

fun <T : View> T.clickWithData(
    name: String,
    props: JSONObject?,
    block: onClick<T>
) = setOnClickListener {
    @Suppress("UNCHECKED_CAST")
    block(it as T)
}

fun EditText.getValue(): String {
    return this.text.toString()
}

/**
 * Must be called after the toolbar is in the layout, since setSupportActionBar has to come before
 * the supportActionBar calls below.
 */
fun AppCompatActivity.initToolbar(toolbar: Toolbar, title: String?) {
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeButtonEnabled(true)
    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow)
    supportActionBar?.setTitle(title)
}


/**
 * True if either the GPS or the network provider is enabled; isGPSOn checks GPS alone.
 */
fun Context.isLocationServiceEnabled(): Boolean {
    val locationManager: LocationManager =
        getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    return gpsEnabled || networkEnabled
}

fun Context.isGPSOn(): Boolean {
    val locationManager: LocationManager =
        getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

/**
 * The !! throws if the resource does not resolve. Drawables without an intrinsic size report -1,
 * and createBitmap rejects that with IllegalArgumentException.
 */
fun Context.getBitmapDrawable(drawableId: Int): Bitmap {
    val drawable = AppCompatResources.getDrawable(this, drawableId)!!
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth,
        drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * Asks only for fine location. The result arrives in the Activity's permission callback with the
 * given request code.
 */
fun Activity.requestLocationPermissions(code: Int) {
    ActivityCompat.requestPermissions(
        this, arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        ), code
    )
}

fun Activity.openAppSettings() {
    try {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package: URI points the details screen at this app.
            data = Uri.parse("package:$packageName")
        }
        // The result comes back to onActivityResult with REQUEST_PERMISSION_SETTINGS.
        startActivityForResult(intent, AppConstants.REQUEST_PERMISSION_SETTINGS)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun Activity.openAppNotificationsSettings() {
    try {
        // API 26 and later have a dedicated notification settings page keyed by EXTRA_APP_PACKAGE;
        // older releases fall back to the app details screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            }
            startActivity(intent)
        } else {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:$packageName")
            }
            startActivity(intent)
        }
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()

    }
}


fun Context.hasLocationPermissions(): Boolean {
    // all() requires every listed permission to be granted and returns true for an empty list.
    return AppConstants.LOCATION_PERMISSIONS_REQUIRED.all {
        ContextCompat.checkSelfPermission(
            this,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }
}

/**
 * True when shouldShowRequestPermissionRationale is false for fine or for coarse location. The
 * platform also returns false before the first request and after a denial with don't-ask-again.
 */
fun Activity.shouldShowLocationPermissionRationale(): Boolean =
    !ActivityCompat.shouldShowRequestPermissionRationale(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) || !ActivityCompat.shouldShowRequestPermissionRationale(
        this,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )


fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetworkInfo is null when there is no active network, which yields false.
    val ni = connectivityManager.activeNetworkInfo
    return ni != null && ni.isConnectedOrConnecting
}

/**
 * Returns "" when offline, when there is no match, or when the geocoder throws, such as an
 * IOException with no backend. getFromLocation blocks the calling thread.
 */
fun Context.getAddress(latLng: LatLng): String {
    AppLogger.d(tag(), "latLng: $latLng")
    if (isNetworkAvailable()) {
        val geocoder = Geocoder(this, Locale.getDefault())
        try {
            val addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            if (addressList != null && addressList.isNotEmpty()) {
                val address = addressList[0]
                // Only the first address line of the single requested result is used.
                return address.getAddressLine(0)
            }
        } catch (e: Exception) {
            AppLogger.d(tag(), "Geocoder: ${e.message}")
        }
    }
    return ""
}

/**
 * false maps to GONE, which frees the layout space, unlike hide(), which keeps it.
 */
fun View.show(show: Boolean): View {
    visibility = if (show) View.VISIBLE else View.GONE
    return this
}

fun View.show(): View {
    // Returns the view for chaining; the check skips a redundant visibility write.
    if (visibility != View.VISIBLE) visibility = View.VISIBLE
    return this
}

fun View.hide(): View {
    if (visibility != View.INVISIBLE) visibility = View.INVISIBLE
    return this
}

fun View.gone(): View {
    if (visibility != View.GONE) visibility = View.GONE
    return this
}

/**
 * Copies under the label "text", then shows the copied toast without logging it.
 */
fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("text", text)
    clipboard.setPrimaryClip(clip)
    toast(R.string.copied)
}

/**
 * Returns "" when there is no clip or it has no items. The platform also hides the clip from apps
 * without input focus on Android 10 and later.
 */
fun Context.copyFromClipboard(): String {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    if (clipboard.primaryClip != null
        && clipboard.primaryClip!!.itemCount > 0
    ) {
        // Non-text clips (e.g. URIs or intents) have no text
        return clipboard.primaryClip!!.getItemAt(0).text?.toString() ?: ""
    }

    return ""
}

/**
 * On failure, the toast shows the settings action string formatted into R.string.cannot_open.
 */
fun Context.openDevOptions() {
    try {
        startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
    } catch (e: Exception) {
        val message = getString(R.string.cannot_open, Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
        toast(message)
        e.printStackTrace()
    }
}

@Suppress("DEPRECATION")
fun Context.canMockLocation(): Boolean {
    try {
        // Before Android M the global setting decides, later the app op for this app
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val mockLocation = Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ALLOW_MOCK_LOCATION
            )
            // An absent setting reads as null, which is not "0", so it counts as allowed.
            mockLocation != "0"
        } else {
            val opsManager = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // Checks the mock-location op for this app's own uid and package. It is MODE_ALLOWED
            // only when this app is selected as the mock location app; any exception falls through
            // to false.
            val checkOp = opsManager.checkOp(
                AppOpsManager.OPSTR_MOCK_LOCATION,
                android.os.Process.myUid(),
                BuildConfig.APPLICATION_ID
            )
            checkOp == AppOpsManager.MODE_ALLOWED
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * Reads the Global key through Settings.Secure.getInt with a default of 0, so a missing value
 * gives false.
 */
fun Context.isDevMode(): Boolean {
    return Settings.Secure.getInt(
        contentResolver,
        Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
        0
    ) != 0
}

fun Context.openAboutPhone() {
    try {
        startActivity(Intent(Settings.ACTION_DEVICE_INFO_SETTINGS))
    } catch (e: Exception) {
        // Shows the same cannot_open toast as openDevOptions, formatted with this action.
        val message = getString(R.string.cannot_open, Settings.ACTION_DEVICE_INFO_SETTINGS)
        toast(message)
        e.printStackTrace()
    }
}

fun startNewActivity(context: Context, packageName: String) {
    try {
        var intent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=$packageName")
        }
        // NEW_TASK is required because the context may not be an Activity; if no store app handles
        // the fallback, the catch toasts cannot_open.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } catch (e: Exception) {
        val message = context.getString(R.string.cannot_open, packageName)
        context.toast(message)
        e.printStackTrace()
    }
}

fun Context.openGoogleMap(latitude: Double, longitude: Double) {
    try {
        val gmmIntentUri = Uri.parse("http://maps.google.com/maps?q=loc:$latitude,$longitude")

        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Restricted to the maps app; if it is missing, the thrown exception's message is toasted.
        mapIntent.setPackage("com.google.android.apps.maps")
        startActivity(mapIntent)
    } catch (e: Exception) {
        e.message?.let { toast(it) }
        e.printStackTrace()
    }
}

fun String.isValidLatLng(): Boolean {
    try {
        // Only digits, minus, comma, dot and space pass this scan: "48.85, 2.35" and "-48.85,2.35"
        // continue, "48.85N, 2.35E" returns false here, before parsing.
        for (element in this) {
            if ("0123456789-,. ".contains(element)) continue
            return false
        }

        // Spaces are removed before splitting: "48.85, 2.35" becomes ["48.85","2.35"], while
        // "1,2,3" gives three parts and returns false.
        val latLng = this.replace(" ", "").split(",")
        if (latLng.size != 2) return false

        // Catches inputs like ",2.35" or "48.85," that leave an empty part.
        if (TextUtils.isEmpty(latLng[0].trim()) || TextUtils.isEmpty(latLng[1].trim())) return false

        val latitude = latLng[0].toDouble()
        val longitude = latLng[1].toDouble()

        // Bounds are inclusive: 90 and -180 pass, while 90.1 or 180.5 return false.
        if (latitude < -90.0 || latitude > 90.0) return false
        if (longitude < -180.0 || longitude > 180.0) return false

        return true

    } catch (e: Exception) {
        return false
    }
}

fun EditText.showKeyboard() {
    requestFocus()
    // Focusable in touch mode is set before the second requestFocus, so focus can succeed while in
    // touch mode.
    isFocusableInTouchMode = true
    if (requestFocus()) {
        // The keyboard request runs 500 ms later on the main looper, after focus has settled on
        // the field.
        Handler(Looper.getMainLooper()).postDelayed({
            val imm =
                context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }, 500L)
    }
}

fun EditText.hideKeyboard() {
    // Posted to the main looper, so it can be called from any thread and runs after pending UI
    // messages.
    Handler(Looper.getMainLooper()).post {
        val imm =
            context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}

fun Long.formatDate(): String {
    // The English locale fixes the calendar setup, while the time zone stays the device default.
    // HH gives a 24-hour clock, as in "03/07/2021, 14:05:09".
    val calendar = Calendar.getInstance(Locale.ENGLISH)
    calendar.timeInMillis = this
    return DateFormat.format("MM/dd/yyyy, HH:mm:ss", calendar).toString()
}
