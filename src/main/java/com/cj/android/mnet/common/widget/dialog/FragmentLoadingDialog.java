/*
 * Hosts a LoadingDialog in a support-library DialogFragment, building it for the fragment's
 * activity in onCreateDialog.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class FragmentLoadingDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new LoadingDialog(getActivity());
	}

}
