/*
 * Shows one vote card whose voting happens outside the app. setView inflates the layout, caches
 * its views and attaches one shared click listener, then showView fills the title, status tag,
 * entry grid and date range from mContent. setElectionType styles the tag and vote button from the
 * vote-active flag alone. The shared listener sends card taps to the list's item listener, and a
 * tap on the vote button opens the vote URL in an external viewer while the vote is active.
 */
package com.cj.enm.chmadi.lib.contents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.contents.adapter.CMVoteMWaveAdpater;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.presentation.adapter.CMPTAdapter;
import com.cj.enm.chmadi.lib.util.Utils;

public class CMVoteMWaveTypeView extends CMBaseView {

    private ImageView mIvPlayerDumy;
    private FrameLayout mFlMainArea;
    private TextView mTvTitle;
    private TextView mTvTag;
    private TextView mTvVoteDate;
    private GridView mGvMWaveList;

    private TextView mTvElection;

    private CMVoteMWaveAdpater mAdapter;

    public CMVoteMWaveTypeView(Context context, final CMPTContentItem item, final int position, final CMPTAdapter.OnCMItemClickListener listener) {
        super(context, item, position, listener);
        setView();
    }

    public CMVoteMWaveTypeView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        setView();
    }

    public CMVoteMWaveTypeView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setView();
    }

    @Override
    protected void setView() {

        // With this as the root, the layout is attached to this view and inflate returns this
        // view, so mRootView is this object and every id looked up below must exist in that
        // layout.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.cm_layout_pt_type_vote_mwave, this);
        mFlMainArea = mRootView.findViewById(R.id.fl_main_area);

        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvTag = mRootView.findViewById(R.id.tv_tag);
        mTvVoteDate = mRootView.findViewById(R.id.tv_vote_date);
        mGvMWaveList = mRootView.findViewById(R.id.gv_list);

        mTvElection = mRootView.findViewById(R.id.tv_election);

        // mOnClickListener is a field initializer, which Java runs after super() returns and
        // before the constructor body calls setView, so it is already non-null here.
        mFlMainArea.setOnClickListener(mOnClickListener);

        mIvPlayerDumy = mRootView.findViewById(R.id.iv_player_dumy);

        // The placeholder image is shown only when CMSDK reports the player screen and is removed
        // from layout otherwise.
        if(CMSDK.getInstance().isPlayerScreen()) {
            mIvPlayerDumy.setVisibility(View.VISIBLE);
        }else {
            mIvPlayerDumy.setVisibility(View.GONE);
        }

        showView();
    }

    protected void showView() {

        // Ordinary spaces become non-breaking spaces, so the TextView does not wrap the title at
        // word gaps.
        if(!Utils.isStringEmpty(mContent.getPollTitle())) {
            String str = mContent.getPollTitle().toString().replaceAll(" ", "\u00A0");
            Spannable textspan;

            textspan = new SpannableString(str);
            // The margin span covers the whole string, from 0 to its length, and is sized by the
            // vote_tag_width dimension.
            textspan.setSpan(new Utils.MarginSpan(1, (int) mContext.getResources().getDimension(R.dimen.vote_tag_width)), 0, textspan.length(), 0);

            mTvTitle.setText(textspan);
        }

        setElectionType();

        mTvElection.setOnClickListener(mOnClickListener);

        // A null or empty vote list leaves the grid with no adapter, so it shows no entries.
        if(mContent.getVoteList() != null && mContent.getVoteList().size() > 0){
            mAdapter = new CMVoteMWaveAdpater(mContext, mContent.getVoteList());
            mGvMWaveList.setAdapter(mAdapter);
        }

        // The start and end dates are passed to the format string without an empty check, unlike
        // the title.
        mTvVoteDate.setText(mContext.getString(R.string.cm_string_vote_day_ps1_ps2, mContent.getStartDt(), mContent.getEndDt()));
    }

    /**
     * 투표 진행 상태에 따른 버튼 UI를 설정합니다.
     */
    public void setElectionType() {

        // Only the exact string "Y" counts as active; null, "N" or any other value gets the closed
        // tag and the dimmed button. The button's listener stays attached in both cases, and the
        // click handler repeats the check itself.
        if("Y".equals(mContent.getVoteActiveYn())){
            mTvTag.setText(mContext.getString(R.string.cm_string_common_active));
            mTvTag.setTextColor(mContext.getResources().getColor(R.color.cm_color_vote_view_tag_active_text));

            mTvElection.setTextColor(mContext.getResources().getColor(R.color.cm_color_vote_view_election_text_normal));
            mTvElection.setAlpha(1.0f);
            mTvElection.setBackgroundResource(R.drawable.cm_line_pt_election_button_normal);

        }else{
            mTvTag.setText(mContext.getString(R.string.cm_string_common_close));
            mTvTag.setTextColor(mContext.getResources().getColor(R.color.cm_color_vote_view_tag_close_text));

            mTvElection.setTextColor(mContext.getResources().getColor(R.color.cm_color_vote_view_election_text_dimmed));
            mTvElection.setAlpha(0.4f);
            mTvElection.setBackgroundResource(R.drawable.cm_line_pt_election_button_dimm);
        }
    }

    protected void setPanel() {}

    /**
     * 이벤트 리스너
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(final View view) {

            // A click that Utils.isClicking() flags is dropped before any branch runs.
            if(Utils.isClicking()) {
                return;
            }

            if(view.getId() == mFlMainArea.getId()) {

                mOnCMItemClickListener.OnCMItemClick(mMyPosition);

            }else if(view.getId() == mTvElection.getId()) {

                // The browser intent is fired only when the vote is active and a non-empty URL
                // exists; otherwise the tap does nothing.
                if("Y".equals(mContent.getVoteActiveYn()) && !Utils.isStringEmpty(mContent.getVoteUrl())) {

                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mContent.getVoteUrl()));
                    mContext.startActivity(webIntent);
                }
            }
        }
    };
}
