/*
 * Callback through which the intro pager reports an accepted page by its position.
 */
package com.fentelio.randomvideocall.adapter

interface OnButtonClickListener {
    fun onButtonClickListener(position: Int, )
}
