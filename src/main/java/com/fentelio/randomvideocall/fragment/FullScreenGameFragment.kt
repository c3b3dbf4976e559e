/*
 * Shows a TbCustomAds entry as a full-screen black dialog with a banner, an icon and an install
 * action. The caller sets data and callback before showing it. onCreateView styles the window,
 * onStart stretches it and onViewCreated loads the images and wires the buttons. Closing with the
 * close button or by cancelling dismisses the dialog and then calls callback.
 */
package com.fentelio.randomvideocall.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.databinding.FragmentFullScreenGameBinding
import com.fentelio.randomvideocall.db.showGame
import com.fentelio.randomvideocall.db.tb.TbCustomAds
import com.fentelio.randomvideocall.socket.getFrameRequestOptions
import com.bumptech.glide.Glide

class FullScreenGameFragment : DialogFragment() {

    var data: TbCustomAds? = null
    var binding:FragmentFullScreenGameBinding? = null
    var callback:(() ->  Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(true)
        // This black drawable replaces the transparent one set above, so the window ends up black.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        dialog?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        binding = FragmentFullScreenGameBinding.inflate(inflater)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // super.onStart() shows the dialog, and the window is then stretched to fill the screen in
        // both directions.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)

        // Cancelling, for example with back, dismisses the dialog and notifies callback just like
        // the close button. Touching outside the dialog does not cancel it.
        dialog?.setOnCancelListener {
            dismiss()
            callback?.invoke()
        }

        // With data null nothing is loaded and no ad click is wired, so only the close button
        // works.
        binding?.let {b ->
            data?.let {d ->
                b.imgGameData.setBackgroundColor(Color.parseColor(d.color))
                // Each request takes default options from getFrameRequestOptions for its size.
                // thumbnail(0.5f) first shows a half-resolution version of the same image.
                Glide.with(this)
                    .applyDefaultRequestOptions(getFrameRequestOptions(resources.getDimension(R.dimen._250sdp).toInt()))
                    .load(d.banner)
                    .thumbnail(0.5f)
                    .into(b.imgGameData)
                Glide.with(this)
                    .applyDefaultRequestOptions(getFrameRequestOptions(resources.getDimension(R.dimen._50sdp).toInt()))
                    .load(d.icon)
                    .thumbnail(0.5f)
                    .into(b.bannerIcon)

                b.actionButtonAds.setOnClickListener {
                    requireContext().showGame(d.install)
                }

                // A tap on the banner goes through performClick, so it runs the same install
                // action as the button.
                b.imgGameData.setOnClickListener {
                    b.actionButtonAds.performClick()
                }

            }

            b.actionClose.setOnClickListener {
                dismiss()
                callback?.invoke()
            }
        }


    }


}
