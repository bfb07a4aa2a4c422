/*
 * Shows the current song's lyrics in a list and highlights the line that matches the playback
 * time. The host calls updateTime repeatedly. Each call reads the song name, artist, album art,
 * loading status and timed lyric list from the LyricManager singleton. When the list changes it
 * swaps the adapter data, then scrolls the current line toward the middle of the visible rows
 * unless the user has scrolled by hand. The inner adapter reads the fragment's
 * mCurrentLinePosition and mFontSize when it binds each row, so changing either and calling
 * notifyDataSetChanged restyles the list.
 */
package com.cj.android.mnet.player.audio.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.RoundedImageView;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.LyricManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.RealTimeLyricItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 실시간 가사 fragment
 *
 */
public class MusicLyricsFragment extends LyricsFragment implements View.OnClickListener {
	/**
	 * Index into textSizeDP, kept in 0..2; initFontSize resets values above 2 to 0.
	 */
	int mZoomLevel = 0;

	/**
	 * Dimension resource ids, not sizes; getView turns them into pixels with getDimension.
	 */
	int[] textSizeDP = { R.dimen.main_player_lyric_font_size_small, R.dimen.main_player_lyric_font_size_medium, R.dimen.main_player_lyric_font_size_large };

	TextView mTitleText;
	TextView mArtistText;
	RoundedImageView mAlbumImage;

	TextView mMessageText;
	ListView mList;
	LyricsAdapter mAdapter;

	ImageButton mCloseButton;
	ImageButton mLyricsCopyButton;
	ImageButton mLyricsSizeButton;
	ImageButton mLyricsCurrentButton;

	private Context mContext;
	FrameLayout mEmptyLayout;

	/**
	 * Holds a resource id taken from textSizeDP, not a text size.
	 */
	int mFontSize = textSizeDP[0];
	
	/**
	 * -1 means no line is highlighted, and moveCurrentPosition does nothing while it is negative.
	 */
	int mCurrentLinePosition = -1;
	
	/**
	 * Cleared when the user drags or flings the list, and set again by init or the current-line
	 * button; updateTime only auto-scrolls on a line change while it is set.
	 */
	private boolean isAutomaticScroll = true;

	/**
	 * True when the adapter has just received a new list, so updateTime scrolls to the current
	 * line even if auto-scroll is off.
	 */
	boolean isFirst = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The adapter's inflater and every resource lookup use mContext; the adapter is built in
		// onCreateView, which runs after onAttach.
		mContext = activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MSMetisLog.d("onCreateView....");

		View fragmentLayout = inflater.inflate(R.layout.audio_player_music_lyrics_fragment, null);

		// Must be read before initFontSize below, which picks the font size from it.
		mZoomLevel = ConfigDataUtils.getLyricsZoomLevel();

