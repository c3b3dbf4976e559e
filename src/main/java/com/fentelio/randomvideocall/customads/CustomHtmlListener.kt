package com.fentelio.randomvideocall.customads

/** An ad design page's download callbacks, the same as the app-store page's. */
interface CustomHtmlListener : InAppAdvHtmlListener
