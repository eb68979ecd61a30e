/*
 * Wraps an optional IDJXDramaHomeListener. On each item click it runs the base handler, then
 * forwards the drama and map to the wrapped listener.
 */
package com.evlavio.dj.utils

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener
import com.bytedance.sdk.djx.model.DJXDrama

class DefaultDramaHomeListener(private val listener: IDJXDramaHomeListener? = null) :
    IDJXDramaHomeListener() {

    override fun onItemClick(drama: DJXDrama?, map: MutableMap<String, Any>?) {
        super.onItemClick(drama, map)
        listener?.onItemClick(drama, map)
    }
}