		// 가사 화면을 닫는다.
		fragmentLayout.findViewById(R.id.button_lyrics_off).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLyricsListener.onCloseLyric();
			}
		});

		mAdapter = new LyricsAdapter();
		mTitleText = (TextView) fragmentLayout.findViewById(R.id.text_song_title);
		mArtistText = (TextView) fragmentLayout.findViewById(R.id.text_song_artist);
		mMessageText = (TextView) fragmentLayout.findViewById(R.id.text_message);
		mMessageText.setVisibility(View.GONE);
		mList = (ListView) fragmentLayout.findViewById(R.id.list_view);
		mAlbumImage = (RoundedImageView) fragmentLayout.findViewById(R.id.image_album);
		mList.setAdapter(mAdapter);

		mLyricsCopyButton = (ImageButton) fragmentLayout.findViewById(R.id.button_lyrics_copy);
		mLyricsSizeButton = (ImageButton) fragmentLayout.findViewById(R.id.button_lyrics_size);
		mLyricsCurrentButton = (ImageButton) fragmentLayout.findViewById(R.id.button_lyrics);

		mLyricsCopyButton.setOnClickListener(this);
		mLyricsSizeButton.setOnClickListener(this);
		mLyricsCurrentButton.setOnClickListener(this);
		
		// 사용자가 직접 스크롤하면 자동 스크롤을 멈춘다.
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only drag and fling clear the flag; the idle state leaves it as is, so
				// auto-scroll stays off after the user stops scrolling.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					isAutomaticScroll = false;
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					isAutomaticScroll = false;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		mEmptyLayout = (FrameLayout) fragmentLayout.findViewById(R.id.empty_layout);

		// initFontSize touches mLyricsSizeButton and mAdapter, so it has to run after both are
		// assigned above.
		initFontSize();

		// Fills the views at once, using time 0, instead of waiting for the first tick.
		updateTime(0);

		return fragmentLayout;
	}

	@Override
	public void init() {
		// Resets the highlight and auto-scroll, and jumps to the top only when the list already
		// has rows.
		mCurrentLinePosition = -1;
		isAutomaticScroll = true;
		if (mList != null && mList.getChildCount() > 0) {
			mList.setSelection(0);
		}
	}

	@Override
	void hideMessageView() {
		// 가사 메시지를 숨깁니다.
		if (mMessageText != null && mMessageText.getVisibility() == View.VISIBLE) {
			mMessageText.setVisibility(View.GONE);
		}
		// Undoes the GONE that showMessageView sets on the list when lyrics are empty.
		mList.setVisibility(View.VISIBLE);
	}

	@Override
	void showMessageView() {

		// Clears the adapter so the previous song's lines do not stay on screen behind the
		// message.
		mCurrentLinePosition = -1;

		mAdapter.setData(null);

		// 가사 메시지를 표시합니다.
		mLyricsCopyButton.setVisibility(View.INVISIBLE);
		mLyricsCurrentButton.setVisibility(View.INVISIBLE);

		if (mMessageText != null) {
			// While loading, the list stays visible but empty; in any other state the list and
			// copy button are hidden as well.
			if (LyricManager.getInstance().getStatus() == LyricManager.LoadingStatus.LOADING) {
				mMessageText.setText(R.string.player_lyrics_loading);
			} else {
				mMessageText.setText(R.string.player_lyrics_empty);
				mLyricsCopyButton.setVisibility(View.GONE);
				mList.setVisibility(View.GONE);
			}

			mMessageText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 재생 시간에 맞춰 곡 정보, 실시간 가사 목록과 현재 가사 줄을 갱신합니다.
	 */
	@Override
	public void updateTime(final float playTime) {

		// Returns while the fragment is detached or before onCreateView has built the adapter.
		if (!isAdded() || mAdapter == null) {
			return;
		}

		LyricManager lyricManager = LyricManager.getInstance();

		if (mTitleText != null && lyricManager.getSongName() != null) {
			mTitleText.setText(lyricManager.getSongName());
		}

		if (mArtistText != null && lyricManager.getArtistName() != null) {
			mArtistText.setText(lyricManager.getArtistName());
		}
		
		// The album art is requested again on every call, at the "480" size passed to
		// getAlbumArtURI.
		if(lyricManager.getMusicItem() != null) {
			Picasso	.with(getActivity())
					.load(AudioPlayerUtil.getAlbumArtURI(lyricManager.getMusicItem(), "480"))
					.placeholder(mContext.getResources().getDrawable(R.drawable.n_album_default_miniplayer))
					.error(mContext.getResources().getDrawable(R.drawable.n_album_default_miniplayer))
					.into(mAlbumImage);

			mAlbumImage.setBorderWidth();
			
			mAlbumImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mLyricsListener != null) {
						mLyricsListener.onCloseLyric();
					}
				}
			});
		}

		// LOADING shows the loading text. PREPARED with a list shows the lyrics. PREPARED without
		// a list, or any other status, shows the empty-lyrics text.
		if (lyricManager.getStatus() == LyricManager.LoadingStatus.LOADING) {
			showMessageView();
		} else {
			if (lyricManager.getStatus() == LyricManager.LoadingStatus.PREPARED) {

				if (lyricManager.getFullRealLyricList() != null) {
					hideMessageView();
					// ArrayList.clone gives a shallow copy that the adapter keeps, so on the next
					// call equals compares it element by element with the manager's current list.
					ArrayList<RealTimeLyricItem> rtLyrics = (ArrayList<RealTimeLyricItem>) lyricManager.getFullRealLyricList().clone();
					hideMessageView();

					if (!rtLyrics.equals(mAdapter.getData())) {
						isFirst = true;
						mAdapter.setData(rtLyrics);
					} else {
						isFirst = false;
					}

					// Without real-time lyrics, the lines are shown but nothing is highlighted and
					// the current-line button is hidden.
					if (lyricManager.isEnableRealTimeLyric()) {
						mLyricsCopyButton.setVisibility(View.VISIBLE);
						mLyricsCurrentButton.setVisibility(View.VISIBLE);
						mLyricsCurrentButton.setEnabled(true);

						if (isFirst) {
							// For a new list, the line for playTime is highlighted and scrolled to
							// at once; for example, if getCurrentLinePos returns 5, row 5 turns
							// dark and is moved toward the middle.
							mCurrentLinePosition = lyricManager.getCurrentLinePos(playTime);
							mAdapter.notifyDataSetChanged();
							moveCurrentPosition();
							isFirst = false;
						} else {
							int currentPostion = lyricManager.getCurrentLinePos(playTime);

							// Redraws only when the line changes, so repeated ticks within one
							// line cost no list work.
							if (currentPostion != mCurrentLinePosition) {
								mCurrentLinePosition = currentPostion;

								mAdapter.notifyDataSetChanged();

								if (isAutomaticScroll) {
									moveCurrentPosition();
								}
							}
						}
					} else {
						mLyricsCopyButton.setVisibility(View.VISIBLE);
						mLyricsCurrentButton.setVisibility(View.INVISIBLE);
						mLyricsCurrentButton.setEnabled(false);
					}

				} else {
					showMessageView();
				}
			} else {
				showMessageView();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.button_lyrics_copy:
				copyLyrics();
				break;

			case R.id.button_lyrics_size:
				lyricsUp();
				break;

			case R.id.button_lyrics:
				// The current-line button turns auto-scroll back on before jumping to the
				// highlighted line.
				isAutomaticScroll = true;
				moveCurrentPosition();
				break;
		}
	}

	/**
	 * Each row is a single TextView whose color and size are decided at bind time from the outer
	 * fragment's fields.
	 */
	class LyricsAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		private ArrayList<RealTimeLyricItem> mListData;

		public LyricsAdapter() {
			super();

			mInflater = LayoutInflater.from(mContext);
		}

		/**
		 * Returned as Object only for the equals check in updateTime; a null list never equals a
		 * fresh copy, so the first PREPARED call always loads the data.
		 */
		public Object getData() {
			return mListData;
		}

		/**
		 * null is allowed and gives an empty list, since getCount returns 0.
		 */
		void setData(ArrayList<RealTimeLyricItem> data) {
			mListData = data;
			notifyDataSetChanged();
		}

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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.audio_player_music_lyrics_item, null);
			}

			// The row layout's root view must be a TextView, or this cast fails.
			TextView textView = (TextView) convertView;

			textView.setText(mListData.get(position).getLyric());
			// A new listener is set on each bind for the row's position; a tap seeks to that
			// line's time only when real-time lyrics are enabled.
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					if (mListData == null) {
						return;
					}

					if (LyricManager.getInstance().isEnableRealTimeLyric()) {
						if (mLyricsListener != null) {
							mLyricsListener.onLyricsSeekMoveTo(mListData.get(position).getTime());

						}
					}

				}
			});
			// getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
			// scaled a second time.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(mFontSize));

			// The current line is drawn in dark gray and every other line in light gray.
			if (mCurrentLinePosition == position) {
				textView.setTextColor(0xFF262626);
			} else {
				textView.setTextColor(0xFFB2B2B2);
			}
			return convertView;
		}

	}

	private void initFontSize() {
		// Guards the lookup in textSizeDP, which has only three entries, against a stored level
		// above 2.
		if (mZoomLevel > 2) {
			mZoomLevel = 0;
		}

		switch (mZoomLevel) {
			case 0:
				mLyricsSizeButton.setImageResource(R.drawable.player_lyric_x1);
				break;

			case 1:
				mLyricsSizeButton.setImageResource(R.drawable.player_lyric_x2);
				break;

			case 2:
				mLyricsSizeButton.setImageResource(R.drawable.player_lyric_x3);
				break;

			default:
				break;
		}
		mFontSize = textSizeDP[mZoomLevel];

		mAdapter.notifyDataSetChanged();
	}

	private void lyricsUp() {
		// Cycles the levels 0→1→2→0; for example, 2 becomes 3, which wraps to 0.
		mZoomLevel++;
		if (mZoomLevel > 2) {
			mZoomLevel = 0;
		}

		// Keeps the value that setLyricsZoomLevel returns as the level used for the font size.
		mZoomLevel = ConfigDataUtils.setLyricsZoomLevel(mZoomLevel);

		initFontSize();
	}

	/**
	 * Builds the header "artist - title" followed by a blank line, e.g. "A - T\n\n". If the artist
	 * is blank, no header is added at all, even when there is a title. The full lyric text is used
	 * when present; otherwise the timed lines are joined with newlines. Nothing is copied when
	 * both are empty.
	 */
	private void copyLyrics() {

		if (mTitleText == null || mArtistText== null) {
			return;
		}

		String title = mTitleText.getText().toString();
		String artist = mArtistText.getText().toString();

		String str = "";

		if (artist != null && !artist.trim().equals("")) {
			str += artist;
		}

		if (!str.trim().equals("") && title != null && !title.trim().equals("")) {
			str += " - " + title + "\n\n";
		} else if (!str.trim().equals("")) {
			str += "\n\n";
		}

		String fullLyric = LyricManager.getInstance().getFullLyric();
		if (fullLyric == null || fullLyric.trim().equals("")) {

			ArrayList<RealTimeLyricItem> rtLyrics = LyricManager.getInstance().getFullRealLyricList();
			if (rtLyrics != null && rtLyrics.size() > 0) {
				String lyric = "";
				for (int i = 0; i < rtLyrics.size(); i++) {
					lyric += rtLyrics.get(i).getLyric();
					if (i < rtLyrics.size() - 1) {
						lyric += "\n";
					}
				}

				if (!lyric.equals("")) {
					str += lyric;

					Utils.copyStringToClipboard(mContext, str);
				}
			}
		} else {
			str += fullLyric;

			Utils.copyStringToClipboard(mContext, str);
		}
	}

	private void moveCurrentPosition() {
		if (mCurrentLinePosition < 0) {
			return;
		}
		int visibleHeightListView = mList.getLastVisiblePosition() - mList.getFirstVisiblePosition();
		int middleVisibleListItemIndex = visibleHeightListView / 2;

		if (mCurrentLinePosition < middleVisibleListItemIndex) {
			mList.setSelection(0);
		} else {
			mList.setSelection(mCurrentLinePosition - middleVisibleListItemIndex);
		}
	}

}
