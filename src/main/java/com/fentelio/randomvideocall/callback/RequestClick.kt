/*
 * Callback for a tapped friend request, with accept or reject.
 */
package com.fentelio.randomvideocall.callback

import com.fentelio.randomvideocall.db.tb.TbRequest

interface RequestClick {
    fun onClick(data: TbRequest?, from: RequestEnum)
}

enum class RequestEnum {
    ACCEPT, REJECT
}
