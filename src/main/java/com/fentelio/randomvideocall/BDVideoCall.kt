/*
 * Sets up process-wide services when the app starts and later hands out shared objects that are
 * built on first use. onCreate first stores the instance in the companion context. It then
 * configures the default Realm, gives each non-main process its own WebView data directory, starts
 * Firebase and creates an AppOpenManager. The job manager, the socket and a cached Realm are built
 * only when first requested. realmConnect reads the companion context, so it relies on onCreate
 * having run.
 */
package com.fentelio.randomvideocall

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView
import com.fentelio.randomvideocall.appads.AppOpenManager
import com.fentelio.randomvideocall.callback.DATABASE
import com.fentelio.randomvideocall.callback.DBVERSION
import com.fentelio.randomvideocall.callback.SOCKET_CONNECTION
import com.fentelio.randomvideocall.db.VideoCallRealmMigration
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.config.Configuration
import com.google.firebase.FirebaseApp
import io.realm.Realm
import io.realm.RealmConfiguration
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URISyntaxException

@Suppress("UNUSED_EXPRESSION")
class BDVideoCall : Application() {
    private lateinit var mJobManager: JobManager
    @JvmField
    var socket: Socket? = null
    @JvmField
    var profileDB: Profilessqlitedatabase? = null

    companion object{
        /**
         * lateinit: reading it before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: BDVideoCall
    }
    override fun onCreate() {
        super.onCreate()
        context = this
        initRealm(this)
        // Secondary processes need their own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            if (processName != null) {
                // The main process, whose name equals the package name, keeps the default
                // directory; if the name cannot be found, no suffix is set.
                if ("com.fentelio.randomvideocall" != processName) WebView.setDataDirectorySuffix(processName)
            }
        }



        FirebaseApp.initializeApp(this)


        AppOpenManager(this)
    }

    private fun configureJobManager() {
        try {
            // On configure le jobmanager
            val configuration =
                Configuration.Builder(this).consumerKeepAlive(120).id("0").minConsumerCount(0)
                    .maxConsumerCount(1)
            mJobManager = JobManager(configuration.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finds this process by matching its pid in the running-process list; returns null for a null
     * context, a null list or no match.
     */
    private fun getProcessName(context: Context?): String? {
        if (context == null) return null
        val manager =
            context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningApps = manager.runningAppProcesses
        if (runningApps != null) {
            for (processInfo in runningApps) {
                if (processInfo.pid == Process.myPid()) return processInfo.processName
            }
        }
        return null
    }

    val mainJobManager: JobManager
        /**
         * Synchronized, so concurrent first callers configure the job manager only once.
         */
        @Synchronized get() {
        if (!::mJobManager.isInitialized) {
            configureJobManager()
        }
        return mJobManager
    }

    /**
     * Creates the client once from the trimmed SOCKET_CONNECTION URI without connecting it; on a
     * malformed URI it returns null and the next call tries again.
     */
    fun getSocket(): Socket? {
        if (socket == null) {
            try {
                socket = IO.socket(SOCKET_CONNECTION.trim())
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
        }
        return socket
    }

    private fun initRealm(context: Context){

        // Failures are printed and swallowed, so startup goes on without a default Realm
        // configuration.
        try{
            Realm.init(context)
            val dataBase = RealmConfiguration.Builder().schemaVersion(DBVERSION)
            dataBase.name(DATABASE)
            dataBase.migration(VideoCallRealmMigration())
            dataBase.allowWritesOnUiThread(true)
            dataBase.deleteRealmIfMigrationNeeded()
            val defaultConfig = dataBase.build()
            Realm.setDefaultConfiguration(defaultConfig)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    private lateinit var realm: Realm

    /**
     * Applies the same configuration as initRealm, then caches the first default instance; a Realm
     * instance is bound to the thread that opened it, so the cached one belongs to the first
     * caller's thread.
     */
    fun realmConnect(): Realm {
        if (!::realm.isInitialized) {
            Realm.init(context)
            val dataBase = RealmConfiguration.Builder().schemaVersion(DBVERSION)
            dataBase.name(DATABASE)
            dataBase.migration(VideoCallRealmMigration())
            dataBase.allowWritesOnUiThread(true)
            dataBase.deleteRealmIfMigrationNeeded()
            val defaultConfig = dataBase.build()

            Realm.setDefaultConfiguration(defaultConfig)
            realm = Realm.getDefaultInstance()
        }
        return realm
    }
}
