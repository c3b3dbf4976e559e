/*
 * Checks what the app stores from StandInServer's answers at start-up, and the Realm and profile
 * helpers behind it. Some tests launch the splash through AppDriver and poll the stored rows with
 * waitFor, because the start-up writes them from background work. Others call the store and read
 * helpers directly. The server's data object is edited before launch to steer what start-up
 * receives. Server-side lists such as installs show how far the backend chain got.
 */
package com.fentelio.randomvideocall

import com.fentelio.randomvideocall.AppHarness.click
import com.fentelio.randomvideocall.AppHarness.find
import com.fentelio.randomvideocall.AppHarness.waitFor
import com.fentelio.randomvideocall.activity.SplashActivity
import com.fentelio.randomvideocall.callback.CUSTOM_ASSET_LOCATION
import com.fentelio.randomvideocall.callback.SOCKET_CONNECTION
import com.fentelio.randomvideocall.db.NODE_CONNECTION
import com.fentelio.randomvideocall.db.NO_DATA_FOUND
import com.fentelio.randomvideocall.db.getCurrentDate
import com.fentelio.randomvideocall.db.mCustomAds
import com.fentelio.randomvideocall.db.api.getVideoData
import com.fentelio.randomvideocall.db.api.insertIntoFakeVideo
import com.fentelio.randomvideocall.db.api.insertIntoTableAppSetUp
import com.fentelio.randomvideocall.db.api.insertIntoTableTbTags
import com.fentelio.randomvideocall.db.api.privacyPolicyAccept
import com.fentelio.randomvideocall.db.api.retrieveTableAppSetUp
import com.fentelio.randomvideocall.db.api.roomTags
import com.fentelio.randomvideocall.db.api.tbCustomAds
import com.fentelio.randomvideocall.db.model.ChildData
import com.fentelio.randomvideocall.db.model.Version
import com.fentelio.randomvideocall.db.tb.TbAppManagement
import com.fentelio.randomvideocall.db.tb.TbFakeVideo
import com.fentelio.randomvideocall.db.tb.TbOriginalCustomAds
import com.fentelio.randomvideocall.db.tb.TbTags
import com.fentelio.randomvideocall.rest.getApiService
import com.fentelio.standin.StandInServer
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.ZoneOffset
import java.util.Calendar
import java.util.TimeZone

/** The data layer and the backend job chain against the stand-in server. */
class DataBackendTest : AppTest() {
    /**
     * Calls realmConnect on every access.
     */
    private val realm get() = BDVideoCall.context.realmConnect()
    /**
     * The string stored under that setup id; an unset row reads "null".
     */
    private fun row(id: Int) = retrieveTableAppSetUp(realm, id)
    private fun <T> rows(c: Class<T>) = realm.where(c).findAll()
    /**
     * The profile rows that Profilessqlitedatabase lists.
     */
    private fun profiles() = Profilessqlitedatabase(BDVideoCall.context).listProfiles()

    /** A first launch: the splash runs its start-up until its start button shows, which opens home. */
    private fun startToHome() {
        driver.launch(SplashActivity::class.java)
        // Allows 40 seconds of app clock, twice waitFor's default, for the whole start-up.
        assertTrue(waitFor(40000) { find("actionStartApp")?.isShown == true })
        click("actionStartApp")
        // One pump follows the activity the start button opened.
        driver.pump()
    }

