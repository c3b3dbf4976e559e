/*
 * Binds each friend record from a Realm collection to a row_friend row with its name and a
 * Glide-loaded avatar. It forwards call, chat, report and delete taps to the FriendsClick callback
 * with a FriendsEnum action.
 */
package com.fentelio.randomvideocall.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.adapter.holder.FriendsHolder
import com.fentelio.randomvideocall.callback.CONNECTION_VIDEO_NODE
import com.fentelio.randomvideocall.callback.FriendsClick
import com.fentelio.randomvideocall.callback.FriendsEnum
import com.fentelio.randomvideocall.callback.isValidUrl
import com.fentelio.randomvideocall.db.tb.TbMyFriend
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

class FriendsAdapter(
    data: OrderedRealmCollection<TbMyFriend>?, autoUpdate: Boolean, private val onClick: FriendsClick
) : RealmRecyclerViewAdapter<TbMyFriend, FriendsHolder>(data, autoUpdate) {

    override fun onBindViewHolder(holder: FriendsHolder, position: Int) {
        val item = getItem(position)
        holder.getName().text = item?.name
        // A profile that fails isValidUrl is prefixed with CONNECTION_VIDEO_NODE. Gender 0 picks
        // the male placeholder, and any other value, null included, picks the female one.
        Glide.with(BDVideoCall.context)
            .load(if (isValidUrl(item?.profile)) item?.profile else CONNECTION_VIDEO_NODE + item?.profile)
            .placeholder(if (item?.gender == 0) R.drawable.ic_male else R.drawable.ic_female)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(holder.getProfile())
        // Each bind replaces the listeners, so a tap always reports the item most recently bound
        // to this holder.
        holder.getCall().setOnClickListener { onClick.onClick(item, FriendsEnum.CALL) }
        holder.getChat().setOnClickListener { onClick.onClick(item, FriendsEnum.CHAT) }
        holder.getReport().setOnClickListener { onClick.onClick(item, FriendsEnum.REPORT) }
        holder.getDelete().setOnClickListener { onClick.onClick(item, FriendsEnum.DELETE) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FriendsHolder {
        return FriendsHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.row_friend, viewGroup, false)
        )
    }
}
