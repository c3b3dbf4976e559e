/*
 * Reads and writes app settings and user rows in Realm. Each setting is a TbAppManagement row
 * found by an int id, with its value in the data string. The readers build on
 * retrieveTableAppSetUp and turn its "null" and NO_DATA_FOUND markers into defaults.
 */
package com.fentelio.randomvideocall.db.api

import com.fentelio.randomvideocall.db.FIELD_ACCEPT_PP_BY_USER
import com.fentelio.randomvideocall.db.FIELD_APP_TRACK
import com.fentelio.randomvideocall.db.NO_DATA_FOUND
import com.fentelio.randomvideocall.db.tb.TbAppManagement
import com.fentelio.randomvideocall.db.tb.TbUserInfo
import com.fentelio.randomvideocall.db.tb.TbUserReport
import io.realm.Realm

fun insertIntoTableAppSetUp(realm: Realm, appManagement: TbAppManagement) = upsert(realm, appManagement)

/**
 * The row's data; "null" when there is no row, NO_DATA_FOUND when the Realm is closed or fails.
 */
fun retrieveTableAppSetUp(realm: Realm, id: Int): String {
    return try {
        if (realm.isClosed) NO_DATA_FOUND
        else realm.where(TbAppManagement::class.java).equalTo("id", id).findFirst()?.data ?: "null"
    } catch (e: Exception) {
        NO_DATA_FOUND
    }
}

fun retrieveUserAgreementPrivacyPolicy(realm: Realm, id: Int): String {
    return retrieveTableAppSetUp(realm, id)
}

fun retrieveVersion(realm: Realm): String {
    val version = retrieveTableAppSetUp(realm, FIELD_APP_TRACK)
    // Both markers become an empty string, so a missing row and an unreadable Realm look the same
    // to callers.
    return if (version == "null" || version == NO_DATA_FOUND) "" else version
}

fun privacyPolicyAccept(realm: Realm): Boolean {
    // Only the exact string "true" counts, so a missing row, a closed Realm or a read error all
    // mean not accepted.
    return retrieveTableAppSetUp(realm, FIELD_ACCEPT_PP_BY_USER) == "true"
}

fun retrieveUserInfoStore(realm: Realm): ArrayList<TbUserInfo> {
    // Copies the results into a plain list; the rows in it are still managed Realm objects.
    return ArrayList(realm.where(TbUserInfo::class.java).findAll())
}

fun userInfoStore(realm: Realm, userInfo: TbUserInfo) = upsert(realm, userInfo)

fun userReportStore(realm: Realm, report: TbUserReport) = upsert(realm, report)

fun checkUserIsReported(realm: Realm): ArrayList<TbUserReport> {
    return ArrayList(realm.where(TbUserReport::class.java).findAll())
}
