package com.fentelio.randomvideocall

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

/** A field of this object by its name, private ones too: what a stand-in or a screen keeps. */
fun Any.state(name: String): Any = javaClass.getDeclaredField(name).also { it.isAccessible = true }.get(this)

/** Runs the app under Robolectric against the stand-in server: settings, looper, screens, clicks. */
object AppHarness {

    /** Points the app at the stand-in server at [base] (its URL ends with '/'). */
    fun pointAppAt(base: String) {
        val appKey = org.json.JSONObject()
            .put("node", base + "api/")
            .put("socket_url", base)
            .put("call_url", base)
            .put("profile", base + "files/")
            .put("fake_video_url", base + "files/")
            .put("custom_ads_path", base + "files/")
            .put("banner", base + "files/")
            .put("app_store_link", base + "files/appstore.html")
            .put("secret", "stand-in")
        val settings = File.createTempFile("remoteconfig", ".properties")
        settings.deleteOnExit()
        java.util.Properties().apply { setProperty("app_key", appKey.toString()) }
            .store(settings.outputStream(), null)
        System.setProperty("remoteconfig.file", settings.path)
        System.setProperty("vipcall.url", base)
        System.setProperty("vip.video.base", base + "videoapp/vip/")
        // A device has an ANDROID_ID (the app's device id); Robolectric's settings have none.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().contentResolver,
            android.provider.Settings.Secure.ANDROID_ID, java.util.UUID.randomUUID().toString().replace("-", "").take(16))
    }

    /** Lets the app run for [millis] of its clock, giving its background threads real time too. */
    fun settle(millis: Long = 1000) {
        var left = millis
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            left -= 50
        }
        ShadowLooper.idleMainLooper()
    }

    /** Settles until [done] holds, for at most [millis] of the app's clock. */
    fun waitFor(millis: Long = 20000, done: () -> Boolean): Boolean {
        var left = millis
        while (left > 0) {
            if (done()) return true
            settle(100)
            left -= 100
        }
        return done()
    }

    /** The root views of the open windows, the top one last. */
    fun windows(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        return global.viewRootNames.mapNotNull { global.getRootView(it) }.filter { it.isShown }
    }

    fun top(): View = windows().last()

    /** The visible texts and controls of the top window, one a line. */
    fun screen(root: View = top()): String {
        val out = StringBuilder()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            val id = if (v.id ushr 24 == 0x7f) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            val text = (v as? TextView)?.text?.toString()?.trim().orEmpty()
            val control = v.isClickable && id != null
            when {
                v is EditText -> out.append("[field ${id ?: ""}] ").append(text).append('\n')
                v is Checkable && v is TextView -> out.append("[${if (v.isChecked) "x" else " "}] ").append(text).append('\n')
                text.isNotEmpty() -> out.append(if (control) "[$id] " else "").append(text).append('\n')
                control && (v is ImageView || v !is ViewGroup) -> out.append("[$id]\n")
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out.toString()
    }

    /** The view of that id under [root]: the app's id, else Android's (its dialogs' button1, button2). */
    fun find(name: String, root: View = top()): View? {
        val id = root.resources.getIdentifier(name, "id", root.context.packageName).takeIf { it != 0 }
            ?: root.resources.getIdentifier(name, "id", "android")
        return root.findViewById(id)
    }

    /** The shown view of that id in the open windows, the top one first. */
    fun shown(name: String): View? = windows().reversed().firstNotNullOfOrNull { find(name, it)?.takeIf { v -> v.isShown } }

    fun click(name: String) {
        val view = shown(name) ?: error("no visible view $name on screen:\n${screen()}")
        view.performClick()
        settle(300)
    }

    fun activity(root: View = top()): Activity? {
        var c = root.context
        while (c is android.content.ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }
}
