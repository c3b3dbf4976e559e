/*
 * Reads and upserts Version rows in a Realm the caller supplies.
 */
package com.fentelio.randomvideocall.db.model

import io.realm.Realm

fun getLiveAdsData(realm: Realm, admName: String): Version? {
    // Querying a closed Realm throws, so this returns null instead.
    if (realm.isClosed) return null
    return realm.where(Version::class.java).equalTo("admName", admName).and().equalTo("enable", 1)
            .findFirst()
}

fun setLiveData(realm: Realm, data: Version) {
    try {
        // The upsert replaces any row that shares the admName key.
        realm.executeTransaction { it.insertOrUpdate(data) }
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
