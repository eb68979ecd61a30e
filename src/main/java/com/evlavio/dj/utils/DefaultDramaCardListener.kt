/*
 * Wraps an optional IDJXDramaCardListener. On video play it runs the base handler and then passes
 * the same map to the wrapped listener. Pause, continue, completion, over and request success or
 * failure run only the base handler and are not forwarded.
 */
package com.evlavio.dj.utils

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaCardListener

class DefaultDramaCardListener(private val listener: IDJXDramaCardListener? = null) :
    IDJXDramaCardListener() {

    override fun onDJXVideoPlay(map: Map<String?, Any?>?) {
        super.onDJXVideoPlay(map)
        listener?.onDJXVideoPlay(map)
    }

    override fun onDJXVideoPause(map: Map<String?, Any?>?) {
        super.onDJXVideoPause(map)
    }

    override fun onDJXVideoContinue(map: Map<String?, Any?>?) {
        super.onDJXVideoContinue(map)
    }

    override fun onDJXVideoCompletion(map: Map<String?, Any?>?) {
        super.onDJXVideoCompletion(map)
    }

    override fun onDJXVideoOver(map: Map<String?, Any?>?) {
        super.onDJXVideoOver(map)
    }

    override fun onDJXRequestFail(code: Int, msg: String?, map: Map<String?, Any?>?) {
        super.onDJXRequestFail(code, msg, map)
    }

    override fun onDJXRequestSuccess(list: List<Map<String?, Any?>?>?) {
        super.onDJXRequestSuccess(list)
    }

}
