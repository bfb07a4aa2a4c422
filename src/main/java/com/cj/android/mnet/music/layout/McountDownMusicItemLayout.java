/*
 * Shows a voting-chart card: building the view inflates its layout, shows the voting state by
 * default and immediately sends a GET for chart info. When the reply carries code "S0000", the
 * callback picks one of two states from the "isVote" flag. While voting is open it shows the vote
 * period, a vote link and the top three ranked songs with album art, rates and taps to album
 * detail. Otherwise it hides the ranking and shows the closing date with a link to the program
 * page. A separate path plays one song after a rights check and an adult check, and a login check
 * can prompt the user to sign in.
 */
package com.cj.android.mnet.music.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.BlurImageView;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class McountDownMusicItemLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Context passed to the constructor, reused for the request, resources, navigation, toasts and
     * dialogs.
     */
    private Context mContext = null;

    /**
     * Container for the ranking; hidden only when the reply says voting is closed.
     */
    private FrameLayout mFrameLayoutVoteRank = null;
    private FrameLayout mFrameLayoutNo1 = null;
    private FrameLayout mFrameLayoutNo2 = null;
    private FrameLayout mFrameLayoutNo3 = null;
    private LinearLayout mLinearLayoutNo1 = null;
    private LinearLayout mLinearLayoutNo2 = null;
    private LinearLayout mLinearLayoutNo3 = null;

    private TextView mTextInfoDateSE = null;

    /**
     * Vote link row and VOD link row are shown one at a time: the vote row while voting is open,
     * the VOD row after it closes.
     */
    private LinearLayout mLinearLayoutVoteGo = null;
    private LinearLayout mLinearLayoutVodGo = null;

    /**
     * Background image built from the rank-1 album art, shown only once its bitmap has loaded.
     */
    private BlurImageView mImageBig = null;

    /**
     * Thumbnails, titles, artists and rates are numbered by rank, so index 1 holds the first entry
     * of "rankInfo".
     */
    private DownloadImageView mImageSmall1 = null;
    private DownloadImageView mImageSmall2 = null;
    private DownloadImageView mImageSmall3 = null;
    private TextView mTextTitle1 = null;
    private TextView mTextArtist1 = null;
    private TextView mTextRate1 = null;
    private TextView mTextTitle2 = null;
    private TextView mTextArtist2 = null;
    private TextView mTextRate2 = null;
    private TextView mTextTitle3 = null;
    private TextView mTextArtist3 = null;
    private TextView mTextRate3 = null;
    private TextView mTextVoteDate = null;

    /**
     * Song played by doMusicPlayItem; that method does nothing while this is null.
     */
    private MusicSongDataSet mMusicSongDataSet = null;

    /**
     * Kept in a field because Picasso holds only a weak reference to a Target, and a target held
     * nowhere else could be collected before its bitmap arrives.
     */
    private Target mBigImageTarget = null;


    /**
     * Each constructor ends in registerHandler, so every way of creating this view inflates the
     * layout and starts a network request.
     */
    public McountDownMusicItemLayout(Context context) {
        super(context);
        registerHandler(context);
    }

    public McountDownMusicItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerHandler(context);
    }

    public McountDownMusicItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerHandler(context);
    }

    /**
     * Inflates with attachToRoot true so the children become children of this FrameLayout and
     * findViewById can find them. It sets the voting-open visibility as the default until a reply
     * arrives. The request is started last because its callback writes to the view fields assigned
     * above.
     */
    private void registerHandler(Context context) {
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.layout_mcountdown_music_item, this, true);

        this.mFrameLayoutVoteRank = (FrameLayout) findViewById(R.id.fl_mcountdown_vote_rank);
        mFrameLayoutVoteRank.setVisibility(View.VISIBLE);

        this.mImageBig = (BlurImageView) findViewById(R.id.image_thumb_big);
        this.mTextInfoDateSE = (TextView) findViewById(R.id.tv_info_date_se);

        this.mLinearLayoutVoteGo = (LinearLayout) findViewById(R.id.ll_mcountdown_vote_go);
        mLinearLayoutVoteGo.setVisibility(View.VISIBLE);
        this.mLinearLayoutVodGo = (LinearLayout) findViewById(R.id.ll_mcountdown_vod_go);
        mLinearLayoutVodGo.setVisibility(View.GONE);

        this.mFrameLayoutNo1 = (FrameLayout) findViewById(R.id.fl_no_1_layout);
        this.mFrameLayoutNo2 = (FrameLayout) findViewById(R.id.fl_no_2_layout);
        this.mFrameLayoutNo3 = (FrameLayout) findViewById(R.id.fl_no_3_layout);
        this.mLinearLayoutNo1 = (LinearLayout) findViewById(R.id.ll_no_1_layout);
        this.mLinearLayoutNo2 = (LinearLayout) findViewById(R.id.ll_no_2_layout);
        this.mLinearLayoutNo3 = (LinearLayout) findViewById(R.id.ll_no_3_layout);

        this.mImageSmall1 = (DownloadImageView) findViewById(R.id.image_thumb_1);
        this.mImageSmall2 = (DownloadImageView) findViewById(R.id.image_thumb_2);
        this.mImageSmall3 = (DownloadImageView) findViewById(R.id.image_thumb_3);

        this.mTextRate1 = (TextView) findViewById(R.id.tv_no_1_rate);
        this.mTextRate2 = (TextView) findViewById(R.id.tv_no_2_rate);
        this.mTextRate3 = (TextView) findViewById(R.id.tv_no_3_rate);

        this.mTextTitle1 = (TextView) findViewById(R.id.tv_mcountdown_title1);
        this.mTextTitle2 = (TextView) findViewById(R.id.tv_mcountdown_title2);
        this.mTextTitle3 = (TextView) findViewById(R.id.tv_mcountdown_title3);

        this.mTextArtist1 = (TextView) findViewById(R.id.tv_mcountdown_artist1);
        this.mTextArtist2 = (TextView) findViewById(R.id.tv_mcountdown_artist2);
        this.mTextArtist3 = (TextView) findViewById(R.id.tv_mcountdown_artist3);

        this.mTextVoteDate = (TextView) findViewById(R.id.tv_mcountdown_vote_dt);

        mcountdown_Info_Request();
    }

    void mcountdown_Info_Request() {

        String url = MnetApiSetEx.getInstance().getMusicMCountDownChartInfoUrl();
        // Plain GET with no parameters; the reply arrives later through the callback below.
        MnetSimpleRequestor simpleRequestor = new MnetSimpleRequestor(Request.Method.GET, null, url);

        simpleRequestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {

                // A null result leaves the view in its default voting state.
                if (dataSet == null) return;

                try {
                    String apiCode = dataSet.getApiResultCode();

                    // Only a trimmed "S0000" is treated as success; any other code leaves the view
                    // unchanged.
                    if (apiCode != null && apiCode.trim().equals("S0000")) {

                        JSONObject dataObj = dataSet.getdataJsonObj();

                        // optJSONObject returns null when "voteInfo" is absent, so the next line
                        // throws and the catch below logs it.
                        JSONObject voteInfoObj = dataObj.optJSONObject("voteInfo");

                        // getString throws when a key is absent, so all five keys must be present
                        // before either state is shown.
                        final String voteYn = voteInfoObj.getString("isVote");
                        String voteStartDate = voteInfoObj.getString("voteDateS");
                        String voteEndDate = voteInfoObj.getString("voteDateE");
                        final String programID = voteInfoObj.getString("programID");
                        String voteDate = voteInfoObj.getString("VoteDate");

                        // Case-sensitive match; any value other than exactly "Y" takes the
                        // voting-closed branch.
                        if(voteYn.equals("Y")){
                            mFrameLayoutVoteRank.setVisibility(View.VISIBLE);
                            mLinearLayoutVoteGo.setVisibility(View.VISIBLE);
                            mLinearLayoutVodGo.setVisibility(View.GONE);

                            final String voteUrl = voteInfoObj.getString("voteUrl");

                            // Drops the first two characters and joins the pairs after them with
                            // dots, then adds the next pair after a space; "1234567890" becomes
                            // "34.56.78 90". A string shorter than 10 characters throws and falls
                            // into the catch.
                            String startDate = voteStartDate.substring(2, 4) + "." + voteStartDate.substring(4, 6) + "." + voteStartDate.substring(6, 8) + " " + voteStartDate.substring(8, 10);
                            String endDate = voteEndDate.substring(2, 4) + "." + voteEndDate.substring(4, 6) + "." + voteEndDate.substring(6, 8) + " " + voteEndDate.substring(8, 10);
                            // The format string takes the start and end values as its two
                            // arguments.
                            mTextInfoDateSE.setText(mContext.getResources().getString(R.string.mnet_chart_mcountdown_se_date, startDate, endDate));

                            if(voteUrl != null) {
                                mLinearLayoutVoteGo.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NavigationUtils.goto_Web(mContext, voteUrl);
                                    }
                                });
                            }

                            // A missing "rankInfo" gives null here, and the length check then
                            // throws into the catch.
                            JSONArray rankInfoArray = dataObj.optJSONArray("rankInfo");

                            // At least three entries are needed; with fewer, no rank row is filled
                            // and the rows keep their layout defaults.
                            if(rankInfoArray.length() > 2) {
                                // A non-object entry gives null, which skips that rank while the
                                // other ranks are still filled.
                                JSONObject rank1Obj = rankInfoArray.optJSONObject(0);

                                if(rank1Obj != null) {
                                    // Each key is read with getInt or getString, which throw when
                                    // the key is absent or has the wrong type; that stops this
                                    // rank and every later one.
                                    rank1Obj.getInt("songid");
                                    String songName = rank1Obj.getString("songnm");
                                    String artistName = rank1Obj.getString("ARTIST_NMS");
                                    String voteRate = rank1Obj.getString("rate");
                                    rank1Obj.getInt("andstgb");
                                    rank1Obj.getString("adultflg");
                                    final int albumId = rank1Obj.getInt("albumid");
                                    int albumTimeStamp = rank1Obj.getInt("IMG_DT");

                                    // The same album image at two sizes: 320 feeds the blurred
                                    // background and 240 the small thumbnail, which ranks 2 and 3
                                    // also use.
                                    String thumbUrl = MSMnetImageUrlGen.getAlbumImageUrl(albumId + "", "320", albumTimeStamp + "");
                                    String smallUrl = MSMnetImageUrlGen.getAlbumImageUrl(albumId + "", "240", albumTimeStamp + "");

                                    // Picasso calls back on the main thread, so this can touch
                                    // views directly.
                                    mBigImageTarget = new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                            mImageBig.setVisibility(View.VISIBLE);
                                            // The view is made visible only after the bitmap
                                            // arrives, then drawn at half opacity and faded in
                                            // with blur_fadein.
                                            mImageBig.crop(240, 320);
                                            mImageBig.setImageBitmap(bitmap, 20);
                                            Utils.setAlpha(mImageBig, 0.5f);
                                            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.blur_fadein);
                                            mImageBig.startAnimation(animation);
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                        }

                                        // On failure the background stays as it was, and the rest
                                        // of the card is unaffected.
                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                        }
                                    };
                                    // Loads asynchronously, so the text and thumbnail below are
                                    // set before the background appears.
                                    Picasso.with(getContext()).load(thumbUrl).into(mBigImageTarget);

                                    mImageSmall1.downloadImage(smallUrl);
                                    mTextRate1.setText(voteRate + " %");
                                    mTextTitle1.setText(songName);
                                    mTextArtist1.setText(artistName);

                                    // The frame and the linear row of each rank both open the same
                                    // album detail, with the final albumId captured by the
                                    // listener.
                                    mFrameLayoutNo1.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            NavigationUtils.goto_DetailAlbumActivity(mContext, albumId + "");
                                        }
                                    });

                                    mLinearLayoutNo1.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            NavigationUtils.goto_DetailAlbumActivity(mContext, albumId + "");
                                        }
                                    });
                                }

                                // Rank 2 uses the same keys as rank 1 but has no background image,
                                // only the 240 thumbnail.
                                JSONObject rank2Obj = rankInfoArray.optJSONObject(1);

                                if(rank2Obj != null) {
                                    rank2Obj.getInt("songid");
                                    String songName = rank2Obj.getString("songnm");
                                    String artistName = rank2Obj.getString("ARTIST_NMS");
                                    String voteRate = rank2Obj.getString("rate");
                                    rank2Obj.getInt("andstgb");
                                    rank2Obj.getString("adultflg");
                                    final int albumId = rank2Obj.getInt("albumid");
                                    int albumTimeStamp = rank2Obj.getInt("IMG_DT");

                                    String thumbUrl = MSMnetImageUrlGen.getAlbumImageUrl(albumId + "", "240", albumTimeStamp + "");

                                    mImageSmall2.downloadImage(thumbUrl);
                                    mTextRate2.setText(voteRate + "%");
                                    mTextTitle2.setText(songName);
                                    mTextArtist2.setText(artistName);

                                    mFrameLayoutNo2.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            NavigationUtils.goto_DetailAlbumActivity(mContext, albumId + "");
                                        }
                                    });

                                    mLinearLayoutNo2.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            NavigationUtils.goto_DetailAlbumActivity(mContext, albumId + "");
                                        }
                                    });
                                }

                                // Rank 3 is handled exactly like rank 2, against the third array
                                // entry.
                                JSONObject rank3Obj = rankInfoArray.optJSONObject(2);

                                if(rank3Obj != null) {
                                    rank3Obj.getInt("songid");
                                    String songName = rank3Obj.getString("songnm");
                                    String artistName = rank3Obj.getString("ARTIST_NMS");
                                    String voteRate = rank3Obj.getString("rate");
                                    rank3Obj.getInt("andstgb");
                                    rank3Obj.getString("adultflg");
                                    final int albumId = rank3Obj.getInt("albumid");
                                    int albumTimeStamp = rank3Obj.getInt("IMG_DT");

                                    String thumbUrl = MSMnetImageUrlGen.getAlbumImageUrl(albumId + "", "240", albumTimeStamp + "");

                                    mImageSmall3.downloadImage(thumbUrl);
                                    mTextRate3.setText(voteRate + "%");
                                    mTextTitle3.setText(songName);
                                    mTextArtist3.setText(artistName);

                                    mFrameLayoutNo3.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            NavigationUtils.goto_DetailAlbumActivity(mContext, albumId + "");
                                        }
                                    });

                                    mLinearLayoutNo3.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            NavigationUtils.goto_DetailAlbumActivity(mContext, albumId + "");
                                        }
                                    });
                                }
                            }
                        } else {
                            // Voting-closed state: the ranking and vote link are hidden and the
                            // VOD link is shown.
                            mFrameLayoutVoteRank.setVisibility(View.GONE);
                            mLinearLayoutVoteGo.setVisibility(View.GONE);
                            mLinearLayoutVodGo.setVisibility(View.VISIBLE);

                            // Keeps everything from the seventh character on, so "12345678" shows
                            // "78", followed by the closed-vote text. Fewer than six characters
                            // throws into the catch.
                            mTextVoteDate.setText(voteDate.substring(6, voteDate.length()) + " " + getResources().getString(R.string.mnet_chart_mcountdown_end_vote));

                            // Opens the program detail screen on the "program_original_tab" tab
                            // for the programID read above.
                            mLinearLayoutVodGo.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(programID != null) {
                                        NavigationUtils.goto_DetailMnetTVActivity(mContext, programID, "program_original_tab");
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Catches any failure, whether JSON, substring or null, and logs it under the
                    // callback's class name; views already changed before the failure keep their
                    // new state.
                    MSMetisLog.e(getClass().getName(), e);
                }
            }
        });
    }

    public void setMusicDataSet(MusicSongDataSet musicDataSet) {

    }

    @Override
    public void onClick(View v) {
        // Only clicks from button_recomment_play reach the play path; clicks from other views are
        // ignored.
        if (v.getId() == R.id.button_recomment_play) {
            doMusicPlayItem();
        }
    }

    /**
     * Plays mMusicSongDataSet as a one-item temporary playlist once it passes the rights and adult
     * checks; a null data set returns without any message.
     */
    public void doMusicPlayItem() {
        if (mMusicSongDataSet != null) {

            if (mMusicSongDataSet.getAndstgb().equals("0")) {
                // 음원 구입 불가
                CommonToast.showToastMessage(mContext, R.string.copyright_noti_message);
                return;
            }

            // Adult Flag
            if (!MusicUtils.isAdultSongUseEnable(mContext, mMusicSongDataSet.getAdultflg(), false, true)) {
                return;
            }

            // The list is sized for the single song and passed to playTempPlayList.
            ArrayList<MusicPlayItem> playList = new ArrayList<MusicPlayItem>(1);
            playList.add(AudioPlayerUtil.makeMusicPlayItem(mMusicSongDataSet));
            AudioPlayListManager.getInstance(mContext).playTempPlayList(playList);
        }
    }

    /**
     * Returns true at once when the user is logged in. Otherwise it shows an OK/Cancel dialog and
     * returns false without waiting for the user's answer.
     */
    boolean isLoginCheck() {
        boolean isLogin = CNUserDataManager.getInstance().isLogin(mContext);

        if (isLogin) {
            return isLogin;
        }

        CommonMessageDialog.show(mContext,
                mContext.getString(R.string.alert),
                mContext.getString(R.string.login_alert_need_to_login),
                CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

                    @Override
                    public void onPopupOK() {
                        // OK opens the login screen, passing 100 along; Cancel only closes the
                        // dialog.
                        NavigationUtils.goto_LoginActivity(mContext, 100);
                    }
                }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

                    @Override
                    public void onPopupCancel() {
                    }
                });

        // Still false here, because the dialog does not block and the result never reflects a
        // login made from it.
        return isLogin;
    }
}
