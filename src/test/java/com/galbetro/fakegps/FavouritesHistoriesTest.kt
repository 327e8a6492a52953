/*
 * Drives the favourites and histories screens end to end through the real database and UI. Rows
 * are inserted through the Room DAOs on a worker thread, the screen is opened from the map's
 * drawer, and the test clicks rows, bottom sheets, menus and dialogs. It then checks both the
 * laid-out rows and the tables. openFromDrawer keeps the map and its launching intent in fields,
 * so startHere can hand the list screen's result back to that same map. An Rx schedule handler
 * counts queued tasks so that a test can wait until the app's io and main work has drained.
 */
package com.galbetro.fakegps

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.galbetro.fakegps.data.local.room.entity.FavouriteEntity
import com.galbetro.fakegps.data.local.room.entity.HistoryEntity
import com.galbetro.fakegps.data.repositories.DatabaseRepository
import com.galbetro.fakegps.isConfig.onboarding.config.AppPrefs
import com.galbetro.fakegps.presentation.base.BaseActivity
import com.galbetro.fakegps.presentation.favourite.FavouritesActivity
import com.galbetro.fakegps.presentation.histories.HistoriesActivity
import com.galbetro.fakegps.presentation.maps.MapsActivity
import com.galbetro.fakegps.utils.AppConstants
import com.galbetro.fakegps.utils.PreferencesManager
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class FavouritesHistoriesTest : AppTest() {

    /**
     * Looked up on every access because each test's application starts a new Koin context.
     */
    private val db get() = GlobalContext.get().get<DatabaseRepository>()
    /**
     * Runs block on a fresh single worker thread and waits for it, because Room by default refuses
     * queries on the main thread, where the test body runs. The finally shuts the executor down
     * even if block throws; get rethrows that failure wrapped in ExecutionException.
     */
    private fun <T> io(block: () -> T): T =
        Executors.newSingleThreadExecutor().run { try { submit(block).get() } finally { shutdown() } }

    // Rx work scheduled and not yet run, so a test can wait until the app's io and main tasks are done.
    private val rxPending = AtomicInteger()

    /**
     * Every runnable Rx schedules is counted up here and counted down in its finally once it has
     * run, even if it throws, so a count of 0 means nothing is queued or running.
     */
    @Before
    fun countRxWork() = RxJavaPlugins.setScheduleHandler { r ->
        rxPending.incrementAndGet()
        Runnable { try { r.run() } finally { rxPending.decrementAndGet() } }
    }

    /**
     * Removes the handler so the counter does not wrap the next test's work.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    // Oldest "Cafe", then "Airport", newest "Beach"; ids are "lat,lng" as MapsViewModel makes them.
    private val favs = listOf(
        FavouriteEntity("48.85,2.35", "Cafe", "Rue de Rivoli", 48.85, 2.35, 1579000000000),
        FavouriteEntity("-33.86,151.21", "Airport", "Opera House", -33.86, 151.21, 1623000000000),
        FavouriteEntity("40.71,-74.0", "Beach", "Broadway", 40.71, -74.0, 1656000000000),
    )

    private lateinit var maps: MapsActivity
    private lateinit var launched: Intent

    /** Clicks the drawer item on a started map and builds the screen from the intent it launched. */
    private fun <A : Activity> openFromDrawer(item: Int, cls: Class<A>): A {
        // Both steps come before setup(), which runs the map's lifecycle and with it any binding
        // the map does.
        AppPrefs(app).setFirstTimeLaunch(false)
        createSpooferService()
        maps = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        maps.findViewById<View>(item).performClick()
        // The drawer launches with startActivityForResult, and the intent is kept so startHere can
        // answer that same request.
        launched = shadowOf(maps).nextStartedActivityForResult.intent
        assertEquals(cls.name, launched.component!!.className)
        // Built from the launched intent, so the screen gets the extras the map sent.
        return Robolectric.buildActivity(cls, launched).setup().get()
    }

    /** Taps "start here" on row [i] and hands the result to the map; returns the run's start intent. */
    private fun startHere(a: BaseActivity, i: Int): Intent {
        // Developer options and mock location are both on, so the map goes on to send a "start"
        // intent once it has the result.
        setDev(true)
        setMock(true)
        sheet(a, i, R.id.start)
        // Choosing start finishes the list screen with a result; receiveResult delivers that
        // result to the map as if the screen had returned.
        assertTrue(a.isFinishing)
        shadowOf(maps).receiveResult(launched, shadowOf(a).resultCode, shadowOf(a).resultIntent)
        // Advances the main looper's clock by 500 ms so that tasks the map posted with a delay get
        // to run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        var start: Intent? = null
        idleUntil {
            // Scans the started-service intents and keeps the first whose action is "start"; any
            // earlier intents with other actions are consumed and dropped. The elvis keeps a found
            // intent, so later passes stop draining.
            start = start ?: generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == "start" }
            start != null
        }
        return start!!
    }

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.list)
    private fun emptyShown(a: Activity) = a.findViewById<View>(R.id.empty_box).visibility == View.VISIBLE

    /** Texts of view [id] in the laid out rows. */
    private fun rows(a: Activity, id: Int = R.id.name): List<String> {
        ShadowLooper.idleMainLooper()
        // A RecyclerView has children only after layout. Measuring with 0 specs (unspecified) and
        // laying out at 480x2000 binds every row of these short lists.
        val l = list(a).apply { measure(0, 0); layout(0, 0, 480, 2000) }
        return (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /**
     * Passes only when the laid-out rows equal names exactly and in order, so it checks the sort
     * order and also that no stale rows remain.
     */
    private fun waitRows(a: Activity, vararg names: String, id: Int = R.id.name) =
        idleUntil { rows(a, id) == names.toList() }

    /** Clicks [button] in the bottom sheet just shown; returns the sheet's view. */
    private fun clickInSheet(a: BaseActivity, button: Int): View {
        ShadowLooper.idleMainLooper()
        // Both the item sheet and the clear-all confirmation are shown under this tag; the cast
        // fails if something else holds it.
        val f = a.supportFragmentManager.findFragmentByTag("ConfirmFragment") as DialogFragment
        return f.view!!.apply { findViewById<View>(button).performClick(); ShadowLooper.idleMainLooper() }
    }

    /** Clicks row [i], then [action] in its item sheet. */
    private fun sheet(a: BaseActivity, i: Int, action: Int): View {
        // The index counts laid-out children, so rows or waitRows must have laid out the list
        // before this is called.
        list(a).getChildAt(i).performClick()
        return clickInSheet(a, action)
    }

    /** "Clear all", then [button] in the confirm sheet. */
    private fun confirm(a: BaseActivity, button: Int) {
        shadowOf(a).clickMenuItem(R.id.clear)
        clickInSheet(a, button)
    }

    private fun sortBy(a: Activity, radio: Int) {
        shadowOf(a).clickMenuItem(R.id.sort_by)
        // The sort dialog is taken as the latest shown dialog: the radio is picked first, then
        // confirmSortBy applies it.
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<View>(radio).performClick()
        d.findViewById<View>(R.id.confirmSortBy).performClick()
    }

    /**
     * setText fires the field's text watchers, which filter the list; an empty key brings every
     * row back.
     */
    private fun search(a: Activity, key: String) = a.findViewById<EditText>(R.id.edit_search).setText(key)

    @Test
    fun favouriteStartHereRestartsTheRunOnTheMap() {
        // The default order puts Airport first, so row 0 sends -33.86, 151.21 to the map's pin and
        // to the start intent's extras.
        io { db.favouriteDao.insert(favs) }
        val fav = openFromDrawer(R.id.favourites, FavouritesActivity::class.java)
        waitRows(fav, "Airport", "Beach", "Cafe")
        val start = startHere(fav, 0)
        assertEquals(LatLng(-33.86, 151.21), maps.viewModel.pinLatLng)
        assertEquals(-33.86, start.getDoubleExtra("lat", 0.0), 0.0)
        assertEquals(151.21, start.getDoubleExtra("lng", 0.0), 0.0)
    }

    @Test
    fun favouritesOpenInSavedSortAndSortDialogSavesEachChoice() {
        io { db.favouriteDao.insert(favs) }
        // Stored before the screen is built, so the opening order comes from the preference: Cafe,
        // Beach, Airport.
        PreferencesManager.favSortBy = AppConstants.SORT_BY_ZA
        val fav = openFromDrawer(R.id.favourites, FavouritesActivity::class.java)
        waitRows(fav, "Cafe", "Beach", "Airport")
        // Choices 1 and 2 both order by the id text, which here matches the names' A-Z order.
        sortBy(fav, R.id.radio_sort_by_desc)
        assertEquals(1, PreferencesManager.favSortBy)
        waitRows(fav, "Airport", "Beach", "Cafe")
        sortBy(fav, R.id.radio_sort_by_za)
        waitRows(fav, "Cafe", "Beach", "Airport")
        sortBy(fav, R.id.radio_sort_by_asc)
        assertEquals(2, PreferencesManager.favSortBy)
        waitRows(fav, "Airport", "Beach", "Cafe")
        sortBy(fav, R.id.radio_sort_by_az)
        assertEquals(3, PreferencesManager.favSortBy)
    }

    @Test
    fun favouritesSearchEveryFieldAndClearAllOnlyAfterConfirm() {
        io { db.favouriteDao.insert(favs) }
        val fav = openFromDrawer(R.id.favourites, FavouritesActivity::class.java)
        waitRows(fav, "Airport", "Beach", "Cafe")
        // name, lat, address, lng, lng, date; each result differs from the one before
        for ((key, name) in listOf(" caf " to "Cafe", "40.7" to "Beach", "opera" to "Airport",
                "-74" to "Beach", "151.2" to "Airport", "/2020" to "Cafe")) {
            // " caf " finding Cafe shows that the key is trimmed and matched without regard to
            // case. "-74" finding Beach shows that coordinates are searched as text.
            search(fav, key)
            waitRows(fav, name)
        }
        search(fav, "")
        waitRows(fav, "Airport", "Beach", "Cafe")
        // Negative must leave all rows in place. Waiting for the Rx count to reach 0 makes sure a
        // delete, had one been queued, would have run before the table is counted.
        confirm(fav, R.id.negative)
        idleUntil { rxPending.get() == 0 }
        assertEquals(3, io { db.favouriteDao.getFavourites() }.size)
        assertFalse(emptyShown(fav))
        confirm(fav, R.id.positive)
        // The screen and the table are each waited on, because the empty box and the delete may
        // land at different moments.
        idleUntil { emptyShown(fav) }
        idleUntil { io { db.favouriteDao.getFavourites() }.isEmpty() }
        // Searching an empty list leaves the empty box shown.
        search(fav, "caf")
        idleUntil { rxPending.get() == 0 }
        assertTrue(emptyShown(fav))
    }

    @Test
    fun favouriteSheetRenamesSharesOpensMapAndDeletesById() {
        // Only two rows: Airport at index 0 and Cafe at index 1.
        io { db.favouriteDao.insert(favs.take(2)) }
        val fav = openFromDrawer(R.id.favourites, FavouritesActivity::class.java)
        waitRows(fav, "Airport", "Cafe")
        sheet(fav, 1, R.id.edit)
        val d = ShadowDialog.getLatestDialog()
        val ok = d.findViewById<View>(R.id.txtConfirm)
        // An empty name disables the confirm button, so it cannot be saved.
        d.findViewById<EditText>(R.id.edt).setText("")
        assertFalse(ok.isEnabled)
        d.findViewById<EditText>(R.id.edt).setText("Home")
        ok.performClick()
        // Cafe renamed to Home keeps index 1; the next wait checks that the new name was also
        // written to the table.
        waitRows(fav, "Airport", "Home")
        idleUntil { io { db.favouriteDao.getFavourites() }.any { it.name == "Home" } }
        sheet(fav, 1, R.id.share)
        val share = shadowOf(fav).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text separates lat and lng with a comma and a space, unlike the id, which has
        // no space.
        assertEquals("48.85, 2.35", share.getStringExtra(Intent.EXTRA_TEXT))
        sheet(fav, 1, R.id.open_map)
        assertEquals("http://maps.google.com/maps?q=loc:48.85,2.35", shadowOf(fav).nextStartedActivity.dataString)
        sheet(fav, 0, R.id.delete)
        waitRows(fav, "Home")
        // Deleting row 0 removed Airport by its id, leaving only Cafe's id.
        assertEquals(listOf("48.85,2.35"), io { db.favouriteDao.getFavourites() }.map { it.id })
        assertFalse(emptyShown(fav))
        sheet(fav, 0, R.id.delete)
        // Deleting the last row hides the list and shows the empty box.
        idleUntil { emptyShown(fav) && list(fav).visibility == View.GONE }
        idleUntil { io { db.favouriteDao.getFavourites() }.isEmpty() }
    }

    /**
     * The middle entry has an empty address, so the screen shows its coordinates in its place.
     */
    private val hists = listOf(
        HistoryEntity("48.85,2.35", "Rue de Rivoli", 48.85, 2.35, 1579000000000),
        HistoryEntity("-33.86,151.21", "", -33.86, 151.21, 1623000000000),
        HistoryEntity("40.71,-74.0", "Broadway", 40.71, -74.0, 1656000000000),
    )

    @Test
    fun historyStartHereRestartsTheRunAndNoAddressShowsCoordinates() {
        io { db.historiesDao.insert(hists) }
        val his = openFromDrawer(R.id.histories, HistoriesActivity::class.java)
        // In the address view the entry without an address reads "(-33.86, 151.21)", and its
        // separate location line is hidden. Rows that have an address show their coordinates in
        // R.id.location instead.
        waitRows(his, "(-33.86, 151.21)", "Broadway", "Rue de Rivoli", id = R.id.address)
        assertEquals(View.GONE, list(his).getChildAt(0).findViewById<View>(R.id.location).visibility)
        // Row 2 is Rue de Rivoli, whose location line shows its coordinates in parentheses.
        assertEquals("(48.85, 2.35)", rows(his, R.id.location)[2])
        val start = startHere(his, 0)
        assertEquals(LatLng(-33.86, 151.21), maps.viewModel.pinLatLng)
        assertEquals(151.21, start.getDoubleExtra("lng", 0.0), 0.0)
    }

    @Test
    fun historiesSortSearchAndClearAll() {
        io { db.historiesDao.insert(hists) }
        // Set before the screen opens, so it starts in Z-A order by address text.
        PreferencesManager.historiesSortBy = AppConstants.SORT_BY_ZA
        val his = openFromDrawer(R.id.histories, HistoriesActivity::class.java)
        val a = R.id.address
        waitRows(his, "Rue de Rivoli", "Broadway", "(-33.86, 151.21)", id = a)
        sortBy(his, R.id.radio_sort_by_asc)
        assertEquals(2, PreferencesManager.historiesSortBy)
        waitRows(his, "(-33.86, 151.21)", "Broadway", "Rue de Rivoli", id = a)
        // Each key leaves a single row; the date key matches only the row without an address.
        for ((key, row) in listOf("rivoli" to "Rue de Rivoli", "151.2" to "(-33.86, 151.21)",
                "40.7" to "Broadway", "/2021" to "(-33.86, 151.21)")) {
            search(his, key)
            waitRows(his, row, id = a)
        }
        // As for favourites: negative keeps all three rows and positive empties both the screen
        // and the table.
        confirm(his, R.id.negative)
        idleUntil { rxPending.get() == 0 }
        assertEquals(3, io { db.historiesDao.getHistories() }.size)
        confirm(his, R.id.positive)
        idleUntil { emptyShown(his) }
        idleUntil { io { db.historiesDao.getHistories() }.isEmpty() }
    }

    @Test
    fun historySheetSharesOpensMapAndDeletesById() {
        io { db.historiesDao.insert(hists.take(2)) }
        val his = openFromDrawer(R.id.histories, HistoriesActivity::class.java)
        waitRows(his, "(-33.86, 151.21)", "Rue de Rivoli", id = R.id.address)
        // History rows cannot be renamed, so their sheet hides the edit action.
        assertEquals(View.GONE, sheet(his, 1, R.id.share).findViewById<View>(R.id.edit).visibility)
        val share = shadowOf(his).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("48.85, 2.35", share.getStringExtra(Intent.EXTRA_TEXT))
        sheet(his, 1, R.id.open_map)
        assertEquals("http://maps.google.com/maps?q=loc:48.85,2.35", shadowOf(his).nextStartedActivity.dataString)
        sheet(his, 0, R.id.delete)
        waitRows(his, "Rue de Rivoli", id = R.id.address)
        // Deleting row 0 removed the coordinates-only entry by its id.
        assertEquals(listOf("48.85,2.35"), io { db.historiesDao.getHistories() }.map { it.id })
        sheet(his, 0, R.id.delete)
        idleUntil { emptyShown(his) && list(his).visibility == View.GONE }
        idleUntil { io { db.historiesDao.getHistories() }.isEmpty() }
    }
}
