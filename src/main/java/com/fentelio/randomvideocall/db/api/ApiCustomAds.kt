/*
 * Stores tag, ad and fake-video rows in Realm through upsert and reads them back. The readers
 * differ: getVideoData, tbOriginalCustomAds and roomTags return managed rows, while tbCustomAds
 * copies the enabled rows into new objects. loadingcustomData picks a random promoted app that is
 * not this one and is not yet installed.
 */
package com.fentelio.randomvideocall.db.api

import android.content.Context
import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.customads.CustomAdsUtil
import com.fentelio.randomvideocall.db.tb.TbCustomAds
import com.fentelio.randomvideocall.db.tb.TbFakeVideo
import com.fentelio.randomvideocall.db.tb.TbOriginalCustomAds
import com.fentelio.randomvideocall.db.tb.TbTags
import io.realm.Realm
import io.realm.RealmObject
import io.realm.Sort

var arrayListSpecialCall: ArrayList<TbFakeVideo> = ArrayList()

/** Inserts or replaces row by its primary key; a failure is only printed. */
internal fun upsert(realm: Realm, row: RealmObject) {
    try {
        // executeTransaction commits on success. If the block throws, it cancels the transaction
        // and rethrows, and the catch below prints the error.
        realm.executeTransaction { it.insertOrUpdate(row) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun insertIntoTableTbTags(realm: Realm, tags: TbTags) = upsert(realm, tags)

fun insertIntoTableTbCustomAds(realm: Realm, customAds: TbCustomAds) = upsert(realm, customAds)

fun insertIntoTableTbOriginalCustomAds(realm: Realm, ads: TbOriginalCustomAds) = upsert(realm, ads)

fun insertIntoFakeVideo(realm: Realm, fakeVideo: TbFakeVideo) = upsert(realm, fakeVideo)

fun getVideoData(realm: Realm): ArrayList<TbFakeVideo> {
    // Only rows whose enable field is exactly 1; other values are left out.
    return ArrayList(realm.where(TbFakeVideo::class.java).equalTo("enable", 1).findAll())
}

/**
 * The enabled games, copied out of Realm on every read, so callers may shuffle or keep them.
 */
val tbCustomAds: ArrayList<TbCustomAds>
    get() {
        val list = ArrayList<TbCustomAds>()
        for (row in BDVideoCall.context.realmConnect().where(TbCustomAds::class.java).equalTo("enable", 1).findAll()) {
            // Copies field by field through the constructor, so any field added to TbCustomAds
            // must also be added here or it is lost.
            list.add(TbCustomAds(row._id, row.add_title, row.add_desc, row.icon, row.banner, row.install, row.color, row.enable))
        }
        return list
    }

val tbOriginalCustomAds: ArrayList<TbOriginalCustomAds>
    get() = ArrayList(BDVideoCall.context.realmConnect().where(TbOriginalCustomAds::class.java).findAll())

val roomTags: ArrayList<TbTags>
    get() = ArrayList(BDVideoCall.context.realmConnect().where(TbTags::class.java).sort("orderTag", Sort.ASCENDING).findAll())

/**
 * A promoted app that is neither this app nor installed, or null.
 */
fun loadingcustomData(context: Context): TbOriginalCustomAds? {
    // shuffled gives a new random order on each call, and firstOrNull stops at the first app that
    // matches, or returns null when none does.
    return tbOriginalCustomAds.shuffled().firstOrNull {
        val packageName = it.install.replace("https://play.google.com/store/apps/details?id=", "").trim()
        // A null launch intent is taken to mean the app is not installed.
        packageName != context.packageName && CustomAdsUtil.getLaunchIntent(context, packageName) == null
    }
}
