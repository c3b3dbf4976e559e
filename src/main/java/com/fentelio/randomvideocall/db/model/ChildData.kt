/*
 * Realm row keyed by versionId, holding an ad keyword, a token and an integer enable flag.
 */
package com.fentelio.randomvideocall.db.model

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class ChildData(
     var adKeyword: String = "",
     var adToken: String = "",
     var enable: Int = 0,
     @PrimaryKey
     var versionId: String = "",
) : RealmObject()
