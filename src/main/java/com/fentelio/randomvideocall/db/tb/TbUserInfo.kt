/*
 * The signed-in user's row, keyed by userId, with a token, profile fields and an active-profile
 * flag.
 */
package com.fentelio.randomvideocall.db.tb

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TbUserInfo (
    @PrimaryKey
    var userId :String = "",
    var token :String = "",
    var name :String = "",
    var profile :String = "",
    var gender :Int = 0,
    var type :Int = 0,
    var isActiveProfile :Boolean = false,
) : RealmObject()
