/*
 * Requests one native ad when the fragment is created and renders it into a container in the
 * fragment's view. showNativeAd is called both from the load callback and from onViewCreated, and
 * it renders only when the container exists and the ad reports ready, so whichever of the two
 * happens last does the rendering. The fragment owns the rendered NativeAd: it is destroyed when
 * replaced and when the view is destroyed. Closing an ad through its dislike control requests a
 * new one, which the load callback then renders in its place.
 */
package com.melrovio.app.ui.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.anythink.nativead.api.NativeAd;
import com.evlavio.main.TurboAd;
import com.evlavio.main.TurboLog;
import com.evlavio.main.tn.MKAdInfo;
import com.evlavio.main.tn.MKError;
import com.evlavio.main.tn.MKNative;
import com.evlavio.main.tn.MKNativeAdView;
import com.evlavio.main.tn.MkNativeDislikeListener;
import com.evlavio.main.tn.NativeAdListener;
import com.evlavio.main.tn.NativeAdLoadListener;
import com.melrovio.app.R;
import com.melrovio.app.databinding.FragmentNotificationsBinding;

public class NotificationsFragment extends Fragment {
    /**
     * Created once in onCreate and kept across view recreation, unlike the view fields below.
     */
    MKNative mkNative;
    /**
     * The currently rendered ad; destroyed when replaced or when the view goes away.
     */
    NativeAd mNativeAd;
    /**
     * Null whenever no view exists; showNativeAd uses that to skip rendering.
     */
    MKNativeAdView mkNativeAdView;
    private FragmentNotificationsBinding binding;
    private View mPanel;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        NotificationsViewModel notificationsViewModel =
                new ViewModelProvider(this).get(NotificationsViewModel.class);

        binding = FragmentNotificationsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is made in onCreate, before any view exists: an ad that loads first waits
        // until onViewCreated shows it.
        NativeAdLoadListener listener = new NativeAdLoadListener() {
            @Override
            public void onNativeLoaded(String placementId) {
                TurboLog.i("onNativeAdLoad  广告成功加载---" + placementId);
                showNativeAd();
            }

            @Override
            public void onNativeError(MKError error, String placementId) {
                TurboLog.e("onNativeError 广告加载失败---" + error.toString());
                TurboLog.e("onNativeError 广告加载失败---" + placementId);
            }
        };
        // The fragment is attached in onCreate, so requireActivity() succeeds here.
        mkNative = TurboAd.createNativeAd(requireActivity(), "38729302", listener);
        mkNative.makeAdRequest();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // With the container nulled, a load callback arriving after this point returns early in
        // showNativeAd.
        mkNativeAdView = null;
        if (mNativeAd != null) {
            mNativeAd.destory();
            // Nulled so showNativeAd does not destroy the same ad a second time.
            mNativeAd = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPanel = view.findViewById(R.id.rl_panel);
        mkNativeAdView = view.findViewById(R.id.native_ad_container);
        mPanel.setVisibility(View.VISIBLE);
        // Covers the case where the ad finished loading before the view existed.
        showNativeAd();
    }


    public void showNativeAd() {
        // Example: a load finishing before onViewCreated finds the container null and returns; the
        // later call from onViewCreated renders it.
        if (mkNative == null || mkNativeAdView == null) return;
        var adStatusInfo = mkNative.checkAdStatus();
        if (!adStatusInfo.isReady()) return;
        var nativeAd = mkNative.getNativeAd();
        if (nativeAd != null) {
            // The previous ad is destroyed before the field is overwritten, so only one ad is
            // held.
            if (mNativeAd != null) {
                mNativeAd.destory();
            }
            mNativeAd = nativeAd;
            // Rendering and preparing both target the same container, in this order.
            mNativeAd.renderAdContainer(mkNativeAdView, null);
            mNativeAd.prepare(mkNativeAdView, null);
            mNativeAd.setNativeEventListener(new NativeAdListener() {
                @Override
                public void onNativeADExposed(@NonNull MKAdInfo adInfo) {
                    TurboLog.d("onNativeADExposed 广告曝光---" + adInfo.getPlacementId());
                }


                @Override
                public void onNativeADClicked(@NonNull MKAdInfo adInfo) {
                    TurboLog.d("onNativeADClicked 广告点击---" + adInfo.getPlacementId());

                }
            });

            mNativeAd.setDislikeCallbackListener(new MkNativeDislikeListener() {
                @Override
                public void onAdClose(@NonNull MKAdInfo adInfo) {
                    TurboLog.d("onNativeADClicked 广告被关闭---");
                    // The new request's onNativeLoaded calls showNativeAd, which destroys this
                    // closed ad and renders the replacement.
                    mkNative.makeAdRequest();

                }
            });
        }
    }
}
