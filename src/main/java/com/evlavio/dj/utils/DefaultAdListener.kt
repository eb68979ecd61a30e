package com.evlavio.dj.utils

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener

/**
 * Wraps an optional delegate (e.g. the config's earlier ad listener); ad shows run the base
 * behaviour, then reach the delegate.
 */
class DefaultAdListener(private val listener: IDJXAdListener? = null) : IDJXAdListener {

    override fun onDJXAdShow(map: Map<String, Any>?) {
        // The base behaviour runs first, then the delegate. A null delegate leaves only the base
        // behaviour.
        super.onDJXAdShow(map)
        listener?.onDJXAdShow(map)
    }
}
