/*
 * Hosts the drama home page supplied by TurboDJ and answers its unlock requests with rewarded
 * video ads. When an episode is locked, TurboDJ calls unlockFlowStart, which resets isRewarded and
 * confirms an ad-based unlock. It then calls showCustomAd, which loads a rewarded ad through
 * TTAdSdk and shows it on this activity. The ad's callbacks report the reward result back to
 * TurboDJ. The isRewarded flag is shared between these callbacks and carries the reward state
 * through one unlock flow.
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
import com.melrovio.app.MainActivity
import com.melrovio.app.R

class DramaHomeActivity: AppCompatActivity() {
    /**
     * Assigned in onCreate before the home page is loaded; showCustomAd uses it both to create the
     * ad loader and to show the ad, so it must be set before any unlock can start.
     */
    lateinit var mActivity: AppCompatActivity
    /**
     * Cleared when each unlock flow starts and set only in onRewardArrived, so a skip reports true
     * only if the reward already arrived in this flow.
     */
    var isRewarded = false
    private val lock = object: IDJXDramaUnlockListener {
        override fun unlockFlowStart(
            drama: DJXDrama,
            callback: IDJXDramaUnlockListener.UnlockCallback,
            map: Map<String, Any>?
        ) {
            isRewarded = false
            // Asks TurboDJ to unlock TurboDJConfig.DJX_LOCK_SET episodes of this drama by watching
            // an ad, and confirms at once without prompting the user.
            val lockInfo = DJXDramaUnlockInfo(drama.id, TurboDJConfig.DJX_LOCK_SET, DJXDramaUnlockMethod.METHOD_AD, false)
            callback.onConfirm(lockInfo)
        }

        override fun showCustomAd(
            drama: DJXDrama,
            callback: IDJXDramaUnlockListener.CustomAdCallback
        ) {
            //显示广告
            val userId = MainActivity.instance?.getUserIdFromCache()
            // The current time in milliseconds is sent as the mediation extra and logged next to
            // the cached user id, so each ad request carries a distinct value.
            val data = System.currentTimeMillis().toString()
            Log.e("短剧", "userData=$data=$userId")
            val mediationAdSlot = MediationAdSlot.Builder()
                .setExtraObject("gromoreExtra", data)
                .build()
            val mAdSlot = AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")
                .setUserID(userId)
                .setMediationAdSlot(mediationAdSlot)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build()

            // A new loader is created for each ad request, bound to the host activity.
            val mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity)
            mTTAdNative.loadRewardVideoAd(mAdSlot, object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    Log.e("短剧", "加载广告onError code=$code,msg=$msg")
                    // A load failure ends the ad step through callback.onError, and no reward
                    // result is reported.
                    callback.onError()
                }

                override fun onRewardVideoCached() {
                }

                override fun onRewardVideoAdLoad(rewardVideoAd: TTRewardVideoAd?) {
                    // The interaction listener is attached before showRewardVideoAd runs, so no
                    // show or reward event is missed.
                    rewardVideoAd?.setRewardAdInteractionListener(object :
                        TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onRewardVerify(
                            rewardVerify: Boolean,
                            rewardAmount: Int,
                            rewardName: String,
                            code: Int,
                            msg: String
                        ) {
                        }

                        override fun onSkippedVideo() {
                            // Reports whatever isRewarded holds at skip time: false on a skip
                            // before the reward, true if onRewardArrived has already fired.
                            callback.onRewardVerify(DJXRewardAdResult(isRewarded))
                        }

                        override fun onAdShow() {
                            // Falls back to an empty string when the mediation manager or its eCPM
                            // data is absent.
                            val ecpm = rewardVideoAd.mediationManager?.showEcpm?.ecpm ?: ""
                            callback.onShow(ecpm)
                        }

                        override fun onAdVideoBarClick() {

                        }

                        override fun onAdClose() {

                        }

                        override fun onVideoComplete() {
                            MainActivity.instance?.callH5Method("3")
                        }

                        override fun onVideoError() {
                            // A playback error always counts as not rewarded.
                            callback.onRewardVerify(DJXRewardAdResult(false))
                        }

                        override fun onRewardArrived(
                            isRewardValid: Boolean,
                            rewardType: Int,
                            extraInfo: Bundle
                        ) {
                            MainActivity.instance?.callH5Method("4")
                            // The flag is set before the result is built, so both this report and
                            // any later skip report true.
                            isRewarded = true

                            val rewardResult = DJXRewardAdResult(isRewarded)
                            callback.onRewardVerify(rewardResult)
                        }
                    })
                    // Shown only when the loaded ad is non-null.
                    rewardVideoAd?.showRewardVideoAd(mActivity)


                }

                override fun onRewardVideoCached(rewardVideoAd: TTRewardVideoAd?) {


                }

            })
        }

        override fun unlockFlowEnd(
            drama: DJXDrama,
            errCode: IDJXDramaUnlockListener.UnlockErrorStatus?,
            map: Map<String, Any>?
        ) {

        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drama_home)
        mActivity = this

        // Must follow the mActivity assignment, because the unlock listener passed here relies on
        // it.
        TurboDJ.loadDramaHomePage(this,  R.id.fl_container,lock)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with loadDramaHomePage in onCreate.
        TurboDJ.onDestroy()
    }


}
