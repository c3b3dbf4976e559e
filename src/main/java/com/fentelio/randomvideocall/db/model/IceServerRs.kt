/*
 * A response wrapper: a numeric code with its ICE server data.
 */
package com.fentelio.randomvideocall.db.model

import androidx.annotation.Keep

@Keep
class IceServerRs(
    var code: Int = 0,
    var data: IceData = IceData()
)
