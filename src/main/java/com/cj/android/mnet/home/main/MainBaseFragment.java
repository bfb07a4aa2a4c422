/*
 * Abstract fragment base whose subclasses must supply an onRefresh hook.
 */
package com.cj.android.mnet.home.main;

import android.support.v4.app.Fragment;

public abstract class MainBaseFragment extends Fragment {
    public abstract void onRefresh();
}
