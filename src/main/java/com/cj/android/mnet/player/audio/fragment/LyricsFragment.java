/*
 * Shows song lyrics in a scrolling list that highlights the line matching playback time, and lets
 * the user zoom the text, copy the lyrics, jump back to the current line, or tap a line to seek.
 * The host calls updateTime with the playback position. It reads the LyricManager singleton's
 * status and lyric list, swaps a copy into the adapter only when the contents differ, and then
 * moves the highlight and scroll position. mCurrentLinePosition and mFontSize are shared with the
 * inner adapter, which reads them in getView, so each notifyDataSetChanged redraws rows with the
 * latest highlight and size. updateTime does nothing until onCreateView has built the adapter.
 */
package com.cj.android.mnet.player.audio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSBoldUtil;
import com.cj.android.mnet.player.audio.LyricManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.RealTimeLyricItem;

import java.util.ArrayList;
import java.util.List;

public class LyricsFragment extends Fragment implements View.OnClickListener {

	LyricsAdapter mAdapter;
	TextView mTitleText;
	TextView mArtistText;
	ListView mList;
	TextView mMessageText;
	LinearLayout mLayoutLyricsBtns;
	ImageButton mLyricsUpButton, mLyricsDownButton, mLyricsCopyButton, mLyricsCurrentButton;

	private Context mContext;

	/**
	 * Host callbacks: seek to a line's time when a line is tapped in real-time mode, and learn
	 * that the lyrics view was closed with the off button.
	 */
	public interface OnLyricsListener {
		public void onLyricsSeekMoveTo(double time);
		public void onCloseLyric();
	}

	/**
	 * Index into textSizeDP, kept within 0..2 by lyricsUp and lyricsDown; loaded from and saved
	 * through ConfigDataUtils.
	 */
	int mZoomLevel = 0;
	/**
	 * Sizes for zoom levels 0, 1 and 2; getView converts the chosen value using display density
	 * before applying it.
	 */
	int[] textSizeDP = {24, 30, 40};
	int mFontSize = 24;

	/**
	 * Index of the highlighted row in the adapter's list; -1 means none, which also makes
	 * moveCurrentPosition return without scrolling.
	 */
	int mCurrentLinePosition = -1;
	/**
	 * Cleared when the user touch-scrolls or flings, so playback updates stop pulling the list
	 * away from where the user is reading.
	 */
	private boolean isAutomaticScroll = true;

	OnLyricsListener mLyricsListener = null;

	ImageButton mCloseButton;

	public void setOnLyricsListener(OnLyricsListener l) {
		mLyricsListener = l;
	}

	/**
	 * True right after new lyrics are loaded, so the first real-time update scrolls to the current
	 * line even when auto-scroll is off.
	 */
	boolean isFirst = true;

	public LyricsFragment() { }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

        // Used for resources, the adapter's inflater and the clipboard; the adapter is built in
        // onCreateView, after this assignment.
        mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		MSMetisLog.d("onCreateView....");

		View root = inflater.inflate(R.layout.audio_player_lyrics_fragment, null);
		// Tapping the root view pops the back stack; unlike the off button, it does not notify the
		// listener.
		root.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		// Must be read before initFontSize below, which indexes textSizeDP with it.
		mZoomLevel = ConfigDataUtils.getLyricsZoomLevel();

