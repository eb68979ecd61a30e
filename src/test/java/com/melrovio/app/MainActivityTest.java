/*
 * Checks MainActivity's WebView host: the shop page load and URL routing in its WebViewClient,
 * back navigation, the upload chooser with its permission step, the AndroidInterface bridge
 * methods, and the reward and interstitial ads started from the page. The shared helpers start the
 * activity and idle the main looper, because many bridge calls and ad callbacks are posted there
 * and take effect only after idling. The file chooser test puts a proxy WebView provider into a
 * static field and clears it at its end, so it must run to its last line to leave that field as it
 * found it.
 */
package com.melrovio.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;

import com.evlavio.main.TurboAd;
import com.evlavio.main.tn.InterstitialAdListener;
import com.evlavio.main.tn.MKAdInfo;
import com.evlavio.main.tn.MKError;
import com.evlavio.main.tn.MKInterstitialAd;
import com.evlavio.main.tn.MKRewardAd;
import com.melrovio.app.ui.dj.DramaHomeActivity;
import com.melrovio.app.ui.dj.FavorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The URL MainActivity loads on start; several checks use it to prove that a rejected link
     * loaded nothing.
     */
    static final String SHOP = "https://shop-host.example/#/";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    static WebView web(Activity a) {
        return a.findViewById(R.id.webview);
    }

    // the permission dialog (the next started activity, not the picker) answers
    static void answer(ShadowActivity sa, String[] perm, int res) {
        // Only one result is sent, so perm must hold exactly one permission; the extras take the
        // shape of the system permission dialog's reply.
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, perm)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{res}));
    }

    // Shop page, pay links, other links with Referer, back
    @Test
    public void shopPageLinksAndBack() {
        MainActivity a = start();
        WebView wv = web(a);
        ShadowWebView sw = shadowOf(wv);
        ShadowActivity sa = shadowOf(a);
        assertEquals(SHOP, sw.getLastLoadedUrl());
        WebViewClient c = sw.getWebViewClient();
        String pay = "weixin://wap/pay?prepayid=7";
        // The pay scheme is handled (true) even when the app it needs is missing: a toast appears
        // and no activity starts.
        assertTrue(c.shouldOverrideUrlLoading(wv, pay));
        assertEquals("请安装微信应用", ShadowToast.getTextOfLatestToast());
        assertNull(sa.getNextStartedActivity());
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Once the package is installed, the same link is handed to an ACTION_VIEW intent and the
        // WebView stays on the shop page.
        shadowOf(a.getPackageManager()).installPackage(wx);
        assertTrue(c.shouldOverrideUrlLoading(wv, pay));
        Intent i = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(Uri.parse(pay), i.getData());
        assertEquals(SHOP, sw.getLastLoadedUrl());
        // Other https links load inside the WebView with a Referer header made from the shop
        // origin, http scheme and no path.
        assertTrue(c.shouldOverrideUrlLoading(wv, "https://pay.example/#/item/3"));
        assertEquals("https://pay.example/#/item/3", sw.getLastLoadedUrl());
        assertEquals("http://shop-host.example", sw.getLastAdditionalHttpHeaders().get("Referer"));
        // a cleartext link opens in the browser, away from the bridge
        assertTrue(c.shouldOverrideUrlLoading(wv, "http://shop-host.example/#/item/4"));
        assertEquals(Uri.parse("http://shop-host.example/#/item/4"), sa.getNextStartedActivity().getData());
        assertEquals("https://pay.example/#/item/3", sw.getLastLoadedUrl());

        // Back goes back in the WebView history while it can, and finishes the activity only when
        // it cannot.
        sw.setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, sw.getGoBackInvocations());
        assertFalse(a.isFinishing());
        sw.setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    // Upload chooser asks for storage permission, hands back the picked Uri, null when refused
    @Test
    public void fileChooser() {
        MainActivity a = start();
        WebView wv = web(a);
        ShadowActivity sa = shadowOf(a);
        WebChromeClient cc = shadowOf(wv).getWebChromeClient();
        // Minimal chooser parameters for a single image pick; createIntent is the content picker
        // the activity wraps in a chooser.
        WebChromeClient.FileChooserParams p = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        List<Uri[]> got = new ArrayList<>();
        // Each callback delivery is recorded, including a null one, so the list size shows how
        // many times the page was answered.
        ValueCallback<Uri[]> cb = got::add;
        String[] perm = {Manifest.permission.READ_EXTERNAL_STORAGE};

        assertTrue(cc.onShowFileChooser(wv, cb, p));
        ShadowActivity.PermissionsRequest req = sa.getLastRequestedPermission();
        assertArrayEquals(perm, req.requestedPermissions);
        // Granting the permission is what makes the chooser start, so it must be answered before
        // the chooser intent can be read.
        answer(sa, perm, PackageManager.PERMISSION_GRANTED);
        Intent chooser = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri pic = Uri.parse("content://media/external/images/5");
        // Robolectric has no WebView provider: one that parses a picked result as the platform does
        ClassLoader cl = getClass().getClassLoader();
        // x[0] is the result code and x[1] the returned intent: RESULT_OK yields a one-element
        // array holding the intent's data Uri, and any other code yields null.
        Object st = Proxy.newProxyInstance(cl, new Class<?>[]{WebViewFactoryProvider.Statics.class},
                (o, m, x) -> (int) x[0] == Activity.RESULT_OK ? new Uri[]{((Intent) x[1]).getData()} : null);
        // Every method of this provider returns the statics proxy above, so any lookup of the
        // statics object reaches it.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance",
                Proxy.newProxyInstance(cl, new Class<?>[]{WebViewFactoryProvider.class}, (o, m, x) -> st));
        sa.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(pic));
        assertEquals(1, got.size());
        assertArrayEquals(new Uri[]{pic}, got.get(0));

        // A second request whose permission is denied answers the page with null and opens no
        // chooser.
        assertTrue(cc.onShowFileChooser(wv, cb, p));
        answer(sa, perm, PackageManager.PERMISSION_DENIED);
        assertEquals(2, got.size());
        assertNull(got.get(1));
        // Clears the static provider so later tests do not meet the proxy.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", null);
    }

    // The AndroidInterface bridge
    @Test
    public void bridge() throws InterruptedException {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The version code is set before the activity starts, and the bridge reports it as the
        // string "42".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).setLongVersionCode(42);
        MainActivity a = start();
        ShadowWebView sw = shadowOf(web(a));
        ShadowActivity sa = shadowOf(a);
        // An inner-class instance bound to this activity, called directly in place of calls from
        // the page.
        MainActivity.MyJavaScriptInterface b = a.new MyJavaScriptInterface();
        b.saveUserId("u-81");
        assertEquals("u-81", a.getUserIdFromCache());
        assertEquals("42", b.getAndroidVersion());

        // External pages open in a browser intent with the BROWSABLE category rather than inside
        // the WebView.
        b.getWebviewUrl("https://news.example/a?id=2");
        Intent i = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(Uri.parse("https://news.example/a?id=2"), i.getData());
        assertTrue(i.hasCategory(Intent.CATEGORY_BROWSABLE));

        // Both a javascript: URL and a cleartext http URL are refused, so the WebView stays on the
        // shop page.
        b.navigateTo("javascript:alert(1)");
        assertEquals(SHOP, sw.getLastLoadedUrl());
        b.navigateTo("http://shop-host.example/#/cart");
        assertEquals(SHOP, sw.getLastLoadedUrl());
        // the page calls in on a bridge thread; the WebView loads on the UI thread
        Thread t = new Thread(() -> b.navigateTo("https://shop-host.example/#/cart"));
        t.start();
        t.join();
        // Before idling, the load has only been posted to the main looper, so the last loaded URL
        // is still the shop page.
        assertEquals(SHOP, sw.getLastLoadedUrl());
        idle();
        assertEquals("https://shop-host.example/#/cart", sw.getLastLoadedUrl());

        // Both activity launches are posted too, so each needs an idle before the started intent
        // can be read.
        b.startDramaHomeActivity();
        idle();
        assertEquals(DramaHomeActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
        b.startDjListActivity();
        idle();
        assertEquals(FavorActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
    }

    // Reward ad from the page; saveUserData drops the cached ad
    @Test
    public void rewardAd() {
        MainActivity a = start();
        WebView wv = web(a);
        List<String> urls = new ArrayList<>();
        shadowOf(wv).performSuccessfulPageLoadClientCallbacks();
        wv.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView v, String url, Bitmap f) { urls.add(url); }
        });
        MainActivity.MyJavaScriptInterface b = a.new MyJavaScriptInterface();
        // Starting the reward flow stores the ad in mkRewardAd right away; its callbacks run only
        // once the main looper is idled.
        b.startJlListActivity();
        MKRewardAd ad = a.mkRewardAd;
        assertNotNull(ad);
        idle();
        // the stand-in rewards before the play ends
        assertEquals(Arrays.asList("javascript:rewardMethod('2')", "javascript:rewardMethod('1')"), urls);
        // A shown ad no longer counts as ready.
        assertFalse(ad.isAdReady());
        // saveUserData stores the name and drops the cached reward ad, so the next request builds
        // a new one.
        b.saveUserData("group-b");
        assertNull(a.mkRewardAd);
        assertEquals("group-b", a.userDataName);
    }

    // The page's interstitial shows once loaded; a failed load reaches onInterstitialAdLoadFail
    @Test
    public void interstitial() {
        MainActivity a = start();
        // The page-started interstitial is checked through its TurboLog entry for the show
        // callback.
        a.new MyJavaScriptInterface().startKpListActivity();
        idle();
        assertTrue(ShadowLog.getLogsForTag("TurboLog").stream().anyMatch(
                l -> l.msg.equals("onInterstitialAdShow 广告成功展示---YOUR_INTERSTITIAL_PLACEMENT_ID")));

        StringBuilder calls = new StringBuilder();
        // With an empty placement id the load fails, and only onInterstitialAdLoadFail runs, with
        // a non-null error, which gives exactly "fail true".
        MKInterstitialAd ad = TurboAd.createInterstitialAd(a, "");
        ad.setAdListener(new InterstitialAdListener(ad, a) {
            public void onInterstitialAdLoad(String id) { calls.append("load "); }
            public void onInterstitialAdLoadFail(MKError e, String id) { calls.append("fail ").append(e != null); }
            public void onInterstitialAdShow(MKAdInfo i) { calls.append("show "); }
            public void onInterstitialAdPlay(MKAdInfo i) {}
            public void onInterstitialAdEnd(MKAdInfo i) {}
            public void onInterstitialAdError(MKError e, String id) { calls.append("error "); }
            public void onInterstitialAdClick(MKAdInfo i) {}
            public void onInterstitialAdDismiss(MKAdInfo i) {}
        });
        ad.load();
        idle();
        assertEquals("fail true", calls.toString());
    }
}
