/*
 * Declares an activity whose hooks return a zero layout ID and a null analytics screen name, and
 * whose initView does nothing.
 */
package com.cj.android.mnet.setting;

import com.cj.android.mnet.base.BaseActivity;

public class AlarmActivity extends BaseActivity {

    @Override
    protected int getContentViewID() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected String getAnalyricsScreenName() {
        return null;
    }

}
