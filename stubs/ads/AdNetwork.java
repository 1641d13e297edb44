// Stand-in for the ad network: a placeholder banner, and ads that load and close at once.
package ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdNetwork {
	public interface Listener {
		void onAdClosed(boolean rewarded);
	}

	private static String TAG = "AdNetwork";
	private final boolean mRewarded;
	private final Runnable mOnLoaded;
	private boolean mLoaded;

	public AdNetwork(boolean rewarded, Runnable onLoaded) {
		mRewarded = rewarded;
		mOnLoaded = onLoaded;
	}

	public static View banner(Context context) {
		TextView view = new TextView(context);
		view.setText("AD");
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(32, 48, 96));
		Log.e(TAG, "banner placeholder added");
		return view;
	}

	public void load() {
		mLoaded = true;
		if (mOnLoaded != null) {
			mOnLoaded.run();
		}
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show(Listener listener) {
		mLoaded = false;
		listener.onAdClosed(mRewarded);
	}
}
