/*
 * Lets the user pick one of four rooms before starting a call. The four room containers act as one
 * single-choice group through their isSelected flags, with the first one selected by default. The
 * choice lives only in those views, and the call button asks MainActivity for VIDEO_CALL directly.
 * A shimmer runs only between onResume and onPause. Both back paths show an ad and then go to
 * MENU.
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
import com.fentelio.randomvideocall.databinding.FragmentRoomSelectionBinding

/**
 * Second step of the random call: one of the four rooms, then the call button starts the call.
 */
class RoomSelectionFragment : Fragment(), OnKeyDown {
    /**
     * This is set in onCreateView, and the click listeners and the shimmer calls in onResume and
     * onPause rely on it.
     */
    private lateinit var binding: FragmentRoomSelectionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRoomSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The MENU switch is deferred to the showAds callback.
        binding.actionBack.setOnClickListener {
            (activity as BaseActivity).showAds {
                (activity as MainActivity).navigationMenuFragment(AppEnum.MENU)
            }
        }

        // The tapped room is marked as selected and the others are cleared.
        val rooms = arrayOf(binding.roomContainer, binding.roomContainer2, binding.roomContainer3, binding.roomContainer4)
        // Each listener captures its own room and the shared array. A tap on rooms[2] sets
        // rooms[2].isSelected to true and the other three to false, so exactly one stays marked.
        for (room in rooms) {
            room.setOnClickListener {
                for (other in rooms) {
                    other.isSelected = other == room
                }
            }
        }
        // The first room is marked at creation, so a room is shown as selected before any tap. A
        // recreated view resets the choice to it.
        rooms[0].isSelected = true

        // Unlike back, starting the call shows no ad.
        binding.callButton.setOnClickListener {
            (activity as MainActivity).navigationMenuFragment(AppEnum.VIDEO_CALL)
        }
    }

    override fun onResume() {
        super.onResume()
        // The shimmer starts on every resume, because onPause stops it each time the fragment
        // leaves the foreground.
        binding.layoutShimmer.startShimmer()
    }

    override fun onPause() {
        super.onPause()
        binding.layoutShimmer.stopShimmer()
    }

    /**
     * Only KEYCODE_BACK is consumed, with the same ad-then-MENU step as actionBack, and any other
     * key returns false.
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
