/*
 * Plain non-Realm holder for a placement id, data and enable flag.
 */
package com.fentelio.randomvideocall.db.model

import androidx.annotation.Keep

@Keep
class PlacementLiveData(
    var id:String = "",
    var idData:String = "",
    var enable: Int =0,
    var placement:String=""
)
