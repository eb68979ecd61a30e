/*
 * Wraps the short-drama SDK in one singleton. init configures the SDK and starts it, and the other
 * methods then go through the SDK's factory or service. The three widget builders each create a
 * detail config in specific unlock-ad mode, using the free episode count from TurboDJConfig and
 * the caller's unlock listener. The service methods pass SDK drama lists through asEntity and
 * report them on TurboDJ callbacks. For these lists, a null list is reported as an empty success,
 * not as an error.
 */
package com.evlavio.dj.utils

import android.content.Context
import android.view.View
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.IDJXPrivacyController
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.IDJXWidgetFactory
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import com.evlavio.dj.TurboDJ
import com.evlavio.dj.bean.TurboDrama
import com.evlavio.dj.constants.TurboDJConfig
import com.evlavio.main.TurboLog

object TurboDJXHolder {

    fun init(
        context: Context,
        appId: String,
        callback: ((success: Boolean, msg: String) -> Unit)?
    ) {
        //初始化SDK
        val config = DJXSdkConfig.Builder()
            .debug(true)//是否打印日志
            .newUser(true)//指定是不是新用户
            .build()
        // The controller overrides only isTeenagerMode, and that always returns false.
        config.privacyController = object : IDJXPrivacyController() {
            override fun isTeenagerMode(): Boolean {
                return false
            }
        }
        // The settings file name is built from the app id: appId "123" gives
        // "SDK_Setting_123.json".
        DJXSdk.init(context, "SDK_Setting_$appId.json", config)
        // The start result arrives through a lambda: its success flag and message go to the
        // callback, and the third argument is ignored. With a null callback, the result is
        // dropped.
        DJXSdk.start { success, msg, _ -> callback?.invoke(success, msg) }
    }


    /**
     * 加载短剧流
     */
    fun loadDramaDraw(unlockListener: IDJXDramaUnlockListener): IDJXWidget {
        // The unlock listener is stored in this config, so episode unlocks in the feed's detail
        // page are reported to the caller.
        val config =
            DJXDramaDetailConfig.obtain(
                DJXDramaUnlockAdMode.MODE_SPECIFIC,
                TurboDJConfig.DJX_FREE_SET,
                unlockListener
            )
        //设置短剧事件回调
        config.listener(DefaultDramaListener())
        //设置广告事件回调
        config.adListener(DefaultAdListener())

        // Each call builds a new params object and a new widget, so every caller gets its own
        // widget to add and release.
        val factory: IDJXWidgetFactory = DJXSdk.factory()
        val params = DJXWidgetDrawParams.obtain()

        params.adOffset(0)
        params.drawContentType(1)
        params.drawChannelType(1)
        // This hides the close button and gives it no click listener.
        params.hideClose(true, null)
        params.hideChannelName(true)//是否隐藏频道名
        params.hideFavorButton(TurboDJConfig.hideDJXFavorButton)//收藏按钮
        params.hideLikeButton(TurboDJConfig.hideDJXLikeButton)//喜欢按钮

        // The feed and its detail config each get their own DefaultAdListener instance.
        params.listener(DefaultDrawListener())
        params.adListener(DefaultAdListener())
        //详情页配置
        params.detailConfig(config)

        return factory.createDraw(params)
    }

    /**
     * 短剧广场样式
     */
    fun loadDramaHome(unlockListener: IDJXDramaUnlockListener): IDJXWidget {
        // Unlike the feed, this detail config gets no drama or ad listener here. Only the home
        // page itself receives a listener.
        val detailConfig =
            DJXDramaDetailConfig.obtain(
                DJXDramaUnlockAdMode.MODE_SPECIFIC,
                TurboDJConfig.DJX_FREE_SET,
                unlockListener
            )
        // The back button and page title are both hidden, so the host screen must provide its own
        // navigation.
        val homeParams = DJXWidgetDramaHomeParams.obtain(detailConfig)
            .showBackBtn(false)
            .showPageTitle(false)
            .listener(DefaultDramaHomeListener())
        return DJXSdk.factory().createDramaHome(homeParams)
    }

