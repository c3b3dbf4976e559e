/*
 * Realm row keyed by an integer id, holding a single data string.
 */
package com.fentelio.randomvideocall.db.tb

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TbAppManagement (
    @PrimaryKey
    var id :Int = 0,
    var data :String = "",
) : RealmObject()
