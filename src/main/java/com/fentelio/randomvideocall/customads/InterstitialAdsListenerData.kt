/*
 * Receives an interstitial ad's outcomes: loaded, failed, or closed.
 */
package com.fentelio.randomvideocall.customads

interface InterstitialAdsListenerData {
    fun onInterstitialAdsLoaded()
    fun onInterstitialAdsFailedAds()
    fun onInterstitialAdsClose()
}
