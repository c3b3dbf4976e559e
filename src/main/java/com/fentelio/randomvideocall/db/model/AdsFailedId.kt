/*
 * Realm row keyed by a unique id, holding three placement string fields that default to empty.
 */
package com.fentelio.randomvideocall.db.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class AdsFailedId(
    @PrimaryKey
    var id: String = "",
    var placementId: String = "",
    var placementName: String = "",
    var placement: String = ""
) : RealmObject()
