// Stand-in for the game engine's native bridge: logs the script the engine would run.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
	private static String TAG = "ConchJNI";

	public static void RunJS(String script) {
		// Only logs, unlike LayaAir, which runs the script.
		Log.e(TAG, "RunJS " + script);
	}
}
