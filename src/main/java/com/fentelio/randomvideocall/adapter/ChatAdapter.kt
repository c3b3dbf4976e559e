package com.fentelio.randomvideocall.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.callback.CONNECTION_VIDEO_NODE
import com.fentelio.randomvideocall.callback.isValidUrl
import com.fentelio.randomvideocall.databinding.RowChatBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * The messages of one chat screen, as long as it lives, in the order they were sent or received:
 * the sender's name and photo, and the text.
 */
class ChatAdapter : RecyclerView.Adapter<ChatAdapter.ChatHolder>() {
    class ChatHolder(val binding: RowChatBinding) : RecyclerView.ViewHolder(binding.root)

    private class Message(val name: String?, val profile: String?, val gender: Int?, val text: String)

    private val messages = ArrayList<Message>()

    /** Adds the message as the last row and returns its position. */
    fun add(name: String?, profile: String?, gender: Int?, text: String): Int {
        messages.add(Message(name, profile, gender, text))
        notifyItemInserted(messages.size - 1)
        return messages.size - 1
    }

    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(holder: ChatHolder, position: Int) {
        val item = messages[position]
        holder.binding.chatName.text = item.name
        holder.binding.chatTitle.text = item.text
        // The chat header's image rule: non-URL profiles get the CONNECTION_VIDEO_NODE prefix, and
        // gender 0 picks ic_male, anything else ic_female.
        Glide.with(BDVideoCall.context)
            .load(if (isValidUrl(item.profile)) item.profile else CONNECTION_VIDEO_NODE + item.profile)
            .placeholder(if (item.gender == 0) R.drawable.ic_male else R.drawable.ic_female)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(holder.binding.chatProfile)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ChatHolder {
        return ChatHolder(RowChatBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
    }
}
