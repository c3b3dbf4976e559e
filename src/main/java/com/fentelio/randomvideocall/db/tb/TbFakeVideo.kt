/*
 * Realm row keyed by id that pairs a filename with an integer enable flag.
 */
package com.fentelio.randomvideocall.db.tb

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TbFakeVideo (
    @PrimaryKey
    var id : String = "",
    var filename: String = "",
    var enable: Int = 0
) : RealmObject()
