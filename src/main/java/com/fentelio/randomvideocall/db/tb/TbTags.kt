/*
 * A tag row keyed by id; roomTags reads them in orderTag order.
 */
package com.fentelio.randomvideocall.db.tb

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TbTags (
    @PrimaryKey
    var id :String = "",
    var attr :String = "",
    var ids :String = "",
    var orderTag :Int = 0,
) : RealmObject()
