/*
 * A friend row in Realm. userId is the primary key, so upserting the same user replaces the row.
 */
package com.fentelio.randomvideocall.db.tb

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TbMyFriend (
    @PrimaryKey
    var userId :String = "",
    var name :String = "",
    var profile :String = "",
    var token :String = "",
    var gender :Int = 0,
    var type :Int = 0,
) : RealmObject()
