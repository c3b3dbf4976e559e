/*
 * A promoted app row keyed by _id. install holds the store link that loadingcustomData turns into
 * a package name, and the other fields are strings apart from is_appstore.
 */
package com.fentelio.randomvideocall.db.tb

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TbOriginalCustomAds (
    @PrimaryKey
    var _id : String = "",
    var install : String = "",
    var adsTitle : String = "",
    var adsDesc : String = "",
    var icon : String = "",
    var banner : String = "",
    var color : String = "",
    var download : String = "",
    var review : String = "",
    var rating : String = "",
    var advertisementCustomMulti : String = "",
    var is_appstore : Int = 0
) : RealmObject()