    @Test
    fun firstLaunchStoresTheBackendAnswers() {
        // A profile without its country and an ad without screenshots are skipped; the rest is stored.
        val vip = StandInServer.data.getJSONArray("vip")
        // The new vip list holds vip0, which has no country, followed by every entry the server
        // already had.
        StandInServer.data.put("vip", JSONArray("[{_id:vip0,isEnable:1,vip_video:[{_id:vv0,url:x.mp4}],profile_thumb:x.png,name:X,isVip:0}]")
            .apply { for (i in 0 until vip.length()) put(vip.get(i)) })
        val ads = StandInServer.data.getJSONArray("CustomInApp")
        // The first ad moves to index 1, and a copy of it with id ad0 and an empty
        // advertisement_custom_multi takes index 0.
        ads.put(1, ads.getJSONObject(0)).put(0, JSONObject(ads.getJSONObject(0).toString()).put("_id", "ad0").put("advertisement_custom_multi", JSONArray()))
        startToHome()
        // The tables are polled together, since the chain fills them at different times.
        assertTrue(waitFor(40000) {
            profiles().size == 3 && rows(TbOriginalCustomAds::class.java).isNotEmpty() &&
                    rows(TbFakeVideo::class.java).size == 2 && row(3) != "null" && row(13) != "null"
        })
        val d = StandInServer.data
        assertEquals(d.getString("privacypolicy"), row(3))
        assertEquals(d.getString("term_of_use"), row(13))
        val files = base + "files/"
        // These rows must hold exactly the values pointAppAt put in app_key: base, base +
        // "files/", base + "api/" and the secret.
        assertEquals(listOf(base, base, files, files, base + "api/", "stand-in", files, files),
            listOf(4, 5, 6, 7, 8, 9, 11, 15).map(::row))
        assertEquals(listOf("23", "am1", "1", "0"), listOf(2, 10, 14, 17).map(::row))
        assertEquals(1, StandInServer.installs.size)
        assertEquals(7, rows(Version::class.java).size)
        assertEquals(14, rows(ChildData::class.java).size)
        assertEquals("CUSTOM", realm.where(ChildData::class.java).equalTo("versionId", "full_common_0").findFirst()!!.adToken)
        assertEquals((0..9).map { "tag$it" }, roomTags.map { it.id })
        assertEquals(listOf("game1" to files + "icon.png"), tbCustomAds.map { it._id to it.icon })
        assertEquals(listOf("Photo Frames"), rows(TbOriginalCustomAds::class.java).map { it.adsTitle })
        // ad1 is the server's original first ad, now at index 1; ad0 is not kept.
        assertEquals(listOf("ad1"), mCustomAds.map { it.cadid })
        assertEquals(listOf(files + "fake1.mp4", files + "fake2.mp4"), getVideoData(realm).map { it.filename }.sorted())
        // vip0 is not among the three stored profiles.
        assertEquals(listOf("vv1", "vv2", "vv3"), profiles().map { it.get_id() }.sorted())
    }

