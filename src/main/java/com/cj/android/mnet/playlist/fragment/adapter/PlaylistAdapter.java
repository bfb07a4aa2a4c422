/*
 * Binds each playlist row of a grid, and keeps multi-select and delete state for it. The element
 * type in mDataList depends on the adapter mode: MOBILE rows hold PlaylistMobileDataSet and every
 * other mode holds PlaylistDataSet. getItemView inflates or reuses a row, resets it with initView,
 * then hands it to setData or setMobileData. Null entries in the list stand for the temp "now
 * playing" list and the "make a list" tile, and setNowPlayingData fills the temp list thumbnail
 * through the shared holder field. Callers select rows and then call doDeletePlayList, which
 * removes them and gathers their ids. They read those ids with getDeleteItemsId and clear them
 * with initDeleteItemsId.
 */
package com.cj.android.mnet.playlist.fragment.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSMnetImageUrlGen;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.AlbumImageView;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.player.video.VideoPlayerList;
import com.cj.android.mnet.playlist.PlaylistDbQueryManager;
import com.cj.android.mnet.playlist.PlaylistEditManager;
import com.cj.android.mnet.provider.LocalMedaiProviderManager;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistMobileDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;

import org.json.JSONObject;

public class PlaylistAdapter extends BaseListAdapter implements PlaylistEditManager.OnPlaylistEditManagerListener{

    /**
     * 어댑터 해당하는 엑티비티,프레그먼트의 모드를 구별한다.
     */
    public enum PlaylistAdapterType {
        /**
         * The mode decides how rows are cast and drawn. MOBILE casts to PlaylistMobileDataSet and
         * every other value casts to PlaylistDataSet, so the mode must match the list contents or
         * a ClassCastException follows. MINI and MINI_VIDEO also never show the grid footer.
         */
        MUSIC, VIDEO, MOBILE, MINI, MINI_VIDEO
    }

    /**
     * Caches the child views of one inflated row. It is stored as the row's tag, so a recycled row
     * skips the findViewById lookups.
     */
    private class ViewHolder {
        private ImageView mImageDefault = null;
        private ImageView mImageShadow = null;
        private ImageView mImageCreateList = null;
        private ImageView mImageStroke = null;
        private DownloadImageView mImageVideoView = null;
        private AlbumImageView mImageAlbumImageView = null;
        private LinearLayout mLayoutChoice = null;
        private ImageView mImageStar = null;
        private ImageView mImageLock = null;
        private ImageView mImageVideo = null;
        private TextView mTextItemNumber = null;
        private TextView mTextListName = null;
        private View mFooter = null;
    }

    /**
     * Read on every bind and in selectAll, getSelectedCount and doDeletePlayList, so it should be
     * set before the list is shown or edited.
     */
    private PlaylistAdapterType mType = PlaylistAdapterType.MUSIC;
    private OnPlayListAdapterListener mAdapterListener = null;
    /**
     * These two fields only hold the row bound most recently in getItemView; they are not per-row
     * state.
     */
    private PlaylistDataSet mDataSet = null;
    private PlaylistMobileDataSet mMobileDataSet = null;
    /**
     * Collects the ids of rows removed by doDeletePlayList across calls. It stays null until the
     * first delete and goes back to null after initDeleteItemsId.
     */
    private ArrayList<String> mSelectedItemsId = null;


    /**
     * Holds the holder of the row being bound. setNowPlayingData has no holder parameter and draws
     * into this field, so it must only run during getItemView, after this is assigned.
     */
    private ViewHolder holder = null;
    /**
     * Only setMobileData reads this flag. When it is true, a null entry at position 0 in MOBILE
     * mode shows the temp list instead of the make-list tile.
     */
    private boolean mIsAddDialog = false;

    /**
     * 해당 어댑터가 프레그먼트에서 didalog를 사용하려면 해당 값을 true 로 설정해준다.
     * @param isAddDialog
     */
    public void setAddDialog(boolean isAddDialog){
        mIsAddDialog = isAddDialog;
    }

    public PlaylistAdapter(Context context) {
        super(context);
    }

