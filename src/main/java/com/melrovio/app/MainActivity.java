/*
 * Hosts a web page in a WebView and wires it to native features: short-drama screens, rewarded and
 * interstitial ads, image picking for file inputs, and a small preference cache. onCreate
 * configures the drama SDK and the WebView, routes URLs, registers the JavaScript bridge as
 * "AndroidInterface", installs the file-chooser client, and only then loads the start page. The
 * page calls bridge methods, which save strings in the "UserCache" preferences, start ads, or post
 * activity launches to the main thread. Rewarded-ad callbacks answer the page through a
 * javascript: URL. mFilePathCallback is shared by onShowFileChooser, onRequestPermissionsResult
 * and onActivityResult, and mkRewardAd is reused until saveUserData clears it.
 */
package com.melrovio.app;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evlavio.dj.TurboDJ;
import com.evlavio.dj.constants.TurboDJConfig;
import com.evlavio.main.TurboAd;
import com.evlavio.main.TurboLog;
import com.evlavio.main.tn.InterstitialAdListener;
import com.evlavio.main.tn.MKAdInfo;
import com.evlavio.main.tn.MKError;
import com.evlavio.main.tn.MKInterstitialAd;
import com.evlavio.main.tn.MKRewardAd;
import com.evlavio.main.tn.RewardAdListener;
import com.melrovio.app.ui.dj.DramaHomeActivity;
import com.melrovio.app.ui.dj.FavorActivity;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    //js交互
    private WebView webView;
    /**
     * Holds the page's pending file-chooser callback from onShowFileChooser until a picker result
     * or a permission denial answers it; it is set back to null after each answer, so a late
     * result with nothing pending is ignored.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Both request codes are compared in the result callbacks, so they must stay distinct to keep
     * picker results and permission results apart.
     */
    private final int FILE_CHOOSER_REQUEST_CODE = 1;
    private final int PERMISSION_REQUEST_CODE = 2;


    //广告
    MKRewardAd mkRewardAd;
    /**
     * The interstitial reference is replaced on every loadInterstitial call, while the reward ad
     * is built once and reused until saveUserData sets it to null.
     */
    MKInterstitialAd mkInterstitialAd;
    //    用户分群标识
    String userDataName = "";
    /**
     * Filled once in onCreate and read by getAndroidVersion; stays 0 if the package lookup fails.
     */
    long versionCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//        短剧

        TurboDJConfig.setHideDJXLikeButton(false); // 展示短剧点赞按钮
        TurboDJConfig.setHideDJXFavorButton(false); // 展示短剧收藏按钮
        TurboDJConfig.setDJX_FREE_SET(10); // 短剧访问集数范围
        TurboDJConfig.setDJX_LOCK_SET(5);// 短剧解剧限制范围
        TurboDJConfig.setHideVideoFollow(false); // 展示短视频关注按钮
// 初始化短剧sdk
        TurboDJ.init(this.getApplication(), "YOUR_APP_ID");

        // The layout must be set before findViewById below, otherwise the WebView lookup returns
        // null.
        setContentView(R.layout.webview_fragment);

        // Publishes this activity through the static field so other code can reach it; each new
        // onCreate overwrites the previous value.
        instance = this;

        // 获取 WebView 实例
        webView = findViewById(R.id.webview);
        // 配置 WebView 设置
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 启用 JavaScript 支持
        // 启用 DOM 存储
        webSettings.setDomStorageEnabled(true);

        // Read before the page loads, so getAndroidVersion already has the value when the page
        // first asks.
        versionCode = getAppVersionCode();

//        加载网页
        // 设置 WebViewClient 以处理 URL 加载事件
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://wap/pay?")) {
                    // When the payment app is missing, only a toast is shown, but the method still
                    // returns true, so the WebView does not try to load the custom scheme as a
                    // page.
                    if (isWeixinInstalled()) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        TurboLog.i("请安装微信---");
                        Toast.makeText(MainActivity.this, "请安装微信应用", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (URLUtil.isHttpUrl(url)) {
                    // A cleartext page could be altered on its way and then call AndroidInterface,
                    // so it opens in the browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    // 其他链接带上 Referer 在 WebView 内加载
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "http://shop-host.example");
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
            }
        });

        // 添加 JavaScript 接口，注册方法
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "AndroidInterface");

