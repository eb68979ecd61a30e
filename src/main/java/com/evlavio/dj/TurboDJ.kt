/*
 * Provides one static entry point that starts the ad, DJX and DP SDKs and mounts their widgets
 * into a host activity. init stores the Application and app id and starts the ad SDK through
 * TurboCsjAdHolder. Once that succeeds, it starts DJX and DP if they are not already running. Each
 * drama loader first requires init to have been called. It then builds its widget at once, or
 * re-runs init and builds the widget in the callback if DJX reports started. Widgets are either
 * placed into a container by a fragment replace or handed to a DJXDetailCallback, and the latest
 * DJX and DP widgets are kept in fields so onDestroy can release them.
 */
package com.evlavio.dj

import android.app.Application

import androidx.fragment.app.FragmentActivity

import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.evlavio.dj.bean.TurboDrama
import com.evlavio.dj.constants.TurboDJConfig
import com.evlavio.dj.fragment.DJXHomeFragment
import com.evlavio.dj.utils.DPHolder
import com.evlavio.dj.utils.TurboCsjAdHolder
import com.evlavio.dj.utils.TurboDJXHolder

/**
 * As an object, all state below is process-wide, so every activity that calls a loader shares and
 * overwrites the same widget fields.
 */
object TurboDJ {

    /**
     * Empty until init runs; the fallback paths in the loaders pass it back into init when DJX is
     * not yet started.
     */
    private var appId: String = ""
    /**
     * Assigned by every DJX create method in this object, so it holds the most recently built
     * drama widget.
     */
    private var djxWidget: IDJXWidget? = null //当前的Widget
    /**
     * Assigned in this object only by loadDramaHomePage, which mounts a DJXHomeFragment built with
     * no arguments, so the listener is exposed here instead of passed in.
     */
    var lockCallback: IDJXDramaUnlockListener? = null //看广告时开始时回调

    private var dpWidget: IDPWidget? = null
    /**
     * Loaders test this with isInitialized and throw before any SDK call if init was never called.
     */
    private lateinit var application: Application

    @JvmStatic
    fun init(application: Application, appId: String) {
        // Two-argument overload for Java callers; it passes a null callback, so start-up results
        // are dropped.
        init(application, appId, null)
    }

    /**
     * 初始化Sdk
     */
    @JvmStatic
    fun init(application: Application, appId: String, function: ((code: Int, message: String) -> Unit)? = null) {
        this.appId = appId
        this.application = application
        // The DJX and DP starts are nested in the ad SDK's success lambda, so neither starts if
        // the ad SDK fails; the failure lambda reports its code and message, or a fixed text when
        // the message is null.
        TurboCsjAdHolder.init(application, appId, {
            if (!DJXSdk.isStartSuccess()) {  //优先初始化
                // The user callback gets code 0 whatever the DJX result, so success cannot be told
                // from failure by code; the loaders check DJXSdk.isStartSuccess again for this
                // reason.
                TurboDJXHolder.init(application, appId) { _, msg ->
                    function?.invoke(0, msg)
                }
            } else {
                function?.invoke(0, "初始化成功")
            }

            if (!DPSdk.isStartSuccess()) {
                // DP is started without a callback, and the user callback does not depend on its
                // outcome.
                DPHolder.init(application, appId)
            }
        }) { code, message ->
            function?.invoke(code, message ?: "媒体SDK初始化失败")
        }
    }

    @JvmStatic
    @Throws(Exception::class)
    fun loadDramaHomePage2(
        activity: FragmentActivity,
        containerViewId: Int,
        unlockListener: IDJXDramaUnlockListener,
    ) {
        // The property reference's isInitialized gives a specific message here instead of an
        // UninitializedPropertyAccessException on first use.
        if (!TurboDJ::application.isInitialized) throw Exception("请先调用init方法，初始化SDK")
        // Non-positive container ids are ignored silently: nothing is mounted and no error is
        // raised.
        if (containerViewId <= 0) {
            return
        }
        if (DJXSdk.isStartSuccess()) {
            createDjxHomeWidget(activity, containerViewId, unlockListener)
        } else {
            // The fallback re-runs the whole init chain, ad SDK included. Because init reports
            // code 0 even when DJX fails, DJX state is checked again before building.
            init(application, appId) { _, _ ->
                if (DJXSdk.isStartSuccess()) createDjxHomeWidget(activity, containerViewId, unlockListener)
            }
        }
    }

