/*
 * Realm row keyed by _id, with seven string fields and an integer enable flag.
 */
package com.fentelio.randomvideocall.db.tb

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TbCustomAds (
    @PrimaryKey
    var _id : String = "",
    var add_title : String = "",
    var add_desc : String = "",
    var icon : String = "",
    var banner : String = "",
    var install : String = "",
    var color : String = "",
    var enable : Int = 0
) : RealmObject(){
    /**
     * Lists every field, with the strings quoted and enable unquoted, for example
     * TbCustomAds(_id='a', ..., enable=1).
     */
    override fun toString(): String {
        return "TbCustomAds(_id='$_id', add_title='$add_title', add_desc='$add_desc', icon='$icon', banner='$banner', install='$install', color='$color', enable=$enable)"
    }

}