    /**
     *  通过短剧id请求短剧详情
     */
    fun getDjDetail(djId: Long, block: (drama: DJXDrama) -> Unit) {
        // Only the one requested id is sent. The block runs only on success with a non-empty list.
        // Errors and empty results are only logged, so the caller is never told about them.
        DJXSdk.service().requestDrama(
            listOf(djId),
            object : IDJXService.IDJXCallback<List<DJXDrama>> {
                override fun onSuccess(list: List<DJXDrama>?, others: DJXOthers?) {
                    // If the SDK returns several dramas, only the first is used. A null or empty
                    // list becomes null and ends the call below.
                    val result = list?.takeIf { it.isNotEmpty() }?.first()
                    if (result == null) {
                        TurboLog.e("该短剧的集数为0")
                        return
                    }
                    block.invoke(result)
                }

                override fun onError(djxError: DJXError) {
                    TurboLog.e("短剧详情获取失败：" + djxError.msg)
                }

            }
        )
    }

    /**
     * 加载短剧详情页
     */
    fun loadDramaDrawDetail(
        drama: DJXDrama,  //短剧信息
        onclick: View.OnClickListener,//退出按钮事件监听
        unlockListener: IDJXDramaUnlockListener,
    ): IDJXWidget {

        // This builds a fresh config for each call, so settings made here do not leak into other
        // widgets.
        val config: DJXDramaDetailConfig =
            DJXDramaDetailConfig.obtain(
                DJXDramaUnlockAdMode.MODE_SPECIFIC,
                TurboDJConfig.DJX_FREE_SET,
                unlockListener
            )
        //无限滚动开关
        config.infiniteScrollEnabled(true)
        config.listener(DefaultDramaListener())//短剧的事件回调
        //设置广告事件回调
        config.adListener(DefaultAdListener(config.adListener))
        config.hideLikeButton(TurboDJConfig.hideDJXLikeButton)//喜欢按钮
        config.hideFavorButton(TurboDJConfig.hideDJXFavorButton)//收藏按钮
        //是否隐藏解锁奖励弹窗
        config.hideRewardDialog(false)
        //设置隐藏退出按钮
        config.hideBack(false, onclick)
        // The more button is hidden, while the line above keeps the back button visible and sends
        // its clicks to onclick.
        config.hideMore(true)
        //设置是否隐藏播放器顶部title信息
        config.hideTopInfo(false)
        //是否隐藏播放器底部所有信息
        config.hideBottomInfo(false)
        //是否隐藏非wifi网络弹框
        config.hideCellularToast(false)
        //剧本tips顶部距离
        config.setScriptTipsTopMargin(-1)
        //版号tips距离底部距离
        config.setIcpTipsBottomMargin(-1)
        // The top offset is 40 and the bottom offset is -1. Both values are passed to the SDK as
        // they are.
        config.setTopOffset(40)
        config.setBottomOffset(-1)

        //跳转并播放
        val from: DJXWidgetDramaDetailParams.DJXDramaEnterFrom =
            DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT
        // Playback opens the drama at drama.index and starts at progress 0, so any earlier
        // position is not resumed.
        val params =
            DJXWidgetDramaDetailParams.obtain(drama.id, drama.index, config)
                .currentDuration(0)//指定播放进度
                .fromGid("-1")
                .from(from)
        return DJXSdk.factory().createDramaDetail(params)
    }

    /**
     * The page and pageSize values are passed straight to the SDK, with no range check here.
     */
    fun getFavorList(page: Int, pageSize: Int, callback: TurboDJ.FavorCallback) {
        DJXSdk.service().getFavorList(
            page,
            pageSize,
            object : IDJXService.IDJXCallback<List<DJXDrama>> {
                override fun onSuccess(list: List<DJXDrama>?, others: DJXOthers?) {
                    val result: MutableList<TurboDrama> = mutableListOf()
                    // A null list adds an empty list, so callback.success always receives a list,
                    // possibly an empty one.
                    result.addAll((list?.map { it.asEntity() }) ?: arrayListOf<TurboDrama>())
                    callback.success(result)
                }

                override fun onError(djxError: DJXError) {
                    // A null error message is replaced with "异常", so callback.error always gets a
                    // non-null text.
                    callback.error(djxError.code, djxError.msg ?: "异常")
                }
            })
    }


