/*
 * Shows a paged list of comments for one piece of content, whose contentId comes from the
 * launching intent, and lets a logged-in user post, sort, like, edit, delete, report and open
 * replies. Each server call is a CMBaseRequest subclass that sends the uinfo and ureferer headers,
 * shows a progress dialog, and hides it in onResult or onError. Confirmation dialogs post their
 * result to one of the Handler fields, and that Handler then calls the matching request method.
 * mItemPosition, mReportPosition and mReportText carry the user's choice across that chain of
 * dialogs. mIsCheckMod records any successful change and is reported back as RESULT_OK when the
 * screen is closed.
 */
package com.cj.enm.chmadi.lib.layer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseActivity;
import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseRequest;
import com.cj.enm.chmadi.lib.data.rs.CMPTEndingCommentListRs;
import com.cj.enm.chmadi.lib.data.rs.CMPTEndingDeleteCommentRs;
import com.cj.enm.chmadi.lib.data.rs.CMPTEndingInputCommentRs;
import com.cj.enm.chmadi.lib.data.rs.CMPTEndingLikeCommentRs;
import com.cj.enm.chmadi.lib.data.rs.CMPTEndingModifyCommentRs;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTEndingCommentListItem;
import com.cj.enm.chmadi.lib.layer.adapter.CMCommentAdapter;
import com.cj.enm.chmadi.lib.layer.adapter.OnCommentItemClickListener;
import com.cj.enm.chmadi.lib.popup.CMDialog;
import com.cj.enm.chmadi.lib.util.CMLog;
import com.cj.enm.chmadi.lib.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CMCommentListLayerActivity extends CMBaseActivity implements OnCommentItemClickListener {

    private ImageView mIvClose;
    private ImageView mBtnTwitter;
    private ImageView mBtnSend;
    private EditText mEvContent;
    private LinearLayout mBtnLike;
    private LinearLayout mBtnRecent;
    private LinearLayout mLlNoComent;
    private ImageView mIvRecent;
    private ImageView mIvLike;
    private TextView mTvGotoComment;

    /**
     * Sort order sent as the orderby parameter: "L" from the like-sort button, "R" from the
     * recent-sort button and after a new comment is posted.
     */
    private String mOrderType = "L";

    private ListView mLvComment;
    private ArrayList<CMPTEndingCommentListItem> mItems;
    private CMCommentAdapter mCommentAdapter;

    /**
     * Two-character share code built in the send click handler. The first character is for
     * Facebook and the second for Twitter, and each is "Y" when that network's check flag is
     * false.
     */
    private String mIsSnsShares;
    private String mContent;
    private String mContentId;
    private String mTitle;
    private String mThumbnailUrl;

    /**
     * The check flags are inverted: false means sharing to that network is selected. Both go back
     * to true after a successful post.
     */
    private boolean mCheckFbook = true;
    private boolean mCheckTwitter = true;

    /**
     * Page counters are kept as strings and parsed with Integer.parseInt wherever arithmetic is
     * needed. mNowPage is overwritten by the page number the server returns.
     */
    private String mNowPage = "1";
    private String mTotalPage = "0";
    /**
     * While true, the scroll listener will not request another page. It starts true so that no
     * paging happens before the first load, and only a load result showing that pages remain sets
     * it to false.
     */
    private boolean mLockListView = true;

    //common popup
    private CMDialog mCommonDialog = null;
    private CMDialog mReportDialog = null;

    /**
     * Index the user picked in the report dialog, which mHandlerReportSend maps to a report type
     * code.
     */
    private int mReportPosition;
    /**
     * Row index chosen for delete or report. The handlers read it only when the user confirms, so
     * it must still point at the same row in mItems at that moment.
     */
    private int mItemPosition;

    private String mType = "";
    private String mReportText = "";

    /**
     * Set after a successful post, edit, delete or like. onBackPressed turns it into RESULT_OK for
     * the caller.
     */
    private boolean mIsCheckMod = false;

    /**
     * Receives the delete confirmation. OK deletes the comment at mItemPosition, and both buttons
     * close the dialog.
     */
    private final Handler mHandlerDelComment = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    if (mCommonDialog != null) {
                        mCommonDialog.dismiss();
                    }
                    break;
                case CMDialog.RESULT_OK:
                    requestDeleteComment(mItems.get(mItemPosition).getCommentId());

                    if (mCommonDialog != null) {
                        mCommonDialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Receives the report-reason dialog. On OK, msg.obj holds the chosen reason index and the data
     * bundle holds text under "report".
     */
    private final Handler mHandlerReport = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    if (mReportDialog != null) {
                        mReportDialog.dismiss();
                    }
                    break;
                case CMDialog.RESULT_OK:
                    mReportPosition = (int) msg.obj;
                    Bundle bundle = msg.getData();
                    mReportText = bundle.getString("report");

                    // A second confirmation opens on top of the still-visible report dialog, and
                    // its answer goes to mHandlerReportSend.
                    mCommonDialog = CMDialog.showCommonDialog(CMCommentListLayerActivity.this, getResources().getString(R.string.cm_string_ending_report), getResources().getString(R.string.cm_string_common_ok), getResources().getString(R.string.cm_string_common_cancel), mHandlerReportSend);
                    break;
            }
        }
    };
    /**
     * Sends the report once the user confirms it, then closes both the confirmation and the report
     * dialog.
     */
    private final Handler mHandlerReportSend = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    if (mCommonDialog != null) {
                        mCommonDialog.dismiss();
                    }
                    break;
                case CMDialog.RESULT_OK:
                    // Indexes 0 to 6 map to codes R1 to R7, and each replaces mReportText with the
                    // matching localized reason. For example, index 2 gives "R3" with reason
                    // three. Index 7 gives "R8" and keeps the text taken from the dialog bundle.
                    // Any other index leaves mType at its previous value, which starts as "".
                    if (mReportPosition == 0) {
                        mType = "R1";
                        mReportText = getResources().getString(R.string.cm_string_ending_report_reason_one);
                    } else if (mReportPosition == 1) {
                        mType = "R2";
                        mReportText = getResources().getString(R.string.cm_string_ending_report_reason_two);
                    } else if (mReportPosition == 2) {
                        mType = "R3";
                        mReportText = getResources().getString(R.string.cm_string_ending_report_reason_three);
                    } else if (mReportPosition == 3) {
                        mType = "R4";
                        mReportText = getResources().getString(R.string.cm_string_ending_report_reason_four);
                    } else if (mReportPosition == 4) {
                        mType = "R5";
                        mReportText = getResources().getString(R.string.cm_string_ending_report_reason_five);
                    } else if (mReportPosition == 5) {
                        mType = "R6";
                        mReportText = getResources().getString(R.string.cm_string_ending_report_reason_six);
                    } else if (mReportPosition == 6) {
                        mType = "R7";
                        mReportText = getResources().getString(R.string.cm_string_ending_report_reason_seven);
                    } else if (mReportPosition == 7) {
                        mType = "R8";
                    }

                    requestReportComment(mItems.get(mItemPosition).getCommentId(),mType, mReportText);

                    if (mCommonDialog != null) {
                        mCommonDialog.dismiss();
                    }
                    if (mReportDialog != null) {
                        mReportDialog.dismiss();
                    }

                    break;
            }
        }
    };
    /**
     * Receives the confirmation for posting a new comment, then posts the text captured in
     * mContent when the send button was pressed.
     */
    private final Handler mHandlerSend = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    if (mCommonDialog != null) {
                        mCommonDialog.dismiss();
                    }
                    break;
                case CMDialog.RESULT_OK:
                    requestInputComment();

                    if (mCommonDialog != null) {
                        mCommonDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Used for notices with only an OK button. Either result only closes the dialog.
     */
    private final Handler mHandlerCommonOneButtonPopup = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    if (mCommonDialog != null) {
                        mCommonDialog.dismiss();
                    }
                    break;
                case CMDialog.RESULT_OK:
                    if (mCommonDialog != null) {
                        mCommonDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slide-up entrance. onBackPressed plays the matching slide-down exit.
        overridePendingTransition(R.anim.cm_comment_activity_slide_in_up, R.anim.cm_comment_activity_slide_out_up);
        setContentView(R.layout.cm_layout_activity_comment);

        // Reports this screen's name through the SDK adaptor.
        CMSDK.getInstance().getAdaptor().sendScreenName(this, getResources().getString(R.string.cm_screen_comment));

        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mBtnTwitter = (ImageView) findViewById(R.id.btn_twitter);
        mBtnSend = (ImageView) findViewById(R.id.iv_send);
        mEvContent = (EditText) findViewById(R.id.ev_content);
        mBtnLike = (LinearLayout) findViewById(R.id.btn_like);
        mBtnRecent = (LinearLayout) findViewById(R.id.btn_recent);
        mLlNoComent = (LinearLayout) findViewById(R.id.ll_no_comment);
        mIvRecent = (ImageView) findViewById(R.id.iv_recent);
        mIvLike = (ImageView) findViewById(R.id.iv_like);
        mLvComment = (ListView) findViewById(R.id.lv_comment);
        mTvGotoComment = (TextView) findViewById(R.id.tv_goto_comment);

        Intent i = getIntent();
        mContentId = i.getStringExtra("contentId");
        mTitle = i.getStringExtra("title");
        mThumbnailUrl = i.getStringExtra("thumbnailUrl");
        // With the noComment extra, a task posted to the main looper runs 800 ms later. It makes
        // the input field focusable, focuses it and opens the soft keyboard.
        boolean isNoComment = i.getBooleanExtra("noComment", false);
        if (isNoComment) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mEvContent.setFocusable(true);
                    mEvContent.setFocusableInTouchMode(true);
                    mEvContent.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEvContent, 0);
                }
            }, 800);
        }

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isClicking()) {
                    onBackPressed();
                }
            }
        });
        // For a logged-in user, toggles Twitter sharing. Switching it on also calls shareTwitter
        // at once, with "comment_login" and empty text. Switching it off only changes the icon.
        // Users who are not logged in get the login dialog.
        mBtnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isClicking()) {
                    if (CMSDK.getInstance().getAdaptor().isLoginStatus(CMCommentListLayerActivity.this)) {
                        if (!mCheckTwitter) {
                            mBtnTwitter.setBackgroundResource(R.drawable.chm_ending_btn_twitter_off);
                            mCheckTwitter = true;
                        } else if (mCheckTwitter) {
                            mBtnTwitter.setBackgroundResource(R.drawable.chm_ending_btn_twitter_on);
                            mCheckTwitter = false;

                            CMSDK.getInstance().getAdaptor().shareTwitter(CMCommentListLayerActivity.this,
                                    mContentId,
                                    mTitle,
                                    mThumbnailUrl,
                                    "comment_login",
                                    "");
                        }
                    } else {
                        showGoToNoFinishLoginDialog();
                    }
                }
            }
        });
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isClicking()) {
                    if (CMSDK.getInstance().getAdaptor().isLoginStatus(CMCommentListLayerActivity.this)) {
                        // The text is captured here, at tap time. mHandlerSend posts this value
                        // later, even if the field changes while the confirmation is open.
                        mContent = mEvContent.getText().toString();

                        // Builds the share code from the inverted flags. For example, Facebook
                        // unselected (true) and Twitter selected (false) gives "NY".
                        if (!mCheckFbook && !mCheckTwitter) {
                            mIsSnsShares = "YY";
                        } else if (!mCheckFbook && mCheckTwitter) {
                            mIsSnsShares = "YN";
                        } else if (mCheckFbook && !mCheckTwitter) {
                            mIsSnsShares = "NY";
                        } else if (mCheckFbook && mCheckTwitter) {
                            mIsSnsShares = "NN";
                        }

                        // Empty text only shows a one-button notice and sends nothing. Non-empty
                        // text asks for confirmation first.
                        if (!mContent.isEmpty()) {
                            mCommonDialog = CMDialog.showCommonDialog(CMCommentListLayerActivity.this, getResources().getString(R.string.cm_string_ending_input), getResources().getString(R.string.cm_string_common_ok), getResources().getString(R.string.cm_string_common_cancel), mHandlerSend);
                        } else {
                            mCommonDialog = CMDialog.showCommonDialog(CMCommentListLayerActivity.this, getResources().getString(R.string.cm_string_ending_empty), getResources().getString(R.string.cm_string_common_ok), null, mHandlerCommonOneButtonPopup);
                        }
                    } else {
                        showGoToNoFinishLoginDialog();
                    }
                }
            }
        });
        // Switching the sort highlights the chosen tab and reloads from page 1 with a new adapter.
        mBtnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isClicking()) {
                    mOrderType = "L";

                    mIvLike.setBackgroundColor(getResources().getColor(R.color.cm_color_02));
                    mIvRecent.setBackgroundColor(getResources().getColor(R.color.cm_color_11));
                    requestGetComment(mOrderType, false);
                }
            }
        });
        mBtnRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isClicking()) {
                    mOrderType = "R";

                    mIvLike.setBackgroundColor(getResources().getColor(R.color.cm_color_11));
                    mIvRecent.setBackgroundColor(getResources().getColor(R.color.cm_color_02));
                    requestGetComment(mOrderType, false);
                }
            }
        });
        mEvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send icon shows its on state only while the field holds text.
                if (!mEvContent.getText().toString().isEmpty()) {
                    mBtnSend.setBackgroundResource(R.drawable.chm_ending_btn_send_on);
                } else {
                    mBtnSend.setBackgroundResource(R.drawable.chm_ending_btn_send_off);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mLvComment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last rows are in view. For example, with 24 rows and 8 visible,
                // first visible index 16 satisfies 16 >= 16. totalItemCount != 0 keeps an empty
                // list from triggering. The lock is set before the page counter is raised and the
                // next page is requested in append mode. An error response leaves the lock set.
                if (firstVisibleItem >= totalItemCount - visibleItemCount) {
                    if (totalItemCount != 0 && !mLockListView) {
                        mLockListView = true;
                        mNowPage = String.valueOf(Integer.parseInt(mNowPage) + 1);
                        requestGetComment(mOrderType, true);
                    }
                }
            }
        });
        // Asks for the soft keyboard for the input field with SHOW_IMPLICIT. Unlike the noComment
        // path, it does not request focus first.
        mTvGotoComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isClicking()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEvContent, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        // First load: sorted by likes, page 1.
        requestGetComment(mOrderType, false);
    }

    /**
     * Sends the row's current like count and its index as a string. The result handler works out
     * the new count locally from these values.
     */
    @Override
    public void OnCommentLikeClick(int position) {
        if (CMSDK.getInstance().getAdaptor().isLoginStatus(this)) {
            requestDoLike(mItems.get(position).getCommentId(), mItems.get(position).getLikeCount(), String.valueOf(position));
        } else {
            showGoToNoFinishLoginDialog();
        }
    }

    /**
     * Remembers the row, because mHandlerDelComment reads mItemPosition when the user confirms.
     */
    @Override
    public void OnCommentDeleteClick(int pos) {
        mItemPosition = pos;

        mCommonDialog = CMDialog.showCommonDialog(CMCommentListLayerActivity.this, getResources().getString(R.string.cm_string_ending_del), getResources().getString(R.string.cm_string_common_ok), getResources().getString(R.string.cm_string_common_cancel), mHandlerDelComment);
    }

    /**
     * The modify screen is expected to return the same four extras, including position as a
     * string. onActivityResult passes them to requestModifyComment.
     */
    @Override
    public void OnCommentEditClick(int position) {
        Intent i = new Intent(CMCommentListLayerActivity.this, CMModifyCommentLayerActivity.class);
        i.putExtra("content", mItems.get(position).getCommentText());
        i.putExtra("is_sns_share", mItems.get(position).getIssnsShares());
        i.putExtra("comment_id", mItems.get(position).getCommentId());
        i.putExtra("position", "" + position);

        startActivityForResult(i, Constant.ACTIVITY_REQUEST_CODE_MODIFY_COMMENT);
    }

    /**
     * Login is required. The row is remembered for mHandlerReportSend, which runs after two
     * dialogs.
     */
    @Override
    public void OnCommentReportClick(int position) {
        if (CMSDK.getInstance().getAdaptor().isLoginStatus(this)) {
            ArrayList<String> reportItems = new ArrayList<>();

            mItemPosition = position;
            mReportDialog = CMDialog.showReportDialog(CMCommentListLayerActivity.this, mHandlerReport);
        } else {
            showGoToNoFinishLoginDialog();
        }
    }

    /**
     * Passes the parent comment's details to the reply screen. Its result returns commentId and
     * totalCnt, which update the reply count.
     */
    @Override
    public void OnReCommentClick(int position) {
        Intent i = new Intent(CMCommentListLayerActivity.this, CMRecommentListLayerActivity.class);
        i.putExtra("parent_comment_text", mItems.get(position).getCommentText());
        i.putExtra("parent_comment_id", mItems.get(position).getCommentId());
        i.putExtra("parent_content_id", mItems.get(position).getContentId());
        i.putExtra("parent_user_photo", mItems.get(position).getUserPhoto());
        i.putExtra("parent_user_name", mItems.get(position).getUserName());
        i.putExtra("parent_create_dt", mItems.get(position).getCreateDt());
        i.putExtra("parent_is_sns_shares", mItems.get(position).getIssnsShares());

        startActivityForResult(i, Constant.ACTIVITY_REQUEST_CODE_ENDING_RECOMMENT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled child screen changes nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constant.ACTIVITY_REQUEST_CODE_MODIFY_COMMENT:
                    String content = data.getStringExtra("content");
                    String isSnsShare = data.getStringExtra("is_sns_share");
                    String commendId = data.getStringExtra("comment_id");
                    String pos = data.getStringExtra("position");

                    requestModifyComment(content, isSnsShare, commendId, pos);
                    break;
                case Constant.ACTIVITY_REQUEST_CODE_ENDING_RECOMMENT:
                    String commentId = data.getStringExtra("commentId");
                    String reCount = data.getStringExtra("totalCnt");

                    // Every row whose id matches gets the new reply count. The loop goes on past
                    // the first match, and the adapter is notified for each one.
                    for (int i=0; i<mItems.size(); i++) {
                        if (mItems.get(i).getCommentId().equals(commentId)) {
                            mItems.get(i).setReplyCnt(reCount);
                            mCommentAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Loads one page of 24 comments with a GET to the content's "/page" path, sorted by orderType.
     * A fresh load replaces the list and adapter. Paging appends the next page and only notifies
     * the adapter.
     */
    public void requestGetComment(String orderType, final boolean isPaging) {
        showProgressDialog();

        // A fresh load asks for page 1 and starts a new list and a new adapter in onResult.
        // Paging appends to the same list the adapter already holds, so notifying it is enough.
        if (!isPaging) {
            mNowPage = "1";
        }
        String uriPath = "chmadi-cont-" + mContentId + "/page";
        String url = Constant.CM_PT_COMMENT + uriPath;

        Map<String, String> data = new HashMap<String, String>();
        data.put("orderby", orderType);
        data.put("page_num", mNowPage);
        data.put("page_size", "24");

        CMBaseRequest<CMPTEndingCommentListRs> request = new CMBaseRequest<CMPTEndingCommentListRs>() {
            @Override
            public void onResult(CMPTEndingCommentListRs data) {
                hideProgressDialog();

                // The server's page number and total are adopted only when they are non-empty, so
                // an empty field keeps the local value.
                if (!Utils.isStringEmpty(data.getInfo().getPageNum())) {
                    mNowPage = data.getInfo().getPageNum();
                }
                if (!Utils.isStringEmpty(data.getInfo().getTotalPage())) {
                    mTotalPage = data.getInfo().getTotalPage();
                }
                if (!isPaging) {
                    mItems = new ArrayList<>();
                }
                // Returned rows are appended. The empty-state view shows only when this response
                // had no rows and the list is still empty. An empty page during paging leaves the
                // current view unchanged.
                if (data.getData() != null && data.getData().size() > 0) {
                    for (int i = 0; i < data.getData().size(); i++) {
                        mItems.add(data.getData().get(i));
                    }

                    mLlNoComent.setVisibility(View.GONE);
                    mLvComment.setVisibility(View.VISIBLE);
                } else if (mItems.isEmpty()) {
                    mLlNoComent.setVisibility(View.VISIBLE);
                    mLvComment.setVisibility(View.GONE);
                }

                if (mItems != null) {
                    if (!isPaging) {
                        mCommentAdapter = new CMCommentAdapter(CMCommentListLayerActivity.this, mItems, "");
                        mCommentAdapter.setOnCommentItemClickListener(CMCommentListLayerActivity.this);
                        mLvComment.setAdapter(mCommentAdapter);
                    } else {
                        mCommentAdapter.notifyDataSetChanged();
                    }
                }

                // Paging is unlocked only while more pages remain. For example, page "2" of "5"
                // unlocks it, while page "5" of "5" leaves it as it was. Either value failing to
                // parse throws NumberFormatException.
                if (Integer.parseInt(mNowPage) < Integer.parseInt(mTotalPage)) {
                    mLockListView = false;
                }
            }

            @Override
            public void onError(ResponseError e) {
                hideProgressDialog();
                showGoToNoNetworkDialog(true, e);
            }
        };

        request.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(this));
        request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(this));

        request.doGet(url, data);
    }

    /**
     * Posts mContent as a new comment, with the share code from the send click, platform_code "M1"
     * and the user's profile image URL.
     */
    public void requestInputComment() {
        showProgressDialog();

        String uriPath = "chmadi-cont-" + mContentId + "/";
        String url = Constant.CM_PT_COMMENT_INSERT + uriPath;

        JSONObject body = new JSONObject();
        try {
            body.put("comment_text", mContent);
            body.put("issnsshares", mIsSnsShares);
            body.put("platform_code", "M1");
            body.put("user_photo", CMSDK.getInstance().getAdaptor().getMyProfileImageUrl(this));

        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were already put.
            CMLog.e("CMCommentListLayerActivity requestInputComment", e);
        }

        CMBaseRequest<CMPTEndingInputCommentRs> request = new CMBaseRequest<CMPTEndingInputCommentRs>() {
            @Override
            public void onResult(CMPTEndingInputCommentRs data) {
                hideProgressDialog();

                // Sharing runs only after the server accepts the comment, and only if the user is
                // still logged in. Each selected network receives the comment text.
                if (CMSDK.getInstance().getAdaptor().isLoginStatus(CMCommentListLayerActivity.this)) {

                    if (!mCheckFbook) {
                        CMSDK.getInstance().getAdaptor().shareFacebook(CMCommentListLayerActivity.this, mContentId, mTitle, mThumbnailUrl, "comment", mContent);
                    }

                    if (!mCheckTwitter) {
                        CMSDK.getInstance().getAdaptor().shareTwitter(CMCommentListLayerActivity.this, mContentId, mTitle, mThumbnailUrl, "comment", mContent);
                    }
                } else {
                    showGoToNoFinishLoginDialog();
                }

                // Clears the input and resets both share flags and the Twitter icon, so the next
                // comment starts with no sharing selected.
                mEvContent.setText("");
                mBtnSend.setBackgroundResource(R.drawable.chm_ending_btn_send_off);

                mBtnTwitter.setBackgroundResource(R.drawable.chm_ending_btn_twitter_off);
                mCheckTwitter = true;

                mCheckFbook = true;

                // Reloads from page 1 sorted by recency. The sort tab highlights are not changed
                // here.
                mOrderType = "R";
                requestGetComment(mOrderType, false);

                mIsCheckMod = true;
            }

            @Override
            public void onError(ResponseError e) {
                hideProgressDialog();
                showGoToNoNetworkDialog(false, e);
            }
        };

        request.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(this));
        request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(this));

        request.doJsonPost(url, body);
    }

    /**
     * Sends edited text and the share code in a JSON POST to the update URL, which ends in the
     * comment id.
     */
    public void requestModifyComment(String content, String isSnsShares, String commentId, final String position) {
        showProgressDialog();

        String uriPath = "chmadi-cont-" + mContentId + "/";
        String url = Constant.CM_PT_COMMENT_UPDATE + uriPath + commentId;

        JSONObject body = new JSONObject();
        try {
            body.put("comment_text", content);
            body.put("issnsshares", isSnsShares);
            body.put("platform_code", "M1");
        } catch (JSONException e) {
            CMLog.e("CMCommentListLayerActivity requestModifyComment", e);
        }

        CMBaseRequest<CMPTEndingModifyCommentRs> request = new CMBaseRequest<CMPTEndingModifyCommentRs>() {

            @Override
            public void onResult(CMPTEndingModifyCommentRs data) {
                hideProgressDialog();

                ((CMPTEndingCommentListItem) mCommentAdapter.getItem(Integer.parseInt(position))).setCommentText(content);
                mCommentAdapter.notifyDataSetChanged();

                mIsCheckMod = true;
            }

            @Override
            public void onError(ResponseError e) {
                hideProgressDialog();
                showGoToNoNetworkDialog(false, e);
            }
        };

        request.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(this));
        request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(this));

        request.doJsonPost(url, body);

    }

    /**
     * Deletes with a GET carrying no parameters, addressed by content id and comment id in the
     * path.
     */
    public void requestDeleteComment(String commentId) {
        showProgressDialog();

        String uriPath = "chmadi-cont-" + mContentId + "/";
        String url = Constant.CM_PT_COMMENT_DELETE + uriPath + commentId;


        Map<String, String> data = new HashMap<String, String>();

        CMBaseRequest<CMPTEndingDeleteCommentRs> request = new CMBaseRequest<CMPTEndingDeleteCommentRs>() {
            @Override
            public void onResult(CMPTEndingDeleteCommentRs data) {
                hideProgressDialog();

                // On success the list reloads from page 1 in the current order, so any pages
                // loaded by scrolling are dropped.
                requestGetComment(mOrderType, false);

                mIsCheckMod = true;
            }

            @Override
            public void onError(ResponseError e) {
                hideProgressDialog();
                showGoToNoNetworkDialog(false, e);
            }
        };

        request.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(this));
        request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(this));

        request.doGet(url, data);
    }

    /**
     * Posts the report type code, the reason text and the user's gm code from the adaptor.
     */
    public void requestReportComment(String commentId, String reportType, String reportText) {
        showProgressDialog();

        String uriPath = "chmadi-cont-" + mContentId + "/";
        String url = Constant.CM_PT_COMMENT_REPORT + uriPath + commentId;

        JSONObject body = new JSONObject();
        try {
            body.put("reportType", reportType);
            body.put("reportDesc", reportText);
            body.put("report_gmcode", CMSDK.getInstance().getAdaptor().getGmCode(this));
        } catch (JSONException e) {
            CMLog.e("CMCommentListLayerActivity requestReportComment", e);
        }

        CMBaseRequest<CMBaseData> request = new CMBaseRequest<CMBaseData>() {

            // A successful report only hides the progress dialog. It does not change the list or
            // set mIsCheckMod.
            @Override
            public void onResult(CMBaseData data) {
                hideProgressDialog();
            }

            @Override
            public void onError(ResponseError e) {
                hideProgressDialog();
                showGoToNoNetworkDialog(false, e);
            }
        };

        request.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(this));
        request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(this));

        request.doJsonPost(url, body);
    }

    /**
     * Toggles the like with a GET to the like URL plus the comment id. The response's likeCount
     * carries the new state, not a count.
     */
    public void requestDoLike(String commentId, String likeCount, final String position) {
        showProgressDialog();

        String url = Constant.CM_PT_COMMENT_LIKE + commentId;

        Map<String, String> data = new HashMap<String, String>();

        CMBaseRequest<CMPTEndingLikeCommentRs> request = new CMBaseRequest<CMPTEndingLikeCommentRs>() {
            @Override
            public void onResult(CMPTEndingLikeCommentRs data) {
                hideProgressDialog();
                int likeCnt = 0;
                CMPTEndingCommentListItem item = null;
                item  = (CMPTEndingCommentListItem) mCommentAdapter.getItem(Integer.parseInt(position));
                // "1" means the comment is now liked and "0" means the like was removed. The shown
                // count is adjusted from the value captured at click time: "7" with "1" becomes 8
                // and likeChk "Y". Any other value leaves likeCnt at 0, which is then written to
                // the row.
                if("1".equals(data.getData().getLikeCount())){
                    likeCnt = Integer.parseInt(likeCount) + 1;
                    item.setLikeChk("Y");
                    mCommonDialog = CMDialog.showCommonDialog(CMCommentListLayerActivity.this, getResources().getString(R.string.cm_string_ending_do_like), getResources().getString(R.string.cm_string_common_ok), null, mHandlerCommonOneButtonPopup);
                }else if("0".equals(data.getData().getLikeCount())){
                    likeCnt = Integer.parseInt(likeCount) - 1;
                    item.setLikeChk("N");
                    mCommonDialog = CMDialog.showCommonDialog(CMCommentListLayerActivity.this, getResources().getString(R.string.cm_string_ending_cancel_like), getResources().getString(R.string.cm_string_common_ok), null, mHandlerCommonOneButtonPopup);
                }

                item.setLikeCount(String.valueOf(likeCnt));
                mCommentAdapter.notifyDataSetChanged();

                mIsCheckMod = true;
            }

            @Override
            public void onError(ResponseError e) {
                hideProgressDialog();
                showGoToNoNetworkDialog(false, e);
            }
        };

        request.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(this));
        request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(this));

        request.doGet(url, data);
    }

    @Override
    public void onBackPressed() {
        // Returns the launching intent with RESULT_OK after any change. The flag is cleared so
        // that a later back press does not report the same change again. The close icon also comes
        // through here.
        if (mIsCheckMod) {
            setResult(Activity.RESULT_OK, getIntent());
            mIsCheckMod = false;
        }

        super.onBackPressed();
        overridePendingTransition(R.anim.cm_comment_activity_slide_in_down, R.anim.cm_comment_activity_slide_out_down);
    }
}
