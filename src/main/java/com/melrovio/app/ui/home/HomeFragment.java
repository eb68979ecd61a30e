/*
 * Hosts the home screen's buttons and drives three kinds of full-screen ads through the TurboAd
 * SDK. onCreateView inflates the layout, keeps its root in viewGroup and wires six buttons: two
 * start ad loads and four open other activities. Each ad method creates or reuses an ad object,
 * registers a listener and then starts a load. The reward and splash listeners show their ad from
 * the load-success callback, while the interstitial overrides only log. Ad objects are kept in
 * fields so that these callbacks reach the same instance that was loaded.
 */
package com.melrovio.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.evlavio.main.TurboAd;
import com.evlavio.main.TurboLog;
import com.evlavio.main.tn.InterstitialAdListener;
import com.evlavio.main.tn.MKAdInfo;
import com.evlavio.main.tn.MKError;
import com.evlavio.main.tn.MKInterstitialAd;
import com.evlavio.main.tn.MKRewardAd;
import com.evlavio.main.tn.MKSplashAd;
import com.evlavio.main.tn.MKSplashEyeAd;
import com.evlavio.main.tn.RewardAdListener;
import com.evlavio.main.tn.SplashAdListener;
import com.melrovio.app.R;
import com.melrovio.app.databinding.FragmentHomeBinding;
import com.melrovio.app.ui.dj.DPActivity;
import com.melrovio.app.ui.dj.DramaActivity;
import com.melrovio.app.ui.dj.DramaHomeActivity;
import com.melrovio.app.ui.dj.FavorActivity;

public class HomeFragment extends Fragment {
    private static final String TAG = "HomeFragment";
    FrameLayout frameLayout;
    /**
     * Created on the first reward click and reused afterwards, so its listener is registered once;
     * later clicks only call load() again.
     */
    MKRewardAd mkRewardAd;
    /**
     * Replaced by a new instance on every interstitial click.
     */
    MKInterstitialAd mkInterstitialAd;
    /**
     * Assigned in loadSplash before loadAd, which lets onSplashAdLoad check and show that same
     * instance.
     */
    MKSplashAd mkSplashAd;
    /**
     * Set in onCreateView and nulled in onDestroyView.
     */
    private FragmentHomeBinding binding;
    /**
     * Root of the inflated fragment_home layout; loadSplash shows the splash ad inside it and
     * empties it on error.
     */
    ViewGroup viewGroup;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The ViewModel is scoped to this fragment, so it survives configuration changes of the
        // same fragment.
        HomeViewModel homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        // The returned view comes from this inflate call rather than from binding, so every
        // findViewById below runs against it.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        viewGroup = (ViewGroup) view;
        // Each of these ids must exist in fragment_home; a missing one gives null here and a
        // NullPointerException at setOnClickListener.
        Button interstitial_ad_button = view.findViewById(R.id.bt_interstitial_ad); //插屏广告按钮
        Button reward_ad_button = view.findViewById(R.id.bt_reward_ad); //激励广告
        Button djx = view.findViewById(R.id.bt_djx);
        Button djx_flow = view.findViewById(R.id.bt_djx_flow);
        Button dp = view.findViewById(R.id.bt_dp);
        Button djx_favor = view.findViewById(R.id.bt_djx_favor);

