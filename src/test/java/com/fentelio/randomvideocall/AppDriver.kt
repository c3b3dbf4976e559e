package com.fentelio.randomvideocall

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Plays the part of Android's activity manager for a run: starts the activities the app starts,
 * finishes those that finish, and hands each result back to the activity that asked for it. As on
 * a device, the activity that goes under stops only once the next one shows.
 */
class AppDriver {
    private class Entry(val controller: ActivityController<out Activity>, val requestCode: Int)

    private val stack = ArrayList<Entry>()
    private val answered = HashSet<Any>()
    val opened = ArrayList<String>()

    fun launch(cls: Class<out Activity>, intent: Intent? = null): Activity {
        val controller = if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)
        val previous = stack.lastOrNull()?.controller?.pause()
        stack.add(Entry(controller, -1))
        controller.setup()
        previous?.stop()
        return controller.get()
    }

    val top: Activity? get() = stack.lastOrNull()?.controller?.get()

    /** The user leaves the app for the home screen, and comes back to it. */
    fun toBackground() { stack.lastOrNull()?.controller?.pause()?.stop() }
    fun toFront() { stack.lastOrNull()?.controller?.restart()?.resume() }

    /** The user presses a key: it goes to the top activity. */
    fun press(keyCode: Int) = top?.run { listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { dispatchKeyEvent(KeyEvent(it, keyCode)) } }

    fun back() = press(KeyEvent.KEYCODE_BACK)

    /** Follows what the app did since the last call; true when the activity stack changed. */
    fun pump(): Boolean {
        var changed = false
        val current = stack.lastOrNull() ?: return false
        val asked = shadowOf(current.controller.get()).lastRequestedPermission
        if (asked != null && answered.add(asked)) { // the user allows what the app asks for
            shadowOf(current.controller.get().application).grantPermissions(*asked.requestedPermissions)
            current.controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
            changed = true
        }
        val next = shadowOf(current.controller.get()).nextStartedActivityForResult
        if (next != null) {
            val component = next.intent.component
            if (component == null) {
                opened.add(next.intent.toString())
            } else {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(component.className) as Class<out Activity>
                current.controller.pause()
                val controller = Robolectric.buildActivity(cls, next.intent)
                stack.add(Entry(controller, next.requestCode))
                controller.setup()
                current.controller.stop()
            }
            changed = true
        }
        for (i in stack.indices.reversed()) {
            val entry = stack[i]
            val activity = entry.controller.get()
            if (!activity.isFinishing) continue
            entry.controller.pause()
            stack.removeAt(i)
            val caller = stack.getOrNull(i - 1)
            if (caller != null && i == stack.size) {
                if (entry.requestCode >= 0) {
                    val shadow = shadowOf(activity)
                    shadowOf(caller.controller.get()).receiveResult(
                        Intent(activity, activity.javaClass), shadow.resultCode, shadow.resultIntent
                    )
                }
                caller.controller.restart().resume()
            }
            entry.controller.stop().destroy()
            changed = true
        }
        return changed
    }
}
