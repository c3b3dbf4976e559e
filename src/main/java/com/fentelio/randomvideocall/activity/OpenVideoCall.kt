/*
 * A string callback that ignores its argument and switches MainActivity to video call.
 */
package com.fentelio.randomvideocall.activity

import com.fentelio.randomvideocall.callback.AppEnum

private class OpenVideoCall(private val activity: MainActivity) : (String) -> Unit {

    override fun invoke(it: String) {
        activity.navigationMenuFragment(AppEnum.VIDEO_CALL)
    }
}
