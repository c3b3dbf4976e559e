/*
 * Callback for a tapped friend entry, with the chosen action as FriendsEnum.
 */
package com.fentelio.randomvideocall.callback

import com.fentelio.randomvideocall.db.tb.TbMyFriend

interface FriendsClick {
    fun onClick(data: TbMyFriend?, from: FriendsEnum)
}

enum class FriendsEnum {
    CALL, CHAT, REPORT, DELETE
}
