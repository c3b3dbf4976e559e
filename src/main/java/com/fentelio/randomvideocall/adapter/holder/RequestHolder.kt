/*
 * RecyclerView holder for a friend-request row. It exposes the name, photo, accept and reject
 * views as properties.
 */
package com.fentelio.randomvideocall.adapter.holder

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fentelio.randomvideocall.databinding.RowFriendRequestBinding
import de.hdodenhof.circleimageview.CircleImageView

/**
 * One row_friend_request row.
 */
class RequestHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Binds to the already inflated itemView; each property below is read once, when the holder is
     * built.
     */
    private val binding = RowFriendRequestBinding.bind(itemView)

    val name: AppCompatTextView = binding.friendsRequestName

    val profile: CircleImageView = binding.friendsRequestProfile

    val accept: View = binding.friendsRequestAccept

    val reject: View = binding.friendsRequestReject
}
