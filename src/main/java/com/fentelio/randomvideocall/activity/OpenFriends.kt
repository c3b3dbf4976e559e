/*
 * A string callback that ignores its argument and switches MainActivity to friends.
 */
package com.fentelio.randomvideocall.activity

import com.fentelio.randomvideocall.callback.AppEnum

private class OpenFriends(private val activity: MainActivity) : (String) -> Unit {

    override fun invoke(it: String) {
        activity.navigationMenuFragment(AppEnum.FRIEND)

    }
}
