/*
 * Handles the first choice before a random call: which gender to be matched with. The binding is
 * inflated in onCreateView, and onViewCreated then wires the buttons to it. Male and female both
 * write MainActivity.isGirls and move straight to ROOM_SELECTION. The on-screen back button and
 * the hardware back key both call BaseActivity.showAds before returning to MENU. The host activity
 * must be a MainActivity, because every cast here assumes it.
 */
package com.fentelio.randomvideocall.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.fentelio.randomvideocall.activity.BaseActivity
import com.fentelio.randomvideocall.activity.MainActivity
import com.fentelio.randomvideocall.callback.AppEnum
import com.fentelio.randomvideocall.callback.OnKeyDown
import com.fentelio.randomvideocall.databinding.FragmentGenderSelectionBinding

/**
 * First step of the random call: the partner's gender, kept in MainActivity.isGirls, then the
 * room selection.
 */
class GenderSelectionFragment : Fragment(), OnKeyDown {
    /**
     * This is set in onCreateView, and the listeners and onKeyDown read it, so touching it before
     * the view exists throws.
     */
    private lateinit var binding: FragmentGenderSelectionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGenderSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The MENU switch is passed to showAds as a lambda, so it happens only when showAds
        // invokes that lambda.
        binding.actionBack.setOnClickListener {
            (activity as BaseActivity).showAds {
                (activity as MainActivity).navigationMenuFragment(AppEnum.MENU)
            }
        }
        // The flag is written before the navigation call, so it holds the choice, false for male,
        // by the time ROOM_SELECTION is requested. Neither gender button shows an ad.
        binding.actionMale.setOnClickListener {
            (activity as MainActivity).isGirls = false
            (activity as MainActivity).navigationMenuFragment(AppEnum.ROOM_SELECTION)
        }
        binding.actionFemale.setOnClickListener {
            (activity as MainActivity).isGirls = true
            (activity as MainActivity).navigationMenuFragment(AppEnum.ROOM_SELECTION)
        }
    }

    /**
     * This returns true only for KEYCODE_BACK, which tells the caller the key was consumed. It
     * does the same ad-then-MENU step as actionBack, and any other key returns false untouched.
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
