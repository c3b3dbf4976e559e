/*
 * Shows the stored call log and sends each row's action to the host MainActivity, to the chat
 * screen, to the socket or to the report dialog. The fragment casts its activity to MainActivity
 * and BaseActivity without checks, so it must be hosted by MainActivity. Back, from either the key
 * or the arrow, waits for the showAds callback before it returns to the menu. reportDialog builds
 * the report JSON and queues it on the background job manager.
 */
package com.fentelio.randomvideocall.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.activity.BaseActivity
import com.fentelio.randomvideocall.activity.ChatActivity
import com.fentelio.randomvideocall.activity.MainActivity
import com.fentelio.randomvideocall.adapter.CallLogAdapter
import com.fentelio.randomvideocall.asynctask.ReportUserJob
import com.fentelio.randomvideocall.callback.AppEnum
import com.fentelio.randomvideocall.callback.CONNECTION_VIDEO_NODE
import com.fentelio.randomvideocall.callback.CallLog
import com.fentelio.randomvideocall.callback.CallLogClick
import com.fentelio.randomvideocall.callback.OnKeyDown
import com.fentelio.randomvideocall.callback.isValidUrl
import com.fentelio.randomvideocall.callback.userIdApp
import com.fentelio.randomvideocall.databinding.FragmentCallLogBinding
import com.fentelio.randomvideocall.db.appName
import com.fentelio.randomvideocall.db.getCurrentDate
import com.fentelio.randomvideocall.db.api.getCallLog
import com.fentelio.randomvideocall.db.tb.TbCallLog
import com.fentelio.randomvideocall.socket.SocketHandler
import com.google.gson.JsonObject

import org.json.JSONException
import org.json.JSONObject

/**
 * The calls made with a partner, newest first, with call, chat, add-friend and report on each row.
 */
class CallLogFragment : Fragment(), OnKeyDown {
    /**
     * Set in onCreateView; being lateinit, it throws if it is read before then.
     */
    private lateinit var binding: FragmentCallLogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = FragmentCallLogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Same action as the back key in onKeyDown.
        binding.actionBack.setOnClickListener {
            (activity as BaseActivity).showAds {
                (activity as MainActivity).navigationMenuFragment(AppEnum.MENU)
            }
        }
        (activity as MainActivity).findViewById<RelativeLayout>(R.id.layoutCall).visibility = View.GONE
        (activity as MainActivity).findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.VISIBLE

        // The log is read once here, so the empty-state views below are not updated if rows are
        // added later.
        val logs = getCallLog(BDVideoCall.context.realmConnect())
        // The spinner is hidden as soon as the log has been read.
        binding.progress.visibility = View.GONE
        // A null or empty log shows the not-found layout and text; one or more rows hide both.
        if (logs != null && logs.size > 0) {
            binding.layoutNotFound.visibility = View.GONE
            binding.txtProgress.visibility = View.GONE
        } else {
            binding.layoutNotFound.visibility = View.VISIBLE
            binding.txtProgress.visibility = View.VISIBLE
        }

        binding.rcvList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // logs is passed to the adapter as is, even when it is null.
        binding.rcvList.adapter = CallLogAdapter(logs, true, object : CallLogClick {
            override fun onClick(data: TbCallLog?, from: CallLog) {
                // A null row ignores the tap, so the branches below can read its fields safely.
                if (data == null) {
                    return
                }
                when (from) {
                    CallLog.CALL -> {
                        // When checkIceServer() is false, the same user id goes to
                        // callIceServerPing instead of callOne.
                        if ((activity as MainActivity).checkIceServer())
                            (activity as MainActivity).callOne(data.userId)
                        else
                            (activity as MainActivity).callIceServerPing(data.userId)
                    }
                    CallLog.CHAT -> {
                        // ChatActivity gets the partner's id in the userId extra.
                        startActivity(Intent(activity, ChatActivity::class.java).putExtra("userId", data.userId))
                    }
                    CallLog.ADD -> {
                        // If put throws, nothing is emitted and the error is only printed.
                        try {
                            val socketObj = JSONObject()
                            socketObj.put("userId", userIdApp)
                            socketObj.put("ReqUserId", data.userId)
                            socketObj.put("eventName", "SendFriendReq")
                            // With no SocketHandler instance, the safe call skips the emit and the
                            // friend request is silently not sent.
                            SocketHandler.instance?.emitMessage("VideoServer", socketObj)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    CallLog.REPORT -> {
                        // A profile that is not a full URL gets CONNECTION_VIDEO_NODE in front of
                        // it, so a bare file name becomes that base followed by the name.
                        reportDialog(requireActivity(), data.userId, data.gender,
                            if (isValidUrl(data.profile)) data.profile else CONNECTION_VIDEO_NODE + data.profile, data.name)
                    }
                }
            }
        })
    }

    /**
     * Other keys return false, so the caller handles them itself.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            (activity as BaseActivity).showAds {
                (activity as MainActivity).navigationMenuFragment(AppEnum.MENU)
            }
            true
        } else {
            false
        }
    }
}

/**
 * The report dialog of the home screen, for a logged partner or a friend: a reason is required,
 * then ReportUserJob sends the report.
 */
fun reportDialog(activity: Activity, userId: String, gender: Int, profile: String, name: String) {
    // Each call builds a new dialog. Submit checks the reason and sends the report, and a touch
    // outside cancels.
    val dialog = Dialog(activity)
    dialog.setContentView(R.layout.dialog_report)
    // A transparent decor view, so only the layout's own background shows.
    dialog.window?.decorView?.setBackgroundResource(android.R.color.transparent)
    dialog.setCanceledOnTouchOutside(true)
    val radioGroup = dialog.findViewById<RadioGroup>(R.id.radio)
    dialog.findViewById<AppCompatButton>(R.id.submitBtn).setOnClickListener {
        // Maps the checked button to a fixed reason; no checked button gives an empty string.
        val reason = when (radioGroup.checkedRadioButtonId) {
            R.id.radio1 -> "Inappropriate Behaviour"
            R.id.radio2 -> "Wrong Gender"
            R.id.radio3 -> "Nudity"
            else -> ""
        }
        // With no reason, the dialog stays open behind a toast and nothing is sent.
        if (reason == "") {
            Toast.makeText(activity, "Select reason.", Toast.LENGTH_SHORT).show()
        } else {
            val reportUser = JsonObject()
            reportUser.addProperty("eventName", "report")
            reportUser.addProperty("app_name", appName)
            reportUser.addProperty("reportBy", userIdApp)
            reportUser.addProperty("reportTo", userId)
            reportUser.addProperty("reason", reason)
            // The gender goes as a string, e.g. 1 becomes "1".
            reportUser.addProperty("gender", "" + gender)
            reportUser.addProperty("profile", profile)
            reportUser.addProperty("name", name)
            // The timestamp is taken when submit is pressed, not when the dialog opened.
            reportUser.addProperty("datetime", getCurrentDate())
            // The dialog closes as soon as the job is queued, before the report is actually sent.
            BDVideoCall.context.mainJobManager.addJobInBackground(ReportUserJob(reportUser.toString()))
            dialog.dismiss()
        }
    }
    // Set before show: full width, with the height fitting the content.
    dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    dialog.show()
}
