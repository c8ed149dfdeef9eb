/*
 * Keeps a tab title for the fragment and shows at most one progress dialog: a new popup first
 * dismisses the old one, and cancel does nothing when none is open.
 */
package com.gt.youxigt.ui.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: a title (shown on its page's tab) and one progress dialog while a request
 * runs.
 */
public class BaseFragment extends Fragment {
	private String mTitle;
	private ProgressDialog mProgressDialog;

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void popupProgressDialog(String msg) {
		cancelProgressDialog();
		// The host activity is the dialog's context, so the fragment must be attached when this is
		// called.
		mProgressDialog = ProgressDialog.show(getActivity(), null, msg, true, true);
	}

	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
