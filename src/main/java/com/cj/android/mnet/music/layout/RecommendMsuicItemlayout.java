/*
 * A FrameLayout card that shows one recommended song (a big and a small album thumbnail, the title
 * and an "artist - album" line) and offers play, add-to-playlist, download, like and share
 * buttons. Each constructor inflates the layout and routes every button to onClick.
 * setMusicDataSet must bind a song before the buttons act on it. For a logged-in user the like
 * state is fetched from the server after binding, toggled through doLikeItem and reported to an
 * optional RecommendLikeChangeListener, so a host can pass the change to other cards through
 * onChangeRecommendLike. Every action except play first passes isLoginCheck.
 */
package com.cj.android.mnet.music.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.common.widget.toast.FavoriteToast;
import com.cj.android.mnet.download.DownLoadManager;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.playlist.dialog.PlaylistMiniDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RecommendMsuicItemlayout extends FrameLayout implements View.OnClickListener{


    /**
     * The two flag values used by doLikeItem, the listener and onChangeRecommendLike; a selected
     * heart stands for LIKE_MUSIC and an unselected one for UNLIKE_MUSIC.
     */
    private static final int LIKE_MUSIC = 0;
    private static final int UNLIKE_MUSIC = 1;
    private Context mContext = null;
    private DownloadImageView mImageBig = null;
    private DownloadImageView mImageSmall = null;
    private TextView mTextTitle = null;
    private TextView mTextArtist = null;
    private ImageView mImageLike = null;

    /**
     * Song bound by setMusicDataSet and null before that; play, add and download check for null,
     * while doLikeItem, requestLikeInfo and getShareItems read it directly and so need a song
     * bound first.
     */
    private MusicSongDataSet mMusicSongDataSet = null;

    /**
     * Optional; doLikeItem calls it only after the server reports success.
     */
    private RecommendLikeChangeListener mRecommendLikeChangeListener= null;
    /**
     * Receives the flag and the song id that was liked or unliked, so a host can forward them to
     * other cards through onChangeRecommendLike.
     */
    public interface RecommendLikeChangeListener{
        void onChangeRecommendLike(int type, String songId);
    }

    public void setOnRecommendLikeChangeListener(RecommendLikeChangeListener listener){
        mRecommendLikeChangeListener = listener;
    }
    /**
     * All three constructors pass the context to registerHandler, so every card is inflated and
     * wired the same way whichever constructor the inflater uses.
     */
    public RecommendMsuicItemlayout(Context context) {
        super(context);
        registerHandler(context);
    }

    public RecommendMsuicItemlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerHandler(context);
    }

    public RecommendMsuicItemlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerHandler(context);
    }
    /**
     * Inflates the item layout with attachToRoot true, making this frame its parent, then caches
     * the views that setMusicDataSet fills. The play, add, download, share and heart views all use
     * this object as their click listener, and the heart starts unselected.
     */
    private void registerHandler(Context context) {

        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_recomment_music_item, this, true);
        mImageBig = findViewById(R.id.image_thumb_big);
        mImageSmall= findViewById(R.id.image_thumb_small);
        mTextTitle = findViewById(R.id.text_recommend_title);
        mTextArtist = findViewById(R.id.text_recomment_artist);

        findViewById(R.id.button_recomment_play).setOnClickListener(this);
        findViewById(R.id.button_add).setOnClickListener(this);
        findViewById(R.id.button_download).setOnClickListener(this);
        findViewById(R.id.button_public).setOnClickListener(this);

        mImageLike = findViewById(R.id.button_favorite);
        mImageLike.setOnClickListener(this);
        mImageLike.setSelected(false);

    }

    /**
     * Both thumbnail URLs come from the same album id and image date and differ only in the size
     * string, "320" for the big view and "240" for the small one. The artist line joins the names
     * from MusicUtils with the album name, for example an artist "A" and an album "B" give "A -
     * B".
     */
    public void setMusicDataSet(MusicSongDataSet musicSongDataSet) {

        mMusicSongDataSet = musicSongDataSet;
        String songImgBig= MSMnetImageUrlGen.getAlbumImageUrl(mMusicSongDataSet.getAlbumid() ,"320" , mMusicSongDataSet.getIMG_DT());
        mImageBig.downloadImage(songImgBig);
        String songImgSmall= MSMnetImageUrlGen.getAlbumImageUrl(mMusicSongDataSet.getAlbumid() ,"240" , mMusicSongDataSet.getIMG_DT());
        mImageSmall.downloadImage(songImgSmall);
        mTextTitle.setText(musicSongDataSet.getSongnm());
        String artistName = MusicUtils.getArtistName(musicSongDataSet.getArtistItemList());
        mTextArtist.setText(artistName+" - "+ musicSongDataSet.getAlbumnm());

        // The heart is cleared for the new song. The like state is only fetched for a
        // logged-in user.
        mImageLike.setSelected(false);
        if(CNUserDataManager.getInstance().isLogin(mContext)){
            requestLikeInfo();
        }

    }

    @Override
    public void onClick(View v) {

        // Play runs for any user. The other four cases return early when isLoginCheck fails, and
        // in that case a login dialog is shown instead of the action.
        switch (v.getId()){
            case R.id.button_recomment_play:

                doMusicPlayItem();
                break;
            case R.id.button_add:

                if( !isLoginCheck()) return;

                doAddSongItem();
                break;
            case R.id.button_download:

                if( !isLoginCheck()) return;

                doDownloadItem();
                break;
            case R.id.button_favorite:

                if(!isLoginCheck()) return;

                // The current heart state picks the request: a selected heart sends UNLIKE_MUSIC
                // and an unselected one sends LIKE_MUSIC. The heart itself changes only after the
                // server answers with success.
                if(mImageLike.isSelected()){
                    doLikeItem(UNLIKE_MUSIC);
                }
                else{
                    doLikeItem(LIKE_MUSIC);
                }

                break;
            case R.id.button_public:

                if(!isLoginCheck()) return;

                NavigationUtils.goto_ShareDialogActivity(mContext ,
                        getShareItems());
                break;
        }
    }

    public void doMusicPlayItem() {
        if(mMusicSongDataSet != null){

            if(mMusicSongDataSet.getAndstgb().equals("0")){

                CommonToast.showToastMessage(mContext, R.string.copyright_noti_message);
                return;
            }

            if(! MusicUtils.isAdultSongUseEnable(mContext, mMusicSongDataSet.getAdultflg(), false,true)) return;

            ArrayList<MusicPlayItem> musicPlayItemArrayList = new ArrayList<>(1);
            musicPlayItemArrayList.add(AudioPlayerUtil.makeMusicPlayItem(mMusicSongDataSet));
            AudioPlayListManager.getInstance(mContext).playPlayList(musicPlayItemArrayList);
        }
    }

    /**
     * Copies the bound song's fields into one PlaylistDbDataSet, with list order "0" and an empty
     * create time, and opens PlaylistMiniDialog for the user's mcode. With no song bound the
     * dialog still opens, but its selection list is empty.
     */
    public void doAddSongItem() {
        
        ArrayList<PlaylistDbDataSet> mNeedPlaylist = new ArrayList<>();
        
        PlaylistDbDataSet unitDateSet = new PlaylistDbDataSet();
        
        if(mMusicSongDataSet != null){
            unitDateSet.setSongId(mMusicSongDataSet.getSongid());
            unitDateSet.setSongName(mMusicSongDataSet.getSongnm());
            unitDateSet.setArtistId(mMusicSongDataSet.getARTIST_IDS());
            unitDateSet.setArtistName(mMusicSongDataSet.getARTIST_NMS());
            unitDateSet.setAlbumId(mMusicSongDataSet.getAlbumid());
            unitDateSet.setAlbumName(mMusicSongDataSet.getAlbumnm());
            unitDateSet.setFlagAdult(mMusicSongDataSet.getAdultflg());
            unitDateSet.setListOrder("0");
            unitDateSet.setCreateDateTime("");

            mNeedPlaylist.add(unitDateSet);
        }
        // onClick calls this only after isLoginCheck passes, so user data for the logged-in user
        // is available here.
        String mUserMcode = CNUserDataManager.getInstance().getUserData(mContext).getMcode();
        PlaylistMiniDialog playlistMiniDialog = new PlaylistMiniDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        playlistMiniDialog.setType("01", "01");
        playlistMiniDialog.setMcode(mUserMcode);
        playlistMiniDialog.setSelectedItemsDataSet(mNeedPlaylist);
        playlistMiniDialog.show();
    }

    /**
     * Follows the same steps as doMusicPlayItem, but gates on Anddlgb instead of Andstgb and
     * passes a one-item list to DownLoadManager.doDown.
     */
    public void doDownloadItem() {
        if(mMusicSongDataSet != null){

            // An Anddlgb of "0" stops the download and shows the download_copyright_noti_message alert.
            if(mMusicSongDataSet.getAnddlgb().equals("0")){
                CommonMessageDialog.show(mContext,
                        R.string.alert,
                        R.string.download_copyright_noti_message,
                        CommonMessageDialog.CommonMessageDialogMode.OK, null, null );
                return;
            }

            if(! MusicUtils.isAdultSongUseEnable(mContext, mMusicSongDataSet.getAdultflg(), false,true)) return;

            ArrayList<MusicPlayItem> musicPlayItemArrayList = new ArrayList<>(1);
            musicPlayItemArrayList.add(AudioPlayerUtil.makeMusicPlayItem(mMusicSongDataSet));


            // The result callback is empty, so this card shows nothing for a success or a failure
            // of the download.
            DownLoadManager.getInstance().doDown(mContext, musicPlayItemArrayList, new DownLoadManager.DownLoadSelectListener() {

                @Override
                public void onDownLoadResult(boolean b) {

                }
            });
        }
    }

    /**
     * Brings the heart in line with a change made on another card. Only a matching song id changes
     * the heart: flag 0 selects it and flag 1 clears it. Any other id is ignored, as is a call
     * made before a song is bound.
     */
    public void onChangeRecommendLike(int flag, String songId){

        if(mMusicSongDataSet == null || mImageLike == null) return;

        if(mMusicSongDataSet.getSongid().equals(songId)){
            mImageLike.setSelected(flag == LIKE_MUSIC);
        }
    }

    /**
     * Posts the song id as {"id": songid} to the select-like URL for LIKE_MUSIC or the delete-like
     * URL for any other flag.
     */
    public void doLikeItem(int likeFlag) {
        JSONObject jsonObject = new JSONObject();

        try{
            jsonObject.put("id", mMusicSongDataSet.getSongid());
        }catch(Exception e){
            // If put fails, the error is logged and the request is still sent with an empty
            // object.
            MSMetisLog.e(this.getClass().getName(), e);
        }

        String requestURL;
        if (likeFlag == LIKE_MUSIC) {
            requestURL = MnetApiSetEx.getInstance().getSongIsSelLikeUrl();
        } else {
            requestURL = MnetApiSetEx.getInstance().getSongIsDelLikeUrl();
        }

        MnetSimpleRequestorJson requestor = new MnetSimpleRequestorJson(1, jsonObject, requestURL);
        requestor.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet) {
                // A null result, or any code other than "S0000" after trimming, leaves both the
                // heart and the listener untouched.
                if(mnetJsonDataSet == null) return;

                String resultCode = mnetJsonDataSet.getApiResultCode();
                if(resultCode!=null && resultCode.trim().equals("S0000")){
                    // The heart is set from likeFlag. The listener below also receives likeFlag.
                    if (likeFlag == LIKE_MUSIC) {
                        mImageLike.setSelected(true);
                        FavoriteToast.showFavoriteOnToast(mContext);

                    } else {
                        mImageLike.setSelected(false);
                        FavoriteToast.showFavoriteOffToast(mContext);

                    }

                    if(mRecommendLikeChangeListener != null){
                        mRecommendLikeChangeListener.onChangeRecommendLike(likeFlag, mMusicSongDataSet.getSongid());
                    }
                }
            }
        });
    }

    /**
     * Sends a GET with empty params to the song count URL for the bound id. This request can only
     * set the heart, never clear it, so it relies on setMusicDataSet having cleared the heart
     * first.
     */
    public void requestLikeInfo() {

        HashMap<String, String> params = new HashMap<>();
        String requestUrl = MnetApiSetEx.getInstance().getSongCntAll(mMusicSongDataSet.getSongid());

        MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, params, requestUrl);
        requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet) {
                if(mnetJsonDataSet == null) return;
                String resultCode = mnetJsonDataSet.getApiResultCode();
                if(resultCode!=null && resultCode.trim().equals("S0000")){

                    try{
                        JSONObject resultJSONObject = mnetJsonDataSet.getdataJsonObj();

                        String like_chk = resultJSONObject.optString("LIKE_CHK");
                        // LIKE_CHK marks the song as liked unless it is empty or "0" after
                        // trimming; for example "1" selects the heart, while "" or " 0 " leaves it
                        // unselected.
                        if(like_chk!=null && !like_chk.trim().equals("") && !like_chk.trim().equals("0")){
                            mImageLike.setSelected(true);
                        }

                    }catch (Exception e){
                        MSMetisLog.e(this.getClass().getName(), e);
                    }

                }

            }
        });
    }


    /**
     * Returns true at once for a logged-in user. Otherwise it shows an OK/Cancel login prompt and
     * returns false without waiting for the answer. OK opens the login screen, and Cancel does
     * nothing.
     */
    boolean isLoginCheck() {

        if (CNUserDataManager.getInstance().isLogin(mContext)) {
            return true;
        } else {
            CommonMessageDialog.show(mContext ,
                    mContext.getString(R.string.alert) ,
                    mContext.getString(R.string.login_alert_need_to_login) ,
                    CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL ,
                    new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            NavigationUtils.goto_LoginActivity(mContext ,
                                    100);
                        }
                    } ,
                    new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                        @Override
                        public void onPopupCancel() {

                        }
                    });

            return false;
        }

    }

    /**
     * Builds a one-item list holding a SONG share item made from the bound song's id, name, artist
     * names and album id.
     */
    private ArrayList<ShareItem> getShareItems() {
        ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();
        shareItems.add(new ShareItem(ShareItem.TYPE.SONG , mMusicSongDataSet.getSongid() , mMusicSongDataSet.getSongnm() ,
                mMusicSongDataSet.getARTIST_NMS() , mMusicSongDataSet.getAlbumid()));
        return shareItems;
    }
}
