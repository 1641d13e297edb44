/*
 * Full-screen dialog with no title, showing a plain blue view until dismissSplash closes it.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class SplashDialog extends Dialog {
	public SplashDialog(Context context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		View view = new View(context);
		view.setBackgroundColor(Color.rgb(30, 136, 229));
		setContentView(view);
	}

	public void dismissSplash() {
		dismiss();
	}
}