//        上传图片需要
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // An earlier chooser request that is still pending is answered with null first so
                // the page is not left waiting, and then it is replaced by the new one.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    // Without the permission, checkPermissions starts an asynchronous request and
                    // returns false, so this intent is dropped; the callback stays pending and
                    // onRequestPermissionsResult later opens its own image picker.
                    if (checkPermissions()) {
                        startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
                    }
                } catch (Exception e) {
                    // Clearing the callback and returning false tells the WebView that no chooser
                    // was shown, so the page is not left with a request that will never be
                    // answered.
                    mFilePathCallback = null;
                    return false;
                }
                return true;
            }
        });

        // 加载网页
        webView.loadUrl("https://shop-host.example/#/");
    }

    // 检查微信是否安装
    private boolean isWeixinInstalled() {
        final PackageManager packageManager = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the named package is not installed,
            // and that exception alone decides the result.
            packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean checkPermissions() {
        // Returns true only when the storage permission is already granted; otherwise it triggers
        // the system request, and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // On a grant, an image-only picker is opened under FILE_CHOOSER_REQUEST_CODE, so
            // onActivityResult delivers its result to the pending page callback just like the
            // chooser intent would.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "选择图片"), FILE_CHOOSER_REQUEST_CODE);
            } else {
                // On denial, the page's request is answered with null, which ends that file input
                // without a selection.
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // A picker result that arrives when nothing is pending is dropped instead of being
            // delivered.
            if (mFilePathCallback == null) {
                return;
            }
            // parseResult yields null for a cancelled or failed pick, and passing that null ends
            // the page's request with no files.
            Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and only leaves the activity once there
        // is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack(); // 返回上一个页面
        } else {
            super.onBackPressed(); // 退出页面
        }
    }

    // Javascript 与 Android 交互的接口类
    public class MyJavaScriptInterface {
//打开插屏广告
        @JavascriptInterface
        public void startKpListActivity() {
            loadInterstitial();
        }

        //        打开激励视频广告
        @JavascriptInterface
        public void startJlListActivity() {
            loadReward();
        }

        ///短剧
        @JavascriptInterface
        public void startDramaHomeActivity() {
            // The drama screen is started through mainHandler, so this bridge method only posts
            // the work and returns.
            startDramaHome();
        }

        ///收藏页面
        @JavascriptInterface
        public void startDjListActivity() {
            startFavorList();
        }

        //接受用户id并缓存
        @JavascriptInterface
        public void saveUserId(String userId) {
            // Written under key "userId" in "UserCache". apply saves to disk in the background but
            // updates the in-memory copy at once, so the read in the log line below already sees
            // the new value.
            SharedPreferences.Editor editor = getSharedPreferences("UserCache", MODE_PRIVATE).edit();
            editor.putString("userId", userId);
            editor.apply();
            TurboLog.e(getUserIdFromCache() + "获取---" + userId);
        }
        //        接受用户分群标识，并重置激励广告
        @JavascriptInterface
        public void saveUserData(String userDataName) {
            // Dropping the reward ad makes the next loadReward build a new one with this segment
            // name; the name lives only in this field and is not written to the preferences.
            mkRewardAd = null;
            MainActivity.this.userDataName = userDataName;
        }

        @JavascriptInterface
        public void saveisOpenSplash(String isOpenSplash) {
            // Stored as a raw string under "isOpenSplash" in the same preferences file as the user
            // id.
            SharedPreferences.Editor editor = getSharedPreferences("UserCache", MODE_PRIVATE).edit();
            editor.putString("isOpenSplash", isOpenSplash);
            editor.apply();
        }
        @JavascriptInterface
        public String getAndroidVersion() {
            // Returned as a decimal string, for example "0" when the version lookup failed in
            // onCreate.
            String version = String.valueOf(versionCode);
            TurboLog.e(version + "安卓版本号获取---");

            return version;
        }
        @JavascriptInterface
        public void getWebviewUrl(String url) {
            // Opens the given URL in another app. Clearing the component and selector leaves the
            // target to be resolved from the action, data and browsable category alone, and the
            // flag keeps the opened activity out of the recents list.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }

        @JavascriptInterface
        public void navigateTo(String page) {
            if (!URLUtil.isHttpsUrl(page)) {
                return;
            }
            // Bridge calls come on a background thread, and the WebView takes calls on the UI thread only.
            runOnUiThread(() -> webView.loadUrl(page)); // 打开新的 URL
        }
    }

    public void callH5Method(String param) {
        // Calls the page's global rewardMethod with param as a quoted string; for example,
        // callH5Method("2") loads "javascript:rewardMethod('2')".
        webView.loadUrl("javascript:rewardMethod('" + param + "')");
    }

    public void loadReward() {
        // The ad and its listener are created only on the first call or after saveUserData has
        // cleared the field, but load runs on every call.
        if (mkRewardAd == null)
        {
            // The cached user id (empty when none has been saved) and the current segment name are
            // fixed into the ad when it is created; later changes take effect only after the field
            // is reset.
            mkRewardAd = TurboAd.createRewardAd(this, "YOUR_REWARD_PLACEMENT_ID", getUserIdFromCache(), userDataName);
            mkRewardAd.setAdListener(new RewardAdListener() {
                @Override
                public void onRewardAdLoadSuccess(String placementId) {
                    /*
                       广告加载成功
                       Ad loaded successfully;
                     */
                    TurboLog.i("onRewardAdLoadSuccess 广告成功加载---" + placementId);
                    // The ad is shown as soon as it finishes loading, so each loadReward call that
                    // succeeds leads straight to playback.
                    if (mkRewardAd != null && mkRewardAd.isAdReady()) {
                        mkRewardAd.show(MainActivity.this);
                    }
                }

                @Override
                public void onRewardAdLoadError(MKError error, String placementId) {
                    /*
                        广告加载失败
                        Ad failed to load;
                     */
                    TurboLog.e("onRewardAdLoadError 广告加载失败---" + placementId);
                }

                @Override
                public void onRewardAdPlayStart(MKAdInfo adInfo) {
                    /*
                       广告成功展示
                       Ad displayed successfully;
                     */
                    TurboLog.i("onRewardAdPlayStart 广告成功展示---" + adInfo.getPlacementId());
                }

                @Override
                public void onRewardAdPlayError(MKError error, String placementId) {
                    /*
                       广告播放出错
                       Ad playback error;
                     */
                    TurboLog.e("onRewardAdPlayError 广告播放出错---" + placementId);
                }

                // When playback ends, the page is told with "1"; onRewardSuccess separately sends
                // "2", so a watched ad can produce both calls.
                @Override
                public void onRewardAdPlayEnd(MKAdInfo adInfo) {
                    /*
                        广告播放结束
                        At the end of ad playback;
                    */
                    TurboLog.i(adInfo + "onRewardAdPlayEnd 广告播放结束---" + adInfo.getPlacementId());
//**************播放完成后调用h5方法****************
                    callH5Method("1");
                }

                @Override
                public void onRewardAdClicked(MKAdInfo adInfo) {
                    /*
                       广告被点击
                       Ad clicked;
                     */
                    TurboLog.i("onRewardAdClicked 广告被点击---" +adInfo.getPlacementId());
                }

                @Override
                public void onRewardAdClosed(MKAdInfo adInfo) {
                    /*
                       广告关闭
                       Ad closed;
                     */
                    TurboLog.i("onRewardAdClosed 广告关闭---" + adInfo.getPlacementId());
                }

                @Override
                public void onRewardSuccess(MKAdInfo adInfo) {
                    /*
                      广告获取奖励
                      Get rewards from the advertisement;
                     */
                    TurboLog.i("onRewardSuccess 广告获取奖励---" +adInfo.getPlacementId());
                    // "2" is the value the page receives when the reward is granted.
                    callH5Method("2");

                }
            });
        }
        // 加载激励视频广告
        mkRewardAd.load();

    }


    //    加载插屏广告
    public void loadInterstitial() {
        // A new interstitial is built on every call, so each bridge request loads a fresh ad.
        mkInterstitialAd = TurboAd.createInterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        mkInterstitialAd.setAdListener(new InterstitialAdListener(mkInterstitialAd, MainActivity.this) {

            @Override
            public void onInterstitialAdLoad(String placementId) {
                /*
                     广告成功加载
                     Ad loaded successfully;
                */
                TurboLog.i("onInterstitialAdLoad 广告成功加载---" + placementId);

            }

            @Override
            public void onInterstitialAdShow(MKAdInfo adInfo) {
                TurboLog.i("onInterstitialAdShow 广告成功展示---" + adInfo.getPlacementId());
            }

            @Override
            public void onInterstitialAdEnd(MKAdInfo adInfo) {
                TurboLog.i("onInterstitialAdEnd 广告播放结束---" + adInfo.getPlacementId());
            }

            @Override
            public void onInterstitialAdPlay(MKAdInfo adInfo) {
                TurboLog.i("onInterstitialAdPlay 开始播放 ---" + adInfo.getPlacementId());
            }

            @Override
            public void onInterstitialAdClick(MKAdInfo adInfo) {
                /*
                   广告被点击
                   Ad clicked;
                 */
                TurboLog.i("onInterstitialAdClick 广告被点击---" + adInfo.getPlacementId());
            }

            @Override
            public void onInterstitialAdError(MKError error, String placementId) {
                /*
                   广告播放出错
                   Ad playback error;
                 */
                TurboLog.e("onInterstitialAdError 广告播放出错---" + placementId);
                // The error is logged three ways: its string form, its message and its numeric
                // code.
                TurboLog.e(error.toString());
                TurboLog.e(error.getMessage());
                TurboLog.e(error.getErrorCode() + "");
            }

            @Override
            public void onInterstitialAdLoadFail(MKError error, String placementId) {
                /**
                * 广告加载失败
                * Ad failed to load;
                * */
                TurboLog.e("onInterstitialAdLoadFail 广告加载失败");
                TurboLog.e(error.toString());


            }

            @Override
            public void onInterstitialAdDismiss(MKAdInfo adInfo) {
                TurboLog.i("onInterstitialAdDismiss 广告关闭");
            }

        });
// 加载插屏广告
        mkInterstitialAd.load();

    }

    //    获取缓存的id
    public String getUserIdFromCache() {
        // Returns an empty string until saveUserId has stored an id, and that empty value is what
        // loadReward then passes to the ad.
        SharedPreferences sharedPreferences = getSharedPreferences("UserCache", MODE_PRIVATE);
        return sharedPreferences.getString("userId", "");
    }
//获取缓存的userData
    public String getUserDataFromCache() {
        SharedPreferences sharedPreferences = getSharedPreferences("UserCache", MODE_PRIVATE);
        return sharedPreferences.getString("userData", "");
    }

    public static MainActivity instance;
    /**
     * Bound to the main looper, so the posted activity launches run on the UI thread even though
     * the bridge methods that trigger them do not.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public void startDramaHome() {
        // Inside the lambda, this is the activity, which serves both as the Intent context and as
        // the starter.
        mainHandler.post(() -> {
            Intent intent = new Intent(this, DramaHomeActivity.class);
            startActivity(intent);
            // The logged check prints true when the posted runnable is running on the main thread.
            TurboLog.e("ThreadInfoIs main thread2: " + (Looper.myLooper() == Looper.getMainLooper()));
        });

    }

    public void startFavorList() {
        mainHandler.post(() -> {
            Intent intent = new Intent(this, FavorActivity.class);
            // Passes the integer extra "type" with value 1 to the favourites screen.
            intent.putExtra("type",1);
            startActivity(intent);
        });

    }

    // 从PackageInfo中获取VersionCode的方法
    private long getAppVersionCode() {
        long versionCode = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // From API 28, getLongVersionCode combines the major version in the high 32 bits with
            // versionCode; earlier releases only have the int field. For example, a versionCode of
            // 12 with no major version gives 12 on either path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Android 9.0及以上使用getLongVersionCode()
                versionCode = packageInfo.getLongVersionCode();
            } else {
                // 之前的版本使用versionCode.
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, the trace is printed and the method returns its initial 0.
            e.printStackTrace();
        }
        return versionCode;
    }
}
