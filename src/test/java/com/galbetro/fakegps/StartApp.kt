/*
 * Walks the app's screens one at a time. start takes the launch intent, open builds each activity,
 * and nextScreen picks the next in-package intent from the shadow of the activity just opened.
 * This repeats until a MapsActivity that did not finish at once is reached. pass is the only place
 * where time moves: it steps Robolectric's main looper while real time runs, so network replies
 * can arrive. screenshot draws each live screen into a numbered PNG, and shown counts across the
 * whole run, so the folder is emptied before the first screenshot.
 */
package com.galbetro.fakegps

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View.MeasureSpec
import android.widget.Button
import com.galbetro.fakegps.isConfig.rest.AdsPref
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit.MILLISECONDS

/**
 * The README's start command (not part of the test suite: its name does not end in Test). Starts the
 * app as Android's launcher does: MyApplication (Robolectric creates it), then the manifest's
 * MAIN/LAUNCHER activity; lets time pass until each next screen of the app opens, presses the
 * onboarding button on a first launch, prints each activity reached and writes a PNG of each screen
 * shown to target/screens/. Needs the stand-in server (stubs/server/serve.sh) on 127.0.0.1:8089.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    /**
     * Relative to the working directory; start deletes and recreates it, so only this run's PNGs
     * remain.
     */
    private val screens = File("target/screens")
    /**
     * Incremented before use, so the first PNG is numbered 1 and the files sort in the order the
     * screens were shown.
     */
    private var shown = 0

    @Test
    fun start() {
        System.clearProperty("firebase.remoteconfig.url")
        screens.deleteRecursively()
        screens.mkdirs()
        createSpooferService()
        // The !! throws if the manifest declares no launcher activity for the package.
        var intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Ends only through the return at the map screen or through nextScreen's error after 20 s
        // without a next screen.
        while (true) {
            val activity = open(intent)
            // A MapsActivity that finished in onCreate is not the goal; it goes through nextScreen
            // like any other screen.
            if (activity.javaClass.simpleName == "MapsActivity" && !activity.isFinishing) {
                // The condition is always false, so the map gets a full second of real time,
                // stepped on the main looper, before it is drawn.
                pass(1000) { false }
                screenshot(activity)
                println("ads settings from the server: banner id '${AdsPref(app).adMobBannerId}'")
                return
            }
            // A finishing activity was never resumed or made visible by open, so it is neither
            // drawn nor clicked.
            if (!activity.isFinishing) {
                screenshot(activity)
                activity.findViewById<Button>(R.id.btn_get_started)?.performClick()
            }
            // Finished activities are still asked for a next screen, since they may have started
            // one in onCreate.
            intent = nextScreen(activity)
        }
    }

    /** Creates the activity the intent names; one that finished in onCreate goes no further. */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        // Only onCreate runs here; an activity that finishes in it gets no further lifecycle
        // steps.
        val controller = Robolectric.buildActivity(type, intent).create()
        println("reached: ${type.name}" + if (controller.get().isFinishing) " (finished at once)" else "")
        if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
        return controller.get()
    }

    /** Lets time pass (main looper and real time for the network) until [from] starts an app screen. */
    private fun nextScreen(from: Activity): Intent {
        var next: Intent? = null
        pass(20_000) {
            // Drains the activities the screen started, skipping intents for other packages, and
            // keeps the first one that is in the app's own package.
            generateSequence { shadowOf(from).nextStartedActivity }
                .firstOrNull { it.component?.packageName == app.packageName }?.let { next = it }
            next != null
        }
        return next ?: error("${from.javaClass.name} opened no next screen in 20 s (is the server up?)")
    }

    /**
     * done is checked before each round, so a condition that is already true costs no looper time.
     * Each round advances the main looper 100 ms and sleeps 20 ms of real time, until realMs of
     * wall-clock time have passed.
     */
    private fun pass(realMs: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + realMs
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun screenshot(activity: Activity) {
        val view = activity.window.decorView
        // A width of 0 means the window was never laid out, so it is measured at exactly 320x470
        // px to give the bitmap a size.
        if (view.width == 0) {
            view.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(470, MeasureSpec.EXACTLY))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // For example, the third screen drawn, if it is MapsActivity, becomes 3-MapsActivity.png.
        val file = File(screens, "%d-%s.png".format(++shown, activity.javaClass.simpleName))
        // PNG is lossless, so Android ignores the quality value of 100 for this format.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file (${view.width}x${view.height})")
    }
}
