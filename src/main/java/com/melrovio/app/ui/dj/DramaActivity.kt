/*
 * Hosts a TurboDJ drama player and unlocks locked episodes by playing a rewarded video ad.
 * onCreate loads the player into fl_container and hands it the lock listener. unlockFlowStart
 * clears isRewarded and confirms an ad-based unlock, while showCustomAd loads a rewarded ad, shows
 * it once loaded and reports show, reward, skip and error outcomes through the SDK's
 * CustomAdCallback. isRewarded is the one state shared between these callbacks.
 */
package com.melrovio.app.ui.dj

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.evlavio.dj.TurboDJ
import com.evlavio.dj.constants.TurboDJConfig
import com.melrovio.app.R
import com.melrovio.app.ext.toast

class DramaActivity : AppCompatActivity() {
    /**
     * Used by the ad callbacks, where this means the listener objects; it is assigned before the
     * listener is handed to TurboDJ.
     */
    private lateinit var mActivity: AppCompatActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drama)
        mActivity = this
        // A missing type defaults to 1, which calls loadDJ without an id; any other value calls
        // loadDJById with id.
        val type = intent.getIntExtra("type", 1)
        val id = intent.getLongExtra("id", 6210)

        if (type == 1) {
            TurboDJ.loadDJ(this, R.id.fl_container, lock)
        } else {
            TurboDJ.loadDJById(id, this, R.id.fl_container, lock)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        TurboDJ.onDestroy()
    }

    /**
     * Cleared at each unlock start and set only in onRewardArrived, so a later skip can report
     * whether this unlock already earned its reward.
     */
    private var isRewarded = false

    private val lock = object : IDJXDramaUnlockListener {
        override fun unlockFlowStart(
            drama: DJXDrama,
            callback: IDJXDramaUnlockListener.UnlockCallback,
            map: Map<String, Any?>?
        ) {
            //解锁开始，解锁流程中断或者结束时必须调用callback回调通知SDK
            isRewarded = false
            // Builds the unlock info from the drama id, TurboDJConfig.DJX_LOCK_SET and the ad
            // unlock method, then confirms it right away.
            val unlockSet = TurboDJConfig.DJX_LOCK_SET
            val mUnlockInfo = DJXDramaUnlockInfo(
                drama.id,
                unlockSet,
                DJXDramaUnlockMethod.METHOD_AD,
                false
            )
            callback.onConfirm(mUnlockInfo)
        }

        override fun showCustomAd(
            drama: DJXDrama,
            callback: IDJXDramaUnlockListener.CustomAdCallback
        ) {
            // The current time in milliseconds is logged and attached as the gromoreExtra
            // mediation extra, so each ad request carries its own value.
            val userData = System.currentTimeMillis().toString()
            Log.e("短剧", "userData=${userData}")
            val mediationAdSlot = MediationAdSlot.Builder()
            mediationAdSlot.setExtraObject("gromoreExtra", userData)


            //TODO 绑定用户ID，必传
            val adSlot = AdSlot.Builder().setCodeId("YOUR_AD_CODE_ID").setUserID("1122")
                .setMediationAdSlot(mediationAdSlot.build()).setAdLoadType(TTAdLoadType.LOAD)
                .build()
            //SDK内激励视频需要调用此方法做一些初始化
            val mTTAdManager = TTAdSdk.getAdManager()
            val mTTAdNative: TTAdNative =
                mTTAdManager.createAdNative(mActivity)
            mTTAdNative.loadRewardVideoAd(adSlot,
                object : TTAdNative.RewardVideoAdListener {
                    override fun onError(code: Int, msg: String?) {
                        // A load failure ends the ad flow through callback.onError and shows the
                        // SDK message, or fallback text when it is null; toast resolves to the
                        // activity as its Context.
                        callback.onError()
                        toast(msg ?: "错误")
                    }

                    override fun onRewardVideoCached() {
                    }

                    override fun onRewardVideoCached(rewardVideoAd: TTRewardVideoAd?) {
                    }

                    override fun onRewardVideoAdLoad(mttRewardVideoAd: TTRewardVideoAd?) {
                        mttRewardVideoAd?.run {
                            // The interaction listener is attached before showRewardVideoAd so the
                            // show and reward events reach it.
                            this.setRewardAdInteractionListener(object :
                                TTRewardVideoAd.RewardAdInteractionListener {
                                override fun onAdShow() {
                                    //广告展示
                                    val myShowEcpm = mttRewardVideoAd.mediationManager?.getShowEcpm()
                                    // Reports the ecpm from the mediation manager, or an empty
                                    // string when either is null.
                                    callback.onShow(myShowEcpm?.ecpm ?: "")
                                }

                                override fun onAdVideoBarClick() {

                                }
                                override fun onRewardVerify(
                                    rewardVerify: Boolean,
                                    rewardAmount: Int,
                                    rewardName: String,
                                    errorCode: Int,
                                    errorMsg: String

                                ) {
                                }


                                override fun onAdClose() {

                                }


                                override fun onVideoError() {
                                    //广告播放异常校验回调
                                    callback.onRewardVerify(
                                        DJXRewardAdResult
                                            (false)
                                    )

                                }


                                override fun onRewardArrived(
                                    isRewardValid: Boolean,
                                    rewardType: Int,
                                    extraInfo: Bundle
                                ) {
                                    // The flag is set first and then reported, so this path always
                                    // reports true; isRewardValid is not read.
                                    isRewarded = true
                                    val result = DJXRewardAdResult(isRewarded)
                                    callback.onRewardVerify(result)
                                }

                                override fun onSkippedVideo() {
                                    // Reports the current flag: a skip after the reward arrived
                                    // reports true, a skip before it reports false.
                                    callback.onRewardVerify(
                                        DJXRewardAdResult(
                                            isRewarded
                                        )
                                    )
                                }

                                override fun onVideoComplete() {
                                }
                            })
                            mttRewardVideoAd.showRewardVideoAd(mActivity)
                        }
                    }

                })


        }

        override fun unlockFlowEnd(
            drama: DJXDrama,
            errCode: IDJXDramaUnlockListener.UnlockErrorStatus?,
            map: Map<String, Any?>?
        ) {
        }
    }
}
