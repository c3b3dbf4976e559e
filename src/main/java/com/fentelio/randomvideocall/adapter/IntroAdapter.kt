/*
 * Drives a two-page intro pager. Each page binds a heading, a detail text and a button label from
 * parallel arrays indexed by position, and shows a four-way age picker and a continue button. Page
 * 0 stores the first and last name in shared top-level variables before it reports the click,
 * while page 1 reports it straight away. The owning screen gets every accepted click through
 * OnButtonClickListener with the page position and decides what happens next.
 */
package com.fentelio.randomvideocall.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.databinding.DreamIntroAdpterBinding
import com.fentelio.randomvideocall.flastname
import com.fentelio.randomvideocall.fname

/**
 * Uses the activity for resources and toasts; buttonClickListener is called only after a page's
 * continue check passes.
 */
class IntroAdapter(
    private val activity: Activity,
    val buttonClickListener: OnButtonClickListener
) : RecyclerView.Adapter<IntroAdapter.ViewHolder>() {

    /**
     * Reassigned on every onCreateViewHolder, so it refers to the most recently inflated page
     * binding; onBindViewHolder works through each holder's own binding instead.
     */
    lateinit var item: DreamIntroAdpterBinding

    /**
     * textHeading, textDetails and textbtn must stay as long as getItemCount, because
     * onBindViewHolder indexes all three by position; with a count of 2 the valid positions are 0
     * and 1.
     */
    private val textHeading: Array<Int> = arrayOf(
        R.string.intro_heading_1,
        R.string.intro_heading_3
    )
    private val textDetails: Array<Int> = arrayOf(
        R.string.intro_detail_1,
        R.string.intro_detail_3
    )
    private val textbtn: Array<String> = arrayOf(
        "Next",
        "Get Start"
    )


    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Example: position 1 shows intro_heading_3, intro_detail_3 and "Get Start".
        holder.item.setText.text = activity.resources.getString(textHeading[position])
        holder.item.txt1Detail.text = activity.resources.getString(textDetails[position])
        holder.item.btntext.text = textbtn[position]
        // Only position 1 swaps intro1 for intro3; position 0 leaves both as the layout inflates
        // them.
        if (position == 1) {
            holder.item.intro1.visibility = View.GONE
            holder.item.intro3.visibility = View.VISIBLE
        }
        // The first age option starts marked on every bind.
        holder.item.selectAge1.visibility = View.VISIBLE

        // All four age handlers follow the same pattern: reset all four tints to black and all
        // four labels to white, then show only their own selectAge marker, so exactly one marker
        // is visible after any tap. Tapping edt7, for instance, leaves only selectAge3 shown. The
        // choice lives only in view visibility, and the continue button does not read it.
        holder.item.edt5.setOnClickListener {
            holder.item.edt5.backgroundTintList = activity.resources.getColorStateList(R.color.black)
            holder.item.edt6.backgroundTintList = activity.resources.getColorStateList(R.color.black)
            holder.item.edt7.backgroundTintList = activity.resources.getColorStateList(R.color.black)
            holder.item.edt8.backgroundTintList = activity.resources.getColorStateList(R.color.black)
            holder.item.age1.setTextColor(Color.parseColor("#FFFFFF"))
            holder.item.age2.setTextColor(Color.parseColor("#FFFFFF"))
            holder.item.age3.setTextColor(Color.parseColor("#FFFFFF"))
            holder.item.age4.setTextColor(Color.parseColor("#FFFFFF"))
            holder.item.selectAge1.visibility = View.VISIBLE
            holder.item.selectAge2.visibility = View.GONE
            holder.item.selectAge3.visibility = View.GONE
            holder.item.selectAge4.visibility = View.GONE

        }
        holder.item.edt6.setOnClickListener {
            holder.item.edt5.backgroundTintList = activity.resources.getColorStateList(R.color.black)
            holder.item.edt6.backgroundTintList = activity.resources.getColorStateList(R.color.black)
            holder.item.edt7.backgroundTintList = activity.resources.getColorStateList(R.color.black)
            holder.item.edt8.backgroundTintList = activity.resources.getColorStateList(R.color.black)
            holder.item.age1.setTextColor(Color.parseColor("#FFFFFF"))
            holder.item.age2.setTextColor(Color.parseColor("#FFFFFF"))
            holder.item.age3.setTextColor(Color.parseColor("#FFFFFF"))
            holder.item.age4.setTextColor(Color.parseColor("#FFFFFF"))
            holder.item.selectAge1.visibility = View.GONE
            holder.item.selectAge2.visibility = View.VISIBLE
            holder.item.selectAge3.visibility = View.GONE
            holder.item.selectAge4.visibility = View.GONE

        }
        holder.item.edt7.setOnClickListener {
            holder.item.edt5.backgroundTintList = activity.resources.getColorStateList(R.color.black)
            holder.item.edt6.backgroundTintList = activity.resources.getColorStateList(R.color.black)
            holder.item.edt7.backgroundTintList = activity.resources.getColorStateList(R.color.black)
            holder.item.edt8.backgroundTintList = activity.resources.getColorStateList(R.color.black)
            holder.item.age1.setTextColor(Color.parseColor("#FFFFFF"))
            holder.item.age2.setTextColor(Color.parseColor("#FFFFFF"))
            holder.item.age3.setTextColor(Color.parseColor("#FFFFFF"))
            holder.item.age4.setTextColor(Color.parseColor("#FFFFFF"))
            holder.item.selectAge1.visibility = View.GONE
            holder.item.selectAge2.visibility = View.GONE
            holder.item.selectAge3.visibility = View.VISIBLE
            holder.item.selectAge4.visibility = View.GONE


        }
        holder.item.edt8.setOnClickListener {
            holder.item.edt5.backgroundTintList = activity.resources.getColorStateList(R.color.black)
            holder.item.edt6.backgroundTintList = activity.resources.getColorStateList(R.color.black)
            holder.item.edt7.backgroundTintList = activity.resources.getColorStateList(R.color.black)
            holder.item.edt8.backgroundTintList = activity.resources.getColorStateList(R.color.black)
            holder.item.age1.setTextColor(Color.parseColor("#FFFFFF"))
            holder.item.age2.setTextColor(Color.parseColor("#FFFFFF"))
            holder.item.age3.setTextColor(Color.parseColor("#FFFFFF"))
            holder.item.age4.setTextColor(Color.parseColor("#FFFFFF"))
            holder.item.selectAge1.visibility = View.GONE
            holder.item.selectAge2.visibility = View.GONE
            holder.item.selectAge3.visibility = View.GONE
            holder.item.selectAge4.visibility = View.VISIBLE


        }




        // Editable references stay live, so the click sees the current input
        val userNameData = holder.item.name.text
        val userLastNameData = holder.item.lastName.text

        // The position is captured at bind time, so the check below applies to the page this
        // holder was bound to.
        holder.item.btnContinue.setOnClickListener {
            if (position == 0) {
                // Both names must be non-empty; a blank field shows a toast and skips the
                // listener, so the pager stays on page 0.
                if (!userNameData.isNullOrEmpty() && !userLastNameData.isNullOrEmpty()) {
                    // fname and flastname are top-level variables, so code elsewhere can read the
                    // names after this click.
                    fname = userNameData.toString()
                    flastname = userLastNameData.toString()
                    buttonClickListener.onButtonClickListener(position)
                } else {
                    Toast.makeText(activity, "Enter personal detail..", Toast.LENGTH_SHORT).show()
                }
            } else {
                buttonClickListener.onButtonClickListener(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        item = DreamIntroAdpterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(item)
    }

    /**
     * Fixed at two pages, matching the size of the three text arrays.
     */
    override fun getItemCount(): Int {
        return 2
    }

    class ViewHolder(val item: DreamIntroAdpterBinding) : RecyclerView.ViewHolder(item.root)

}
