/*
 * Checks how the app picks and shows its own promotions (interstitial pages, app-store pages, game
 * screens, native banners, recall dialogs and app-open promotions) according to the placements the
 * StandInServer returns. Most tests reach the home through home(), which stores a user, launches
 * the splash and waits until the placements and the custom-ad rows are in Realm. They then
 * navigate and check the shown fragment, the WebView's HTML or the intent started by a click.
 * serverPlacement edits the server's placements before launch, while placement writes rows
 * straight to Realm for the adsBuilder checks. The app-open test also resets the process lifecycle
 * through reflection so that observers left by earlier tests stay out of it.
 */
package com.fentelio.randomvideocall

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.fentelio.randomvideocall.AppHarness.activity
import com.fentelio.randomvideocall.AppHarness.click
import com.fentelio.randomvideocall.AppHarness.find
import com.fentelio.randomvideocall.AppHarness.settle
import com.fentelio.randomvideocall.AppHarness.waitFor
import com.fentelio.randomvideocall.AppHarness.windows
import com.fentelio.randomvideocall.activity.MainActivity
import com.fentelio.randomvideocall.activity.SplashActivity
import com.fentelio.randomvideocall.activity.VideoCallingActivity
import com.fentelio.randomvideocall.adapter.isPromotable
import com.fentelio.randomvideocall.appads.AppOpenManager
import com.fentelio.randomvideocall.customads.CustomInterstitialAds
import com.fentelio.randomvideocall.customads.InterstitialAdsListenerData
import com.fentelio.randomvideocall.customads.model.Data
import com.fentelio.randomvideocall.db.CUSTOM_ADS
import com.fentelio.randomvideocall.db.FULL_COMMON
import com.fentelio.randomvideocall.db.FULL_SPLASH
import com.fentelio.randomvideocall.db.NO_DATA_FOUND
import com.fentelio.randomvideocall.db.adsBuilder
import com.fentelio.randomvideocall.db.adsIsActive
import com.fentelio.randomvideocall.db.api.insertIntoTableTbOriginalCustomAds
import com.fentelio.randomvideocall.db.api.loadingcustomData
import com.fentelio.randomvideocall.db.api.tbCustomAds
import com.fentelio.randomvideocall.db.api.tbOriginalCustomAds
import com.fentelio.randomvideocall.db.api.userInfoStore
import com.fentelio.randomvideocall.db.model.ChildData
import com.fentelio.randomvideocall.db.model.IceData
import com.fentelio.randomvideocall.db.model.Version
import com.fentelio.randomvideocall.db.model.setLiveData
import com.fentelio.randomvideocall.db.tb.TbOriginalCustomAds
import com.fentelio.randomvideocall.db.tb.TbUserInfo
import com.fentelio.standin.StandInServer
import io.realm.RealmList
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The app's own promotions: the placements of the version reply showing the backend's one ad and one game. */
class HouseAdsTest : AppTest() {
    /**
     * Shared store-link prefix; ad and game append package names and are the links the app is
     * expected to open on click.
     */
    private val store = "https://play.google.com/store/apps/details?id="
    private val ad = store + "com.fentelio.photoframes"
    private val game = store + "com.fentelio.blockpuzzle"
    /**
     * A getter, so realmConnect is called again on each use.
     */
    private val realm get() = BDVideoCall.context.realmConnect()

    /** A signed-in user on the home, once the backend's placements, ad and game are stored. */
    private fun home(): MainActivity {
        userInfoStore(realm, TbUserInfo("u1", "t1", "Ann", "", 0, 0, true))
        driver.launch(SplashActivity::class.java)
        // The long wait covers the splash fetching and storing both custom-ad tables and the
        // placements; native_exit being active shows the placements have arrived.
        assertTrue(waitFor(40000) {
            find("actionStartApp")?.isShown == true && tbOriginalCustomAds.isNotEmpty() && tbCustomAds.isNotEmpty() && adsIsActive("native_exit")
        })
        click("actionStartApp")
        // pump runs the start of MainActivity, and settle lets its fragments and ad loading
        // finish.
        driver.pump()
        settle()
        return driver.top as MainActivity
    }

    private fun fragment(main: MainActivity, tag: String) = main.supportFragmentManager.findFragmentByTag(tag)

