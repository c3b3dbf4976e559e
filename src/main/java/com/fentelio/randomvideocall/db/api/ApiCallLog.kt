/*
 * Top-level helpers that store, list and delete call log entries, friends and friend requests,
 * mostly through a Realm the caller passes in. Each store wraps insertOrUpdate in
 * executeTransaction, and each delete removes every row whose userId matches. Reads return live
 * RealmResults bound to that Realm, so they must be used on its thread while it is open. Failures
 * in writes and deletes are printed or swallowed and never rethrown.
 */
package com.fentelio.randomvideocall.db.api

import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.db.tb.TbCallLog
import com.fentelio.randomvideocall.db.tb.TbMyFriend
import com.fentelio.randomvideocall.db.tb.TbRequest
import com.fentelio.randomvideocall.db.tb.TbUserInfo
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

/**
 * Queries TbMyFriend, not TbUserInfo. It returns null when no friend has this userId and the first
 * match when several do.
 */
fun getUserInfoFromID(realm: Realm,id:String): TbMyFriend? {
    return realm.where(TbMyFriend::class.java)
        .equalTo("userId", id)
        .findFirst()
}
fun callLogStore(realm: Realm, callLog: TbCallLog){
    try {
        realm.executeTransaction { it.insertOrUpdate(callLog) }
    } catch (ise: IllegalStateException) {
        ise.printStackTrace()
    }catch (e:Exception){
        e.printStackTrace()
    }
}

/**
 * Results are newest first, sorted by date in descending order.
 */
fun getCallLog(realm: Realm) : RealmResults<TbCallLog>?{
    return realm.where(TbCallLog::class.java).sort("date", Sort.DESCENDING).findAll()
}

fun myFriendsStore(realm: Realm, friend: TbMyFriend){
    try {
        realm.executeTransaction { it.insertOrUpdate(friend) }
    } catch (ise: IllegalStateException) {
        ise.printStackTrace()
    }catch (e:Exception){
        e.printStackTrace()
    }
}

fun getMyFriends(realm: Realm) : RealmResults<TbMyFriend>?{
    return realm.where(TbMyFriend::class.java).findAll()
}

fun requestStore(realm: Realm, request: TbRequest){
    try {
        realm.executeTransaction { it.insertOrUpdate(request) }
    } catch (ise: IllegalStateException) {
        ise.printStackTrace()
    }catch (e:Exception){
        e.printStackTrace()
    }
}

fun getRequest(realm: Realm) : RealmResults<TbRequest>?{
    return realm.where(TbRequest::class.java).findAll()
}

/**
 * An id with no matches deletes nothing. The empty catch means the caller cannot tell whether the
 * delete ran.
 */
fun deleteRequestFriends(realm: Realm, id:String){
    try {
        realm.executeTransaction {
            it.where(TbRequest::class.java).equalTo("userId",id).findAll().deleteAllFromRealm()
        }
    }catch (e: Exception){ }
}

fun deleteMyFriends(realm: Realm, id:String){
    try {
        realm.executeTransaction {
            it.where(TbMyFriend::class.java).equalTo("userId",id).findAll().deleteAllFromRealm()
        }
    }catch (e: Exception){ }
}

/**
 * Unlike the other helpers, this takes no Realm and gets its connection from
 * BDVideoCall.context.realmConnect().
 */
fun deleteUserInformation(userId:String){
    try {
        BDVideoCall.context.realmConnect().executeTransaction {
            // The query is built on a second realmConnect() result inside the transaction of the
            // first, so deleteAllFromRealm needs that second Realm to be in a write transaction as
            // well.
            BDVideoCall.context.realmConnect().where(TbUserInfo::class.java).equalTo("userId",userId).findAll().deleteAllFromRealm()
        }
    }catch (ise: IllegalStateException) {
        ise.printStackTrace()
    }catch (e:Exception){
        e.printStackTrace()
    }
}
