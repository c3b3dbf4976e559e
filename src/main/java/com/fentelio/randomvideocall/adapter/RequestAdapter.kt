/*
 * Lists pending friend requests from a Realm collection, each row with a name, a profile image and
 * accept and reject buttons. RealmRecyclerViewAdapter supplies the items and, when autoUpdate is
 * true, refreshes the list as the Realm data changes. Glide loads profile images with its disk
 * cache turned off, so a changed picture is fetched again instead of being served from disk.
 * Button taps go to the given RequestClick with the row's TbRequest and a RequestEnum value, and
 * RequestClick decides what accepting or rejecting does.
 */
package com.fentelio.randomvideocall.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.adapter.holder.RequestHolder
import com.fentelio.randomvideocall.callback.CONNECTION_VIDEO_NODE
import com.fentelio.randomvideocall.callback.RequestClick
import com.fentelio.randomvideocall.callback.RequestEnum
import com.fentelio.randomvideocall.callback.isValidUrl
import com.fentelio.randomvideocall.db.tb.TbRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

class RequestAdapter(
    data: OrderedRealmCollection<TbRequest>?, autoUpdate: Boolean,
    private val onClick: RequestClick
) : RealmRecyclerViewAdapter<TbRequest, RequestHolder>(data, autoUpdate) {

    override fun onBindViewHolder(holder: RequestHolder, position: Int) {
        // getItem may return null, so every field is read with a safe call.
        val item = getItem(position)
        holder.name.text = item?.name
        // Relative profile paths are resolved against the video node base
        Glide.with(BDVideoCall.context)
            .load(if (isValidUrl(item?.profile)) item?.profile else CONNECTION_VIDEO_NODE + item?.profile)
            .placeholder(
                if (item?.gender == 0) {
                    // Gender 0 gets the male placeholder; any other value, or a null item, gets
                    // the female one.
                    R.drawable.ic_male
                } else {
                    R.drawable.ic_female

                }
            )
            .diskCacheStrategy(
                DiskCacheStrategy.NONE
            )
            .into(
                holder.profile
            )

        // Listeners are set again on each bind, so a recycled row always reports the item it
        // currently shows.
        holder.accept.setOnClickListener {
            onClick.onClick(item, RequestEnum.ACCEPT)
        }
        holder.reject.setOnClickListener {
            onClick.onClick(item, RequestEnum.REJECT)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestHolder {
        return RequestHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_friend_request,
                parent, false
            )
        )
    }
}
