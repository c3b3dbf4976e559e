/*
 * Names eleven fixed app states, such as login, menu and video call.
 */
package com.fentelio.randomvideocall.callback

enum class AppEnum {
    LOGIN, PRIVACY_POLICY, MENU, CALL_LOG, FRIEND, PROFILE, SPECIAL_CALL, VIDEO_CALL, GENDER_SELECTION, ROOM_SELECTION, USER_DETAILS
}
