/*
 * Declares an AppCompatButton with no added behaviour, built from XML through its two-argument
 * constructor.
 */
package com.fentelio.randomvideocall.customads.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class LibButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)