    @Test
    fun currentDateIsOnTheTwentyFourHourClock() {
        val zone = TimeZone.getDefault()
        try {
            // Picks the first whole-hour offset whose local hour is 13 to 22, where a 12-hour
            // clock would print 1 to 10. Characters 11 and 12 of the date are then read as the
            // hour.
            TimeZone.setDefault((-12..12).map { TimeZone.getTimeZone(ZoneOffset.ofHours(it)) }.first { Calendar.getInstance(it)[Calendar.HOUR_OF_DAY] in 13..22 })
            assertTrue(getCurrentDate(), getCurrentDate().substring(11, 13).toInt() >= 13)
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even when the check
            // fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun secondLaunchReadsTheStoredSetup() {
        driver.launch(SplashActivity::class.java)
        // Two setup rows starting with http show that the first run stored its setup.
        assertTrue(waitFor { row(8).startsWith("http") && row(11).startsWith("http") })
        driver.top!!.finish()
        driver.pump()
        // Remote Config has nothing now: only the stored rows can give the URLs.
        System.setProperty("remoteconfig.file", "")
        // The three globals are cleared so that only the second splash can fill them.
        SOCKET_CONNECTION = ""; NODE_CONNECTION = ""; CUSTOM_ASSET_LOCATION = ""
        driver.launch(SplashActivity::class.java)
        // Checked right after launch, with no waiting, so the values must come from the stored
        // rows during the activity's setup.
        assertEquals(listOf(base, base + "api/", base + "files/"), listOf(SOCKET_CONNECTION, NODE_CONNECTION, CUSTOM_ASSET_LOCATION))
    }

    @Test
    fun setupRowReads() {
        val r = Realm.getDefaultInstance()
        // Row 16 is read unset, then as "false", then as "true"; privacyPolicyAccept holds only
        // for "true".
        assertEquals("null", retrieveTableAppSetUp(r, 16))
        assertFalse(privacyPolicyAccept(r))
        insertIntoTableAppSetUp(r, TbAppManagement(16, "false"))
        assertFalse(privacyPolicyAccept(r))
        insertIntoTableAppSetUp(r, TbAppManagement(16, "true"))
        assertTrue(privacyPolicyAccept(r))
        r.close()
        // A closed instance reads NO_DATA_FOUND, while a new Realm still finds the stored "true".
        assertEquals(NO_DATA_FOUND, retrieveTableAppSetUp(r, 16))
        assertEquals("true", row(16))
    }

    @Test
    fun apiServiceNeedsAUrl() {
        // A blank or malformed base URL gives null, and a real one gives a service.
        assertNull(getApiService(""))
        assertNull(getApiService("not a url"))
        assertNotNull(getApiService(base + "api/"))
    }

    @Test
    fun storedListsFilterAndOrder() {
        insertIntoFakeVideo(realm, TbFakeVideo("a", "a.mp4", 1))
        insertIntoFakeVideo(realm, TbFakeVideo("b", "b.mp4", 0))
        // Only fake videos whose last field is 1 are returned, so a is kept and b is not.
        assertEquals(listOf("a"), getVideoData(realm).map { it.id })
        insertIntoTableTbTags(realm, TbTags("t2", "src", "#b", 2))
        insertIntoTableTbTags(realm, TbTags("t0", "href", "#c", 0))
        insertIntoTableTbTags(realm, TbTags("t1", "innerHTML", "#a", 1))
        // The tags are inserted out of order and roomTags lists them by their last field: 0, 1, 2.
        assertEquals(listOf("t0", "t1", "t2"), roomTags.map { it.id })
    }

    @Test
    fun vipProfilesOnePerVideoAndOneUnshownPerProfile() {
        val db = Profilessqlitedatabase(BDVideoCall.context)
        db.addProfiledata(Profiles("v1", "a1.mp4", "p1", "a.png", "Anna", "SE", 1, 0))
        db.addProfiledata(Profiles("v1", "a1.mp4", "p1", "a.png", "Anna", "SE", 1, 0))
        db.addProfiledata(Profiles("v2", "a2.mp4", "p1", "a.png", "Anna", "SE", 1, 0))
        db.addProfiledata(Profiles("v3", "m1.mp4", "p2", "m.png", "Maya", "IN", 0, 0))
        // The repeated v1 is stored once, leaving v1, v2 and v3.
        assertEquals(3, db.listProfiles().size)
        // One row per profile: v1 and v2 both belong to p1.
        assertEquals(listOf("p1", "p2"), db.listGroupProfiles().map { it.getpId() }.sorted())
        db.updateISshowStatus("v1", 1)
        db.updateISshowStatus("v2", 1)
        // The next start stores the same list again: a shown video stays shown.
        db.addProfiledata(Profiles("v1", "a1.mp4", "p1", "a.png", "Anna", "SE", 1, 0))
        // With both of p1's videos shown, only p2's v3 is left.
        assertEquals(listOf("v3"), db.listGroupProfiles().map { it.get_id() })
    }

    @Test
    fun backendErrorsLeaveRowsUnset() {
        StandInServer.data.remove("placements")
        StandInServer.data.remove("privacypolicy")
        driver.launch(SplashActivity::class.java)
        // Once row 13 is set the chain has run that far, and three more seconds let any later
        // writes land.
        assertTrue(waitFor { row(13) != "null" })
        AppHarness.settle(3000)
        // These four rows stay "null", and no Version rows are stored.
        assertEquals(listOf("null", "null", "null", "null"), listOf(3, 2, 14, 17).map(::row))
        assertTrue(rows(Version::class.java).isEmpty())
        // The version check failed, so the chain stopped: no install tracking, no fake videos.
        assertTrue(StandInServer.installs.isEmpty())
        assertTrue(rows(TbFakeVideo::class.java).isEmpty())
    }
}
