/*
 * RecyclerView holder for a call-log row. It gives an adapter the row's views for status, friend
 * request, video call, chat, report, name, time and photo through getters.
 */
package com.fentelio.randomvideocall.adapter.holder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fentelio.randomvideocall.databinding.RowLogBinding
import de.hdodenhof.circleimageview.CircleImageView

/**
 * One row_log row.
 */
class CallLogHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Binds to the inflated itemView once. Each getter returns the same view every time, so
     * listeners set on a recycled row stay until they are replaced.
     */
    private val binding = RowLogBinding.bind(itemView)

    fun getLogStatusRequest(): View = binding.logStatusRequest

    fun getLogAddToFriend(): View = binding.logAddToFriend

    fun getLogStatusText(): AppCompatTextView = binding.logStatusText

    fun getLogStatusRequestIcon(): AppCompatImageView = binding.logStatusRequestIcon

    fun getLogVideoCall(): AppCompatImageView = binding.logVideoCall

    fun getLogName(): AppCompatTextView = binding.logName

    fun getLogDateTime(): AppCompatTextView = binding.logDateTime

    fun getLogProfile(): CircleImageView = binding.logProfile

    fun getLogChat(): View = binding.logChat

    fun getLogReport(): View = binding.logReport
}
