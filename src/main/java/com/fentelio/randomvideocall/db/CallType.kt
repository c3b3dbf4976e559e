/*
 * Tells whether this side placed the call or received it.
 */
package com.fentelio.randomvideocall.db

enum class CallType { Caller, Receiver }
