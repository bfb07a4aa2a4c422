/*
 * Shows the current track's lyrics on the lock screen and highlights the line that matches the
 * playback time. The host calls updateTime repeatedly. Each call reads the LyricManager singleton
 * and the current item from AudioPlayListManager. It refreshes the thumbnail, title and artist,
 * then either shows a loading or empty message or loads a cloned lyric list into LyricsAdapter.
 * The adapter draws the row at mCurrentLinePosition in white bold, and a tapped row reports its
 * time through OnLyricsListener. A user scroll stops auto-scrolling until the current-line button
 * is pressed, and tapping the root view or the off button pops the fragment.
 */
package com.cj.android.mnet.player.audio.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.utils.MSBoldUtil;
import com.cj.android.mnet.base.BaseFragment;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.LyricManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.RealTimeLyricItem;

import java.util.ArrayList;

public class LockScreenLyricsFragment extends BaseFragment implements View.OnClickListener {
   
    /** context */
    private Context mContext;

    private TextView       mTitleText;
    private DownloadImageView mThumb;
    private TextView       mArtistText;
    private TextView        mMessageText;
    
    private ListView   mList;
    private LyricsAdapter mAdapter;
    
    /**
     * Index of the highlighted lyric row; -1 means none, and moveCurrentPosition does nothing
     * while it is negative. It is reset by init and showMessageView.
     */
    private int    mCurrentLinePosition = -1;
    
    /**
     * Cleared by a touch or fling scroll and set again by init and the current-line button. While
     * it is false, updateTime still re-highlights rows but does not scroll the list.
     */
    private boolean isAutomaticScroll = true;
    
    private FrameLayout  mLayoutLyricsButtons;    
    private ImageButton mLyricsOffButton;

    /**
     * True right after updateTime installs a new lyric list, so the first highlight scrolls to the
     * line even when isAutomaticScroll is false.
     */
    boolean isFirst = true;
    
    private ImageButton mLyricsCurrentButton;

    /**
     * Implemented by the host to seek playback when the user taps a lyric line.
     */
    public interface OnLyricsListener {
        /**
         * 실시간 가사선택시 이동 리스너
         * @param nPos thumb position
         */
        public void onLyricsSeekMoveTo(double nPos);
    }
    
    private OnLyricsListener mLyricsListener = null;
    public void setOnLyricsListener(OnLyricsListener mListener){
        mLyricsListener = mListener;
    }

