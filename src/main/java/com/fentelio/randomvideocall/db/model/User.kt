/*
 * A user's id, name, profile, and gender and type as ints.
 */
package com.fentelio.randomvideocall.db.model

import androidx.annotation.Keep

@Keep
class User(
    var gender: Int = 0,
    var type: Int = 0,
    var userId: String = "",
    var profile: String = "",
    var name: String = ""
)
