/*
 * Builds a list of promoted apps from custom ad data, keeping only the entries that pass the
 * context's isPromotable check when the adapter is constructed. The adapter counts and binds only
 * this filtered copy in customArrayList, so later changes to the passed list do not show up. Each
 * row shows a title and a Glide-loaded icon. Its install button opens the entry's install link
 * with an ACTION_VIEW intent.
 */
package com.fentelio.randomvideocall.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.customads.model.Data
import com.bumptech.glide.Glide

class SecondSplashAds(data:ArrayList<Data>,context: Context): RecyclerView.Adapter<SecondSplashAdsHolder>() {
    var customArrayList: ArrayList<Data> = ArrayList()

    init {
        for (i in data.indices) {
            // Keeps only entries for which isPromotable returns true, in their original order.
            if (context.isPromotable(data[i])) {
                customArrayList.add(data[i])
            }
        }
    }
    override fun getItemCount(): Int {
        return customArrayList.size
    }
    override fun onBindViewHolder(holder: SecondSplashAdsHolder, position: Int) {
        holder.title.text = customArrayList[position].title
        // A TextView set to marquee ellipsizing scrolls its text only while selected.
        holder.title.isSelected = true
        Glide.with(holder.title.context).load(customArrayList[position].icon).into(holder.icon)
        holder.install.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            // The install string is parsed as a URI without checks, and the system picks the app
            // that views it.
            intent.data = Uri.parse(customArrayList[position].install)
            it.context.startActivity(intent)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecondSplashAdsHolder {
      return SecondSplashAdsHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_second_splash_ads,parent,false))
    }
}
