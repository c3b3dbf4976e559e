/*
 * Declares an AppCompatTextView with no added behaviour, built from XML through its two-argument
 * constructor.
 */
package com.fentelio.randomvideocall.customads.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class LibTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