    fun getDramaCategoryList(callback: TurboDJ.CategoryCallback) {
        DJXSdk.service().requestDramaCategoryList(object : IDJXService.IDJXCallback<List<String>> {
            override fun onSuccess(list: List<String>?, others: DJXOthers?) {
                // Both null and empty results become a new empty list, so the callback never sees
                // null.
                if (list.isNullOrEmpty()) {
                    callback.success(arrayListOf<String>())
                } else {
                    callback.success(list)
                }
            }

            override fun onError(djxError: DJXError) {
                // The message is passed as it is, without the "异常" fallback that the drama list
                // methods use.
                callback.error(djxError.code, djxError.msg)
            }
        })
    }

    /**
     * Results go to a FavorCallback, the same type used by the favorites list, so the same
     * receiver can handle both.
     */
    fun getDramaByCategory(
        category: String,
        page: Int,
        pageSize: Int,
        callback: TurboDJ.FavorCallback
    ) {
        // The category, page and pageSize come from the caller, and the fourth argument is always
        // 1.
        DJXSdk.service().requestDramaByCategory(
            category, page, pageSize, 1,
            object : IDJXService.IDJXCallback<List<DJXDrama>> {
                override fun onSuccess(list: List<DJXDrama>?, others: DJXOthers?) {
                    val result: MutableList<TurboDrama> = mutableListOf()
                    result.addAll((list?.map { it.asEntity() }) ?: arrayListOf<TurboDrama>())
                    callback.success(result)
                }

                override fun onError(djxError: DJXError) {
                    callback.error(djxError.code, djxError.msg ?: "异常")
                }

            })
    }


    /**
     * Recommended dramas are paged the same way as the other lists. Results are mapped with
     * asEntity, and a null list becomes an empty one.
     */
    fun getDramaByRecommend(
        page: Int,
        pageSize: Int,
        callback: TurboDJ.FavorCallback
    ) {
        DJXSdk.service().requestAllDramaByRecommend(
            page, pageSize,
            object : IDJXService.IDJXCallback<List<DJXDrama>> {
                override fun onSuccess(list: List<DJXDrama>?, others: DJXOthers?) {
                    val result: MutableList<TurboDrama> = mutableListOf()
                    result.addAll((list?.map { it.asEntity() }) ?: arrayListOf<TurboDrama>())
                    callback.success(result)
                }

                override fun onError(djxError: DJXError) {
                    callback.error(djxError.code, djxError.msg ?: "异常")
                }
            })
    }

    fun searchDramaList(
        keyword: String,
        page: Int,
        pageSize: Int,
        callback: TurboDJ.FavorCallback
    ) {
        // The keyword goes to the SDK as it is, and the second argument is always true. No
        // trimming or empty check happens here.
        DJXSdk.service()
            .searchDrama(
                keyword,
                true,
                page,
                pageSize,
                object : IDJXService.IDJXCallback<List<DJXDrama>> {
                    // The mapping and empty-list handling match the other list callbacks, so the
                    // callback receives either a list or an error, never null.
                    override fun onSuccess(list: List<DJXDrama>?, others: DJXOthers?) {
                        val result: MutableList<TurboDrama> = mutableListOf()
                        result.addAll((list?.map { it.asEntity() }) ?: arrayListOf<TurboDrama>())
                        callback.success(result)
                    }

                    override fun onError(djxError: DJXError) {
                        callback.error(djxError.code, djxError.msg ?: "异常")
                    }

                })
    }

    /**
     * Copies the SDK drama into the app's own TurboDrama, field by field.
     */
    private fun DJXDrama.asEntity(): TurboDrama {
        // Only coverImages is taken from a field with a different name, coverImages2. Every other
        // field copies the property of the same name.
        return TurboDrama(
            id = id,
            title = title,
            coverImage = coverImage,
            coverImages = coverImages2,
            status = status,
            total = total,
            episodeStatusList = episodeStatusList,
            index = index,
            type = type,
            typeId = typeId,
            desc = desc,
            scriptName = scriptName,
            scriptAuthor = scriptAuthor,
            createTime = createTime,
            favoriteTime = favoriteTime,
            favoriteCount = favoriteCount,
            actionTime = actionTime,
            lockSet = lockSet,
            freeSet = freeSet,
            icpNumber = icpNumber,
            isFavor = isFavor,
            levelLabel = levelLabel,
            isPotential = isPotential,
        )
    }

}
