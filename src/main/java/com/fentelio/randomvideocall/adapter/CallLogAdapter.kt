/*
 * Binds each call log record from a Realm collection to a row_log row, choosing which controls to
 * show from the record's status and loading the avatar with Glide. Status 0 to 3 shows a status
 * line with text and an icon, and status 4 shows only the video call button. Any other status, or
 * a null item, shows the add-friend button to non-guest users and nothing to guests. Every tap
 * goes to the CallLogClick callback with the record and a CallLog action, and the caller does the
 * handling.
 */
package com.fentelio.randomvideocall.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.adapter.holder.CallLogHolder
import com.fentelio.randomvideocall.callback.CONNECTION_VIDEO_NODE
import com.fentelio.randomvideocall.callback.CallLog
import com.fentelio.randomvideocall.callback.CallLogClick
import com.fentelio.randomvideocall.callback.isValidUrl
import com.fentelio.randomvideocall.db.GuestUser
import com.fentelio.randomvideocall.db.isGuestUser
import com.fentelio.randomvideocall.db.tb.TbCallLog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

/**
 * With autoUpdate true, RealmRecyclerViewAdapter listens to the collection and refreshes rows when
 * the Realm data changes.
 */
class CallLogAdapter(
    data: OrderedRealmCollection<TbCallLog>?,
    autoUpdate: Boolean,
    private val onClick: CallLogClick
) : RealmRecyclerViewAdapter<TbCallLog, CallLogHolder>(data, autoUpdate) {

    override fun onBindViewHolder(holder: CallLogHolder, position: Int) {
        val item = getItem(position)
        // A null item gives a null status and so takes the else branch.
        when (item?.status) {
            0 -> {
                holder.getLogStatusRequest().visibility = View.VISIBLE
                holder.getLogAddToFriend().visibility = View.GONE
                holder.getLogStatusText().text = "Pending"
                holder.getLogStatusRequestIcon().setImageResource(R.drawable.ic_pending)
                holder.getLogVideoCall().visibility = View.GONE
            }
            1 -> {
                holder.getLogStatusRequest().visibility = View.VISIBLE
                holder.getLogAddToFriend().visibility = View.GONE
                holder.getLogStatusText().text = "Rejected"
                holder.getLogStatusRequestIcon().setImageResource(R.drawable.ic_remove)
                holder.getLogVideoCall().visibility = View.GONE
            }
            2 -> {
                holder.getLogStatusRequest().visibility = View.VISIBLE
                holder.getLogAddToFriend().visibility = View.GONE
                holder.getLogStatusText().text = "Send"
                holder.getLogStatusRequestIcon().setImageResource(R.drawable.ic_done)
                holder.getLogVideoCall().visibility = View.GONE
            }
            3 -> {
                holder.getLogStatusRequest().visibility = View.VISIBLE
                holder.getLogAddToFriend().visibility = View.GONE
                holder.getLogStatusText().text = "Rejected By User"
                holder.getLogStatusRequestIcon().setImageResource(R.drawable.ic_remove)
                holder.getLogVideoCall().visibility = View.GONE
            }
            4 -> {
                holder.getLogStatusRequest().visibility = View.GONE
                holder.getLogAddToFriend().visibility = View.GONE
                holder.getLogVideoCall().visibility = View.VISIBLE
            }
            else -> {
                // Guests get no action controls in this branch; only IS_NON_GUEST users see the
                // add-friend button.
                if (isGuestUser == GuestUser.IS_NON_GUEST) {
                    holder.getLogStatusRequest().visibility = View.GONE
                    holder.getLogAddToFriend().visibility = View.VISIBLE
                    holder.getLogVideoCall().visibility = View.GONE
                } else {
                    holder.getLogStatusRequest().visibility = View.GONE
                    holder.getLogAddToFriend().visibility = View.GONE
                    holder.getLogVideoCall().visibility = View.GONE
                }
            }
        }
        holder.getLogName().text = item?.name
        holder.getLogDateTime().text = item?.date
        // A profile that fails isValidUrl is treated as a path under CONNECTION_VIDEO_NODE, so
        // "a.jpg" loads CONNECTION_VIDEO_NODE + "a.jpg". Gender 0 picks the male placeholder, and
        // any other value, null included, picks the female one. DiskCacheStrategy.NONE keeps these
        // images out of Glide's disk cache.
        Glide.with(BDVideoCall.context)
            .load(if (isValidUrl(item?.profile)) item?.profile else CONNECTION_VIDEO_NODE + item?.profile)
            .placeholder(if (item?.gender == 0) R.drawable.ic_male else R.drawable.ic_female)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(holder.getLogProfile())
        // Listeners are replaced on every bind and capture this bind's item, so a recycled holder
        // never reports an earlier row's record.
        holder.getLogVideoCall().setOnClickListener { onClick.onClick(item, CallLog.CALL) }
        holder.getLogAddToFriend().setOnClickListener { onClick.onClick(item, CallLog.ADD) }
        holder.getLogChat().setOnClickListener { onClick.onClick(item, CallLog.CHAT) }
        holder.getLogReport().setOnClickListener { onClick.onClick(item, CallLog.REPORT) }
    }

    override
    fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CallLogHolder {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is still
        // passed so the row gets its layout params.
        return CallLogHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.row_log, viewGroup, false))
    }
}
