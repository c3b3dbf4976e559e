/*
 * Serializable holder for six ad elements (show list, title, image, store link, download link,
 * rating), each with an id, attr and data string.
 */
package com.fentelio.randomvideocall.customads

import java.io.Serializable

/**
 * Has no behaviour; every property is a mutable String that starts empty, so callers must assign
 * each value they read later.
 */
class PromotionTagsValue : Serializable {
    var idShowList:String = ""
    var attrShowList:String = ""
    var dataShowList:String = ""

    var idTitle:String = ""
    var attrTitle:String = ""
    var dataTitle:String = ""

    var idImg:String = ""
    var attrimg:String = ""
    var dataImg:String = ""

    var idStoreLink:String = ""
    var attrStoreLink:String = ""
    var dataStoreLink:String = ""

    var idDownloadLink:String = ""
    var attrDownloadLink:String = ""
    var dataDownloadLink:String = ""

    var idRating:String = ""
    var attrRating:String = ""
    var dataRating:String = ""
}
