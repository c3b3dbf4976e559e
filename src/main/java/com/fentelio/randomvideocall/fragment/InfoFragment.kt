package com.fentelio.randomvideocall.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.fentelio.randomvideocall.activity.MainActivity
import com.fentelio.randomvideocall.adapter.IntroAdapter
import com.fentelio.randomvideocall.adapter.OnButtonClickListener
import com.fentelio.randomvideocall.callback.AppEnum
import com.fentelio.randomvideocall.callback.OnKeyDown
import com.fentelio.randomvideocall.databinding.FragmentInfoBinding

import kotlin.system.exitProcess

/**
 * The first-launch intro: the name page, then the age page, then the privacy policy.
 */
class InfoFragment : Fragment(), OnKeyDown, OnButtonClickListener {
    private lateinit var binding: FragmentInfoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.adapter = IntroAdapter(requireActivity(), this)
        // Pages change only through their buttons, so the name check on page 0 is not skipped.
        binding.viewPager.isUserInputEnabled = false
    }

    override fun onButtonClickListener(position: Int) {
        if (position == 0) {
            binding.viewPager.currentItem = 1
        } else {
            (activity as MainActivity).navigationMenuFragment(AppEnum.PRIVACY_POLICY)
        }
    }

    /**
     * No home exists yet for a new user, so back leaves the app as on the privacy policy screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false
        }
        val main = requireActivity() as MainActivity
        if (main.exitDialogIsEnable()) {
            main.dialog.show()
        } else {
            if (main.doubleBackToExitPressedOnce) {
                exitProcess(0)
            }
            main.doubleBackToExitPressedOnce = true
            Toast.makeText(main, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
            Handler(Looper.getMainLooper()).postDelayed({
                main.doubleBackToExitPressedOnce = false
            }, 2000)
        }
        return false
    }
}
