package com.fentelio.randomvideocall.activity

private object MainActivityOnCreate1 : () -> Unit {

    /**
     * Invoking this has no effect.
     */
    override fun invoke() {

    }
}
