// Stand-in for the game engine's callback to the scripts: logs the callback it would hand on.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
	private static String TAG = "ExportJavaFunction";

	public static void CallBackToJS(Class<?> cls, String method, Object value) {
		// Only logs, unlike LayaAir, which hands the value back to the script.
		Log.e(TAG, "CallBackToJS " + cls.getSimpleName() + "." + method + " " + value);
	}
}