		View closeButton = root.findViewById(R.id.button_lyrics_off);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
				onClose();
			}
		});

		mAdapter = new LyricsAdapter();

		mTitleText = (TextView) root.findViewById(R.id.text_song_title);
		mArtistText = (TextView) root.findViewById(R.id.text_artist_name);

		mMessageText = (TextView) root.findViewById(R.id.text_message);
		mMessageText.setVisibility(View.GONE);

		mList = (ListView) root.findViewById(R.id.list_view);
		mLayoutLyricsBtns = (LinearLayout) root.findViewById(R.id.layout_lyrics_buttons);

		// In landscape the button column sticks to the top; otherwise it is centered vertically.
		int orientation = mContext.getResources().getConfiguration().orientation;

		if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mLayoutLyricsBtns.getLayoutParams();
			mLayoutParams.gravity = Gravity.TOP;
			mLayoutLyricsBtns.setLayoutParams(mLayoutParams);
		}else {
			LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mLayoutLyricsBtns.getLayoutParams();
			mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			mLayoutLyricsBtns.setLayoutParams(mLayoutParams);			
		}

		mList.setAdapter(mAdapter);

		mLyricsCopyButton = (ImageButton) root.findViewById(R.id.button_lyrics_copy);
		mLyricsUpButton = (ImageButton) root.findViewById(R.id.button_lyrics_up);
		mLyricsDownButton = (ImageButton) root.findViewById(R.id.button_lyrics_down);
		mLyricsCurrentButton = (ImageButton) root.findViewById(R.id.button_lyrics);

		mLyricsCopyButton.setOnClickListener(this);
		mLyricsUpButton.setOnClickListener(this);
		mLyricsDownButton.setOnClickListener(this);
		mLyricsCurrentButton.setOnClickListener(this);

		// Only user-driven scrolling (touch or fling) clears auto-scroll; IDLE leaves it off until
		// the current-line button or init turns it back on.
		mList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_FLING:
					isAutomaticScroll = false;
					break;
				case OnScrollListener.SCROLL_STATE_IDLE:
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					isAutomaticScroll = false;
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
		});

		// Needs mAdapter and the up/down buttons, which are all assigned above.
		initFontSize();

		// 강제 실시간 검색
		updateTime(0);

		return root;
	}

	/**
	 * Resets the highlight and auto-scroll; the list jumps to the top only when it already has
	 * child views.
	 */
	public void init() {
		mCurrentLinePosition = -1;
		isAutomaticScroll = true;

		if(mList != null && mList.getChildCount() > 0) {
			mList.setSelection(0);
		}
	}

	void hideMessageView() {
		if(mMessageText != null) {
			if(mMessageText.getVisibility() == View.VISIBLE) {
				mMessageText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Empties the list and shows the loading or empty message; the copy button is INVISIBLE while
	 * loading but GONE when there are no lyrics.
	 */
	void showMessageView() {
		mCurrentLinePosition = -1;

		mAdapter.setData(null);

		mLyricsCopyButton.setVisibility(View.INVISIBLE);
		mLyricsCurrentButton.setVisibility(View.INVISIBLE);

		if(mMessageText != null) {
			if(LyricManager.getInstance().getStatus() == LyricManager.LoadingStatus.LOADING) {
				mMessageText.setText(R.string.player_lyrics_loading);
			}else {
				mMessageText.setText(R.string.player_lyrics_empty);
				mLyricsCopyButton.setVisibility(View.GONE);
			}

			mMessageText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns early while the fragment is being removed or before the adapter exists. Any status
	 * other than PREPARED, or PREPARED with no list, shows the message view.
	 */
	public void updateTime(float time) {

		if(isRemoving()) return;
		if(mAdapter == null) return;

		LyricManager lyricManager = LyricManager.getInstance();

		if(mTitleText != null && lyricManager.getSongName() != null) {
			mTitleText.setText(lyricManager.getSongName());
		}

		if(mArtistText != null && lyricManager.getArtistName() != null) {
			mArtistText.setText(lyricManager.getArtistName());
		}

		if(lyricManager.getStatus() == LyricManager.LoadingStatus.LOADING) {
			showMessageView();
		}else if(lyricManager.getStatus() == LyricManager.LoadingStatus.PREPARED) {
			if(lyricManager.getFullRealLyricList() != null) {
				hideMessageView();

				// The clone is a separate ArrayList from the manager's, so the manager's list
				// object is never held by the adapter; equality below compares elements.
				@SuppressWarnings("unchecked")
				ArrayList<RealTimeLyricItem> ll = (ArrayList<RealTimeLyricItem>) lyricManager.getFullRealLyricList().clone();

				hideMessageView();

				// New or changed lyrics reset the view and scroll to the current line. Identical
				// lyrics only move the highlight when the line for the given time changes.
				if(!ll.equals(mAdapter.getData())) {
					isFirst = true;
					mAdapter.setData(ll);
				}else {
					isFirst = false;
				}

				// With real-time lyrics off, the list is static text: the current-line button is
				// hidden and disabled, and the adapter ignores row taps.
				if(lyricManager.isEnableRealTimeLyric()) {
					mLyricsCopyButton.setVisibility(View.VISIBLE);
					mLyricsCurrentButton.setVisibility(View.VISIBLE);
					mLyricsCurrentButton.setEnabled(true);

					if(isFirst) {
						mCurrentLinePosition = lyricManager.getCurrentLinePos(time);
						mAdapter.notifyDataSetChanged();
						moveCurrentPosition();
						isFirst = false;
					}else {
						int tempPos = lyricManager.getCurrentLinePos(time);

						if(tempPos != mCurrentLinePosition) {

							mCurrentLinePosition = tempPos;
							mAdapter.notifyDataSetChanged();

							if(isAutomaticScroll) {
								moveCurrentPosition();
							}
						}
					}
				}else {
					mLyricsCopyButton.setVisibility(View.VISIBLE);
					mLyricsCurrentButton.setVisibility(View.INVISIBLE);
					mLyricsCurrentButton.setEnabled(false);
				}
			}else {
				showMessageView();
			}
		}else {
			showMessageView();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_lyrics_up:
			lyricsUp();

			break;
		case R.id.button_lyrics_down:
			lyricsDown();
			break;
		case R.id.button_lyrics_copy:
			copyLyrics();

			break;
		// Turns auto-scroll back on and recenters the highlighted line immediately.
		case R.id.button_lyrics:
			isAutomaticScroll = true;
			moveCurrentPosition();

			break;

		default:
			break;
		}
	}

	/**
	 * Picks the size for the zoom level, disables up at level 2 and down at level 0, and redraws
	 * the rows.
	 */
	private void initFontSize() {
		mFontSize = textSizeDP[mZoomLevel];

		if(mZoomLevel == 2) {
			mLyricsUpButton.setEnabled(false);
		}else {
			mLyricsUpButton.setEnabled(true);
		}

		if(mZoomLevel == 0) {
			mLyricsDownButton.setEnabled(false);
		}else {
			mLyricsDownButton.setEnabled(true);
		}

		mAdapter.notifyDataSetChanged();
	}

	private void lyricsDown() {
		if(mZoomLevel > 0) {
			mZoomLevel--;
		}
		// The level returned by ConfigDataUtils replaces the local one, so its result is what
		// indexes textSizeDP next.
		mZoomLevel = ConfigDataUtils.setLyricsZoomLevel(mZoomLevel);

		initFontSize();
	}

	private void lyricsUp() {
		if(mZoomLevel < 2) {
			mZoomLevel++;
		}
		mZoomLevel = ConfigDataUtils.setLyricsZoomLevel(mZoomLevel);

		initFontSize();
	}

	/**
	 * Copies "artist - title", a blank line, then the lyrics. Example: artist "A" and title "T"
	 * give "A - T\n\n" followed by the lyrics; with no artist, the title is dropped too. Plain
	 * full lyrics are preferred; otherwise the real-time lines are joined with newlines. Nothing
	 * is copied when both sources are empty.
	 */
	private void copyLyrics() {
		if(mTitleText == null || mArtistText == null) return;

		String copyMessage = "";

		String title = mTitleText.getText().toString();
		String artist = mArtistText.getText().toString();

		if(artist != null && !artist.trim().equals("")) {
			copyMessage += artist;
		}

		if(!copyMessage.trim().equals("") && title != null && !title.trim().equals("")) {
			copyMessage += " - " + title + "\n\n";
		}else if(!copyMessage.trim().equals("")) {
			copyMessage += "\n\n";
		}

		String fullLyrics = LyricManager.getInstance().getFullLyric();

		if(fullLyrics == null || fullLyrics.trim().equals("")) {
			List<RealTimeLyricItem> list = null;

			list = LyricManager.getInstance().getFullRealLyricList();
			if(list != null && list.size() > 0) {
				String ss = "";
				RealTimeLyricItem item = null;
				for(int i=0; i<list.size(); i++) {
					item = list.get(i);
					ss += item.getLyric();

					if(i < list.size() - 1) {
						ss += "\n";
					}
				}
				fullLyrics = ss;
				if(!fullLyrics.equals("")) {
					copyMessage += fullLyrics;
					Utils.copyStringToClipboard(mContext, copyMessage);	
				}
			}
		}else {
			copyMessage += fullLyrics;
			Utils.copyStringToClipboard(mContext, copyMessage);
		}
	}

	private void moveCurrentPosition() {
		if(mCurrentLinePosition < 0) {
			return;
		}

		int range = (mList.getLastVisiblePosition() - mList.getFirstVisiblePosition());
		if(mCurrentLinePosition < range / 2) {
			mList.setSelection(0);
		}else {
			mList.setSelection(mCurrentLinePosition - range / 2);
		}
	}

	/**
	 * Invoked by the off button after the back stack is popped.
	 */
	public void onClose() {
		if(mLyricsListener != null) {
			mLyricsListener.onCloseLyric();
		}
	}

	/**
	 * Adapter for caption data source.
	 */
	class LyricsAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private ArrayList<RealTimeLyricItem> mListData;

		public LyricsAdapter() {
			mInflater = LayoutInflater.from(mContext);
		}

		/**
		 * Returned as Object for the equals check in updateTime.
		 */
		public Object getData() {
			return mListData;
		}

		void setData(ArrayList<RealTimeLyricItem> list) {
			this.mListData = list;

			notifyDataSetChanged();
		}
		/**
		 * Return the item counts.
		 */
		@Override
		public int getCount() {
			return mListData != null ? mListData.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mListData != null ? mListData.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are TextViews reused by the ListView; each bind sets a new click listener that
		 * seeks to the time of the row's own position.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {

			if (view == null) {
				view = mInflater.inflate(R.layout.audio_player_lyrics_item, null);
			}

			TextView text = (TextView) view;
			text.setText(mListData.get(position).getLyric());
			text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mListData == null) return;
					if(!LyricManager.getInstance().isEnableRealTimeLyric()) return;

					if(mLyricsListener != null) {
						mLyricsListener.onLyricsSeekMoveTo(mListData.get(position).getTime());
					}
				}
			});

            // Above density 2.0 the size is mFontSize / 2; otherwise it is mFontSize divided by
            // density, truncated. Example: level 1 (30) gives 20 at density 1.5 and 15 at density
            // 3.0.
            float scale = mContext.getResources().getDisplayMetrics().density;

			int size = (int) (mFontSize / scale);
            text.setTextSize(scale > 2.0 ? mFontSize / 2 : size);

			// Color and weight are set on every bind because reused rows keep the previous row's
			// style: the current line is white and bold, the others gray and normal.
			if(mCurrentLinePosition == position) {
				text.setTextColor(0xffffffff);
				MSBoldUtil.setBold(text);
			}else {
				text.setTextColor(0xffA9A9A9);
				MSBoldUtil.setNormal(text);
			}

			return view;
		}
	}
}
