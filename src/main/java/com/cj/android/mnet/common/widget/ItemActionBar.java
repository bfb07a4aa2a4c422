/*
 * Shows a bar of list actions (select all, play selected, play all, more, sort order,
 * previous/next category) above a song or video list and carries each tap out against the list
 * adapter handed to setAdapter. Taps on the buttons arrive in onClick, which branches on the view
 * id and then on the runtime type of mAdapter to pick music playback through AudioPlayListManager
 * or video playback through VideoPlayListManager. The more, sort and previous/next buttons only
 * call back to listeners registered through the setters. The select-all button's selected state is
 * kept in step with the adapter both ways: from this bar through selectAll/unselectAll, and from
 * the adapter through the selection callbacks set up in setAdapter. A play-all tap on a music list
 * also sends an analytics event built from the fragment name and content id, so those setters
 * should be called before the user can tap it.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.Common;
import com.cj.android.mnet.common.widget.adapter.DetailVideoListAdapter;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.adapter.VideoListAdapter;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.history.fragment.adapter.HistoryVideoListAdapter;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class ItemActionBar extends RelativeLayout implements View.OnClickListener,
        MusicListAdapter.OnSongItemSelectionListener, HistoryVideoListAdapter.OnHistoryVideoItemSelectionListener {
    /**
     * Kept from construction and used for toasts, string lookups and the playback managers.
     */
    private Context mContext = null;

    TextView mButtonSelectAll = null;
    TextView mButtonListen = null;
    TextView mButtonTop100 = null;
    RelativeLayout mRelativeLayoutSongDomaincd = null;
    ImageView mButtonPrev = null;
    ImageView mButtonNext = null;
    TextView mTextViewDomaincdName = null;
    ImageView mButtonMore = null;
    TextView mButtonAlign = null;

    /**
     * Null until setOnItemActionBarSongDomaincdListener; the previous/next taps do nothing while
     * it is null.
     */
    private OnItemActionBarSongDomaincdListener mSongDomaincdListener = null;

    /**
     * Set only by setTop100Listen and put at the front of the play-all music list while the
     * top-100 button is visible.
     */
    private MusicPlayItem mRecommendItem = null;
    /**
     * Null until setAdapter; every action that reads it branches on its concrete type, and an
     * adapter of any other type makes those actions do nothing.
     */
    private BaseListAdapter mAdapter = null;
    private OnItemActionBarLinstener mListener = null;
    private OnItemActionBarMoreListener mMoreListener = null;
    private OnItemActionBarAlignListener mAlignListener = null;
    RelativeLayout mLayout = null;
    /**
     * Read only by createGAAllListen to choose the analytics category, action and label; split on
     * underscores for the prefix-matched names.
     */
    private String mFragmentName = "";
    /**
     * Used only in the genre-rebirth analytics label.
     */
    private int mFragmentContentId = 0;

    public ItemActionBar(Context context) {
        super(context);
        registerHandler(context);
    }

    public ItemActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        registerHandler(context);
    }

    public ItemActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        registerHandler(context);
    }

    /**
     * Shared by all three constructors: inflates the bar into this view, looks up every child and
     * registers this view as the click listener, so all taps reach onClick.
     */
    private void registerHandler(Context context) {
        mContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.music_action_bar, this, true);

        mLayout = (RelativeLayout) findViewById(R.id.action_bar_layout);
        // Returning true consumes touches that reach the bar's own layout, so they stop there
        // instead of passing on to its parents; the child buttons still receive their own clicks
        // first.
        mLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mButtonSelectAll = (TextView) findViewById(R.id.button_select_all);
        mButtonSelectAll.setOnClickListener(this);

        mButtonListen = (TextView) findViewById(R.id.button_all_listen);
        mButtonListen.setOnClickListener(this);

        mButtonTop100 = (TextView) findViewById(R.id.button_top100_listen);
        mButtonTop100.setOnClickListener(this);
        // Hidden until setTop100Listen supplies an item to play with it.
        mButtonTop100.setVisibility(View.GONE);

        mButtonMore = (ImageView) findViewById(R.id.button_more);
        mButtonMore.setOnClickListener(this);

        mButtonAlign = (TextView) findViewById(R.id.button_align_check);
        mButtonAlign.setOnClickListener(this);

        mRelativeLayoutSongDomaincd = (RelativeLayout) findViewById(R.id.layout_song_domaincd);
        // The previous/next category controls stay hidden until a listener for them is registered.
        mRelativeLayoutSongDomaincd.setVisibility(View.GONE);
        mButtonPrev = (ImageView) findViewById(R.id.button_prev);
        mButtonPrev.setOnClickListener(this);
        mButtonNext = (ImageView) findViewById(R.id.button_next);
        mButtonNext.setOnClickListener(this);
        mTextViewDomaincdName = (TextView) findViewById(R.id.text_domaincd_name);
        mTextViewDomaincdName.setOnClickListener(this);

    }

    /**
     * Shows the more button, then hides it again when false; INVISIBLE keeps the space it takes in
     * the layout.
     */
    public void SetMoreBtn_IsVisible(boolean IsVisible) {
        mButtonMore.setVisibility(VISIBLE);
        if (false == IsVisible) {
            mButtonMore.setVisibility(INVISIBLE);
        }
    }

    /**
     * GONE, unlike the more button's INVISIBLE, releases the button's space in the layout.
     */
    public void SetAlignBtn_IsVisible(boolean IsVisible) {
        mButtonAlign.setVisibility(VISIBLE);
        if (false == IsVisible) {
            mButtonAlign.setVisibility(GONE);
        }
    }

    /**
     * The type argument is not read; this behaves exactly like the one-argument overload.
     */
    public void SetAlignBtn_IsVisible(boolean IsVisible, String type) {
        mButtonAlign.setVisibility(VISIBLE);
        if (false == IsVisible) {
            mButtonAlign.setVisibility(GONE);
        }
    }

    /**
     * Maps a sort type to its label: 0, 1, 2 and 3 each pick one string, and any other value
     * leaves the current text unchanged.
     */
    public void setAlignButtonChange(int type) {
        if (type == 0) {
            mButtonAlign.setText(getResources().getString(R.string.align_right));
        } else if (type == 1) {
            mButtonAlign.setText(getResources().getString(R.string.align_popu));
        } else if (type == 2) {
            mButtonAlign.setText(getResources().getString(R.string.align_new));
        } else if (type == 3) {
            mButtonAlign.setText(getResources().getString(R.string.align_name));
        }
    }

    //아티스트 장르별 조회
    public void setAlignArtistButtonChange(int position) {
        // Only position 2 gets the popularity label; every other position, including negative
        // ones, gets the release-order label.
        if (position == 2) {
            mButtonAlign.setText(getResources().getString(R.string.align_popu));
        } else {//발매순
            mButtonAlign.setText(getResources().getString(R.string.align_new));
        }
    }

    //앨범장르별 조회
    public void setAlignAlbumButtonChange(int position) {
        // Position 2 gets the popularity label; any other position gets the track-order label.
        if (position == 2) {
            mButtonAlign.setText(getResources().getString(R.string.align_popu));
        } else {//트랙순
            mButtonAlign.setText(getResources().getString(R.string.align_track));
        }
    }

    /**
     * Shows the top-100 button and stores the item that the play-all action then puts at the front
     * of the music list.
     */
    public void setTop100Listen(MusicPlayItem item) {
        mButtonTop100.setVisibility(VISIBLE);
        mRecommendItem = item;

    }

    /**
     * Returns the raw visibility constant (VISIBLE, INVISIBLE or GONE), not a boolean.
     */
    public int getMoreBtn_IsVisible() {
        return mButtonMore.getVisibility();
    }


    /**
     * Only hides the play-all button when true; passing false does not show it again.
     */
    public void changePlayBtnText(boolean istop) {
        if (istop) {
            mButtonListen.setVisibility(GONE);
        }
    }

    public void setOnItemActionBarLinstener(OnItemActionBarLinstener listener) {
        mListener = listener;
    }

    public void setOnItemActionBarMoreListener(OnItemActionBarMoreListener listener) {
        mMoreListener = listener;
    }

    public void setOnItemActionBarAlignListener(OnItemActionBarAlignListener listener) {
        mAlignListener = listener;
    }

    public void setOnItemActionBarSongDomaincdListener(OnItemActionBarSongDomaincdListener listener) {
        mSongDomaincdListener = listener;
        // Registering a listener is what makes the previous/next controls appear.
        mRelativeLayoutSongDomaincd.setVisibility(View.VISIBLE);
    }

    /**
     * For music and history-video adapters this bar registers itself for their select-all
     * callbacks, so selection changes made in the list update the select-all button. Other adapter
     * types are stored but send nothing back.
     */
    public void setAdapter(BaseListAdapter adapter) {
        mAdapter = adapter;
        if (mAdapter instanceof MusicListAdapter) {
            ((MusicListAdapter) mAdapter).setOnSongItemSelectionListener(this);
        } else if (mAdapter instanceof HistoryVideoListAdapter) {
            ((HistoryVideoListAdapter) mAdapter).setOnVideoItemSelectionListener(this);
        }
    }

    /**
     * Sets the same button text as setButtonListenText.
     */
    public void setText_RightButton(String text) {
        mButtonListen.setText(text);
    }

    public void setFragmentName(String fragmentName) {
        this.mFragmentName = fragmentName;
    }

    public void setFragmentContentId(int fragmentContentId) {
        this.mFragmentContentId = fragmentContentId;
    }

    @Override
    public void onClick(View v) {
        // Each case matches a child id from the inflated layout, and taps on ids not listed here
        // are ignored.
        switch (v.getId()) {
            case R.id.button_select_all:
                // The button's selected flag is the toggle state; selectAll, unselectAll and
                // setAllSelect keep it matching the adapter.
                if (mButtonSelectAll.isSelected()) {
                    unselectAll();
                } else {
                    selectAll();
                }
                break;

            case R.id.button_select_listen:
                // Music: with nothing selected it shows a toast and stops. Otherwise it hands the
                // selected items to the audio player and clears the selection only when
                // playPlayList reports true, so a failed start keeps the user's picks.
                if (mAdapter instanceof MusicListAdapter) {
                    if (((MusicListAdapter) mAdapter).getSelectedCount() == 0) {
                        CommonToast.showToastMessage(mContext, R.string.action_bar_toast_not_select_music);
                        return;
                    } else {
                        ArrayList<MusicPlayItem> selectedMusicList = ((MusicListAdapter) mAdapter).getSelectdMusicItemList();
                        boolean result = AudioPlayListManager.getInstance(mContext).playPlayList(selectedMusicList);
                        if (result) {
                            unselectAll();
                        }
                    }
                } else if (mAdapter instanceof VideoListAdapter) {
                    if (((VideoListAdapter) mAdapter).getSelectedCount() == 0) {
                        CommonToast.showToastMessage(mContext, R.string.action_bar_toast_not_select_video);
                        return;
                    } else {
                        doVidePlayItem();
                    }
                } else if (mAdapter instanceof DetailVideoListAdapter) {
                    if (((DetailVideoListAdapter) mAdapter).getSelectedCount() == 0) {
                        CommonToast.showToastMessage(mContext, R.string.action_bar_toast_not_select_video);
                        return;
                    } else {
                        doVidePlayItem();
                    }
                } else if (mAdapter instanceof HistoryVideoListAdapter) {
                    if (((HistoryVideoListAdapter) mAdapter).getSelectedCount() == 0) {
                        CommonToast.showToastMessage(mContext, R.string.action_bar_toast_not_select_video);
                        return;
                    } else {
                        doVidePlayItem();
                    }
                }
                break;

            case R.id.button_top100_listen: {
                // Plays the adapter's whole music list unchanged, without the recommended item
                // that the play-all case prepends; the cast means this works only with a
                // MusicListAdapter set.
                ArrayList<MusicPlayItem> musicList = ((MusicListAdapter) mAdapter).getAlldMusicItemList();
                AudioPlayListManager.getInstance(mContext).playPlayList(musicList);
            }
            break;

            case R.id.button_all_listen:
                if (mAdapter instanceof MusicListAdapter) {
                    // A count of zero or less ends the tap silently, with no toast, no analytics
                    // event and no playback.
                    if (((MusicListAdapter) mAdapter).getAndstgbSelectedCount() <= 0) {
                        return;
                    }
                    ArrayList<MusicPlayItem> musicList = ((MusicListAdapter) mAdapter).getAlldMusicItemList();
                    // Example: a three-song list with the top-100 button visible becomes four
                    // songs with mRecommendItem at index 0. In this class only setTop100Listen
                    // makes that button visible.
                    if (mButtonTop100.getVisibility() == View.VISIBLE) {
                        musicList.add(0, mRecommendItem);
                    }

                    //모든듣기 GA전송
                    createGAAllListen();
                    // The analytics event is sent before playback is requested, so it is recorded
                    // even if playback does not start.
                    AudioPlayListManager.getInstance(mContext).playPlayList(musicList);
                } else if (mAdapter instanceof VideoListAdapter) {
                    ArrayList<Object> videoList = ((VideoListAdapter) mAdapter).getAllVideoItemList();
                    // makeVideoDataSet converts the adapter's raw items; a null result means
                    // nothing is played and no message is shown.
                    ArrayList<VideoDataSet> videoDataList = VideoPlayListManager.getInstance().makeVideoDataSet(videoList);
                    if (videoDataList != null) {
                        VideoPlayListManager.getInstance().playFromVideoList(mContext, videoDataList, null);
                    }
                } else if (mAdapter instanceof DetailVideoListAdapter) {
                    ArrayList<Object> videoList = ((DetailVideoListAdapter) mAdapter).getAllVideoItemList();
                    ArrayList<VideoDataSet> videoDataList = VideoPlayListManager.getInstance().makeVideoDataSet(videoList);
                    if (videoDataList != null) {
                        VideoPlayListManager.getInstance().playFromVideoList(mContext, videoDataList, null);
                    }
                }
                else if (mAdapter instanceof HistoryVideoListAdapter) {
                    // History lists use the same convert-then-play steps, placed in a helper.
                    setVideoListFromHistoryVideo();
                }
                break;

            case R.id.button_more:
                if (null != mMoreListener) {
                    mMoreListener.onMoreButtonClick();
                }
                break;

            case R.id.button_align_check:
                if (null != mAlignListener) {
                    mAlignListener.onAlignButtonClick();
                }
                break;

            // Previous goes only through the previous button, while both the next button and a tap
            // on the category name move forward.
            case R.id.button_prev:
                if (null != mSongDomaincdListener) {
                    mSongDomaincdListener.onDomaincdPrev();
                }
                break;

            case R.id.button_next:
                if (null != mSongDomaincdListener) {
                    mSongDomaincdListener.onDomaincdNext();
                }
                break;

            case R.id.text_domaincd_name:
                if (null != mSongDomaincdListener) {
                    mSongDomaincdListener.onDomaincdNext();
                }
                break;
        }
    }

    /**
     * Selects every row in the adapter, then flips the button to its selected state and unselect
     * label, then notifies mListener. The button and listener are updated even when no adapter is
     * set.
     */
    private void selectAll() {
        if (null != mAdapter) {
            if (mAdapter instanceof MusicListAdapter) {
                ((MusicListAdapter) mAdapter).selectAll(true);
            } else if (mAdapter instanceof DetailVideoListAdapter) {
                ((DetailVideoListAdapter) mAdapter).selectAll(true);
            } else if (mAdapter instanceof VideoListAdapter) {
                ((VideoListAdapter) mAdapter).selectAll(true);
            } else if (mAdapter instanceof HistoryVideoListAdapter) {
                ((HistoryVideoListAdapter) mAdapter).selectAll(true);
            }
        }

        mButtonSelectAll.setSelected(true);
        mButtonSelectAll.setText(R.string.unselect_all);

        if (null != mListener) {
            mListener.onSelectAll();
        }
    }

    /**
     * Mirror of selectAll: clears every row, resets the button to its select label, then notifies
     * mListener through onUnselectAll.
     */
    private void unselectAll() {
        if (null != mAdapter) {
            if (mAdapter instanceof MusicListAdapter) {
                ((MusicListAdapter) mAdapter).selectAll(false);
            } else if (mAdapter instanceof DetailVideoListAdapter) {
                ((DetailVideoListAdapter) mAdapter).selectAll(false);
            } else if (mAdapter instanceof VideoListAdapter) {
                ((VideoListAdapter) mAdapter).selectAll(false);
            } else if (mAdapter instanceof HistoryVideoListAdapter) {
                ((HistoryVideoListAdapter) mAdapter).selectAll(false);
            }
        }

        mButtonSelectAll.setSelected(false);
        mButtonSelectAll.setText(R.string.select_all);

        if (null != mListener) {
            mListener.onUnselectAll();
        }
    }

    /**
     * Called after the select-all button has changed the adapter's selection, not when the adapter
     * reports changes itself.
     */
    public interface OnItemActionBarLinstener {
        void onSelectAll();

        void onUnselectAll();
    }

    public interface OnItemActionBarMoreListener {
        void onMoreButtonClick();
    }

    /**
     * The bar only reports the tap; choosing a sort order and relabeling through
     * setAlignButtonChange are left to the listener.
     */
    public interface OnItemActionBarAlignListener {
        void onAlignButtonClick();
    }


    /**
     * Called by a MusicListAdapter registered in setAdapter when its all-selected state changes.
     */
    @Override
    public void onSongItemSelectAll(boolean selectAll) {
        setAllSelect(selectAll);
    }

    /**
     * Changes only the button's look; unlike selectAll/unselectAll it touches neither the adapter
     * nor mListener, so adapter callbacks just mirror their state here.
     */
    public void setAllSelect(boolean isSelect) {
        mButtonSelectAll.setSelected(isSelect);
        mButtonSelectAll.setText(isSelect ? R.string.unselect_all : R.string.select_all);
    }

    /**
     * Sets the label between the previous and next controls; tapping that label moves forward like
     * the next button.
     */
    public void setSongDomaincdName(String domaincdName) {
        mTextViewDomaincdName.setText(domaincdName);
    }

    @Override
    public void onHistoryVideoItemSelectAll(boolean selectAll) {
        // History lists show select_all here when not all items are selected, as music lists do.
        setAllSelect(selectAll);
    }


    /**
     * Plays only the selected items of a video adapter: each type's selected list goes through
     * makeVideoDataSet, and a null result plays nothing. With a music adapter or none set it does
     * nothing, and it does not clear the selection afterwards.
     */
    public void doVidePlayItem(){
        if(null != mAdapter){
            if(mAdapter instanceof VideoListAdapter){
                ArrayList<Object> slidResult = ((VideoListAdapter)mAdapter).getSelectdVideoItemList();
                ArrayList<VideoDataSet> slidDataList = VideoPlayListManager.getInstance().makeVideoDataSet(slidResult);
                if (slidDataList != null) {
                    VideoPlayListManager.getInstance().playFromVideoList(mContext, slidDataList, null);
                }
            } else if (mAdapter instanceof DetailVideoListAdapter) {
                ArrayList<Object> slidResult = ((DetailVideoListAdapter)mAdapter).getSelectdVideoItemList();
                ArrayList<VideoDataSet> slidDataList = VideoPlayListManager.getInstance().makeVideoDataSet(slidResult);
                if (slidDataList != null) {
                    VideoPlayListManager.getInstance().playFromVideoList(mContext, slidDataList, null);
                }
            } else if (mAdapter instanceof HistoryVideoListAdapter) {
                ArrayList<Object> slidResult = ((HistoryVideoListAdapter)mAdapter).getSelectedVideoItemList();
                ArrayList<VideoDataSet> slidDataList = VideoPlayListManager.getInstance().makeVideoDataSet(slidResult);
                if (slidDataList != null) {
                    VideoPlayListManager.getInstance().playFromVideoList(mContext, slidDataList, null);
                }
            }
        }
    }


    /**
     * Converts every item in the history list, selected or not, into video data and plays it; the
     * unchecked cast means it is only reached after onClick has confirmed the adapter type.
     */
    private void setVideoListFromHistoryVideo() {
        ArrayList<Object> videoList = ((HistoryVideoListAdapter) mAdapter).getAllVideoItemList();
        ArrayList<VideoDataSet> videoDataList = VideoPlayListManager.getInstance().makeVideoDataSet(videoList);
        if (videoDataList != null) {
            VideoPlayListManager.getInstance().playFromVideoList(mContext, videoDataList, null);
        }
    }

    /**
     * Implemented by screens that page through categories; the bar only passes on the taps and the
     * screen updates the name through setSongDomaincdName.
     */
    public interface OnItemActionBarSongDomaincdListener {
        void onDomaincdPrev();
        void onDomaincdNext();
    }

    /**
     * Same effect as setText_RightButton.
     */
    public void setButtonListenText(String text) {
        mButtonListen.setText(text);
    }


    /**
     *  모든듣기버튼 누를때 GA 이벤트 전송
     */
    private void createGAAllListen() {
        // All three start empty, and the event is sent only if a branch below leaves a non-empty
        // label.
        String category = "";
        String action = "";
        String label = "";

        // The branches are tried top to bottom: exact names first, then prefixes, then the genre
        // prefixes, and the first match wins.
        if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_NEWMUSIC)) {
            category = mContext.getString(R.string.category_ma_newmusic);
            action = mContext.getString(R.string.action_ma_newmusic_toolbar);
            label = mContext.getString(R.string.label_all_listen);
        } else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_GENRE_REBIRTH)) {
            category = mContext.getString(R.string.category_ma_genrerebirth);
            action = mContext.getString(R.string.action_ma_genrerebirth_toolbar);
            // Example: with mFragmentContentId still at its default 0, the label is the play-all
            // string followed by "_0".
            label = mContext.getString(R.string.label_all_listen) + "_" + mFragmentContentId;
        } else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_ALBUMINFO)) {
            category = mContext.getString(R.string.category_ma_albuminfo);
            action = mContext.getString(R.string.action_ma_albuminfo_toolbar);
            label = mContext.getString(R.string.label_all_listen);
        } else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_ARTISTINFO)) {
            category = mContext.getString(R.string.category_ma_artistinfo);
            action = mContext.getString(R.string.action_ma_artistinfo_toolbar);
            label = mContext.getString(R.string.label_all_listen);
        }

        // 영상 상세
        else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_FULL)) {
            category = mContext.getString(R.string.category_ma_vod_info);
            action = mContext.getString(R.string.action_ma_video_origin_toolbar);
            label = mContext.getString(R.string.label_all_listen);
        } else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_CLIP)) {
            category = mContext.getString(R.string.category_ma_vod_info);
            action = mContext.getString(R.string.action_ma_video_clip_toolbar);
            label = mContext.getString(R.string.label_all_listen);
        } else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_VIDEO)) {
            category = mContext.getString(R.string.category_ma_vod_info);
            action = mContext.getString(R.string.action_ma_video_vod_info_rel_toolbar);
            label = mContext.getString(R.string.label_all_listen);
        }

        // 뮤직비디오 탭
        else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_LIST_MUSICVIDEO)) {
            category = mContext.getString(R.string.category_ma_musicvideo);
            String[] fragmentNames = mFragmentName.split("_");
            if (1 < fragmentNames.length) {
                if (fragmentNames[1].equals("NEW")) {
                    action = mContext.getString(R.string.action_ma_musicvideo_new_toolbar);
                } else {
                    action = mContext.getString(R.string.action_ma_musicvideo_pop_toolbar);
                }
            }
            label = mContext.getString(R.string.label_all_listen);
        }

        // 클립 탭
        else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_LIST_CLIP)) {
            category = mContext.getString(R.string.category_ma_videoclip);
            String[] fragmentNames = mFragmentName.split("_");
            if (1 < fragmentNames.length) {
                if (fragmentNames[1].equals("CLIP")) {
                    action = mContext.getString(R.string.action_ma_video_clip_toolbar);
                } else {
                    action = mContext.getString(R.string.action_ma_video_origin_toolbar);
                }
            }
            label = mContext.getString(R.string.label_all_listen);
        }

        // 콘서트 탭
        else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_LIST_CONCERT)) {
            category = mContext.getString(R.string.category_ma_videoconcert);
            String[] fragmentNames = mFragmentName.split("_");
            if (1 < fragmentNames.length) {
                if (fragmentNames[1].equals("NEW")) {
                    action = mContext.getString(R.string.action_ma_video_concert_new_toolbar);
                } else {
                    action = mContext.getString(R.string.action_ma_video_concert_pop_toolbar);
                }
            }
            label = mContext.getString(R.string.label_all_listen);
        }

        // 검색
        else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_SEARCH)) {
            category = mContext.getString(R.string.category_ma_search);
            action = mContext.getString(R.string.action_ma_search_toolbar);
            String[] fragmentNames = mFragmentName.split("_");
            if (1 < fragmentNames.length) {
                label = mContext.getString(R.string.label_all_listen) + "_" + fragmentNames[1];
            }
        }

        // 장르(뉴뮤직)
        else if (mFragmentName.startsWith("1_")) {
            category = mContext.getString(R.string.category_ma_genre);
            action = mContext.getString(R.string.action_ma_genre_new_toolbar);
            String[] fragmentNames = mFragmentName.split("_");
            if (1 < fragmentNames.length) {
                label = mContext.getString(R.string.label_all_listen) + "_" + Common.getGenreLabel(fragmentNames[1]);
            }
        }

        // 장르(장르TOP)
        else if (mFragmentName.startsWith("2_")) {
            category = mContext.getString(R.string.category_ma_genre);
            action = mContext.getString(R.string.action_ma_genre_top_toolbar);
            String[] fragmentNames = mFragmentName.split("_");
            if (1 < fragmentNames.length) {
                label = mContext.getString(R.string.label_all_listen) + "_" + Common.getGenreLabel(fragmentNames[1]);
            }
        }

        // An unmatched name, or a prefix branch with no second token, leaves the label empty and
        // sends nothing.
        if (null != label && 0 < label.length()) {
            GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, category, action, label);
        }
    }
}
