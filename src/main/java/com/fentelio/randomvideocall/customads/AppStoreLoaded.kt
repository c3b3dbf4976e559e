/*
 * Callback with no arguments, run once the app-store content has loaded.
 */
package com.fentelio.randomvideocall.customads

interface AppStoreLoaded {
    fun OnLoaded()
}