    fun loadDramaHomePage(
        activity: FragmentActivity,
        containerViewId: Int,
        unlockListener: IDJXDramaUnlockListener,
    ) {
        if (!TurboDJ::application.isInitialized) throw Exception("请先调用init方法，初始化SDK")
        if (containerViewId <= 0) return
        lockCallback = unlockListener
        if (DJXSdk.isStartSuccess()) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            // Mounts DJXHomeFragment instead of a holder widget, so this path does not assign
            // djxWidget and onDestroy does not destroy anything through it.
            transaction.replace(containerViewId, DJXHomeFragment())
            // commitNowAllowingStateLoss applies the replace synchronously and does not throw if
            // the activity state has already been saved.
            transaction.commitNowAllowingStateLoss()
        } else {
            init(application, appId) { _, _ ->
                if (DJXSdk.isStartSuccess()) {
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.replace(containerViewId, DJXHomeFragment())
                    transaction.commitNowAllowingStateLoss()
                }
            }
        }
    }

    private fun createDjxHomeWidget(
        activity: FragmentActivity,
        containerViewId: Int,
        unlockListener: IDJXDramaUnlockListener
    ) {
        // Exceptions from building or mounting are printed and swallowed, so the caller gets no
        // signal of failure.
        try {
            val homeWidget = TurboDJXHolder.loadDramaHome(unlockListener = unlockListener)
            // Assigned before the null check, so a null result clears the reference to the
            // previous widget without destroying it.
            djxWidget = homeWidget
            // A null widget leaves the container untouched.
            homeWidget?.let { widget ->
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.replace(containerViewId, widget.fragment)
                transaction.commitNowAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载短剧信息流
     */
    @JvmStatic
    fun loadDJ(
        activity: FragmentActivity,
        containerViewId: Int,
        unlockListener: IDJXDramaUnlockListener
    ) {
        if (!TurboDJ::application.isInitialized) throw Exception("请先调用init方法，初始化SDK")
        if (containerViewId <= 0) {
            return
        }
        if (DJXSdk.isStartSuccess()) {
            createFlowWidget(activity, containerViewId, unlockListener)
        } else {
            init(application, appId) { _, _ ->
                if (DJXSdk.isStartSuccess()) createFlowWidget(activity, containerViewId, unlockListener)
            }
        }
    }

    @JvmStatic
    @Throws(Exception::class)
    fun loadDJ2(
        callback: DJXDetailCallback,
        unlockListener: IDJXDramaUnlockListener
    ) {
        // There is no container check, because the widget is returned through the callback instead
        // of being mounted.
        if (!TurboDJ::application.isInitialized) throw Exception("请先调用init方法，初始化SDK")
        if (DJXSdk.isStartSuccess()) {
            createFlowWidget2(callback, unlockListener)
        } else {
            init(application, appId) { _, _ ->
                if (DJXSdk.isStartSuccess()) {
                    createFlowWidget2(callback, unlockListener)
                }
            }
        }
    }


    /**
     * 加载指定短剧
     */
    @JvmStatic
    fun loadDJById(
        dxId: Long,
        activity: FragmentActivity,
        containerViewId: Int,
        unlockListener: IDJXDramaUnlockListener
    ) {
        if (!TurboDJ::application.isInitialized) throw Exception("请先调用init方法，初始化SDK")
        if (containerViewId <= 0) return
        if (DJXSdk.isStartSuccess()) {
            createDetailWidget(dxId, activity, containerViewId, unlockListener)
        } else {
            init(application, appId) { _, _ ->
                if (DJXSdk.isStartSuccess()) {
                    createDetailWidget(dxId, activity, containerViewId, unlockListener)
                }
            }
        }
    }


    private fun createFlowWidget(
        activity: FragmentActivity,
        containerViewId: Int,
        unlockListener: IDJXDramaUnlockListener
    ) {
        try {
            val drawWidget = TurboDJXHolder.loadDramaDraw(unlockListener = unlockListener)
            djxWidget = drawWidget
            // Same mount steps as createDjxHomeWidget, using the draw-feed widget from
            // loadDramaDraw.
            drawWidget?.let { widget ->
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.replace(containerViewId, widget.fragment)
                transaction.commitNowAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据小剧Id加载短剧
     */
    @JvmStatic
    @Throws(Exception::class)
    fun loadDJById2(
        dxId: Long,
        activity: FragmentActivity,
        callback: DJXDetailCallback,
        unlockListener: IDJXDramaUnlockListener
    ) {
        if (!TurboDJ::application.isInitialized) throw Exception("请先调用init方法，初始化SDK")
        if (DJXSdk.isStartSuccess()) {
            createDetailWidget2(dxId, activity, callback, unlockListener)
        } else {
            init(application, appId) { _, _ ->
                if (DJXSdk.isStartSuccess()) {
                    createDetailWidget2(dxId, activity, callback, unlockListener)
                }
            }
        }
    }


    private fun createFlowWidget2(
        callback: DJXDetailCallback,
        unlockListener: IDJXDramaUnlockListener
    ) {
        try {
            val drawWidget = TurboDJXHolder.loadDramaDraw(unlockListener = unlockListener)
            djxWidget = drawWidget
            // If the holder returns null, the callback gets neither success nor error.
            drawWidget?.let { widget ->
                callback.success(widget)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The error code is always 0 here; the message falls back to a fixed text when the
            // exception has none.
            callback.error(0, e.message ?: "加载短剧异常")
        }
    }

    private fun createDetailWidget(
        djxId: Long,
        activity: FragmentActivity,
        containerViewId: Int,
        unlockListener: IDJXDramaUnlockListener
    ) {
        try {
            // The try covers only what runs before getDjDetail returns; if the lambda runs later,
            // an exception thrown inside it escapes this handler.
            TurboDJXHolder.getDjDetail(djxId) { theatre ->
                djxWidget = TurboDJXHolder.loadDramaDrawDetail(theatre, {
                    // The holder decides when to call this lambda; it finishes the whole host
                    // activity, not just the mounted fragment.
                    activity.finish()
                }, unlockListener)
                djxWidget?.let { widget ->
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.replace(containerViewId, widget.fragment)
                    transaction.commitNowAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createDetailWidget2(
        djxId: Long,
        activity: FragmentActivity,
        callback: DJXDetailCallback,
        unlockListener: IDJXDramaUnlockListener
    ) {
        try {
            // The getDjDetail lambda has no failure branch, so if the holder never calls it,
            // callback receives neither success nor error.
            TurboDJXHolder.getDjDetail(djxId) { theatre ->
                djxWidget = TurboDJXHolder.loadDramaDrawDetail(theatre, {
                    activity.finish()
                }, unlockListener)
                djxWidget?.let { widget ->
                    callback.success(widget)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.error(0, e.message ?: "加载短剧异常")
        }
    }

    /**
     * 获取收藏列表
     */
    @JvmStatic
    fun getDJFavorList(
        page: Int = 0, pageSize: Int = 20,
        success: (MutableList<TurboDrama>) -> Unit,
        error: ((i: Int, String?) -> Unit)? = null,
    ) {
        if (!TurboDJ::application.isInitialized) throw Exception("请先调用init方法，初始化SDK")
        // Adapts the Kotlin lambdas to FavorCallback so both favourite-list entry points share
        // TurboDJXHolder.getFavorList; when error is left null, failures are dropped.
        val callback = object : FavorCallback {
            override fun success(list: MutableList<TurboDrama>) {
                success.invoke(list)
            }

            override fun error(code: Int, message: String) {
                error?.invoke(code, message)
            }
        }
        if (DJXSdk.isStartSuccess()) {
            // page defaults to 0 and pageSize to 20, and both go to the holder unchanged with no
            // range checks.
            TurboDJXHolder.getFavorList(page, pageSize, callback)
        } else {
            init(application, appId) { _, _ ->
                if (DJXSdk.isStartSuccess()) {
                    TurboDJXHolder.getFavorList(page, pageSize, callback)
                }
            }
        }
    }

    @JvmStatic
    fun getDJFavorList2(page: Int = 0, pageSize: Int = 20, callback: FavorCallback) {
        if (!TurboDJ::application.isInitialized) throw Exception("请先调用init方法，初始化SDK")
        if (DJXSdk.isStartSuccess()) {
            TurboDJXHolder.getFavorList(page, pageSize, callback)
        } else {
            init(application, appId) { _, _ ->
                if (DJXSdk.isStartSuccess()) {
                    TurboDJXHolder.getFavorList(page, pageSize, callback)
                }
            }
        }
    }


    @JvmStatic
    fun loadVideo(
        activity: FragmentActivity,
        containerViewId: Int,
        success: (() -> Unit)? = null,
        error: ((i: Int, String?) -> Unit)? = null,
    ) {
        // Unlike the drama loaders, there is no init or container check. Reading application
        // before init throws UninitializedPropertyAccessException, which the catch below reports
        // as error(0, message).
        try {
            if (!DPSdk.isStartSuccess()) {
                // When DP is not running yet, it is started first and the widget is built in its
                // callback; the try does not cover that callback if it runs later.
                DPHolder.init(application, appId) {
                    createVideoWidget(activity, containerViewId, success)
                }
            } else {
                createVideoWidget(activity, containerViewId, success)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            error?.invoke(0, e.message ?: "异常")
        }

    }

    private fun createVideoWidget(
        activity: FragmentActivity,
        containerViewId: Int,
        success: (() -> Unit)?,
    ) {
        // Fixed draw options: ad offset 0, content type 1, no guide, close button hidden, follow
        // control tied to TurboDJConfig.hideVideoFollow, and a listener that ignores every event.
        val paramsBuilder = DPWidgetDrawParams.obtain().adOffset(0).drawContentType(1)
            .showGuide(false).hideFollow(TurboDJConfig.hideVideoFollow).hideClose(true, null)
            .listener(videoDrawListener)

        // The same config flag picks the channel: with follow hidden it is channel type 1 with the
        // name hidden, otherwise channel type 3.
        if (TurboDJConfig.hideVideoFollow) {
            paramsBuilder.drawChannelType(1)
            paramsBuilder.hideChannelName(true)
        } else {
            paramsBuilder.drawChannelType(3)
        }

        // Stored so onDestroy can release it; a later call overwrites it without destroying the
        // old widget.
        dpWidget = DPHolder.buildDrawWidget(paramsBuilder)
        dpWidget?.let { widget ->
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.replace(containerViewId, widget.fragment)
            transaction.commitNowAllowingStateLoss()
            // success runs only after the commit, and never when the holder returns no widget;
            // nothing is reported in that case.
            success?.invoke()
        }

    }


    /**
     * 销毁
     */
    @JvmStatic
    fun onDestroy() {
        // Releases only the widgets these fields still reference, then nulls them so a second call
        // does nothing.
        djxWidget?.destroy()
        djxWidget = null
        dpWidget?.destroy()
        dpWidget = null
    }


    /**
     * Every IDPDrawListener callback is empty, so video events from the draw widget are received
     * and ignored.
     */
    private val videoDrawListener = object : IDPDrawListener {
        override fun onDPRefreshFinish() {
        }

        override fun onDPVideoCompletion(map: Map<String, Any>) {
        }

        override fun onDPVideoPlay(map: Map<String, Any>) {
        }

        override fun onDPVideoPause(map: Map<String, Any>) {
        }

        override fun onDPVideoOver(map: Map<String, Any>) {
        }

        override fun onDPVideoContinue(map: Map<String, Any>) {
        }

        override fun onDPRequestStart(map: Map<String, Any>?) {
        }

        override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
        }

        override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {
        }

        override fun onDPClickAvatar(map: Map<String, Any>) {
        }

        override fun onDPClickAuthorName(map: Map<String, Any>) {
        }

        override fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {
        }

        override fun onDPClickComment(map: Map<String, Any>) {
        }

        override fun onDPClickShare(map: Map<String, Any>?) {
        }

        override fun onChannelTabChange(channel: Int) {
        }

        override fun onDPClose() {
        }
    }

    /**
     * Each override only forwards to the interface's default implementation, so the behaviour
     * equals not overriding.
     */
    private val drawListener = object : IDJXDrawListener {
        override fun onDJXPageChange(i: Int, map: Map<String, Any>?) {
            super.onDJXPageChange(i, map)
        }

        override fun onDJXVideoPause(map: Map<String, Any>?) {
            super.onDJXVideoPause(map)
        }

    }

    /**
     * Mirrors drawListener for IDJXDramaListener; the overrides add nothing over the defaults.
     */
    private val dramaListener = object : IDJXDramaListener {
        override fun onDJXPageChange(i: Int, map: Map<String, Any>?) {
            super.onDJXPageChange(i, map)
        }

        override fun onDJXVideoPause(map: Map<String, Any>?) {
            super.onDJXVideoPause(map)
        }

    }


    /**
     * Result sink for TurboDJXHolder.getFavorList; getDJFavorList wraps its lambdas in one of
     * these.
     */
    interface FavorCallback {
        fun success(list: MutableList<TurboDrama>)
        fun error(code: Int, message: String)
    }

    interface CategoryCallback {
        fun success(list: List<String>)
        fun error(code: Int, message: String)
    }

    /**
     * Receives a DJX widget instead of a mounted fragment, so the caller must host widget.fragment
     * itself; the create methods report failures with code 0 and the exception message.
     */
    interface DJXDetailCallback {
        fun success(widget: IDJXWidget)
        fun error(code: Int, message: String)
    }


}
