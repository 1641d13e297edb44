/*
 * Hosts the game and does the platform work the bridge asks for: at creation it registers itself
 * in JSBridge.mMainActivity, starts the bridge and shows a full-screen splash, then forwards pause
 * and resume to the bridge. Ads, billing and the purchase id sit in static fields, so the static
 * entry points can reach them without an instance. initAD must run before the show methods can
 * find a loaded ad; until then showAd answers each request at once with an unrewarded close.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import ads.AdNetwork;
import billing.BillingService;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends Activity {
	public static SplashDialog mSplashDialog;
	/**
	 * Read only when initAD runs, so setting it later does not take away an existing banner or
	 * interstitial.
	 */
	public static boolean IsAdRemoved = false;
	public static String purchaseId;
	/**
	 * Package-private and not final, so tests can swap in a billing service that answers paid.
	 */
	static BillingService mBilling = new BillingService();
	private static View mBanner;
	private static AdNetwork mVideoAd;
	private static AdNetwork mInterAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSBridge.mMainActivity = this;
		JSBridge.AppStart();
		mSplashDialog = new SplashDialog(this);
		mSplashDialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JSBridge.onAppPauseState(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JSBridge.onAppPauseState(false);
	}

	public void initAD() {
		if (!IsAdRemoved) {
			mBanner = AdNetwork.banner(this);
			addContentView(mBanner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			mInterAd = new AdNetwork(false, null);
			mInterAd.load();
		}
		// Set up even when ads are removed; the ready callback is passed so the bridge hears of
		// each finished load.
		mVideoAd = new AdNetwork(true, JSBridge::onVideoADReady);
		mVideoAd.load();
	}

	public static boolean isVideoAdReady() {
		return mVideoAd != null && mVideoAd.isLoaded();
	}

	public static void showRewardVideoAd(boolean flag) {
		showAd(mVideoAd, rewarded -> JSBridge.showVideoAd(rewarded ? "1" : "0"));
	}

	public static void showInterstitalAd(boolean flag) {
		showAd(mInterAd, rewarded -> JSBridge.showInterAd(false));
	}

	/**
	 * When the ad is missing or not loaded, the callback gets false at once, so the caller still
	 * hears back exactly once.
	 */
	private static void showAd(AdNetwork ad, AdNetwork.Listener onClosed) {
		if (ad == null || !ad.isLoaded()) {
			onClosed.onAdClosed(false);
			return;
		}
		ad.show(rewarded -> {
			onClosed.onAdClosed(rewarded);
			// Reloads only after the caller's callback has run, so the next request finds a fresh
			// ad.
			ad.load();
		});
	}

	public static void closeBannerAd() {
		if (mBanner != null) {
			// Hidden rather than removed, so the view stays in the layout.
			mBanner.setVisibility(View.GONE);
		}
	}

	public static void toBuyGooglePay(String productId) {
		purchaseId = productId;
		mBilling.purchase(productId, paid -> {
			if (paid) {
				JSBridge.BuyItemCallBack();
			} else {
				JSBridge.BuyItemFail();
			}
		});
	}

	public static void FirebaseSendEvent(String key, String val, String eventName) {
		Bundle params = new Bundle();
		params.putString(key, val);
		// Uses the instance stored in onCreate, so this must not run before the activity has been
		// created.
		FirebaseAnalytics.getInstance(JSBridge.mMainActivity).logEvent(eventName, params);
	}

	public void onNetChange() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network; the toast shows then or when the
		// network is not connected.
		if (info == null || !info.isConnected()) {
			Toast.makeText(this, "No network connection", Toast.LENGTH_LONG).show();
		}
	}

	public void openMailApp() {
		startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
	}

	public void openAppDetail() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}
}
