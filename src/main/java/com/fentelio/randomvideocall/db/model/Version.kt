/*
 * Realm row keyed by admName, and getLiveAdsData returns it only when enable equals 1.
 */
package com.fentelio.randomvideocall.db.model

import androidx.annotation.Keep
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class Version(
    @PrimaryKey
    var admName: String = "",
    var count: String = "",
    var enable: Int = 0,
    var versionId:String="",
    var adChield: RealmList<ChildData> = RealmList(),


) : RealmObject()
