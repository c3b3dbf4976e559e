/*
 * Callback for a tapped call-log entry, with the chosen action as a CallLog value.
 */
package com.fentelio.randomvideocall.callback

import com.fentelio.randomvideocall.db.tb.TbCallLog

interface CallLogClick {
    fun onClick(data: TbCallLog?, from: CallLog)
}

enum class CallLog {
    CALL, ADD, CHAT, REPORT
}