    //context 설정
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.lockscreen_player_lyrics_fragment;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    
    	// A click that reaches the root view closes this fragment by popping the back stack.
    	view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    getFragmentManager().popBackStack();
			}
		});

    	mThumb = (DownloadImageView)view.findViewById(R.id.image_music_thumb);
        mAdapter = new LyricsAdapter();

        mTitleText = (TextView)view.findViewById(R.id.text_item_title);
        
        mLyricsOffButton = (ImageButton)view.findViewById(R.id.button_lyrics_off);
        mLyricsOffButton.setVisibility(View.VISIBLE);
        mLyricsOffButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        
        mLayoutLyricsButtons = (FrameLayout)view.findViewById(R.id.layout_lyrics_buttons);
        
        // Only when the parent is a RelativeLayout, the button frame is pinned to the top instead
        // of centred vertically.
        ViewGroup.LayoutParams params = mLayoutLyricsButtons.getLayoutParams();
        if(params instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams)mLayoutLyricsButtons.getLayoutParams();
            rlParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);    //0으로 해야지 지워짐
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            mLayoutLyricsButtons.setLayoutParams(rlParams);
        }

        // Works together with setSelected(true) in updateTime, which starts the marquee scroll for
        // long titles.
        mTitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        View innerFrame = view.findViewById(R.id.image_music_thumb_innerframe);
        innerFrame.setVisibility(View.VISIBLE);

        mArtistText = (TextView)view.findViewById(R.id.text_item_sub_title);
        
        mMessageText = (TextView)view.findViewById(R.id.text_message);
        mMessageText.setVisibility(View.GONE);

        mList = (ListView)view.findViewById(R.id.list_view);
        mList.setAdapter(mAdapter);
        
        mLyricsCurrentButton = (ImageButton)view.findViewById(R.id.button_lyrics_current);
        mLyricsCurrentButton.setOnClickListener(this);
        
        // Both touch scrolling and flinging turn auto-scroll off. IDLE leaves the flag alone, so
        // the list stays where the user left it until the current-line button is pressed.
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch(scrollState){
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        isAutomaticScroll = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        isAutomaticScroll = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        
        // Fills the views once with time 0, so they show the manager's current state before the
        // first real time update arrives.
        updateTime(0);
    
    }

    //초기화 해주기
    public void init() {
        // Clears the highlight and resumes auto-scroll. The list jumps to the top only if it
        // already has rows on screen.
        mCurrentLinePosition = -1;
        isAutomaticScroll = true;
        if(mList != null && mList.getChildCount() > 0){
            mList.setSelection(0);
        }
    }

    void hideMessageView(){
        if(mMessageText != null){
            if(mMessageText.getVisibility() == View.VISIBLE){
                mMessageText.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Empties the adapter and hides the current-line button, then shows the loading text or the
     * empty text depending on LyricManager's status.
     */
    void showMessageView(){
        mCurrentLinePosition = -1;
        mAdapter.setData(null);
        mLyricsCurrentButton.setVisibility(View.GONE);
        if(mMessageText != null){
            LyricManager lyricManager = LyricManager.getInstance();
            if(lyricManager.getStatus() == LyricManager.LoadingStatus.LOADING){
                mMessageText.setText(R.string.player_lyrics_loading);
            }else{
                mMessageText.setText(R.string.player_lyrics_empty);
            }
            mMessageText.setVisibility(View.VISIBLE);
        }
    }

    private MusicPlayItem nowPlayItem = null;
    /**
     * Returns early while the fragment is being removed or before onViewCreated has created the
     * adapter. The time is passed unchanged to LyricManager.getCurrentLinePos.
     */
    public void updateTime(float time) {
        
        if(isRemoving()) return;
        if(mAdapter == null) return;
        LyricManager lyricManager = LyricManager.getInstance();

        MusicPlayItem item = AudioPlayListManager.getInstance(mContext).getPlayItem();

        // The thumbnail is downloaded again only when the play item changes by equals, not on
        // every call.
        if(mThumb != null && item != null && !item.equals(nowPlayItem)){
            nowPlayItem = item;
            mThumb.downloadImage(AudioPlayerUtil.getAlbumArtURI(nowPlayItem,"80").toString(), R.drawable.no_album_130);
        }

        // The title is set only when its text differs from the song name.
        if(mTitleText != null && lyricManager.getSongName() != null && !mTitleText.getText().equals(lyricManager.getSongName())) {
            mTitleText.setText(lyricManager.getSongName());
            mTitleText.setSelected(true);
        }
        if(mArtistText != null && lyricManager.getArtistName() != null){
            mArtistText.setText(lyricManager.getArtistName());
        }
        
        if(lyricManager.getStatus() == LyricManager.LoadingStatus.LOADING){
            showMessageView();
        }else if(lyricManager.getStatus() == LyricManager.LoadingStatus.PREPARED){
            hideMessageView();
            
            if(lyricManager.getFullRealLyricList() != null){
                // The clone gives the adapter its own list object, so the manager's list can be
                // compared with what is displayed.
                ArrayList<RealTimeLyricItem> currentList = (ArrayList<RealTimeLyricItem>) lyricManager.getFullRealLyricList().clone();
        
                hideMessageView();
    
                // ArrayList.equals compares elements in order. A list with different elements is
                // treated as new lyrics and takes the first-scroll path; an equal list only
                // updates the highlight.
                if(!currentList.equals(mAdapter.getData())){
                    isFirst = true;
                    mAdapter.setData(currentList);
                }else{
                    isFirst = false;
                }
    
                // The current-line button is only usable when real-time lyrics are enabled;
                // otherwise rows are shown without a highlight update.
                if(lyricManager.isEnableRealTimeLyric()){
                    mLyricsCurrentButton.setVisibility(View.VISIBLE);
                    mLyricsCurrentButton.setEnabled(true);
                    
                    if(isFirst){
                        mCurrentLinePosition = lyricManager.getCurrentLinePos(time);
                        mAdapter.notifyDataSetChanged();
                        moveCurrentPosition();
                        isFirst = false;
                    }else{
                        // The list is redrawn only when the line index changes. If
                        // getCurrentLinePos returns 3 on several calls in a row, nothing is
                        // redrawn after the first.
                        int newPosition = lyricManager.getCurrentLinePos(time);
                        if(newPosition != mCurrentLinePosition){
                            mCurrentLinePosition = newPosition;
                            mAdapter.notifyDataSetChanged();
                            if(isAutomaticScroll) {
                                moveCurrentPosition();
                            }
                        }
                    }
                }else{
                    // INVISIBLE rather than GONE, so the button keeps its space in the layout.
                    mLyricsCurrentButton.setVisibility(View.INVISIBLE);
                    mLyricsCurrentButton.setEnabled(false);
                }
            }else{
                showMessageView();
            }
            
        }else{
            showMessageView();
        }
    }
    
    /**
     * list adapter
     */
    class LyricsAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private ArrayList<RealTimeLyricItem> mListData;
        
        public LyricsAdapter(){
            mInflater = LayoutInflater.from(mContext);
        }
    
        public Object getData(){
            return mListData;
        }
        
        void setData(ArrayList<RealTimeLyricItem> arrayList){
            mListData = arrayList;
            notifyDataSetChanged();
        }
    
        /**
         * A null list counts as 0 rows, which is how showMessageView empties the list.
         */
        public int getCount() {
            return mListData != null ? mListData.size() : 0;
        }

        public Object getItem(int position) {
            return mListData != null ? mListData.get(position) : null;
        }

        public long getItemId(int position) {
            return position;
        }
    
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. The cast below requires the root of
            // audio_player_lyrics_item to be a TextView.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.audio_player_lyrics_item, null);
            }

            TextView oText = (TextView)convertView;
            oText.setText(mListData.get(position).getLyric());
            // The click listener is set on every bind, so it captures this row's position. It
            // seeks only when real-time lyrics are enabled and a listener is set.
            oText.setOnClickListener(new View.OnClickListener() {
                    
                @Override
                public void onClick(View v) {
                    LyricManager lyricManager = LyricManager.getInstance();
                    if(lyricManager.isEnableRealTimeLyric()){
                        if(mLyricsListener != null) mLyricsListener.onLyricsSeekMoveTo(mListData.get(position).getTime());
                    }
                }
            });
            
            // The current line is drawn white and bold; the other rows are grey and normal weight.
            if (mCurrentLinePosition == position) {
                oText.setTextColor(Color.WHITE);
                MSBoldUtil.setBold(oText);
            }else{
                oText.setTextColor(0xffa9a9a9);
                MSBoldUtil.setNormal(oText);
            }
    
            return oText;
        }
        
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.button_lyrics_current:
                isAutomaticScroll = true;
                moveCurrentPosition();
                break;
        }
    }
    
    private void moveCurrentPosition(){
        if(mCurrentLinePosition >= 0){
            int count = mList.getLastVisiblePosition() - mList.getFirstVisiblePosition();
            if(mCurrentLinePosition < (count/2)){
                mList.setSelection(0);
            }else {
                mList.setSelection(mCurrentLinePosition - (count/2));
            }
        }
    }

    @Override
    protected void showMessageView(String arg0, boolean arg1) {
        
    }

    
    
}