    /**
     * The HTML last passed to the ad WebView through loadDataWithBaseURL, as recorded by
     * Robolectric's shadow.
     */
    private fun page() = shadowOf(find("webview_ads_close_ads_network") as WebView).lastLoadDataWithBaseURL.data

    private fun text(id: String) = (find(id) as TextView).text.toString()

    /** The backend's placement [name] gets these children (keyword to enable). */
    private fun serverPlacement(name: String, vararg children: Pair<String, Int>, enable: Int = 1) {
        // Finds the placement by fentelio_placment_name and throws if it is absent. The children
        // replace any existing fentelio_sub list, with key and keyword both set to the child's
        // name.
        val all = StandInServer.data.getJSONArray("placements")
        val p = (0 until all.length()).map { all.getJSONObject(it) }.first { it.getString("fentelio_placment_name") == name }
        p.put("enable", enable).put("fentelio_sub", JSONArray(children.map { JSONObject().put("fentelio_placment_key", it.first).put("fentelio_placment_keyword", it.first).put("enable", it.second) }))
    }

    /** A placement row as the version reply stores it. */
    private fun placement(name: String, count: Int, vararg children: Pair<String, Int>, enable: Int = 1) {
        // Child ids are "<name>_<index>", e.g. "game_first_1" for the second child of game_first;
        // the count is stored as a string.
        val kids = RealmList<ChildData>()
        children.forEachIndexed { i, c -> kids.add(ChildData(c.first, c.first, c.second, "${name}_$i")) }
        setLiveData(realm, Version(name, count.toString(), enable, "", kids))
    }

    @Test
    fun leavingTheHomeShowsTheHouseAdThenTheScreen() {
        val main = home()
        click("actionCallLog")
        // Leaving home first shows the interstitial fragment; the call log fragment is only added
        // after it closes.
        assertTrue(waitFor { fragment(main, "CustomInterstitialAds")?.isResumed == true })
        assertNull(fragment(main, "CallLogFragment"))
        // the design page, filled through the tag selectors
        val page = page()
        // The page's title and link come from the backend's ad, and the whole page is the failure
        // message on a mismatch.
        assertTrue(page, page.contains("<h2 id=\"ad_title\">Photo Frames</h2>") && page.contains("href=\"$ad\""))
        click("ads_close_ads_network")
        assertNotNull(fragment(main, "CallLogFragment"))
        assertNull(fragment(main, "CustomInterstitialAds"))
    }

    @Test
    fun appStoreFlaggedAppShowsTheAppStorePage() {
        // Flags the first in-app entry so it is shown as an app-store page instead of the design
        // page.
        StandInServer.data.getJSONArray("CustomInApp").getJSONObject(0).put("is_appstore", 1)
        val main = home()
        click("actionProfile")
        assertTrue(waitFor { fragment(main, "AppStoreCustomAdsDialog")?.isResumed == true })
        val page = page()
        assertTrue(page, page.contains(Regex("id=\"title1\">\\s*Photo Frames\\s*<")) && page.contains("id=\"button\" href=\"$ad\""))
        click("ads_close_ads_network")
        assertNotNull(fragment(main, "ProfileFragment"))
    }

    @Test
    fun playGamePlacementsShowTheGame() {
        // With play_game enabled, the full-screen slot shows the game fragment and the home's ads
        // container holds a game banner.
        serverPlacement(FULL_COMMON, "play_game" to 1)
        serverPlacement("banner_call_src", "play_game" to 1)
        val main = home()
        assertNotNull(find("bannerClickMain", main.findViewById<LinearLayout>(R.id.layoutAdsContainer)))
        click("actionProfile")
        assertNotNull(fragment(main, "FullScreenGameFragment"))
        assertNull(fragment(main, "ProfileFragment"))
        click("actionButtonAds")
        // The game button opens the game's store link.
        assertEquals(game, shadowOf(main).nextStartedActivity.dataString)
        click("actionClose")
        assertNotNull(fragment(main, "ProfileFragment"))
    }

    @Test
    fun inactivePlacementGoesStraightToTheScreen() {
        // The placement itself is disabled, so its enabled custom child is ignored.
        serverPlacement(FULL_COMMON, CUSTOM_ADS to 1, "play_game" to 0, enable = 0)
        val main = home()
        click("actionCallLog")
        assertNotNull(fragment(main, "CallLogFragment"))
        // Only the activity's window exists, so no ad dialog was opened.
        assertEquals(1, windows().size)
    }