        interstitial_ad_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInterstitial();
            }
        });
        reward_ad_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadReward();
            }
        });

        dp.setOnClickListener(view1 -> {
            startActivity(new Intent(getActivity(), DPActivity.class));
        });

        djx.setOnClickListener(view1 -> {
            startActivity(new Intent(getActivity(), DramaHomeActivity.class));
        });

        djx_flow.setOnClickListener(view1 -> {
            // The DramaActivity screen receives the int extra "type" with value 1; what it selects
            // is decided there.
            var intent = new Intent(getActivity(), DramaActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        });
        djx_favor.setOnClickListener(view1 -> {
            startActivity(new Intent(getActivity(), FavorActivity.class));
        });
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 加载插屏广告
     */
    public void loadInterstitial() {
        // requireActivity() throws IllegalStateException when the fragment is not attached, so
        // this must run while the fragment is hosted.
        mkInterstitialAd = TurboAd.createInterstitialAd(requireActivity(), "28729301");
        // The listener gets the ad and activity at construction; the overrides below only log each
        // event with the placement id.
        mkInterstitialAd.setAdListener(new InterstitialAdListener(mkInterstitialAd, requireActivity()) {
            @Override
            public void onInterstitialAdDismiss(@NonNull MKAdInfo adInfo) {
                TurboLog.i("onInterstitialAdDismiss 广告关闭");

            }

            @Override
            public void onInterstitialAdShow(@NonNull MKAdInfo adInfo) {
                TurboLog.i("onInterstitialAdShow 广告成功展示---" + adInfo.getPlacementId());
            }

            @Override
            public void onInterstitialAdLoad(@NonNull String placementId) {
                TurboLog.i("onInterstitialAdLoad 广告成功加载---" + placementId);
            }

            @Override
            public void onInterstitialAdClick(@NonNull MKAdInfo adInfo) {
                TurboLog.i("onInterstitialAdClick 广告被点击---" + adInfo.getPlacementId());
            }

            @Override
            public void onInterstitialAdPlay(@NonNull MKAdInfo adInfo) {
                TurboLog.i("onInterstitialAdPlay 开始播放 ---" + adInfo.getPlacementId());
            }

            @Override
            public void onInterstitialAdEnd(@NonNull MKAdInfo adInfo) {
                TurboLog.i("onInterstitialAdEnd 广告播放结束---" + adInfo.getPlacementId());
            }

            @Override
            public void onInterstitialAdError(@NonNull MKError error, @NonNull String placementId) {
                TurboLog.e("onInterstitialAdError 广告播放出错---" + placementId);
                TurboLog.e(error.toString());
                TurboLog.e(error.getMessage());
                TurboLog.e(error.getErrorCode() + "");

            }

            @Override
            public void onInterstitialAdLoadFail(@NonNull MKError error, @NonNull String placementId) {
                TurboLog.e("onInterstitialAdLoadFail 广告加载失败");
                TurboLog.e(error.toString());

            }
        });
        // The listener is set before load() so that callbacks from this load reach it.
        mkInterstitialAd.load();
    }

    public void loadSplash() {
        SplashAdListener listener = new SplashAdListener() {


            @Override
            public void onSplashAdShow(@NonNull MKAdInfo adInfo) {
                TurboLog.i("onSplashAdShow 开屏广告成功展示，媒体可在此记录曝光");
                TurboLog.i("onSplashAdShow:" + adInfo.getPlacementId());
            }

            @Override
            public void onSplashAdLoad(@NonNull String placementId) {
                TurboLog.i("onSplashAdLoad开屏广告成功加载---" + placementId);
                // If the ad does not report ready, this callback does nothing and the ad stays
                // unshown.
                if (mkSplashAd.isAdReady()) {
                    if (viewGroup != null) {
                        // The root is made visible again because the error path below may have
                        // hidden it on an earlier attempt.
                        viewGroup.setVisibility(View.VISIBLE);
                    }
                    mkSplashAd.show(requireActivity(), viewGroup);
                }
            }

            @Override
            public void onSplashAdError(@NonNull MKError error, @NonNull String placementId) {
                TurboLog.e("onSplashAdFailToLoad 开屏广告加载失败---" + placementId);
                TurboLog.e("" + error);
                if (viewGroup != null) {
                    // Removes every child of the fragment root and hides the root.
                    viewGroup.removeAllViews();
                    viewGroup.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSplashAdDismiss(@NonNull MKAdInfo adInfo,
                                          @Nullable MKSplashEyeAd splashEyeAd) {
                TurboLog.i("onSplashClosed 开屏广告关闭---" + adInfo.getPlacementId());
                // The dismiss cleanup acts on frameLayout rather than viewGroup; the null check
                // skips it when that field is unset.
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                    frameLayout.setVisibility(View.GONE);
                }
            }


        };


        // Unlike the other ads, the listener is passed at creation instead of through
        // setAdListener.
        mkSplashAd = TurboAd.createSplashAd(requireActivity(),
                "18729301", listener);
        mkSplashAd.loadAd();

    }

    /**
     * 加载激励广告
     */
    public void loadReward() {
        if (mkRewardAd == null) {
            // The two trailing strings are given to the SDK with the placement id at creation, so
            // they stay fixed for this instance.
            mkRewardAd = TurboAd.createRewardAd(requireActivity(), "48729301", "test_userid_001", "test_userdata_001");
            mkRewardAd.setAdListener(new RewardAdListener() {
                @Override
                public void onRewardAdClosed(@NonNull MKAdInfo adInfo) {
                    TurboLog.i("onRewardAdClosed 广告关闭---" + adInfo.getPlacementId());

                }

                @Override
                public void onRewardAdLoadError(@NonNull MKError error, @NonNull String placementId) {
                    TurboLog.e("onRewardAdLoadError 广告加载失败---" + placementId);
                }

                @Override
                public void onRewardAdPlayStart(@NonNull MKAdInfo adInfo) {
                    TurboLog.i("onRewardAdPlayStart 广告成功展示---" + adInfo.getPlacementId());
                }

                @Override
                public void onRewardAdPlayError(@NonNull MKError error, @NonNull String placementId) {
                    TurboLog.e("onRewardAdPlayError 广告播放出错---" + placementId);
                }

                @Override
                public void onRewardAdPlayEnd(@NonNull MKAdInfo adInfo) {
                    TurboLog.i("onRewardAdPlayEnd 广告播放结束---" + adInfo.getPlacementId());
                }

                @Override
                public void onRewardAdClicked(@NonNull MKAdInfo adInfo) {
                    TurboLog.i("onRewardAdClicked 广告被点击---" + adInfo.getPlacementId());
                }

                @Override
                public void onRewardSuccess(@NonNull MKAdInfo adInfo) {
                    TurboLog.i("onRewardSuccess 广告获取奖励---" + adInfo.getPlacementId());
                }


                @Override
                public void onRewardAdLoadSuccess(@NonNull String placementId) {
                    TurboLog.i("onRewardAdLoadSuccess 广告成功加载---" + placementId);
                    // Shows only when the field is set and the ad reports ready; requireActivity()
                    // needs the fragment still attached when the callback arrives.
                    if (mkRewardAd != null && mkRewardAd.isAdReady()) {
                        mkRewardAd.show(requireActivity());
                    }
                }
            });

        }

        // Runs on first and repeat clicks alike; each successful load then triggers show through
        // the listener.
        mkRewardAd.load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
