/*
 * Two click callbacks for a privacy policy screen, kept as separate methods.
 */
package com.fentelio.randomvideocall.callback

interface PrivacyPolicyClick {
    fun onClick()
    fun onClickPP()
}
