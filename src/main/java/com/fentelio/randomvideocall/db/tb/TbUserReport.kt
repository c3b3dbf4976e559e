/*
 * A report row with no primary key, so each insert adds a new row.
 */
package com.fentelio.randomvideocall.db.tb

import io.realm.RealmObject

open class TbUserReport (
    var reportTo :String = "",
    var reportBy :String = "",
    var reason :String = "",
    var datetime :String = "",
) : RealmObject()
