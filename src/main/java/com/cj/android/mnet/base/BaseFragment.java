/*
 * Base fragment that inflates a layout given by the subclass. It turns a ResponseError code into a
 * message view with a retry button, resolving string resources before passing the text to the
 * subclass's abstract showMessageView.
 */
package com.cj.android.mnet.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cj.android.metis.network.api.ResponseError;
import com.fenretra.app.R;

public abstract class BaseFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; container only supplies layout parameters.
        return inflater.inflate(getLayoutResource(), container, false);
    }
    protected abstract int getLayoutResource();
    protected abstract void showMessageView(String message, boolean isRetryBtn);

    protected void checkError(ResponseError error) {
        // Each mapped code shows a retry button: -1, 2, 3 or 4, 5 and 6 pick their own strings.
        // Any other code shows no message at all.
        switch(error.getErrorCode()){
            case -1:
                showMessageView(R.string.alert_etc_error, true);
                break;

            case 2:
                showMessageView(R.string.alert_network_error, true);
                break;

            case 3:
            case 4:
                showMessageView(R.string.alert_server_error, true);
                break;

            case 5:
                showMessageView(R.string.alert_auth_error, true);
                break;

            case 6:
                showMessageView(R.string.alert_data_error, true);
                break;

            default:
                break;
        }
    }

    /**
     * Resolves the resource with getString and passes the text to the subclass's String overload,
     * so the fragment must be attached when this is called.
     */
    protected void showMessageView(int resourceID, boolean isRetryBtn) {
        showMessageView(getString(resourceID), isRetryBtn);
    }



}
