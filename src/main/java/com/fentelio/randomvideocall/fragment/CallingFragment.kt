/*
 * Shows the call screen's buttons and sends each tap to the host activity through OnCallEvents.
 * onViewCreated takes the activity as the listener, uses the arguments to choose between the
 * pick-up layout and the in-call toggles, and registers the fragment as click listener on six
 * views. The host then sets visibility by calling timerhandler, holduser and showCallOptions. All
 * three go through requireView(), so they may only be called while the fragment's view exists.
 */
package com.fentelio.randomvideocall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ToggleButton

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.callback.OnCallEvents

class CallingFragment : Fragment(),View.OnClickListener {
    var callEvents: OnCallEvents? = null
    var count = 5

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       return inflater.inflate(R.layout.fragment_call, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the host activity is not null and does not
        // implement OnCallEvents; every tap is sent to this reference.
        callEvents = activity as OnCallEvents?

        arguments?.let{
            // Either key means no pick-up step. The in-call toggles show and pick-up hides, the
            // same state showCallOptions() sets later.
            if(it.containsKey("BYRANDOM") || it.containsKey("USERID")) {
                requireView().findViewById<ToggleButton>(R.id.muteBtn).visibility = View.VISIBLE
                requireView().findViewById<ToggleButton>(R.id.voiceBtn).visibility = View.VISIBLE
                requireView().findViewById<ToggleButton>(R.id.cameraBtn).visibility = View.VISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.callPick).visibility = View.GONE
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.endCall).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.callPick).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.disconnnected).setOnClickListener(this)
        requireView().findViewById<ToggleButton>(R.id.voiceBtn).setOnClickListener(this)
        requireView().findViewById<ToggleButton>(R.id.cameraBtn).setOnClickListener(this)
        requireView().findViewById<ToggleButton>(R.id.muteBtn).setOnClickListener(this)


    }

    /**
     * Each branch calls one OnCallEvents method; while callEvents is null a tap does nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.endCall -> {
                callEvents?.onCallHangUp()
            }
            // ToggleButton flips its checked state before the click listener runs, so isChecked
            // here is the new state: true after the tap that turns the toggle on.
            R.id.muteBtn -> {
                callEvents?.onToggleMic(requireView().findViewById<ToggleButton>(R.id.muteBtn).isChecked)
            }
            R.id.callPick -> {
                callEvents?.onPickUpCall()

            }
            R.id.voiceBtn ->{
                callEvents?.onToggleVoice(requireView().findViewById<ToggleButton>(R.id.voiceBtn).isChecked)
            }
            R.id.cameraBtn ->{
                callEvents?.onCameraSwitch()
            }
            R.id.disconnnected ->{
                callEvents?.onDisconnected()
            }
            R.id.reportUser -> {
                callEvents?.onReportUser()
            }
        }
    }

   /**
    * Shows the hang-up button only when sec is above 3: sec 4 makes it visible, while sec 3 or
    * less hides it.
    */
   fun timerhandler(sec : Int){

       if (sec > 3){
           requireView().findViewById<AppCompatImageView>(R.id.endCall)?.visibility = View.VISIBLE
       }

       else{
           requireView().findViewById<AppCompatImageView>(R.id.endCall)?.visibility = View.GONE
       }
    }

    /**
     * Shows the hang-up button and hides the timer text, whatever timerhandler last set.
     */
    fun holduser() {
        requireView().findViewById<AppCompatImageView>(R.id.endCall)?.let{
            it.visibility = View.VISIBLE
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvTimer)?.let{
            it.visibility  = View.GONE
        }


    }

    /**
     * Can be called more than once, since setting the same visibility again changes nothing.
     */
    fun showCallOptions() {

        requireView().findViewById<AppCompatImageView>(R.id.callPick).visibility = View.GONE
        requireView().findViewById<ToggleButton>(R.id.muteBtn).visibility = View.VISIBLE
        requireView().findViewById<ToggleButton>(R.id.voiceBtn).visibility = View.VISIBLE
        requireView().findViewById<ToggleButton>(R.id.cameraBtn).visibility = View.VISIBLE
    }
}
