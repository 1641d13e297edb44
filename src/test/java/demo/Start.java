/*
 * Runs a typical start-up sequence of bridge calls against a real activity and prints the stub log
 * lines; it asserts nothing.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		// Set before the activity is built, so the lines logged during creation are printed too.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(MainActivity.class).setup();
		JSBridge.setLogoPos("logo_top");
		JSBridge.mainIsReady();
		JSBridge.AdShow("0");
		JSBridge.getOsLan("en");
		JSBridge.ShowMainUI();
		JSBridge.showVideoAd("-1");
		JSBridge.showInterAd(true);
		JSBridge.BuyremoveAD();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