    /**
     * Use this constructor when doDeletePlayList will be called, since that method calls onRefresh
     * on the listener without a null check.
     */
    public PlaylistAdapter(Context context, OnPlayListAdapterListener adapterListener) {
        super(context);
        this.mAdapterListener = adapterListener;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no view to recycle. Otherwise the holder comes
        // back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.playlist_item , parent , false);
            holder.mImageDefault = (ImageView) convertView.findViewById(R.id.playlist_default_image);
            holder.mImageShadow = (ImageView) convertView.findViewById(R.id.playlist_thumbnail_shadow_imgae);
            holder.mImageCreateList = (ImageView) convertView.findViewById(R.id.playlist_create_list_image);
            holder.mImageStroke = (ImageView) convertView.findViewById(R.id.playlist_stroke);
            holder.mImageVideoView = (DownloadImageView) convertView.findViewById(R.id.playlist_list_video_image);
            holder.mImageAlbumImageView = (AlbumImageView) convertView.findViewById(R.id.playlist_list_image);
            holder.mLayoutChoice = (LinearLayout) convertView.findViewById(R.id.playlist_choice_layout);
            holder.mImageStar = (ImageView) convertView.findViewById(R.id.playlist_favorite_image);
            holder.mImageLock = (ImageView) convertView.findViewById(R.id.playlist_lock_image);
            holder.mImageVideo = (ImageView) convertView.findViewById(R.id.playlist_video_image);
            holder.mTextItemNumber = (TextView) convertView.findViewById(R.id.playlist_item_number);
            holder.mTextListName = (TextView) convertView.findViewById(R.id.playlist_list_name);
            // The typeface is set only at inflate time because a recycled row keeps it.
            holder.mTextListName.setTypeface(Typeface.SANS_SERIF);
            holder.mFooter = convertView.findViewById(R.id.v_gridfooter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row still shows whatever the previous row set, so every optional view is
        // hidden first and each branch turns on only what it needs.
        initView(holder);

        // A null entry is a placeholder row. It still goes to the mode's setter with null, which
        // picks the temp list or make-list tile by position.
        if (mDataList.get(position) != null){
            if(mType != PlaylistAdapterType.MOBILE){
                mDataSet = (PlaylistDataSet) mDataList.get(position);
                setData(position , holder , mDataSet);
            }else{
                mMobileDataSet = (PlaylistMobileDataSet) mDataList.get(position);
                setMobileData(position,holder,mMobileDataSet);
            }
        }else{
            if(mType != PlaylistAdapterType.MOBILE){
                setData(position , holder , null);
            }else{
                setMobileData(position,holder,null);
            }
        }


        // The footer is hidden first because rows are recycled. It then appears only on the last
        // row, and only outside the MINI modes. For example, with 10 entries in MUSIC mode only
        // position 9 gets it.
        holder.mFooter.setVisibility(View.GONE);
        if(mType != PlaylistAdapterType.MINI && mType != PlaylistAdapterType.MINI_VIDEO) {
            if (position == mDataList.size() - 1) {
                holder.mFooter.setVisibility(View.VISIBLE);
                // Clears any click listener a recycled footer may still carry.
                holder.mFooter.setOnClickListener(null);
            }
        }

        return convertView;
    }

    /**
     * 항목의 모든 이미지를 기본화면으로 만든다.
     * @param holder
     */
    private void initView(ViewHolder holder){
        // Stroke frames and the default image's drawable and background are not reset here. Each
        // branch in setData and setMobileData sets those for itself.
        holder.mImageDefault.setVisibility(View.GONE);

        holder.mImageShadow.setVisibility(View.VISIBLE);
        holder.mImageCreateList.setVisibility(View.GONE);
        holder.mImageVideoView.setVisibility(View.GONE);
        holder.mImageAlbumImageView.setVisibility(View.GONE);
        holder.mImageAlbumImageView.setIsPlaying(false);
        holder.mLayoutChoice.setVisibility(View.GONE);
        holder.mImageStar.setVisibility(View.GONE);
        holder.mImageLock.setVisibility(View.GONE);
        holder.mImageVideo.setVisibility(View.GONE);

        // The count text defaults to "0" and the title to empty, so a row whose branch sets
        // neither still shows no stale values.
        holder.mTextItemNumber.setText("0");
        holder.mTextListName.setText("");
    }

    /**
     * 뮤직,비디오 모드일 때 데이터를 세팅한다.
     * @param position
     * @param holder
     * @param _dataSet
     */
    private void setData(final int position, ViewHolder holder, PlaylistDataSet _dataSet){

        // The default image sits behind the thumbnail in every case. The branches below only
        // change its drawable or background.
        holder.mImageDefault.setVisibility(View.VISIBLE);
        if(_dataSet!= null ){
            //앨범
            holder.mImageStroke.setImageResource(0);
            holder.mImageStroke.setImageResource(R.drawable.shape_stroke_frame);

            // LIST_CNT is a string, so an empty playlist is detected by comparing with "0". Any
            // other value, including a blank one, takes the thumbnail path.
            if(!_dataSet.getLIST_CNT().equals("0")){
                // If ALBUM_IDS or IMG_DT is null or empty, the four "0" defaults are passed to the
                // image URL builder instead.
                String[] ids 		= {"0" , "0" , "0" , "0"};
                String[] imgDt		= {"0" , "0" , "0" , "0"};

                if(_dataSet.getALBUM_IDS() != null && _dataSet.getALBUM_IDS().length() > 0){
                    // Both fields are lists joined by "♩". IMG_DT is read at the same index as
                    // ALBUM_IDS, so it needs at least as many parts as ALBUM_IDS or the loop below
                    // indexes past its end.
                    ids 		= _dataSet.getALBUM_IDS().split("♩");
                }

                if(_dataSet.getIMG_DT() != null && _dataSet.getIMG_DT().length() > 0){
                    imgDt		= _dataSet.getIMG_DT().split("♩");
                }

                // The image size depends on how many ids there are. One or two ids all get "240".
                // Three ids give ["240","95","95"], one large tile and two small. Four or more all
                // get "95".
                String[] sizes		= new String[ids.length];
                for(int i = 0 ; i < ids.length ; i++){
                    if(ids.length == 1 || ids.length == 2){
                        sizes[i]	= "240";
                    }else if(ids.length == 3){
                        if(i == 0){
                            sizes[i]	= "240";
                        }else{
                            sizes[i]	= "95";
                        }
                    }else if(ids.length >= 4){
                        sizes[i]	= "95";
                    }
                }

                // The music-like modes build one album URL per id and give them all to the
                // composite AlbumImageView. MOBILE is listed here too, though getItemView routes
                // MOBILE rows to setMobileData.
                if(mType == PlaylistAdapterType.MUSIC || mType == PlaylistAdapterType.MINI || mType == PlaylistAdapterType.MOBILE){
                    holder.mImageVideoView.setVisibility(View.GONE);
                    holder.mImageVideo.setVisibility(View.GONE);
                    holder.mImageAlbumImageView.setVisibility(View.VISIBLE);

                    String[] thumb = new String[ids.length];

                    for(int i=0; i < ids.length; i++){
                        thumb[i] = MSMnetImageUrlGen.getAlbumImageUrl(ids[i] ,sizes[i] , imgDt[i]);
                    }

                    holder.mImageAlbumImageView.setImage(thumb);
                }else{

                    // Video modes show the no-video drawable on color2 behind the downloaded
                    // frame, so it stays visible until the image arrives or if the download fails.
                    holder.mImageDefault.setImageResource(R.drawable.no_video_93_48);
                    holder.mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
                    holder.mImageAlbumImageView.setVisibility(View.GONE);
                    holder.mImageVideoView.setVisibility(View.VISIBLE);
                    holder.mImageVideo.setVisibility(View.VISIBLE);
                    // Only the first id is used, as a single VOD thumbnail at "327_184", whatever
                    // the playlist's length.
                    holder.mImageVideoView.downloadImage(MSMnetImageUrlGen.getVodImageUrl(ids[0] , "327_184"));
                }

                holder.mTextItemNumber.setVisibility(View.VISIBLE);
                holder.mTextItemNumber.setText(_dataSet.getLIST_CNT());
            }else{
                // For an empty playlist, video modes keep the video view INVISIBLE rather than
                // GONE and hide the shadow. Other modes show the no-album background.
                if(mType == PlaylistAdapterType.VIDEO || mType == PlaylistAdapterType.MINI_VIDEO){
                    holder.mImageDefault.setImageResource(R.drawable.no_video_93_48);
                    holder.mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color2));

                    holder.mImageAlbumImageView.setVisibility(View.GONE);
                    holder.mImageVideoView.setVisibility(View.INVISIBLE);
                    holder.mImageVideo.setVisibility(View.GONE);
                    holder.mImageShadow.setVisibility(View.GONE);
                    holder.mTextItemNumber.setVisibility(View.VISIBLE);

                }else{
                    holder.mImageAlbumImageView.setVisibility(View.GONE);
                    holder.mImageShadow.setVisibility(View.GONE);
                    holder.mImageVideoView.setVisibility(View.GONE);
                    holder.mImageVideo.setVisibility(View.GONE);
                    // This overrides the GONE set a few lines up, so for an empty music playlist
                    // the shadow ends up visible.
                    holder.mImageShadow.setVisibility(View.VISIBLE);
                    holder.mImageDefault.setVisibility(View.VISIBLE);
                    holder.mImageDefault.setBackgroundResource(R.drawable.no_album_76_mini);
                    holder.mTextItemNumber.setVisibility(View.VISIBLE);
                }
            }

            // The star shows only for "Y" in any letter case. A null flag counts as not favorite.
            if(_dataSet.getFAVORITE_FLG() != null){
                if(_dataSet.getFAVORITE_FLG().equalsIgnoreCase("Y")){
                    holder.mImageStar.setVisibility(View.VISIBLE);
                }else{
                    holder.mImageStar.setVisibility(View.GONE);
                }
            }else{
                holder.mImageStar.setVisibility(View.GONE);
            }

            // Only the part of PLAY_CD from index 2 onward is compared. "AB01" hides the lock,
            // while "AB02" or "AB011" shows it. A PLAY_CD shorter than two characters throws
            // StringIndexOutOfBoundsException.
            if(_dataSet.getPLAY_CD().substring(2, _dataSet.getPLAY_CD().length()).equals("01")){
                holder.mImageLock.setVisibility(View.GONE);
            }else{
                holder.mImageLock.setVisibility(View.VISIBLE);
            }

            holder.mTextListName.setText(_dataSet.getTITLE());

            // The choice overlay mirrors the item's own selection flag, which selectAll and
            // doDeletePlayList change.
            if(_dataSet.isSelected()){
                holder.mLayoutChoice.setVisibility(View.VISIBLE);
            }else{
                holder.mLayoutChoice .setVisibility(View.GONE);
            }

            //플레이중 animation reset
            boolean isPlaying = MediaSessionHelperImpl.isAudioPlaying();
            // The playing animation runs only if audio is playing and the audio manager reports
            // this playlist as current. The call passes 1 with PLAY_NO parsed as an int, so a
            // non-numeric PLAY_NO throws NumberFormatException. The shadow is hidden while the
            // animation shows.
            if(isPlaying) {
                boolean isPlayPlayList = AudioPlayListManager.getInstance(mContext).isPlayPlayList(1, Integer.parseInt(_dataSet.getPLAY_NO()));
                if(isPlayPlayList) {
                    holder.mImageShadow.setVisibility(View.GONE);
                    holder.mImageAlbumImageView.setIsPlaying(true);
                } else {
                    holder.mImageAlbumImageView.setIsPlaying(false);
                }
            } else {
                holder.mImageAlbumImageView.setIsPlaying(false);
            }

        }else{
            // Null entries only draw something at positions 0 and 1. A null at a later position
            // keeps the blank state from initView plus the visible default image.
            if(position == 0){
                if(mType == PlaylistAdapterType.MUSIC) {
                    // For MUSIC, position 0 is the temp list, filled in by setNowPlayingData using
                    // the shared holder field.
                    setNowPlayingData();
                }else if(mType == PlaylistAdapterType.VIDEO){
                    holder.mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color2));

                    // For VIDEO, position 0 shows the video player's queue. It uses the first
                    // queued video's image as the thumbnail and the queue length as the count.
                    ArrayList<MSBaseDataSet> videoDatas 	= VideoPlayerList.getInstance(mContext).getVideoList();

                    holder.mImageAlbumImageView.setVisibility(View.GONE);
                    holder.mImageVideoView.setVisibility(View.VISIBLE);
                    holder.mImageVideo.setVisibility(View.GONE);

                    holder.mImageStroke.setImageResource(0);
                    holder.mImageStroke.setImageResource(R.drawable.shape_stroke_frame);

                    if(videoDatas.size() > 0){
                        String url = ((VideoDataSet)videoDatas.get(0)).getImageUrl();
                        holder.mImageVideoView.downloadImage(url);
                        holder.mImageVideo.setVisibility(View.VISIBLE);
                    }else{
                        // With an empty queue the download is pointed at "0" and the no-video
                        // drawable is set as the view's background.
                        holder.mImageVideoView.downloadImage("0");
                        holder.mImageVideoView.setBackgroundResource(R.drawable.no_video_93_48);
                    }
                    holder.mTextItemNumber.setText(""+videoDatas.size());
                }else if(mType == PlaylistAdapterType.MINI || mType == PlaylistAdapterType.MINI_VIDEO){
                    holder.mImageDefault.setImageResource(0);
                    holder.mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color1));

                    holder.mImageShadow.setVisibility(View.GONE);

                    holder.mImageStroke.setImageResource(0);
                    holder.mImageStroke.setImageResource(R.drawable.shape_stroke_frame_playlist_make);

                    holder.mImageAlbumImageView.setVisibility(View.GONE);
                    holder.mImageCreateList.setVisibility(View.VISIBLE);

                    holder.mTextItemNumber.setVisibility(View.GONE);
                    holder.mTextListName.setText(mContext.getResources().getString(R.string.playlist_make_list_title));
                    return;
                }

                // Reached only for MUSIC and VIDEO at position 0. Both show the count and the temp
                // list title.
                holder.mTextItemNumber.setVisibility(View.VISIBLE);
                holder.mTextListName.setText(mContext.getResources().getString(R.string.playlist_templist_title));
            }else if(position == 1){
                // The default image drawable is cleared only in video modes, where the empty-video
                // branch may have set the no-video drawable on a recycled row.
                if(mType == PlaylistAdapterType.VIDEO || mType == PlaylistAdapterType.MINI_VIDEO){
                    holder.mImageDefault.setImageResource(0);
                }
                // Position 1 in every non-MOBILE mode is the make-list tile: a plain color, the
                // make-list frame, the create icon, and no count.
                holder.mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color1));

                holder.mImageStroke.setImageResource(0);
                holder.mImageStroke.setImageResource(R.drawable.shape_stroke_frame_playlist_make);

                holder.mImageShadow.setVisibility(View.GONE);
                holder.mImageAlbumImageView.setVisibility(View.GONE);
                holder.mImageCreateList.setVisibility(View.VISIBLE);

                holder.mTextItemNumber.setVisibility(View.GONE);
                holder.mTextListName.setText(mContext.getResources().getString(R.string.playlist_make_list_title));
            }
        }
    }

    /**
     * MOBILE 모드 일 때 데이터를 세팅한다.
     * @param position
     * @param holder
     * @param _dataSet
     */
    private void setMobileData(final int position, ViewHolder holder, PlaylistMobileDataSet _dataSet){

        holder.mImageDefault.setVisibility(View.VISIBLE);
        if(_dataSet!= null ){

            //플레이중 animation reset
            boolean isPlaying = MediaSessionHelperImpl.isAudioPlaying();
            if(isPlaying) {
                // Same playing check as in setData, but it passes 2 with the mobile playlist id
                // parsed as an int. A non-numeric id throws NumberFormatException.
                boolean isPlayPlayList = AudioPlayListManager.getInstance(mContext).isPlayPlayList(2, Integer.parseInt(_dataSet.getId()));
                if(isPlayPlayList) {
                    holder.mImageShadow.setVisibility(View.GONE);
                    holder.mImageAlbumImageView.setIsPlaying(true);
                } else {
                    holder.mImageAlbumImageView.setIsPlaying(false);
                }
            } else {
                holder.mImageAlbumImageView.setIsPlaying(false);
            }

            holder.mImageStroke.setImageResource(0);
            holder.mImageStroke.setImageResource(R.drawable.shape_stroke_frame);

            // getChildCount is a string, compared with "0" to detect an empty mobile playlist.
            if(!_dataSet.getChildCount().equals("0")){
                //앨범

                ArrayList<MSBaseDataSet> items = null;
                // Thumbnails come from a local database query for this playlist's first items,
                // with a limit of 4. The image sizes follow the number of rows it returns, not the
                // child count.
                items = PlaylistDbQueryManager.getPlaylistMobileListItemInfoTopN(mContext, _dataSet.getId(), 4);

                String[] imgUrls = new String[items.size()];
                String[] sizes		= new String[items.size()];
                // Uses the same size rule as setData. For example, 2 rows give ["240","240"] and 4
                // rows give four "95".
                for(int k = 0 ; k < items.size() ; k++){
                    if (items.size() == 1 || items.size() == 2) {
                        sizes[k] = "240";
                    } else if (items.size() == 3) {
                        if (k == 0) {
                            sizes[k] = "240";
                        } else {
                            sizes[k] = "95";
                        }
                    } else if (items.size() >= 4) {
                        sizes[k] = "95";
                    }
                }

                for (int k = 0; k < items.size(); k++) {

                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) items.get(k);

                    String albumId = dataSet.getAlbumId();

                    // Content type "3" takes its art from a local media file path. Any other type,
                    // or a null type, gets a server album URL with the date part fixed at "0".
                    if(dataSet.getContentType() != null){
                        if(!"3".equals(dataSet.getContentType())){
                            dataSet.setAlbumArtUrl(MSMnetImageUrlGen.getAlbumImageUrl(
                                    albumId,sizes[k] , "0"));
                        }else{
                            dataSet.setAlbumArtUrl(LocalMedaiProviderManager.getinstance().getFilePath(mContext, albumId));
                        }
                    } else {
                        dataSet.setAlbumArtUrl(MSMnetImageUrlGen.getAlbumImageUrl(
                                albumId,sizes[k] , "0"));
                    }

                    // The computed URL is also stored back on each returned data set through
                    // setAlbumArtUrl before it is copied into the array.
                    imgUrls[k] = dataSet.getAlbumArtUrl();
                }

                holder.mImageAlbumImageView.setImage(imgUrls);
                holder.mImageVideoView.setVisibility(View.GONE);
                holder.mImageVideo.setVisibility(View.GONE);
                holder.mImageAlbumImageView.setVisibility(View.VISIBLE);
            }else{

                // An empty mobile playlist shows the no-album background and no composite image.
                holder.mImageAlbumImageView.setVisibility(View.GONE);

                holder.mImageShadow.setVisibility(View.GONE);
                holder.mImageVideoView.setVisibility(View.GONE);
                holder.mImageVideo.setVisibility(View.GONE);
                holder.mImageDefault.setVisibility(View.VISIBLE);
                holder.mImageDefault.setBackgroundResource(R.drawable.no_album_76_mini);
                holder.mTextItemNumber.setVisibility(View.VISIBLE);
            }

            // Count and title are set after both branches, so empty and non-empty mobile playlists
            // both show them.
            holder.mTextItemNumber.setVisibility(View.VISIBLE);
            holder.mTextItemNumber.setText(_dataSet.getChildCount());
            holder.mTextListName.setText(_dataSet.getTitle());

            if(_dataSet.isSelected()){
                holder.mLayoutChoice.setVisibility(View.VISIBLE);
            }else{
                holder.mLayoutChoice .setVisibility(View.GONE);
            }
        }else{
            // In MOBILE mode a null entry is the temp list only at position 0 while mIsAddDialog
            // is true. Every other null entry is drawn as the make-list tile.
            if(position == 0 && mIsAddDialog) {
                setNowPlayingData();
                holder.mTextItemNumber.setVisibility(View.VISIBLE);
                holder.mTextListName.setText(mContext.getResources().getString(R.string.playlist_templist_title));
            } else {
                holder.mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color1));

                holder.mImageAlbumImageView.setVisibility(View.GONE);
                holder.mImageShadow.setVisibility(View.GONE);

                holder.mImageStroke.setImageResource(0);
                holder.mImageStroke.setImageResource(R.drawable.shape_stroke_frame_playlist_make);

                holder.mImageCreateList.setVisibility(View.VISIBLE);

                holder.mTextItemNumber.setVisibility(View.GONE);
                holder.mTextListName.setText(mContext.getResources().getString(R.string.playlist_make_list_title));
            }
        }
    }

    /**
     * 플레이 목록이 있을시 항목 구성정보를 설정한다.
     */
    private void setNowPlayingData(){

        ArrayList<String> arrayListImg = new ArrayList<String>();
        // Reads temp list entries through PlayListQueryManager with argument 0. Only the first
        // four are used for the thumbnail.
        ArrayList<MSBaseDataSet> musicItems = PlayListQueryManager.getGroupByTemplist(mContext,0);

        int cnt = 0;
        // temp 리스트에서 최대 4개의 앨범 이미지를 보이게
        holder.mImageAlbumImageView.setVisibility(View.VISIBLE);

        // The shadow appears only when the temp list query returned at least one entry.
        if(musicItems.size() < 1){
            holder.mImageShadow.setVisibility(View.GONE);
        }else{
            holder.mImageShadow.setVisibility(View.VISIBLE);
        }
        holder.mImageVideoView.setVisibility(View.GONE);
        holder.mImageVideo.setVisibility(View.GONE);

        holder.mImageStroke.setImageResource(0);
        holder.mImageStroke.setImageResource(R.drawable.shape_stroke_frame);

        // Sizes follow the full result count, not the capped four. For example, 6 entries give all
        // "95", even though only the first four are drawn.
        String[] sizes		= new String[musicItems.size()];
        for(int i = 0 ; i < musicItems.size() ; i++){
            if(musicItems.size() == 1 || musicItems.size() == 2){
                sizes[i]	= "240";
            }else if(musicItems.size() == 3){
                if(i == 0){
                    sizes[i]	= "240";
                }else{
                    sizes[i]	= "95";
                }
            }else if(musicItems.size() >= 4){
                sizes[i]	= "95";
            }
        }
        // cnt counts the entries used and stops the loop at 4. With 2 entries cnt ends at 2, with
        // 9 it ends at 4.
        for(int i = 0; i < musicItems.size(); i++){
            cnt++;
            String albumId = ((PlaylistDbDataSet)musicItems.get(i)).getAlbumId();

            PlaylistDbDataSet dataSet = (PlaylistDbDataSet) musicItems.get(i);
            // contentType 3 은 로컬 파일의 앨범아트를 사용한다
            if(!dataSet.getContentType().equals("3")){
                dataSet.setAlbumArtUrl(MSMnetImageUrlGen.getAlbumImageUrl(
                        albumId,sizes[i] , "0"));
            }else{
                // Content type "3" uses a local file path as the album art instead of a server
                // URL.
                dataSet.setAlbumArtUrl(LocalMedaiProviderManager.getinstance().getFilePath(mContext, albumId));
            }

            arrayListImg.add(albumId);
            if(cnt >= 4) break;
        }

        if(musicItems.size() > 0){

            // The thumbnail array holds exactly cnt URLs, taken from the data sets updated in the
            // loop above. For example, with 6 entries it gets the first four.
            String[] urlThumb = new String[cnt];
            for(int i=0; i < cnt; i++){
                urlThumb[i] = ((PlaylistDbDataSet) musicItems.get(i)).getAlbumArtUrl();

            }

            holder.mImageAlbumImageView.setImage(urlThumb);
        }else{
            // With an empty temp list the composite image is hidden and the no-album background
            // shows through.
            holder.mImageAlbumImageView.setVisibility(View.GONE);
            holder.mImageDefault.setBackgroundResource(R.drawable.no_album_76_mini);
        }


        // The count shown comes from a separate temp list count query, not from the size of the
        // result used for the thumbnail.
        holder.mTextItemNumber.setText(""+PlayListQueryManager.getTempListCount(mContext));

        //플레이중 animation reset
        boolean isPlaying = MediaSessionHelperImpl.isAudioPlaying();
        if(isPlaying) {
            // The temp list is checked with (0, 0), the same call pattern as the id-based checks
            // in setData and setMobileData.
            boolean isPlayPlayList = AudioPlayListManager.getInstance(mContext).isPlayPlayList(0, 0);
            if(isPlayPlayList) {
                holder.mImageShadow.setVisibility(View.GONE);
                holder.mImageAlbumImageView.setIsPlaying(true);
            } else {
                holder.mImageAlbumImageView.setIsPlaying(false);
            }
        } else {
            holder.mImageAlbumImageView.setIsPlaying(false);
        }
    }

    /**
     * 항목의 구성 정보가 선택되었는지 여부를 모두 선택 모드로 변경한다.
     * @param isSelect true=선택:false=선택 해제
     */
    public void selectAll(boolean isSelect){
        // Does nothing if no list has been set. Otherwise it sets the flag on every non-null
        // entry, leaving placeholder nulls alone, then redraws so the choice overlays update.
        if(mDataList != null){
            int size = mDataList.size();

            if(mType != PlaylistAdapterType.MOBILE){
                PlaylistDataSet dataSet = null;
                for(int i = 0; i < size ; i++){
                    dataSet = (PlaylistDataSet) mDataList.get(i);
                    if(dataSet != null){
                        dataSet.setSelected(isSelect);
                    }
                }
            }else{
                PlaylistMobileDataSet dataSet = null;
                for(int i = 0; i < size ; i++){
                    dataSet = (PlaylistMobileDataSet) mDataList.get(i);
                    if(dataSet != null){
                        dataSet.setSelected(isSelect);
                    }
                }
            }

            super.notifyDataSetChanged();
        }
    }

    /**
     * 현재 선택된 항목들의 개수를 리턴한다.
     * @return 항목들(선택된) 개수
     */
    public int getSelectedCount(){
        // Counts only non-null entries whose selected flag is set, using the mode's cast. A null
        // list gives 0, and so do placeholder rows.
        int size = 0;

        if(mDataList != null){
            size = mDataList.size();

            int selectCount = 0;

            if(mType != PlaylistAdapterType.MOBILE){
                PlaylistDataSet dataSet = null;
                for(int i = 0; i < size ; i++){
                    dataSet = (PlaylistDataSet) mDataList.get(i);
                    if(dataSet != null){
                        if(dataSet.isSelected()){
                            selectCount ++;
                        }
                    }
                }
            }else{
                PlaylistMobileDataSet dataSet = null;
                for(int i = 0; i < size ; i++){
                    dataSet = (PlaylistMobileDataSet) mDataList.get(i);
                    if(dataSet != null){
                        if(dataSet.isSelected()){
                            selectCount ++;
                        }
                    }
                }
            }

            // size is reused as the return value. It starts as the list length and is replaced by
            // the selected count.
            size = selectCount;
        }

        return size;
    }

    /**
     * 항목중 선택한 부분을 Adapter에서 삭제하고 삭제된 항목의 ID를 모아둔다.
     * @param context
     */
    public void doDeletePlayList(Context context){

        // Needs a non-null mDataList. It walks from the last index down so that removing an entry
        // never shifts an index the loop has yet to visit.
        int size = mDataList.size()-1;

        if(mSelectedItemsId == null){
            mSelectedItemsId = new ArrayList<String>();
        }

        // For example, with selected entries at 1 and 3, index 3 goes first, then 1, and both
        // removals hit the intended entries.
        for(int i = size ; i >= 0 ; i--){

            if(mType != PlaylistAdapterType.MOBILE){
                PlaylistDataSet dataSet = (PlaylistDataSet) mDataList.get(i);

                boolean isSelected = dataSet != null && dataSet.isSelected();

                if(isSelected){
                    //데이터베이스를 삭제하는 내역을 줄이기 위해서 어레이로 받아둔다.
                    mDataList.remove(i);
                    // Ids are added in reverse list order. Ids from earlier calls stay in the list
                    // until initDeleteItemsId, so the caller can apply all the deletions at once.
                    mSelectedItemsId.add(dataSet.getPLAY_NO());
                }
            }else{
                PlaylistMobileDataSet dataSet = (PlaylistMobileDataSet) mDataList.get(i);

                boolean isSelected = dataSet != null && dataSet.isSelected();

                if(isSelected){
                    //데이터베이스를 삭제하는 내역을 줄이기 위해서 어레이로 받아둔다.
                    mDataList.remove(i);
                    mSelectedItemsId.add(dataSet.getId());
                }
            }
        }

        // Clears the flag on the entries that remain and calls notifyDataSetChanged. onRefresh
        // then tells the owner the list changed.
        selectAll(false);
        mAdapterListener.onRefresh();
    }

    /**
     * 어댑터에서 삭제된 항목들의 PlayNo 항목을 반환한다.
     * @return
     */
    public ArrayList<String> getDeleteItemsId(){
        // Returns the live list, not a copy. It is null before any delete and after
        // initDeleteItemsId.
        return mSelectedItemsId;
    }

    /**
     * 어댑터에서 삭제된 아이템 정보를 초기화 한다.
     */
    public void initDeleteItemsId(){
        // Empties the list and then drops it, so the next doDeletePlayList starts a new one and
        // getDeleteItemsId returns null until then.
        if(mSelectedItemsId != null){
            mSelectedItemsId.clear();
            mSelectedItemsId = null;
        }
    }

    /**
     * 어댑터가 나오는 엑티비티,프레그번트의 모드를 반환한다.
     * @return
     */
    public PlaylistAdapterType getPlaylistAdapterTypeMode() {
        return mType;
    }

    /**
     * 어댑터가 나오는 엑티비티,프레그먼트의 모드를 설정한다.
     * @param mType
     */
    public void setPlaylistAdapterTypeMode(PlaylistAdapterType mType) {
        // Changing the mode changes how the next bind casts mDataList entries, so the list
        // contents should match the new mode.
        this.mType = mType;
    }

    /**
     * 플레이 목록에 내용이 변경된 경우 refresh하도록 만들기 위해서 만들어둔 listener;
     */
    public interface OnPlayListAdapterListener {
        /**
         * 플레이 목록에 내용이 변경된 경우 refresh하도록 만들기 위해서 콜백된다.
         */
        public void onRefresh();
    }

    @Override
    public void onInsertResult(MnetJsonDataSet mnetJsonDataSet, ArrayList<String> arrayListResults) {

        if (mnetJsonDataSet != null) {
            try {
                JSONObject result = new JSONObject(mnetJsonDataSet.getApiResultCode());
                if (result != null) {
                    if (result.optString("resultCode").equals("S0000")) {
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onChangeMakeButtonStatus(boolean isOn) {

    }
}
