/*
 * RecyclerView holder for one row_second_splash_ads row. It exposes the title, icon and install
 * views of that row.
 */
package com.fentelio.randomvideocall.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fentelio.randomvideocall.databinding.RowSecondSplashAdsBinding

class SecondSplashAdsHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Binds to the already inflated row view, so each field refers to a child of itemView.
     */
    private val binding = RowSecondSplashAdsBinding.bind(view)
    val title: AppCompatTextView = binding.title
    val icon: AppCompatImageView = binding.icon
    val install: AppCompatTextView = binding.install
}
