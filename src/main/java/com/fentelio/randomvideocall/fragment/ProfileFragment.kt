/*
 * Shows the current user's profile from the shared values nameApp, genderApp, profileApp and
 * userIdApp. On view creation it hides the activity's layoutCall and shows fragmentContainer, then
 * fills the text and loads the photo. Guest status decides whether layoutGuest or scrollView is
 * visible. Sign up and logout both go through logoutDialog, with different messages. Only a
 * confirmed dialog changes state: it signs out, deletes the stored user and opens LOGIN. Share
 * hands a Play Store link to the system chooser. Both back paths show an ad before MENU.
 */
package com.fentelio.randomvideocall.fragment

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.activity.BaseActivity
import com.fentelio.randomvideocall.activity.MainActivity
import com.fentelio.randomvideocall.callback.AppEnum
import com.fentelio.randomvideocall.callback.CONNECTION_VIDEO_NODE
import com.fentelio.randomvideocall.callback.OnKeyDown
import com.fentelio.randomvideocall.callback.genderApp
import com.fentelio.randomvideocall.callback.isValidUrl
import com.fentelio.randomvideocall.callback.nameApp
import com.fentelio.randomvideocall.callback.profileApp
import com.fentelio.randomvideocall.callback.userIdApp
import com.fentelio.randomvideocall.databinding.FragmentProfileBinding
import com.fentelio.randomvideocall.db.GuestUser
import com.fentelio.randomvideocall.db.api.deleteUserInformation
import com.fentelio.randomvideocall.db.isGuestUser
import com.firebase.ui.auth.AuthUI

/**
 * The signed-in user's name, gender and photo, with logout and share; a guest gets the sign-up
 * prompt instead.
 */
class ProfileFragment : Fragment(), OnKeyDown {
    /**
     * This is assigned in onCreateView and used by every listener, so it is valid only once the
     * view exists.
     */
    private lateinit var binding: FragmentProfileBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigation to MENU runs inside the showAds callback, not right after the click.
        binding.actionBack.setOnClickListener {
            (activity as BaseActivity).showAds {
                (activity as MainActivity).navigationMenuFragment(AppEnum.MENU)
            }
        }
        (activity as MainActivity).findViewById<RelativeLayout>(R.id.layoutCall).visibility = View.GONE
        (activity as MainActivity).findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.VISIBLE

        binding.profileProgress.visibility = View.GONE
        binding.txtUserName.setText(nameApp)
        // A genderApp of 0 means male, and any other value, such as 1, falls through to female.
        // The icon and the Glide placeholder below use the same test.
        binding.txtGender.setText(if (genderApp == 0) R.string.male else R.string.female)
        binding.genderIcon.setImageResource(if (genderApp == 0) R.drawable.ic_male else R.drawable.ic_female)
        // A profileApp that isValidUrl accepts is loaded as is. Any other value is treated as a
        // path and appended to CONNECTION_VIDEO_NODE, so "a.jpg" becomes CONNECTION_VIDEO_NODE +
        // "a.jpg". The gender icon shows while loading.
        Glide.with(this)
            .load(if (isValidUrl(profileApp)) profileApp else CONNECTION_VIDEO_NODE + profileApp)
            .placeholder(if (genderApp == 0) R.drawable.ic_male else R.drawable.ic_female)
            .into(binding.callUserPhoto)

        // Any isGuestUser other than IS_NON_GUEST counts as a guest. Sign up then reuses
        // logoutDialog, so it also ends the session and lands on LOGIN.
        if (isGuestUser != GuestUser.IS_NON_GUEST) {
            binding.layoutGuest.visibility = View.VISIBLE
            binding.scrollView.visibility = View.GONE
            binding.btnSignUp.setOnClickListener {
                logoutDialog(R.string.guestLogOut)
            }
        }

        // This listener is attached for guests and signed-in users alike, and only the dialog
        // message differs.
        binding.actionLogout.setOnClickListener {
            logoutDialog(R.string.logout_txt)
        }

        binding.actionShare.setOnClickListener {
            // The plain-text link is built from the runtime package name, so it follows the
            // installed application id.
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.check_out_my_app) + " https://play.google.com/store/apps/details?id=" + requireContext().packageName
            )
            // Wrapping the intent in a chooser lets the user pick the target app each time.
            startActivity(Intent.createChooser(share, getString(R.string.check_out_my_app)))
        }
    }

    /**
     * Yes signs out, deletes the stored user and opens the login screen.
     */
    private fun logoutDialog(message: Int) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(getString(R.string.logout))
        builder.setMessage(getString(message))
        // AuthUI.signOut returns a Task that is not awaited here. Deletion by userIdApp and the
        // LOGIN navigation run immediately after the call.
        builder.setPositiveButton(getString(R.string.yes)) { _, _ ->
            AuthUI.getInstance().signOut(requireActivity())
            deleteUserInformation(userIdApp)
            (activity as MainActivity).navigationMenuFragment(AppEnum.LOGIN)
        }
        // Cancel only dismisses the dialog, and no session or stored data changes.
        builder.setNegativeButton(getString(R.string.cancel)) { dialogInterface, _ ->
            dialogInterface.cancel()
        }
        builder.show()
    }

    /**
     * This mirrors actionBack: the key is consumed only for KEYCODE_BACK, and every other key
     * returns false.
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
