/*
 * Holds one custom ad's text fields, each empty by default, plus three string lists. @Keep stops
 * code shrinking from removing or renaming the class and its fields.
 */
package com.fentelio.randomvideocall.customads.model

import androidx.annotation.Keep

@Keep
class Data(
    var cadid: String = "",
    var title: String = "",
    var desc: String = "",
    var icon: String = "",
    var banner: String = "",
    var install: String = "",
    var rating: String = "",
    var download: String = "",
    var review: String = "",
    var icon_download: String = "",
    var banner_download: String = "",
    var design_page: String = "",
    var color: String = "",
    var id: ArrayList<String> = ArrayList(),
    var attr: ArrayList<String> = ArrayList(),
    var value: ArrayList<String> = ArrayList()
)
