/*
 * Shows one vote card where the user chooses a single entry in a grid and submits it in the app.
 * setView inflates the layout and keeps a reference to the content's vote list, then showView
 * fills the views and installs a grid listener that toggles the per-entry election flags.
 * setElectionType derives the tag and vote-button state from the active flag, the election-allowed
 * flag and whichever entry is flagged, and it also records that entry's index in
 * mSelectitemPosition. Pressing the button checks the selection and login, posts voteId and
 * voteDetailId through mRequestVoteInsert, and shows a result dialog. Confirming that dialog marks
 * the election as used and restyles the button.
 */
package com.cj.enm.chmadi.lib.contents;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseRequest;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.contents.adapter.CMVoteMnetAdapter;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentVoteListItem;
import com.cj.enm.chmadi.lib.popup.CMDialog;
import com.cj.enm.chmadi.lib.presentation.adapter.CMPTAdapter;
import com.cj.enm.chmadi.lib.util.CMLog;
import com.cj.enm.chmadi.lib.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CMVoteMnetTypeView extends CMBaseView {

    private ImageView mIvPlayerDumy;
    private FrameLayout mFlMainArea;
    private TextView mTvTitle;
    private TextView mTvTag;
    private TextView mTvVoteDate;
    private GridView mGvMnetList;

    /**
     * Holds the chosen entry's index as a decimal string, or "" when nothing is chosen. The vote
     * button treats "" as no selection and otherwise parses the value with Integer.valueOf to find
     * the entry.
     */
    private String mSelectitemPosition = "";
    private ArrayList<CMPTContentVoteListItem> mItems = new ArrayList<CMPTContentVoteListItem>();
    private TextView mTvElection;

    private CMVoteMnetAdapter mAdapter;
    /**
     * Both dialog references are kept so their Handlers can dismiss them when the dialog reports
     * back.
     */
    private CMDialog mVoteDialog = null;
    private CMDialog mVoteCheckDialog = null;

    public CMVoteMnetTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView();
    }

    public CMVoteMnetTypeView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setView();
    }

    public CMVoteMnetTypeView(Context context, final CMPTContentItem item, final int position, final CMPTAdapter.OnCMItemClickListener listener) {
        super(context, item, position, listener);
        setView();
    }

    @Override
    protected void setView() {

        mRootView = LayoutInflater.from(mContext).inflate(R.layout.cm_layout_pt_type_vote_mnet, this);
        mFlMainArea = mRootView.findViewById(R.id.fl_main_area);

        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvTag = mRootView.findViewById(R.id.tv_tag);
        mTvVoteDate = mRootView.findViewById(R.id.tv_vote_date);
        mGvMnetList = mRootView.findViewById(R.id.gv_list);

        mTvElection = mRootView.findViewById(R.id.tv_election);

        mFlMainArea.setOnClickListener(mOnClickListener);
        // This overwrites the empty list from the field initializer, because that initializer has
        // already run by the time the constructor body calls setView.
        mItems = mContent.getVoteList();

        mIvPlayerDumy = mRootView.findViewById(R.id.iv_player_dumy);

        if(CMSDK.getInstance().isPlayerScreen()) {
            mIvPlayerDumy.setVisibility(View.VISIBLE);
        }else {
            mIvPlayerDumy.setVisibility(View.GONE);
        }

        showView();
    }

    protected void showView() {

        if(!Utils.isStringEmpty(mContent.getVoteMasterName())) {
            String str = mContent.getVoteMasterName().toString().replaceAll(" ", "\u00A0");
            Spannable textspan;

            textspan = new SpannableString(str);
            textspan.setSpan(new Utils.MarginSpan(1, (int) mContext.getResources().getDimension(R.dimen.vote_tag_width)), 0, textspan.length(), 0);

            mTvTitle.setText(textspan);
        }

        setElectionType();

        mTvElection.setOnClickListener(mOnClickListener);

        // Grid item clicks can only arrive once an adapter is set, and an adapter is set only when
        // the list is non-empty.
        if(mContent.getVoteList() != null && mContent.getVoteList().size() > 0){
            mAdapter = new CMVoteMnetAdapter(mContext, mContent.getVoteList());
            mGvMnetList.setAdapter(mAdapter);
        }

        // The date line is filled only when both the start and end values are non-empty; otherwise
        // it keeps the layout's text.
        if(!Utils.isStringEmpty(mContent.getVoteStartDt()) && !Utils.isStringEmpty(mContent.getVoteEndDt())) {
            mTvVoteDate.setText(mContext.getString(R.string.cm_string_vote_day_ps1_ps2, mContent.getVoteStartDt(), mContent.getVoteEndDt()));
        }

        mGvMnetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Selection changes are accepted only while the election flag is exactly "Y".
                if("Y".equals(mContent.getVoteElectionYn())) {

                    // The tap toggles the entry. For example, with three entries, tapping 1 clears
                    // all flags, sets entry 1 to "Y" and stores "1". Tapping 1 again sets it to
                    // "N" and stores "".
                    if("Y".equals(mItems.get(position).getMnetElectionYn())){
                        mItems.get(position).setMnetElectionYn("N");
                        mSelectitemPosition = "";
                    }else{

                        // Every flag is cleared before one is set, so at most one entry is marked
                        // "Y".
                        for (int i=0; i < mItems.size(); i++){
                            mItems.get(i).setMnetElectionYn("N");
                        }

                        mItems.get(position).setMnetElectionYn("Y");
                        mSelectitemPosition = String.valueOf(position);
                    }

                    // The button style is refreshed before the grid is redrawn. setElectionType
                    // also rescans the flags, which keeps mSelectitemPosition in step with the
                    // flagged entry.
                    setElectionType();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 투표 진행 상태에 따른 버튼 UI를 설정합니다.
     */
    public void setElectionType() {

        if("Y".equals(mContent.getVoteActiveYn())){
            mTvTag.setText(mContext.getString(R.string.cm_string_common_active));
            mTvTag.setTextColor(mContext.getResources().getColor(R.color.cm_color_vote_view_tag_active_text));

            // isVote becomes true when some entry is flagged "Y". For flags N, Y, N the scan stops
            // at index 1, stores "1" and sets isVote. Because of this, a flag already present in
            // the loaded data becomes the initial selection.
            boolean isVote = false;

            if(mContent.getVoteList() != null && mContent.getVoteList().size() > 0) {
                for (int i = 0; i < mContent.getVoteList().size(); i++) {
                    if ("Y".equals(mContent.getVoteList().get(i).getMnetElectionYn())) {

                        mSelectitemPosition = String.valueOf(i);
                        isVote = true;
                        break;
                    }
                }
            }

            // An open vote has two button looks. The active look means voting is allowed and an
            // entry is chosen, and the normal look means voting is allowed with nothing chosen.
            // Any other election value dims the button.
            if("Y".equals(mContent.getVoteElectionYn())){

                if(isVote){
                    mTvElection.setTextColor(mContext.getResources().getColor(R.color.cm_color_vote_view_election_text_active));
                    mTvElection.setAlpha(1.0f);
                    mTvElection.setBackgroundResource(R.drawable.cm_line_pt_election_button_active);

                }else{
                    mTvElection.setTextColor(mContext.getResources().getColor(R.color.cm_color_vote_view_election_text_normal));
                    mTvElection.setAlpha(1.0f);
                    mTvElection.setBackgroundResource(R.drawable.cm_line_pt_election_button_normal);
                }
            }else {
                mTvElection.setTextColor(mContext.getResources().getColor(R.color.cm_color_vote_view_election_text_dimmed));
                mTvElection.setAlpha(0.4f);
                mTvElection.setBackgroundResource(R.drawable.cm_line_pt_election_button_dimm);
                // The listener is detached here and in the closed branch, but showView reattaches
                // it right after its own setElectionType call.
                mTvElection.setOnClickListener(null);
            }

        }else{
            mTvTag.setText(mContext.getString(R.string.cm_string_common_close));
            mTvTag.setTextColor(mContext.getResources().getColor(R.color.cm_color_vote_view_tag_close_text));

            mTvElection.setTextColor(mContext.getResources().getColor(R.color.cm_color_vote_view_election_text_dimmed));
            mTvElection.setAlpha(0.4f);
            mTvElection.setBackgroundResource(R.drawable.cm_line_pt_election_button_dimm);
            mTvElection.setOnClickListener(null);
        }
    }


    protected void setPanel() {}

    /**
     * 이벤트 리스너
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(final View view) {

            if(Utils.isClicking()) {
                return;
            }

            if(view.getId() == mFlMainArea.getId()) {
                mOnCMItemClickListener.OnCMItemClick(mMyPosition);

            }else if(view.getId() == mTvElection.getId()) {

                // Submission needs the election flag to be exactly "Y" and the active flag to be
                // anything other than exactly "N".
                if("Y".equals(mContent.getVoteElectionYn()) && !"N".equals(mContent.getVoteActiveYn())){

                    // With nothing chosen, a prompt is shown, and mVoteCheckHandler only dismisses
                    // it.
                    if(mSelectitemPosition.equals("")){
                        mVoteCheckDialog = CMDialog.showCommonDialog(mContext,
                                mContext.getResources().getString(R.string.cm_string_vote_need_selected),
                                "", "", mVoteCheckHandler);

                    }else{

                        // Users who are not logged in get the login dialog instead, and nothing is
                        // posted.
                        if(CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)){
                            String url = Constant.CM_VOTE_INSERT;

                            JSONObject params = new JSONObject();

                            try {
                                // The stored string is parsed back into a list index, and the
                                // entry's ids become the JSON body.
                                params.put("voteId", mContent.getVoteList().get(Integer.valueOf(mSelectitemPosition)).getMnetVoteId());
                                params.put("voteDetailId", mContent.getVoteList().get(Integer.valueOf(mSelectitemPosition)).getMnetVoteDetailId());

                            } catch (JSONException e) {
                                // A JSONException is only logged, and the post below is still sent
                                // with whatever fields were put.
                                CMLog.e("CMVoteMnetTypeView OnClickListener", e);
                            }

                            // The session key and referer info come from the SDK adaptor and are
                            // sent as headers with the JSON POST.
                            mRequestVoteInsert.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
                            mRequestVoteInsert.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
                            mRequestVoteInsert.doJsonPost(url, params);

                        }else{
                            showGoToLoginDialog();
                        }
                    }
                }
            }
        }
    };

    /**
     * 투표 정보 입력 Request
     */
    private CMBaseRequest<CMBaseData> mRequestVoteInsert = new CMBaseRequest<CMBaseData>() {

        // Any successful response shows the result dialog. The response body is not inspected.
        @Override
        public void onResult(CMBaseData response) {

            mVoteDialog = CMDialog.showCommonDialog(mContext,
                    mContext.getResources().getString(R.string.cm_string_vote_result_selected),
                    "", "", mVoteResultHandler);

        }
        @Override
        public void onError(ResponseError error) {
            // A failed request shows the network-error dialog, passing false along with the error.
            showGoToNoNetworkDialog(false, error);
        }
    };

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this view.
     */
    private final Handler mVoteCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if(mVoteCheckDialog != null){
                mVoteCheckDialog.dismiss();
            }
        }
    };

    private final Handler mVoteResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if(mVoteDialog != null){
                mVoteDialog.dismiss();
            }

            // Only RESULT_OK marks the election as used. setElectionType then dims the button and
            // detaches its listener, and the click check on the election flag also blocks another
            // submit from this card.
            if (msg.what == CMDialog.RESULT_OK) {
                mContent.setVoteElectionYn("N");

                setElectionType();
            }
        }
    };
}
