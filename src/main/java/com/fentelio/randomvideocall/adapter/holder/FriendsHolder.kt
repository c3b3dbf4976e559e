/*
 * RecyclerView holder for a friends-list row. It exposes the name, photo, call, chat, report and
 * delete views to the adapter through getters.
 */
package com.fentelio.randomvideocall.adapter.holder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fentelio.randomvideocall.databinding.RowFriendBinding
import de.hdodenhof.circleimageview.CircleImageView

/**
 * One row_friend row.
 */
class FriendsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Binds once to the inflated row; each getter returns the same bound view on every call.
     */
    private val binding = RowFriendBinding.bind(itemView)

    fun getName(): AppCompatTextView = binding.friendsName

    fun getProfile(): CircleImageView = binding.friendsProfile

    fun getCall(): AppCompatImageView = binding.friendsVideoCall

    fun getChat(): View = binding.friendsChat

    fun getReport(): View = binding.friendsReport

    fun getDelete(): View = binding.friendsDelete
}
