/*
 * Base for the player's pager tabs. It holds the hosting VideoPlayerActivity, set through
 * setParentActivity, for subclasses to call. Each tab must answer scroll checks, fling hand-off,
 * meta click events and onRequestDataChaneged.
 */
package com.cj.android.mnet.player.video.fragment;

import com.cj.android.mnet.base.BaseFragment;
import com.cj.android.mnet.common.widget.scrollable.CanScrollVerticallyDelegate;
import com.cj.android.mnet.common.widget.scrollable.OnFlingOverListener;
import com.cj.android.mnet.player.video.VideoPlayerActivity;

public abstract class VideoContentFragmentPagerFragment extends BaseFragment implements CanScrollVerticallyDelegate,OnFlingOverListener, MetaContentsAdapter.MetaEventClickListener {

    VideoPlayerActivity parentActivity;
    public void setParentActivity(VideoPlayerActivity parentActivity) {
        this.parentActivity = parentActivity;
    }
    public abstract void onRequestDataChaneged();

}
