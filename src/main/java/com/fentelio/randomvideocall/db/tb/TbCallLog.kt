/*
 * Realm row keyed by a string id, where date and duration are strings and type, status and gender
 * are integers defaulting to 0.
 */
package com.fentelio.randomvideocall.db.tb

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TbCallLog (
    @PrimaryKey
    var id :String="",
    var userId :String="",
    var name :String="",
    var profile :String="",
    var date :String="",
    var duration :String="",
    var type :Int=0,
    var token:String="",
    var status :Int=0,
    var gender :Int=0,
): RealmObject()
