package com.evlavio.dj.utils

import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener

/**
 * Wraps an optional delegate; each feed event runs the base behaviour, then reaches the delegate.
 */
class DefaultDrawListener(private val listener: IDJXDrawListener? = null) : IDJXDrawListener {

    override fun onDJXPageChange(i: Int, map: Map<String, Any>?) {
        // The base behaviour runs before the delegate. Every forwarded event keeps this order, and
        // a null delegate skips the second step.
        super.onDJXPageChange(i, map)
        listener?.onDJXPageChange(i, map)
    }

    override fun onDJXVideoPause(map: Map<String, Any>?) {
        super.onDJXVideoPause(map)
        listener?.onDJXVideoPause(map)
    }
}
