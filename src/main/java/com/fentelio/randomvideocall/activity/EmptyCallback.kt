/*
 * A no-argument function object whose invocation does nothing.
 */
package com.fentelio.randomvideocall.activity

private object EmptyCallback : () -> Unit {

    override fun invoke() {

    }
}
