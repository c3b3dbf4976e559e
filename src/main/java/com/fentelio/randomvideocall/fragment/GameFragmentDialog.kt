/*
 * Presents an ad as a full-screen dialog. Its banner, icon, title and install value come from the
 * arguments "banner", "icon", "adsTitle" and "install". The caller registers an AdsClose through
 * listener() before showing it, and that listener is told when the dialog closes. The play button
 * passes the install value to showGame.
 */
package com.fentelio.randomvideocall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.db.AdsClose
import com.fentelio.randomvideocall.db.showGame
import com.bumptech.glide.Glide

class GameFragmentDialog : DialogFragment() {
    private var adsCloseListener: AdsClose? = null
    fun listener(l: AdsClose) {
        adsCloseListener = l
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before DialogFragment builds its dialog, for
        // CustomDialog to apply.
        setStyle(STYLE_NORMAL, R.style.CustomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_game_ads, container, false)

    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // A missing argument becomes the text "null", because toString() on a null value returns
        // that string.
        val banner = arguments?.get("banner").toString()
        val icon = arguments?.get("icon").toString()

        Glide.with(requireContext()).load(banner).into(requireView().findViewById<AppCompatImageView>(R.id.bannerAds))
        Glide.with(requireContext()).load(icon).into(requireView().findViewById<AppCompatImageView>(R.id.adsIcon))

        requireView().findViewById<AppCompatTextView>(R.id.adsTitle).text =
            arguments?.get("adsTitle").toString()

        requireView().findViewById<AppCompatImageView>(R.id.adsClose).setOnClickListener {
            adsCloseListener?.onDismiss()
            dismiss()
        }
        // The dialog stays open after play; only close, back or another dismissal ends it.
        requireView().findViewById<AppCompatButton>(R.id.adsPlay).setOnClickListener {
            requireContext().showGame(arguments?.get("install").toString())
        }
        // This replaces the dialog's single dismiss listener, so any dismissal, including back,
        // notifies adsCloseListener.
        dialog?.setOnDismissListener {
            adsCloseListener?.onDismiss()
            dismiss()
        }

    }


}