    @Test
    fun recallDialogShowsTheNativePromotion() {
        val main = home()
        click("actionCall")
        // Closes the interstitial shown on leaving home before gender is picked.
        assertTrue(waitFor { find("ads_close_ads_network")?.isShown == true })
        click("ads_close_ads_network")
        click("actionMale")
        click("callButton")
        assertTrue(waitFor { driver.pump(); driver.top is VideoCallingActivity })
        driver.top!!.finish()
        driver.pump()
        settle()
        // Ending the call returns to the same MainActivity, which then shows the recall dialog
        // with the native promotion.
        assertSame(main, driver.top)
        assertNotNull(find("actionBack1"))
        assertEquals("Photo Frames", text("ad_headline"))
        click("ad_call_to_action")
        assertEquals(ad, shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun comingBackToTheFrontShowsTheAppOpenPromotion() {
        // Must run before home() so the new activity is the only one the process lifecycle counts.
        freshProcessLifecycle()
        val main = home()
        assertEquals(1, windows().size)
        // The stored turn points past the ads (the list shrank): nothing shows, and the turn starts over.
        com.fentelio.randomvideocall.db.adsOriginalCount = 5
        // On the first return to the front, the index past the list shows nothing and starts the
        // turn over, so the second return shows the first ad.
        driver.toBackground()
        settle(1000)
        driver.toFront()
        settle()
        assertEquals(1, windows().size)
        driver.toBackground()
        settle(1000)
        driver.toFront()
        settle()
        // The promotion appears over the same activity.
        assertSame(main, activity())
        assertEquals("Photo Frames", text("ad_headline"))
        click("layoutClickView")
        assertEquals(ad, shadowOf(main).nextStartedActivity.dataString)
        // Tapping the top title closes the promotion and leaves one window.
        click("layoutTitleTop")
        assertEquals(1, windows().size)
    }

    @Test
    fun adWithoutScreenshotsOnlyFails() {
        // An ad with an empty screenshot list, stored directly in Realm.
        insertIntoTableTbOriginalCustomAds(realm, TbOriginalCustomAds("com.example.noshots", store + "com.example.noshots", advertisementCustomMulti = "[]"))
        val heard = ArrayList<String>()
        val ads = CustomInterstitialAds()
        ads.customAdsListener(object : InterstitialAdsListenerData {
            override fun onInterstitialAdsLoaded() { heard.add("loaded") }
            override fun onInterstitialAdsFailedAds() { heard.add("failed") }
            override fun onInterstitialAdsClose() {}
        })
        ads.builder(BDVideoCall.context)
        assertTrue(waitFor { heard.isNotEmpty() })
        // After the first callback, settle gives a later "loaded" a chance to arrive, so the check
        // sees only "failed".
        settle()
        assertEquals(listOf("failed"), heard)
        assertFalse(ads.isReadyToShow)
    }

    @Test
    fun callScreenShowsTheBanner() {
        home()
        // A single STUN server on localhost is enough to open the call screen; BYRANDOM marks a
        // random call.
        val ice = IceData(listOf(IceData.IceServer(listOf("stun:127.0.0.1:3478"))))
        driver.launch(VideoCallingActivity::class.java, Intent().putExtra("IceServer", ice).putExtra("BYRANDOM", true))
        settle()
        assertEquals("Photo Frames", text("native_ad_title_ads_network"))
        click("native_ad_call_to_action_ads_network")
        assertEquals(ad, shadowOf(driver.top).nextStartedActivity.dataString)
    }

    @Test
    fun gameTileOpensTheGameLink() {
        val main = home()
        click("layoutGameMain")
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(game, opened.dataString)
        // The intent names the browser package to open the link with, rather than leaving the
        // choice open.
        assertEquals("com.android.chrome", opened.`package`)
    }

    @Test
    fun adsBuilderThrottlesByCountAndPicksByTheFirstEnabledChild() {
        val app = BDVideoCall.context
        // FULL_COMMON gets count 2, while FULL_SPLASH has count 0 and is served every time.
        placement(FULL_COMMON, 2, CUSTOM_ADS to 1, "play_game" to 0)
        placement(FULL_SPLASH, 0, CUSTOM_ADS to 1, "play_game" to 0)
        // count 2: two requests are skipped, the third is served
        assertEquals(listOf(NO_DATA_FOUND, NO_DATA_FOUND, CUSTOM_ADS, NO_DATA_FOUND), (1..4).map { app.adsBuilder(FULL_COMMON)[0] })
        app.adsBuilder(FULL_SPLASH) // the splash ad starts full_common's count again
        // After the reset, the same skip, skip, serve cycle repeats.
        assertEquals(listOf(NO_DATA_FOUND, NO_DATA_FOUND, CUSTOM_ADS), (1..3).map { app.adsBuilder(FULL_COMMON)[0] })

        placement("only_custom", 0, CUSTOM_ADS to 1) // no network in the pool: nothing
        placement("game_first", 0, "play_game" to 1, CUSTOM_ADS to 1)
        placement("custom_off", 0, CUSTOM_ADS to 0, "play_game" to 1)
        placement("rotating", 0, "ALTERNATIVE" to 1, "net1" to 0, "net2" to 0)
        placement("off", 0, CUSTOM_ADS to 1, "play_game" to 0, enable = 0)
        assertEquals(NO_DATA_FOUND, app.adsBuilder("only_custom")[0])
        // The result holds the key, keyword and id of the first enabled child: play_game at index
        // 0, hence "game_first_0".
        assertEquals(listOf("play_game", "play_game", "game_first_0"), app.adsBuilder("game_first"))
        // The disabled custom child is skipped, so play_game is chosen.
        assertEquals("play_game", app.adsBuilder("custom_off")[0])
        // An enabled ALTERNATIVE child rotates through the disabled children after it in order:
        // net1, net2, then net1 again.
        assertEquals(listOf("net1", "net2", "net1"), (1..3).map { app.adsBuilder("rotating")[0] })
        assertEquals(NO_DATA_FOUND, app.adsBuilder("off")[0])
        // adsIsActive follows the placement's enable flag and is false for a name that has no row.
        assertTrue(adsIsActive("rotating"))
        assertFalse(adsIsActive("off"))
        assertFalse(adsIsActive("missing"))
        // offline, every placement asks for the house ad
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // Even a placement with no row gets CUSTOM_ADS while offline.
        assertEquals(CUSTOM_ADS, app.adsBuilder("missing")[0])
    }

    @Test
    fun promotedAppsSkipInstalledAppsAndThisApp() {
        val app = BDVideoCall.context
        val installed = ComponentName("com.example.installed", "com.example.installed.Main")
        // A launcher activity is registered so this package counts as installed.
        shadowOf(app.packageManager).addActivityIfNotPresent(installed)
        shadowOf(app.packageManager).addIntentFilterForActivity(installed,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val packages = listOf(app.packageName, installed.packageName, "com.example.fresh")
        packages.forEach { insertIntoTableTbOriginalCustomAds(realm, TbOriginalCustomAds(it, store + it)) }
        // Across five picks, only the fresh package is chosen: this app's own package and the
        // installed one are passed over.
        repeat(5) { assertEquals("com.example.fresh", loadingcustomData(app)?._id) }
        // isPromotable takes the package from the install link.
        assertEquals(listOf(false, false, true), packages.map { app.isPromotable(Data().apply { install = store + it }) })
    }

    /**
     * A new process: Robolectric creates no manifest provider, so the one of lifecycle-process is
     * created here; ProcessLifecycleOwner is a singleton Robolectric keeps from test to test, so it
     * forgets earlier tests' activities and their app-open managers.
     */
    private fun freshProcessLifecycle() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val owner = ProcessLifecycleOwner.get()
        // Resets the counters so the owner treats the process as stopped and sends ON_START again
        // on the next start.
        for ((name, value) in listOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true))
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        val registry = owner.lifecycle as LifecycleRegistry
        val observers = LifecycleRegistry::class.java.getDeclaredField("mObserverMap").apply { isAccessible = true }.get(registry) as Iterable<*>
        val app = AppOpenManager::class.java.getDeclaredField("app").apply { isAccessible = true }
        // Removes the AppOpenManager observers bound to another application instance, left by
        // earlier tests; the current app's own observer is kept.
        observers.map { (it as Map.Entry<*, *>).key }.filter { it is AppOpenManager && app.get(it) !== BDVideoCall.context }
            .forEach { registry.removeObserver(it as LifecycleObserver) }
    }
}
