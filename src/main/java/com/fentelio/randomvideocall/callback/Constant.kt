/*
 * Holds process-wide values and small helpers shared across the app. The top-level var
 * declarations are mutable global state, such as connection addresses, login values and the
 * current user, which stay empty or zero until other code assigns them. The const strings act as
 * fixed keys, and the helpers cover status labels, duration text, a URL prefix check, Gson parsing
 * and fragment swaps.
 */
package com.fentelio.randomvideocall.callback

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.fentelio.randomvideocall.db.model.User
import com.fentelio.randomvideocall.db.tb.TbUserInfo
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.regex.Pattern

var isActiveProfileApp = false

var typeApp = 0

var genderApp = 0

const val REQUEST_PERMISSION_SETTING = 102

const val PERMISSION_CALLBACK_CONSTANT = 103

const val DATABASE = "videoCall.realm"
const val TOPIC_GLOBAL = "GLOBAL"

const val HISTORYBUNDLE = "HISTORYBUNDLE"
const val RandomCall = "RandomCall"
const val OtherUser = "OtherUser"
const val CallType = "CallType"
const val FRIENDBUNDLE = "FRIENDBUNDLE"
const val FRIENDREQBUNDLE = "FRIENDREQBUNDLE"
var CUSTOM_ASSET_LOCATION = ""
var BANNER_CONNECTION = ""
var SOCKET_CONNECTION = ""
var APPSTORELINK = ""
var CALL_CONNECTION = ""
var CONNECTION_VIDEO_NODE = ""
var SPECIAL_CALL_LINK = ""
const val IsFemale = "IsFemale"
const val Localization = "Localization"
const val IceServer = "IceServer"
var userInfoList: ArrayList<TbUserInfo> = ArrayList()
const val candidate = "candidate"
const val BYRANDOM = "BYRANDOM"
const val BYPUSH = "BYPUSH"
const val unbinduser = "unbinduser"
const val hangup = "hangup"
const val app_secret = "app_secret"
const val USERID = "USERID"
const val IsOnline = "IsOnline"
var FAKE_VIDEO_ON = "0"
const val CallPing = "CallPing"
var user: User = User()
const val FinishSingleCall = "FinishSingleCall"
const val DisContinue = "DisContinue"
const val CallSetup = "CallSetup"
const val Chatting = "Chatting"
const val RC_SIGN_IN = 105
const val LOG_IN = 101
const val LOG_WITH_MAIL = 1

const val LOG_WITH_GUEST = -1
var LOADED_AD = "loaded"
const val Reqstatus = "Reqstatus"

const val Status = "Status"

const val TickUpdate = "TickUpdate"

const val TickUpdatePersonal = "TickUpdatePersonal"

const val UpdateReceiverTick = "UpdateReceiverTick"

const val SendAgain = "SendAgain"

const val Ispolicy = "Ispolicy"

const val JsonObject = "JsonObject"

const val JoinRoom = "JoinRoom"

const val UPDATE_TIME = "UPDATE_TIME"

val JSON: MediaType = "application/json; charset=utf-8".toMediaType()

/**
 * Same as permissionsRequired plus POST_NOTIFICATIONS.
 */
val permissionsRequiredS = arrayOf(
    Manifest.permission.RECORD_AUDIO,
    Manifest.permission.CAMERA,
    Manifest.permission.POST_NOTIFICATIONS
)
var permissionsRequired = arrayOf(
    Manifest.permission.RECORD_AUDIO,
    Manifest.permission.CAMERA
)
const val DBVERSION = 2L

const val NOTIFICATION = "NOTIFICATION"
const val CHATBUNDLE = "CHATBUNDLE"
var userIdApp = ""
var profileApp = ""
var nameApp = ""
var tokenApp = ""

/**
 * Maps a status number to its label; any value outside 0 to 4, such as 7 or -1, gives Send.
 */
fun getStatus(status: Int): String {
    var statu = ""
    when (status) {
        0 // Pending
        -> statu = "Pending"
        1 // Rejected
        -> statu = "Rejected"
        2 // Sent
        -> statu = "Sent"
        3 // Rejected By User
        -> statu = "Rejected By User"
        4 // Friend
        -> statu = "Friend"
        else -> statu = "Send"
    }

    return statu
}

/**
 * Treats seconds as a duration formatted in GMT, so no local offset shifts it: 3725 gives
 * 01:02:05, while a day or more wraps, so 90000 gives 01:00:00.
 */
@SuppressLint("DefaultLocale", "SimpleDateFormat")
fun getTime(seconds: Int): String {
    var time = ""
    val date = Date(seconds.toLong() * 1000)
    val sdf = SimpleDateFormat("HH:mm:ss")
    sdf.timeZone = TimeZone.getTimeZone("GMT")
    time = sdf.format(date)

    return time
}

fun isValidUrl(url: String?): Boolean {
    if (url != null) {
        val uriPattern = "^(?:http(s)?:\\/\\/)"
        val p = Pattern.compile(uriPattern)
        val m = p.matcher(url)
        return m.find()
    }

    return false
}

//...........json to pojo.......
fun jsonToPojo(jsonString: String?, pojoClass: Class<*>?): Any? {
    // The result is untyped, so callers must cast it to the type of pojoClass.
    return Gson().fromJson(jsonString, pojoClass)
}

fun replaceFragment(
    context: Context?,
    ft: FragmentManager,
    addToBackStack: Boolean,
    fr: Fragment,
    bundle: Bundle?,
    container: Int
) {
    // The class name serves as both the fragment tag and the back-stack name, so one entry per
    // class is tracked.
    val tag = fr.javaClass.name
    var fragmentPopped = false
    try {
        // Flag 0 pops the entries above the one named tag but keeps that one; an exception counts
        // as not popped.
        fragmentPopped = ft.popBackStackImmediate(tag, 0)
    } catch (ignored: Exception) {
    }
    // A new transaction is made only when nothing was popped and no fragment with this tag exists;
    // otherwise bundle is ignored.
    if (!fragmentPopped && ft.findFragmentByTag(tag) == null) {
        val transaction = ft.beginTransaction()
        if (bundle != null) {
            fr.arguments = bundle
        }
        transaction.replace(container, fr, tag)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        // Commits even after the state is saved, accepting that the change may be lost on restore.
        transaction.commitAllowingStateLoss()
    }
}

/**
 * Returns a new list with three CUSTOM entries at indices 0 to 2.
 */
fun setCustomData(): ArrayList<String> {
    val customizeList: ArrayList<String> = ArrayList<String>()
    customizeList.add(0, "CUSTOM")
    customizeList.add(1, "CUSTOM")
    customizeList.add(2, "CUSTOM")

    return customizeList
}
