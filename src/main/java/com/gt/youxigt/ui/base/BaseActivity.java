/*
 * Gives subclasses a short toast and a progress dialog that is never shown twice at once:
 * popupProgressDialog first dismisses any dialog still open, and cancelProgressDialog does nothing
 * when none is open.
 */
package com.gt.youxigt.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * Base of the app's plain activities: a short toast and one progress dialog while a request runs.
 */
public class BaseActivity extends Activity {
	/**
	 * The dialog now showing, or null; it is cleared on cancel, so a second cancel finds nothing
	 * to dismiss.
	 */
	private ProgressDialog mProgressDialog;

	public void ToastInfo(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void popupProgressDialog(String msg) {
		cancelProgressDialog();
		// Indeterminate and cancelable, so back can dismiss it; the field still holds it until
		// cancelProgressDialog runs.
		mProgressDialog = ProgressDialog.show(this, null, msg, true, true);
	}

	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
