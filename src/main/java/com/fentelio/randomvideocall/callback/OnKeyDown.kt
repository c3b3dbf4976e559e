/*
 * Key callback for fragments; returning true tells the caller the key was consumed.
 */
package com.fentelio.randomvideocall.callback

import android.view.KeyEvent

interface OnKeyDown {
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
}
