/*
 * Robolectric tests that call JSBridge's static entry points against a real MainActivity. They
 * check the results through the exact log lines the stubs write (RunJS and CallBackToJS messages),
 * toasts, started intents, the view tree and preferences. setUp resets the static state that
 * outlives each activity and builds a fresh one. Work the bridge posts to the main looper only
 * runs when idle() is called, so each test idles before it asserts.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import billing.BillingService;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// These statics outlive the activity, so without the reset one test's ad or purchase state
		// would leak into the next.
		JSBridge.layaIsReady = false;
		MainActivity.IsAdRemoved = false;
		MainActivity.purchaseId = null;
		MainActivity.mBilling = new BillingService();
		// Fixed so getOsLan's first case reports "en" whatever the host locale is.
		Locale.setDefault(Locale.US);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts exact message matches across all tags, so a count of 1 proves a callback happened
	 * once, not merely that it happened.
	 */
	private static int logged(String msg) {
		return (int) ShadowLog.getLogs().stream().filter(item -> item.msg.equals(msg)).count();
	}

	private static String js(String call) {
		// Builds the line the ConchJNI stub logs for a script call.
		return "RunJS AndroidPaltFormMgr.callJs('" + call + "')";
	}

	private String started() {
		// Each call takes one intent off Robolectric's record of started activities.
		return shadowOf(activity).getNextStartedActivity().toUri(0);
	}

	private View banner() {
		// First child of the content frame; null when initAD added no banner.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void appStartShowsSplash() {
		assertEquals(activity, JSBridge.mMainActivity);
		assertEquals(1, logged("======== App 启动=== "));
		assertTrue(MainActivity.mSplashDialog.isShowing());
	}

	@Test
	public void mainIsReadySendsDateAndLogoPos() {
		Calendar c = Calendar.getInstance();
		JSBridge.setLogoPos("logo_top");
		JSBridge.mainIsReady();
		// Calendar.MONTH counts from zero, hence the plus one; there is no zero padding, so the
		// 5th of March ends in _3_5.
		String date = c.get(Calendar.YEAR) + "_" + (c.get(Calendar.MONTH) + 1) + "_" + c.get(Calendar.DAY_OF_MONTH);
		assertEquals(1, logged(js("setCurDate:" + date)));
		assertEquals(1, logged(js("logo_top")));
	}

	@Test
	public void adShowAddsBannerAndLoadsVideo() {
		JSBridge.AdShow("0");
		idle();
		assertFalse(MainActivity.IsAdRemoved);
		assertEquals(View.VISIBLE, banner().getVisibility());
		// The stub ad loads at once and runs the ready callback, so the script hears videoAdReady
		// in the same idle.
		assertEquals(1, logged(js("videoAdReady")));
	}

	@Test
	public void onlyOneRemovesAds() {
		JSBridge.AdShow("1");
		idle();
		assertTrue(MainActivity.IsAdRemoved);
		assertNull(banner());
		// A later value other than "1" leaves the flag set rather than clearing it.
		JSBridge.AdShow("yes");
		idle();
		assertTrue(MainActivity.IsAdRemoved);
	}

	@Test
	public void pauseAndResumeReachScriptsOnlyAfterAdShow() {
		controller.pause().resume();
		// Before AdShow, pausing and resuming produce no onPause script call.
		assertEquals(0, logged(js("onPause")));
		JSBridge.AdShow("0");
		idle();
		controller.pause().resume();
		assertEquals(1, logged(js("onPause")));
		assertEquals(1, logged(js("onResume")));
	}

	@Test
	public void getOsLanSendsLanguageOrChineseCountry() {
		JSBridge.getOsLan("en");
		idle();
		assertEquals(1, logged("CallBackToJS JSBridge.getOsLan en"));
		// For this Chinese locale the reply is the country, TW, not the language.
		Locale.setDefault(Locale.TAIWAN);
		JSBridge.getOsLan("en");
		idle();
		assertEquals(1, logged("CallBackToJS JSBridge.getOsLan TW"));
	}

	@Test
	public void showMainUIHidesSplashAndLogsLoading() {
		JSBridge.ShowMainUI();
		idle();
		assertFalse(MainActivity.mSplashDialog.isShowing());
		assertEquals(1, logged("logEvent loading Bundle[{loading_end=100}]"));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void offlineGivesToast() {
		// With no active network, onNetChange shows its toast.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		JSBridge.ShowMainUI();
		idle();
		assertNotNull(ShadowToast.getLatestToast());
	}

	@Test
	public void videoResultIsCalledBackOnce() {
		JSBridge.AdShow("0");
		idle();
		JSBridge.videoAdIsReady();
		JSBridge.showVideoAd("-1");
		idle();
		JSBridge.showVideoAd("1");
		idle();
		// Two show requests are made, but the counts prove only one reward result of 1 reaches the
		// script.
		assertEquals(1, logged("CallBackToJS JSBridge.videoAdIsReady 1"));
		assertEquals(1, logged("CallBackToJS JSBridge.showVideoAd 1"));
	}

	@Test
	public void interstitialIsCalledBackWhenClosed() {
		JSBridge.AdShow("0");
		idle();
		JSBridge.showInterAd(true);
		idle();
		assertEquals(1, logged("CallBackToJS JSBridge.showInterAd true"));
	}

	@Test
	public void unpaidPurchaseFails() {
		JSBridge.BuyremoveAD();
		idle();
		assertEquals("remove_ads", MainActivity.purchaseId);
		// The default billing stub always answers unpaid, so this purchase ends in PayFail.
		assertEquals(1, logged(js("PayFail")));
	}

	@Test
	public void paidPurchasesCallBackByProduct() {
		// Answers paid at once, which drives every product down its success path.
		MainActivity.mBilling = new BillingService() {
			@Override
			public void purchase(String productId, Listener listener) {
				listener.onPurchase(true);
			}
		};
		JSBridge.AdShow("0");
		JSBridge.BuyremoveAD();
		idle();
		JSBridge.UnlockLevel();
		idle();
		JSBridge.payBuyItem("coin_30");
		idle();
		JSBridge.payBuyItem("unknown");
		idle();
		// The remove-ads purchase hides the banner without removing it from the layout.
		assertEquals(View.GONE, banner().getVisibility());
		assertEquals(1, logged("CallBackToJS JSBridge.BuyremoveAD 1"));
		assertEquals(1, logged("CallBackToJS JSBridge.UnlockLevel 1"));
		assertEquals(1, logged("CallBackToJS JSBridge.payBuyItem 1"));
		// Neither the known products nor "unknown" produce PayFail when billing answers paid.
		assertEquals(0, logged(js("PayFail")));
	}

	@Test
	public void mailAndRateStartIntents() {
		JSBridge.OpenMailApp();
		JSBridge.Scored();
		assertEquals("market://details?id=demo.game", started());
		assertEquals("mailto:#Intent;action=android.intent.action.SENDTO;end", started());
	}

	@Test
	public void logEventsPostsLevelEventUnlessFieldMissing() {
		JSBridge.logEvents("{key:'win',val:'3'}");
		JSBridge.logEvents("{key:'lose'}");
		idle();
		assertEquals(1, logged("logEvent level_3_win Bundle[{win=3}]"));
		// The event without a val field sends nothing, so the tag holds only the first event.
		assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
	}

	@Test
	public void cacheDataStoresPair() {
		JSBridge.CacheData("{key:'coins',val:'30'}");
		idle();
		assertEquals("30", activity.getPreferences(Context.MODE_PRIVATE).getString("coins", null));
	}
}
