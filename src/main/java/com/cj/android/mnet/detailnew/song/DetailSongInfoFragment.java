/*
 * Shows a song's detail tab inside a parallax scrolling pager: genre and credits, a single artist
 * or a grid of collaborating artists, the album, a mood gradient and the lyrics. The song id and
 * page position come in as arguments. onCreateView inflates the layout, binds views through
 * InitView and IncludeImgSetting, and starts the lyrics request, whose reply goes through mHandler
 * to collapse long lyrics. Song data arrives separately through updateContent, which caches it
 * while the fragment is not added and otherwise fills each section in turn, so views must be bound
 * before it runs. Scroll callbacks from the parallax base switch the activity's top title as the
 * header scrolls away, and a null data set ends the screen through a dialog.
 */
package com.cj.android.mnet.detailnew.song;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.Common;
import com.cj.android.mnet.common.widget.CustomGradationView;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.ExpandableHeightGridView;
import com.cj.android.mnet.common.widget.ScrollViewX;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolderFragment;
import com.cj.android.mnet.detailnew.DetailContentActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.DetailSongInfoDataSet;
import com.fenretra.app.lib.dataset.GracenoteItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MultiArtistDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 상세 > 곡 정보
 */
public class DetailSongInfoFragment extends ParallaxScrollViewTabHolderFragment implements View.OnClickListener {
	/**
	 * Song id from the arguments; used for the lyrics URL and for the report and request actions.
	 */
	String mSongId;
	/**
	 * Album id taken from the song data; the album thumbnail click navigates with it, so it stays
	 * null until updateContent runs.
	 */
	String mAlbumId;
	/**
	 * Song title from the data set; copyLyrics puts it after the artist name in the copied text.
	 */
	String mSongName;

	/**
	 * Set in onAttach and used for every request, dialog and navigation call, so those need the
	 * fragment to be attached first.
	 */
	Context mContext;
	View mView;
	private ScrollViewX mScrollViewSongInfo;
	private LoadingDialog mLoadingDialog;

	private LinearLayout mSongGenreLayout;
	private LinearLayout mSongWriterLayout;
	private LinearLayout mSongComposerLayout;
	private LinearLayout mSongArrangerLayout;

	private TextView mTextViewGenre;
	private TextView mTextViewWriter;
	private TextView mTextViewComposer;
	private TextView mTextViewArranger;

	private TextView mArtistInfoTitle;

	private ImageView mImageView0Division;
	private ImageView mImageView1Division;
	private ImageView mImageView2Division;

	private TextView mTextViewAlbumName;
	private TextView mTextViewAlbumIsSingle;
	private TextView mTextViewAlbumDate;

	private FrameLayout mLayoutAlbumInfoMore;
	private FrameLayout mLayoutAlbumInfoMoreNone;
	private TextView mTextViewMoreButton;
	private RelativeLayout mLayoutLyrics;
	private TextView mTextViewLyricsTitle;
	private TextView mTextViewLyrics;
	private ImageButton mButtonLyricsCopy;

	private LinearLayout mLayoutArtistInfo;
	private TextView mTextViewArtistName;
	private TextView mTextViewArtistGenderAndIsTeam;
	private TextView mTextViewArtistGenderAndIsTeam1;

	private LinearLayout mLayoutGenreInfo0;
	private TextView mTextViewGenreInfo1;
	private TextView mTextViewGenreInfo10;

	private LinearLayout mLayoutGenreInfo1;
	private TextView mTextViewGenreInfo2;
	private TextView mTextViewGenreInfo20;

	private DownloadImageView mDownloadImageViewAlbumThumbnail;
	private DownloadImageView mDownloadImageViewArtistThumbnail;

	/* 리포트 */
	LinearLayout mLayoutReport;
	LinearLayout mLayoutRequest;

	/**
	 * Page index read from the arguments and handed back to the parallax base through getPosition.
	 */
	private int mPosition;

	private View mViewAlbumInfo;
	private View mViewArtistInfo;

	/**
	 * Last song data passed to updateContent; kept so onCreateView can show info that arrived
	 * before the view existed.
	 */
	private DetailSongInfoDataSet mDetailSongInfoDataSet;

	/* 콜라보용 */
	final int MULTI_ARTIST_WIDTH = 4;
	/**
	 * Cells per multi-artist container: 4, raised to 6 in landscape by InitView before
	 * IncludeImgSetting sizes the arrays; MULTI_ARTIST_WIDTH, the container count, stays 4.
	 */
	int MULTI_ARTIST_HEIGHT = 4;

	/**
	 * Containers are indexed by column, and the cell layouts, thumbnails and names by
	 * [column][row]; IncludeImgSetting rebuilds all of them.
	 */
	private View[] mViewMultiArtistAll;
	private DownloadImageView[][] mDownloadImageViewMultiArtistThumbnail;
	private TextView[][] mTextViewMultiArtistName;
	private LinearLayout[][] mLayoutMultiArtist;

	/**
	 * Grid used instead of the single-artist block when the song lists more than one artist id.
	 */
	ExpandableHeightGridView mMultiArtistGridView;
	MultiArtistAdapter mMultiArtistAdapter;

	private LinearLayout mLayoutContentSongInfoMoodTitle;
	private View mViewMoodLine;
	private LinearLayout mLayoutContentSongInfoMood;
	private LinearLayout mLayoutContentInfoGradiantText;
	private View mLayoutContentInfoMoodGradiant;

	/**
	 * Spacer whose height updateContent sets to pad short content up to the screen height.
	 */
	private View emptySizeView;

	public DetailSongInfoFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are optional; without them mSongId stays null and mPosition keeps 0.
		Bundle bundle = getArguments();

		if (bundle != null) {
			mSongId = bundle.getString("song_id");
			mPosition = bundle.getInt("position");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.detail_content_song_info_fragment, container, false);

		// Views are bound before the lyrics request starts, because its reply and updateContent
		// write straight into the bound fields.
		InitView();
		lyricsRequest();
		// the song's info may have come before the pager added this page (or before its view was made anew)
		if (mDetailSongInfoDataSet != null) {
			updateContent(mDetailSongInfoDataSet);
		}

		return mView;
	}

	@Override
	public void onDestroyView() {
		// cancelRequest runs before the base class tears the view down.
		cancelRequest();
		super.onDestroyView();
	}

	/**
	 * Binds every view of the freshly inflated layout and wires the click handlers; it runs on
	 * each onCreateView, so all fields point into the current mView.
	 */
	void InitView() {

		// Reset first so a fragment recreated in portrait goes back to 4 rows after having been in
		// landscape; IncludeImgSetting reads this value to size its arrays.
		MULTI_ARTIST_HEIGHT = 4;
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) { // 가로형
			MULTI_ARTIST_HEIGHT = 6;
		}

		emptySizeView = mView.findViewById(R.id.empty_size_view);
		mScrollViewSongInfo = (ScrollViewX)mView.findViewById(R.id.sv_detail_song_info_scroll);

		// 장르 레이어
		mSongGenreLayout = (LinearLayout)mView.findViewById(R.id.song_genre_layout);
		mSongWriterLayout = (LinearLayout)mView.findViewById(R.id.song_writer_layout);
		mSongComposerLayout = (LinearLayout)mView.findViewById(R.id.song_composer_layout);
		mSongArrangerLayout = (LinearLayout)mView.findViewById(R.id.song_arranger_layout);

		// 작사
		mTextViewGenre = (TextView)mView.findViewById(R.id.tv_song_genre);
		mTextViewWriter = (TextView)mView.findViewById(R.id.tv_song_writer);

		// 작곡
		mTextViewComposer = (TextView)mView.findViewById(R.id.tv_composer);

		// 편곡
		mTextViewArranger = (TextView)mView.findViewById(R.id.tv_arranger);

		mArtistInfoTitle = (TextView)mView.findViewById(R.id.song_detail_artist_info_title);

		mMultiArtistGridView = (ExpandableHeightGridView)mView.findViewById(R.id.gv_artist_info_multiartist);
		mMultiArtistAdapter = new MultiArtistAdapter(mContext);

		// Called only after MULTI_ARTIST_HEIGHT is decided, since it allocates the cell grids with
		// that height.
		IncludeImgSetting();

		/*
		* 앨범 이미지 .. 타이틀 .. 앨범 소개
		* */
		mViewAlbumInfo = mView.findViewById(R.id.ic_album_info);

		mDownloadImageViewAlbumThumbnail = (DownloadImageView)mViewAlbumInfo.findViewById(R.id.div_thumbnail);
		mDownloadImageViewAlbumThumbnail.setOnClickListener(this);

		// 앨범 이름
		mTextViewAlbumName = (TextView)mViewAlbumInfo.findViewById(R.id.tv_name);
		mTextViewAlbumIsSingle = (TextView)mViewAlbumInfo.findViewById(R.id.tv_info_0);
		mTextViewAlbumDate = (TextView)mViewAlbumInfo.findViewById(R.id.tv_info_1);


		mLayoutLyrics = (RelativeLayout)mView.findViewById(R.id.layout_lyrics);
		// 가사
		mTextViewLyricsTitle = (TextView)mView.findViewById(R.id.tv_lyrics_title);
		mTextViewLyrics = (TextView)mView.findViewById(R.id.tv_lyrics);
		mButtonLyricsCopy = (ImageButton)mView.findViewById(R.id.button_lyrics_copy);
		mButtonLyricsCopy.setOnClickListener(this);


		// 더 보기
		mLayoutAlbumInfoMore = (FrameLayout)mView.findViewById(R.id.fl_detail_info_more);
		mLayoutAlbumInfoMoreNone = (FrameLayout)mView.findViewById(R.id.fl_detail_info_more_none);
		mTextViewMoreButton = (TextView)mView.findViewById(R.id.tv_more_btn_text);

		// 더보기 - 숨기기
		mLayoutAlbumInfoMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles by the current button label: the more string expands all lines and the
				// hide string collapses them to 15; both sides are trimmed so padding in the
				// resources does not break the match.
				String moreText = mTextViewMoreButton.getText().toString().trim();

				String strMoreText = getResources().getString(R.string.more).trim();
				String strHideText = getResources().getString(R.string.hide).trim();

				if (moreText.equals(strMoreText)) {
					ShowText_All();
				} else if (moreText.equals(strHideText)) {
					ShowText_Hide();
				}
			}
		});

		// 컨텐츠 신고하기, 요청하기
		mLayoutReport = (LinearLayout)mView.findViewById(R.id.ll_report);
		mLayoutRequest = (LinearLayout)mView.findViewById(R.id.ll_request);

		// GraceNote
		mLayoutContentSongInfoMoodTitle = (LinearLayout)mView.findViewById(R.id.layout_content_song_info_mood_title);
		mLayoutContentSongInfoMood = (LinearLayout)mView.findViewById(R.id.layout_content_song_info_mood);
		mLayoutContentInfoMoodGradiant = mView.findViewById(R.id.view_content_song_info_mood_gradiant);
		mLayoutContentInfoGradiantText = (LinearLayout)mView.findViewById(R.id.layout_content_song_info_mood_text);
		mViewMoodLine = mView.findViewById(R.id.view_content_song_info_mood);
	}

	/**
	 * Binds the single-artist block and builds the multi-artist grids by resolving ids from names
	 * at run time: for column i the container ic_multi_artist_all_layout_i, and inside it for row
	 * j the cell ll_multi_artist_layout_j with div_multiatist_img_j and tv_multiatist_name_j. With
	 * 4 columns and 6 landscape rows that makes 24 cells. Containers start GONE and cells
	 * INVISIBLE.
	 */
	void IncludeImgSetting() {
		// Fields are cleared before being looked up again from the current mView.
		mViewArtistInfo = null;

		mDownloadImageViewArtistThumbnail = null;

		mTextViewArtistName = null;
		mTextViewArtistGenderAndIsTeam = null;
		mTextViewArtistGenderAndIsTeam1 = null;
		mLayoutGenreInfo0 = null;

		mTextViewGenreInfo1 = null;
		mTextViewGenreInfo10 = null;
		mImageView1Division = null;

		mLayoutGenreInfo1 = null;

		mTextViewGenreInfo2 = null;
		mTextViewGenreInfo20 = null;
		mImageView2Division = null;

		mViewMultiArtistAll = null;
		mLayoutMultiArtist = null;
		mDownloadImageViewMultiArtistThumbnail = null;
		mTextViewMultiArtistName = null;

		mViewArtistInfo = mView.findViewById(R.id.ic_artist_info);

		mLayoutArtistInfo = (LinearLayout)mView.findViewById(R.id.ll_base_thumbnail_info_layout);

		mDownloadImageViewArtistThumbnail = (DownloadImageView)mViewArtistInfo.findViewById(R.id.div_thumbnail);

		mTextViewArtistName = (TextView)mViewArtistInfo.findViewById(R.id.tv_name);
		mTextViewArtistGenderAndIsTeam = (TextView)mViewArtistInfo.findViewById(R.id.tv_info_0);
		mTextViewArtistGenderAndIsTeam1 = (TextView)mViewArtistInfo.findViewById(R.id.tv_info_0_0);
		mImageView0Division = (ImageView)mViewArtistInfo.findViewById(R.id.iv_info_0_division);

		mLayoutGenreInfo0 = (LinearLayout)mViewArtistInfo.findViewById(R.id.ll_genre_layout_0);
		mTextViewGenreInfo1 = (TextView)mViewArtistInfo.findViewById(R.id.tv_info_1);
		mImageView1Division = (ImageView)mViewArtistInfo.findViewById(R.id.iv_info_1_division);
		mTextViewGenreInfo10 = (TextView)mViewArtistInfo.findViewById(R.id.tv_info_1_0);

		mLayoutGenreInfo1 = (LinearLayout)mViewArtistInfo.findViewById(R.id.ll_genre_layout_1);
		mTextViewGenreInfo2 = (TextView)mViewArtistInfo.findViewById(R.id.tv_info_2);
		mImageView2Division = (ImageView)mViewArtistInfo.findViewById(R.id.iv_info_2_division);
		mTextViewGenreInfo20 = (TextView)mViewArtistInfo.findViewById(R.id.tv_info_2_0);


		// Sized [MULTI_ARTIST_WIDTH][MULTI_ARTIST_HEIGHT]: 4 by 4 in portrait and 4 by 6 in
		// landscape.
		mViewMultiArtistAll = new View[MULTI_ARTIST_WIDTH];
		mLayoutMultiArtist = new LinearLayout[MULTI_ARTIST_WIDTH][MULTI_ARTIST_HEIGHT];
		mDownloadImageViewMultiArtistThumbnail = new DownloadImageView[MULTI_ARTIST_WIDTH][MULTI_ARTIST_HEIGHT];
		mTextViewMultiArtistName = new TextView[MULTI_ARTIST_WIDTH][MULTI_ARTIST_HEIGHT];

		MSMetisLog.d("1========@@@@@@@@@@===========MULTI_ARTIST_WIDTH============>>" + MULTI_ARTIST_WIDTH);
		MSMetisLog.d("2========@@@@@@@@@@===========MULTI_ARTIST_WIDTH============>>" + MULTI_ARTIST_HEIGHT);

		int resId = 0;
		for (int i = 0; i < MULTI_ARTIST_WIDTH; i++) {

			// Ids are resolved by name against the app package, so the layout must define one
			// container for each column index.
			resId = getResources().getIdentifier("ic_multi_artist_all_layout_" + i, "id", mContext.getPackageName());
			mViewMultiArtistAll[i] = mViewArtistInfo.findViewById(resId);
			mViewMultiArtistAll[i].setVisibility(View.GONE);

			for (int j = 0; j < MULTI_ARTIST_HEIGHT; j++) {
				MSMetisLog.d(i + "=======" + j + "================MULTI IMG==========>>>>");

				resId = getResources().getIdentifier("ll_multi_artist_layout_" + j, "id", mContext.getPackageName());
				mLayoutMultiArtist[i][j] = (LinearLayout)mViewMultiArtistAll[i].findViewById(resId);
				// The row index is stored as the tag so a click handler can tell which cell of a
				// column was pressed.
				mLayoutMultiArtist[i][j].setTag(j);

				mLayoutMultiArtist[i][j].setOnClickListener(this);

				resId = getResources().getIdentifier("div_multiatist_img_" + j, "id", mContext.getPackageName());
				mDownloadImageViewMultiArtistThumbnail[i][j] = (DownloadImageView)mViewMultiArtistAll[i].findViewById(resId);
				resId = getResources().getIdentifier("tv_multiatist_name_" + j, "id", mContext.getPackageName());
				mTextViewMultiArtistName[i][j] = (TextView)mViewMultiArtistAll[i].findViewById(resId);

				mLayoutMultiArtist[i][j].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Fetches lyrics with a GET request for mSongId. Only the result code S0000 takes the success
	 * branch, where the first object of the data array supplies the lyrics field. Non-blank lyrics
	 * go into the text view and a message to mHandler decides whether to collapse them; blank
	 * lyrics hide the whole lyrics section. A null reply or another code leaves the section as
	 * laid out, and exceptions while reading are logged.
	 */
	void lyricsRequest() {
		String url = MnetApiSetEx.getInstance().getSongLyricsUrl(mSongId);
		MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, null, url);
		requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet setData) {
				if (setData == null) {
					return;
				}

				try {
					final String api_code = setData.getApiResultCode();
					if (api_code != null && api_code.trim().equals("S0000")) {
						JSONArray jsonArrExp = setData.getDataJsonArray();
						JSONObject jsonObItem = jsonArrExp.optJSONObject(0);

						String lyrics = jsonObItem.optString("lyrics");

						MSMetisLog.d("@@@======LYRICS========>\n"+lyrics);

						if (lyrics != null && !lyrics.trim().equals("")) {
							mTextViewLyrics.setText(lyrics);
							// The line count is checked in a queued message rather than here,
							// after the text has been set.
							mHandler.sendEmptyMessage(0);
						} else {
							mLayoutLyrics.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					MSMetisLog.e(getClass().getName(), e);
				}
			}
		});
	}

	/**
	 * Message 0 collapses lyrics longer than 15 lines; with 15 lines or fewer nothing changes and
	 * the more control keeps its layout state.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			super.handleMessage(m);

			if (m.what == 0) {
				MSMetisLog.d("1===============Line==================###########====>"+mTextViewLyrics.getLineCount());
				if (mTextViewLyrics.getLineCount() <= 15) {
					return;
				} else {
					ShowText_Hide();
				}
			}
		}
	};

	/**
	 * Collapses the lyrics to 15 lines ending in an ellipsis and shows the more control with the
	 * more label, hiding its placeholder. mHandler uses the same 15 as its threshold, so the two
	 * must change together.
	 */
	void ShowText_Hide() {
		if (mTextViewLyrics == null)
			return;

		mTextViewLyrics.setMaxLines(15);
		mTextViewLyrics.setEllipsize(TextUtils.TruncateAt.END);

		mLayoutAlbumInfoMore.setVisibility(View.VISIBLE);
		mLayoutAlbumInfoMoreNone.setVisibility(View.GONE);

		String strMoreText = getResources().getString(R.string.more);
		mTextViewMoreButton.setText(strMoreText);
	}

	/**
	 * Lifts the line limit and ellipsis and relabels the button hide; the toggle listener relies
	 * on this label to collapse again.
	 */
	void ShowText_All() {
		if (mTextViewLyrics == null)
			return;

		mTextViewLyrics.setMaxLines(Integer.MAX_VALUE);
		mTextViewLyrics.setEllipsize(null);

		String strHideText = getResources().getString(R.string.hide);
		mTextViewMoreButton.setText(strHideText);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case 0:
		case 1:
		case 2:
			break;

		case R.id.button_lyrics_copy:
			copyLyrics();
			break;

		case R.id.div_thumbnail:
			NavigationUtils.goto_DetailAlbumActivity(mContext, mAlbumId);
			break;
		}
	}

	@Override
	protected void showLoading() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
		}
		mLoadingDialog.show();
	}

	@Override
	protected void hideLoading() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;
	}

	@Override
	protected ScrollViewX getScrollView() {
		return mScrollViewSongInfo;
	}

	@Override
	protected int getPosition() {
		return mPosition;
	}

	// 스크롤의 위치가 변경될 경우 호출된다.
	@Override
	protected void onScrollForParallax(ScrollViewX scrollView, int x, int y, int oldX, int oldY) {
		// Past the header info height the activity's top title is switched with null, and back
		// above it with onLeaveTop. isTopScroll latches the state so each crossing calls the
		// activity once: with a 300 px header, y moving from 280 to 310 fires once and a further
		// move to 400 fires nothing.
		if (y >= getResources().getDimensionPixelSize(R.dimen.detail_content_header_info_height)) {
			if (!isTopScroll) {
				if (getActivity() instanceof DetailContentActivity) {
					((DetailContentActivity)getActivity()).setCommonTopTitleLayoutChange(null);
				}
				isTopScroll = true;
			}
		} else {
			if (isTopScroll) {
				if (getActivity() instanceof DetailContentActivity) {
					((DetailContentActivity)getActivity()).setCommonTopTitleLayoutChange("onLeaveTop");
				}
				isTopScroll = false;
			}
		}
	}

	/**
	 * Latch for onScrollForParallax, true while the scroll sits past the header.
	 */
	boolean isTopScroll = false;

	/** 노래 장르, 작사, 작곡, 편곡에 대한 텍스트 세팅 */
	void MusicProduct_NameSetting(DetailSongInfoDataSet setData) {
		// Each of the four rows is hidden when its text ends up empty.
		String genre = "";

		// Non-empty item names are joined with a comma, so Ballad and Pop give "Ballad, Pop". When
		// none remain, getGenrenm is the fallback, and only when that is also empty is the genre
		// row hidden.
		if (setData.getGracenoteGenreItems() != null) {
			ArrayList<GracenoteItem> genreItems = setData.getGracenoteGenreItems();

			for (int i = 0; i < genreItems.size(); i++) {
				if (genreItems.get(i).getName() != null && !genreItems.get(i).getName().equals("")) {
					if (i == 0) {
						genre = genreItems.get(i).getName();
					} else {
						genre = genre + ", " + genreItems.get(i).getName();
					}
				}
			}
		}

		mTextViewGenre.setText(genre);
		if (genre.equals("")) {
			if (setData.getGenrenm() != null && !(setData.getGenrenm().equals(""))) {
				mTextViewGenre.setText(setData.getGenrenm());
			} else {
				mSongGenreLayout.setVisibility(View.GONE);
			}
		}

		// Credits use the same ♩ separator as the artist lists; getTextToken turns them into comma
		// text and maps null or the text null to empty.
		String writer = getTextToken(setData.getSongwriter());
		mTextViewWriter.setText(writer);
		if (writer.equals("")) {
			mSongWriterLayout.setVisibility(View.GONE);
		}

		String composer = getTextToken(setData.getComposer());
		mTextViewComposer.setText(composer);
		if (composer.equals("")) {
			mSongComposerLayout.setVisibility(View.GONE);
		}

		String arranger = getTextToken(setData.getArranger());
		mTextViewArranger.setText(arranger);
		if (arranger.equals("")) {
			mSongArrangerLayout.setVisibility(View.GONE);
		}

		// With all four rows hidden the credit section is empty, so the artist title's top margin
		// is dropped to avoid a gap.
		if (mSongGenreLayout.getVisibility() == View.GONE && mSongWriterLayout.getVisibility() == View.GONE && mSongComposerLayout.getVisibility() == View.GONE && mSongArrangerLayout.getVisibility() == View.GONE) {
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)mArtistInfoTitle.getLayoutParams();
			param.topMargin = 0;
			mArtistInfoTitle.setLayoutParams(param);
		}
	}

	/**
	 * Splits the artist id and name lists on ♩ and pairs them by index into the grid adapter. A
	 * single id shows the single-artist block with a circular thumbnail that opens that artist;
	 * two or more ids hide it and show the grid. The name row gets the whole name list as comma
	 * text, and gender and type come from the first artist item.
	 */
	void ArtistInfoSetting(DetailSongInfoDataSet setData) {
		String[] ID_ArrVal = getText_ID_Token(setData.getARTIST_IDS());
		String[] NM_ArrVal = getText_ID_Token(setData.getARTIST_NMS());

		ArrayList<MultiArtistDataSet> listMultiArtistDataSet = new ArrayList<MultiArtistDataSet>();

		for (int i = 0; i < ID_ArrVal.length; i++) {
			MultiArtistDataSet multiArtistDataSet = new MultiArtistDataSet();
			multiArtistDataSet.setArtistId(ID_ArrVal[i]);
			multiArtistDataSet.setArtistName(NM_ArrVal[i]);
			listMultiArtistDataSet.add(multiArtistDataSet);
		}

		mMultiArtistAdapter.setDataSetList((ArrayList) listMultiArtistDataSet);
		mMultiArtistGridView.setAdapter(mMultiArtistAdapter);

		// An id list a♩b gives length 2 and takes the grid branch; a alone gives length 1.
		if (ID_ArrVal.length <= 1) {
			// 단일 아티스트 처리 (그리드 뷰 숨김)
			{
				mMultiArtistGridView.setVisibility(View.GONE);
				{
					mLayoutArtistInfo.setVisibility(View.VISIBLE);
					mDownloadImageViewArtistThumbnail.setVisibility(View.VISIBLE);

					// The fixed multi-artist containers stay hidden; collaborations are shown
					// through the grid adapter instead.
					for (int i = 0; i < mViewMultiArtistAll.length; i++) {
						mViewMultiArtistAll[i].setVisibility(View.GONE);
					}

					// In this branch getARTIST_IDS holds one id, so the whole string serves as the
					// id for the image URL and for navigation.
					String imgUrl = MSMnetImageUrlGen.getArtistImageUrl(setData.getARTIST_IDS(), "181", setData.getIMG_DT());
					mDownloadImageViewArtistThumbnail.downloadImageCircle(imgUrl);
					final String strArtistID = setData.getARTIST_IDS();
					mDownloadImageViewArtistThumbnail.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							NavigationUtils.goto_DetailArtistActivity(mContext, strArtistID);
						}
					});
				}
			}
		} else {
			mLayoutArtistInfo.setVisibility(View.GONE);
			mMultiArtistGridView.setVisibility(View.VISIBLE);
		}

		// 아티스트 이름
		String artistName = getTextToken(setData.getARTIST_NMS());
		mTextViewArtistName.setText(artistName);

		// 아티스트 성별 (그룹일 경우 타입)
		String strGender = "";
		if (setData != null && setData.getArtistItems() != null) {

			if (setData.getArtistItems().size() > 0) {
				ArtistItem item = setData.getArtistItems().get(0);

				strGender = item.getArtistgender();
			}
		}
		mTextViewArtistGenderAndIsTeam.setText(strGender);

		// 아티스트 그룹 타입
		if (setData.getArtistItems() != null) {
			// The divider and the type text become visible only when at least one artist item
			// exists.
			if (setData.getArtistItems().size() > 0) {
				mImageView0Division.setVisibility(View.VISIBLE);
				mTextViewArtistGenderAndIsTeam1.setVisibility(View.VISIBLE);

				ArtistItem item = setData.getArtistItems().get(0);
				mTextViewArtistGenderAndIsTeam1.setText(item.getArtisttype());
			}
		}

		// Genre rows come from the artist items, so they are filled last.
		GenreViewSetting(setData);
	}

	/**
	 * Shows the first artist item's genre path in the first row and, when there are more items,
	 * the second item's path in the second row. A path is split on > into a main genre and a
	 * sub-genre: Pop>Dance shows Pop, the divider and Dance. Three parts, as in "Pop>Dance,
	 * Rock>Indie" split into Pop, "Dance, Rock" and Indie, mean two paths in one string, and that
	 * case goes to TwoGenre_ViewSetting, which fills both rows from this one item.
	 */
	void GenreViewSetting(DetailSongInfoDataSet setData) {
		// 장르

		if (setData != null && setData.getArtistItems() != null) {
			// Without items, or without genre text on the first one, both genre rows keep their
			// layout state.
			if (setData.getArtistItems().size() == 0)
				return;

			if (setData.getArtistItems().get(0).getGenrenms() == null)
				return;

			mLayoutGenreInfo0.setVisibility(View.VISIBLE);

			String strGenre = setData.getArtistItems().get(0).getGenrenms().trim();

			String[] splitText = strGenre.split(">");

			mTextViewGenreInfo1.setText(splitText[0]);

			if (splitText.length == 3) {
				TwoGenre_ViewSetting(setData.getArtistItems().get(0).getGenrenms());

				return;
			} else if (splitText.length == 2) {
				mImageView1Division.setVisibility(View.VISIBLE);
				mTextViewGenreInfo10.setVisibility(View.VISIBLE);

				mTextViewGenreInfo10.setText(splitText[1]);
			}

			// Reached only for one or two parts; a second artist item, when present, supplies the
			// second row.
			int listCount = setData.getArtistItems().size();

			if (listCount > 1) {
				mLayoutGenreInfo1.setVisibility(View.VISIBLE);

				if (setData.getArtistItems().get(1) != null && setData.getArtistItems().get(1).getGenrenms() != null) {
					String strGenre2 = setData.getArtistItems().get(1).getGenrenms().trim();

					String[] splitText2 = strGenre2.split(">");

					mTextViewGenreInfo2.setText(splitText2[0]);

					int listCount2 = splitText2.length;

					if (listCount2 > 1) {
						mImageView2Division.setVisibility(View.VISIBLE);
						mTextViewGenreInfo20.setVisibility(View.VISIBLE);
						mTextViewGenreInfo20.setText(splitText2[1]);
					}
				}
			}
		}
	}

	/**
	 * Splits a two-path genre string on ", " and shows each path in its own row as a main genre
	 * plus an optional sub-genre after >. For "Pop>Dance, Rock>Indie" the first row reads Pop and
	 * Dance, the second Rock and Indie.
	 */
	void TwoGenre_ViewSetting(String genre) {
		String[] genreTokenArr = genre.split(", ");

		String[] token0 = genreTokenArr[0].split(">");

		mTextViewGenreInfo1.setText(token0[0]);

		if (token0.length == 2) {
			mImageView1Division.setVisibility(View.VISIBLE);
			mTextViewGenreInfo10.setVisibility(View.VISIBLE);
			mTextViewGenreInfo10.setText(token0[1]);
		}

		mLayoutGenreInfo1.setVisibility(View.VISIBLE);

		String[] token1 = genreTokenArr[1].split(">");

		mTextViewGenreInfo2.setText(token1[0]);

		if (token1.length > 1) {
			mImageView2Division.setVisibility(View.VISIBLE);
			mTextViewGenreInfo20.setVisibility(View.VISIBLE);
			mTextViewGenreInfo20.setText(token1[1]);
		}
	}

	/**
	 * Loads the album cover, name and type; the release date row is shown only when the data has a
	 * date, formatted by getDataType.
	 */
	void AlbumInfoSetting(DetailSongInfoDataSet setData) {

		mAlbumId = setData.getAlbumid();

		// 앨범 이미지 Network loading
		String imgUrl = MSMnetImageUrlGen.getAlbumImageUrl(mAlbumId, "480", setData.getIMG_DT());
		mDownloadImageViewAlbumThumbnail.downloadImage(imgUrl);

		// 앨범 이름값
		mTextViewAlbumName.setText(setData.getAlbumnm());

		// 앨범 타입 값
		mTextViewAlbumIsSingle.setText(setData.getAlbumtype());

		// 날짜 데이터
		if (setData.getReleaseymd() != null && setData.getReleaseymd().length() > 0) {
			mTextViewAlbumDate.setVisibility(View.VISIBLE);
			mTextViewAlbumDate.setText(getDataType(setData.getReleaseymd()));
		}
	}

	/** 날짜에 '.' 넣는 함수 */
	String getDataType(String str) {
		// Turns an eight-digit date into dotted form: 20150312 becomes 2015.03.12. Null or blank
		// input gives an empty string and anything shorter than 8 characters comes back unchanged;
		// longer input keeps its tail in the last part, so 201503121 gives 2015.03.121.
		String strDate = "";

		if (str == null || str.trim().equals("")) {
			return strDate;
		}

		if (str.length() < 8) {
			return str;
		}

		strDate = str.substring(0, 4) + "." + str.substring(4, 6) + "." + str.substring(6);

		return strDate;
	}

	/**
	 * Draws the mood section: a horizontal gradient with one color band per mood and a row of
	 * labels under it. Moods with a weight above 9 are kept and their weights summed into total,
	 * and each band's width is its share of that total. Neighbouring colors blend over
	 * estimatedNoise on each side of a boundary. The section, its divider and its title are hidden
	 * when no mood is present or none passes the weight filter. A usage event goes to Google
	 * Analytics once any mood items are present.
	 */
	void AlbumGraceNoteSetting(DetailSongInfoDataSet setData) {
		if (setData == null || setData.getGracenoteMoodItems() == null || setData.getGracenoteMoodItems().size() <= 0) {
			mViewMoodLine.setVisibility(View.GONE);
			mLayoutContentSongInfoMoodTitle.setVisibility(View.GONE);
			mLayoutContentSongInfoMood.setVisibility(View.GONE);
			mLayoutContentInfoGradiantText.setVisibility(View.GONE);

			return;
		}

		GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext(),
				GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
				mContext.getString(R.string.category_song),
				mContext.getString(R.string.action_used),
				mContext.getString(R.string.label_gracenote));

		float total = 0;

		mViewMoodLine.setVisibility(View.VISIBLE);
		mLayoutContentSongInfoMoodTitle.setVisibility(View.VISIBLE);
		// Tapping the mood title asks the host activity to start song radio.
		mLayoutContentSongInfoMoodTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				DetailContentActivity activity = (DetailContentActivity)getActivity();
				if (activity != null) {
					activity.playSongRadio();
				}
			}
		});

		mLayoutContentSongInfoMood.setVisibility(View.VISIBLE);
		mLayoutContentInfoGradiantText.setVisibility(View.VISIBLE);

		// Labels are rebuilt from scratch so a repeated update does not append a second set.
		mLayoutContentInfoGradiantText.removeAllViews();

		ArrayList<GracenoteItem> listgracenoteItem = new ArrayList<GracenoteItem>();

		for (int i = 0; i < setData.getGracenoteMoodItems().size(); i++) {
            /* gracenote 정보값의 weight 값을 다 더해서 전체 percent 값을 뿌려줘야함 */
			if (setData.getGracenoteMoodItems().get(i) != null && setData.getGracenoteMoodItems().get(i).getWeight() != null) {
				if (setData.getGracenoteMoodItems().get(i).getWeight().length() > 0) {
					int weightValue = Integer.parseInt(setData.getGracenoteMoodItems().get(i).getWeight());

					// A weight of 9 or less is left out of both the labels and total, so weights
					// 60, 40 and 5 give a total of 100 and two bands.
					if (weightValue > 9) {
						listgracenoteItem.add(setData.getGracenoteMoodItems().get(i));

						float weightValuePercent = Float.parseFloat(setData.getGracenoteMoodItems().get(i).getWeight());
						total = total + weightValuePercent;
					}
				}
			}
		}

		int listCount = listgracenoteItem.size();
		if (listCount == 0) {
			mViewMoodLine.setVisibility(View.GONE);
			mLayoutContentSongInfoMoodTitle.setVisibility(View.GONE);
			mLayoutContentSongInfoMood.setVisibility(View.GONE);
			mLayoutContentInfoGradiantText.setVisibility(View.GONE);

			return;
		}
		// Two gradient stops per kept mood, holding its color at the start and end of its band;
		// the color and position arrays must be the same length for LinearGradient. estimatedNoise
		// below is the half-width of each blend zone as a fraction of the whole gradient.
		int[] dim = new int[listCount * 2];
		float[] dim2 = new float[listCount * 2];

		// noise(잡음값) 노이즈값과 편차값
		float estimatedNoise = .05f;
		float weightSum = 0;

		int startPosition = 0;

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

		// With weights 60 and 40 and a total of 100, the first item sets stops 0 and 1 at 0 and
		// 0.55; the second sets stop 2 at 0.65 and, as the last stop, stop 3 at 1. The first color
		// holds up to 0.55, blends until 0.65, then the second holds to the end. A single mood of
		// any weight gives stops at 0 and 0.95.
		for (int i = 0; i < listgracenoteItem.size(); i++) {
			GracenoteItem gracenote = listgracenoteItem.get(i);

			int id = Integer.parseInt(gracenote.getId());
			float percent = Float.parseFloat(gracenote.getWeight());

			if (i == 0) {
				dim[startPosition] = Color.parseColor(gracenoteColorMapping(id));
				dim2[startPosition] = 0;
				startPosition++;

				dim[startPosition] = Color.parseColor(gracenoteColorMapping(id));
				weightSum = weightSum + (percent / total);
				dim2[startPosition] = weightSum - estimatedNoise;

				// 위젯 추가
				if (listgracenoteItem.size() == 1) {
					// A lone label gets spacers on both sides so it sits centered.
					mLayoutContentInfoGradiantText.addView(new View(mContext), param);
				}

				CustomGradationView gradView = new CustomGradationView(mContext, Color.parseColor(gracenoteColorMapping(id)), gracenote.getName());
				mLayoutContentInfoGradiantText.addView(gradView);
				// Spacers of equal weight 1 sit between the labels, spreading them from the left
				// edge to the right edge.
				mLayoutContentInfoGradiantText.addView(new View(mContext), param);

			} else {
				startPosition++;

				dim[startPosition] = Color.parseColor(gracenoteColorMapping(id));
				dim2[startPosition] = weightSum + estimatedNoise;

				startPosition++;

				dim[startPosition] = Color.parseColor(gracenoteColorMapping(id));

				// The last stop is pinned to 1 so the gradient reaches the right edge however the
				// weight sums round.
				if (startPosition == (dim2.length - 1)) {
					dim2[startPosition] = 1;

					CustomGradationView gradView = new CustomGradationView(mContext, Color.parseColor(gracenoteColorMapping(id)), gracenote.getName());
					mLayoutContentInfoGradiantText.addView(gradView);

				} else {
					weightSum += percent / total;
					dim2[startPosition] = weightSum - estimatedNoise;

					CustomGradationView gradView00 = new CustomGradationView(mContext, Color.parseColor(gracenoteColorMapping(id)), gracenote.getName());
					mLayoutContentInfoGradiantText.addView(gradView00);

					mLayoutContentInfoGradiantText.addView(new View(mContext), param);
				}
			}
		}

		LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param0.gravity = Gravity.CENTER;
		mLayoutContentInfoGradiantText.setLayoutParams(param0);

		// setBackground exists only from API 16; below that the gradient view keeps its layout
		// background.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mLayoutContentInfoMoodGradiant.setBackground(getColorScala(dim, dim2));
		}
	}

	/**
	 * Builds a rectangle drawable whose shader is remade on every resize as a linear gradient from
	 * the top-left to the bottom-right corner, with the given colors at the given positions and
	 * clamped past the ends. As it runs along the diagonal, a flat strip reads left to right while
	 * a taller view tilts the bands.
	 */
	public static PaintDrawable getColorScala(final int[] dims, final float[] dims2) {
		ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
			@Override
			public Shader resize(int width, int height) {
				return new LinearGradient(0, 0, width, height, dims, dims2, Shader.TileMode.CLAMP);
			}
		};
		PaintDrawable pd = new PaintDrawable();
		pd.setShape(new RectShape());
		pd.setShaderFactory(sf);
		return pd;
	}

	/**
	 * Maps a mood id to a hex color string for Color.parseColor; any id not listed gets the
	 * default set on the first line.
	 */
	private String gracenoteColorMapping(int id) {
		String colorGb = "#bdce9b";
		switch (id) {

		case 42945:
			colorGb = "#f0ce60";
			break;

		case 42946:
			colorGb = "#8fb8b5";
			break;

		case 42947:
			colorGb = "#e3998d";
			break;

		case 42948:
			colorGb = "#a8a479";
			break;

		case 42949:
			colorGb = "#998668";
			break;

		case 42951:
			colorGb = "#627181";
			break;

		case 42953:
			colorGb = "#e00000";
			break;

		case 42954:
			colorGb = "#d7c092";
			break;

		case 42955:
			colorGb = "#da5e3b";
			break;

		case 42958:
			colorGb = "#a33ea8";
			break;

		case 42960:
			colorGb = "#6a71e6";
			break;

		case 42961:
			colorGb = "#db9b4b";
			break;

		case 65324:
			colorGb = "#6cb293";
			break;

		case 65322:
			colorGb = "#91cce9";
			break;

		case 65323:
			colorGb = "#d07e77";
			break;

		case 65325:
			colorGb = "#608c95";
			break;

		case 65327:
			colorGb = "#888f88";
			break;

		case 65328:
			colorGb = "#525668";
			break;

		case 65330:
			colorGb = "#825d3e";
			break;

		case 65326:
			colorGb = "#5e9df1";
			break;

		case 65329:
			colorGb = "#888663";
			break;

		case 65331:
			colorGb = "#e9b3c0";
			break;

		case 65332:
			colorGb = "#e8ac76";
			break;

		case 65333:
			colorGb = "#a9a3e4";
			break;

		default:
			break;
		}
		return colorGb;
	}

	/**
	 * Joins ♩-separated values with a comma, so A♩B gives "A, B". Null, a blank result and the
	 * literal text null all give an empty string, which callers use to hide rows.
	 */
	String getTextToken(String orgText) {
		if (orgText == null) {
			return "";
		}

		String tempStr = "";
		String[] arr = orgText.split("♩");
		if (arr == null) {
			return tempStr;
		}

		for (int i = 0; i < arr.length; i++) {
			tempStr += ((i == 0) ? "" : ", ") + arr[i];
		}

		if (tempStr == null || tempStr.trim().equals("") || tempStr.trim().equals("null")) {
			tempStr = "";
		}

		return tempStr;
	}

	/**
	 * Splits on ♩ without joining, keeping the order so ids and names can be paired by index; null
	 * input gives null.
	 */
	String[] getText_ID_Token(String text) {
		if (text == null) {
			return null;
		}

		String[] array = text.split("♩");

		return array;
	}

	/** 가사 텍스트 복사 */
	private void copyLyrics() {
		// Copies the artist name, " - ", the song title and two newlines, followed by the lyrics.
		// The title is added only when an artist name is present, and nothing is copied when the
		// lyrics are blank.
		if (mTextViewLyrics != null) {
			String str = "";
			if (mTextViewArtistName != null) {
				String artisNm = mTextViewArtistName.getText().toString();

				if (artisNm != null && !artisNm.trim().equals("")) {
					str = str + artisNm;
				}

				if (!str.trim().equals("")) {
					if (mSongName != null && !mSongName.trim().equals("")) {
						str = str + " - " + mSongName + "\n\n";
					}
				}

				String lyc = mTextViewLyrics.getText().toString();
				if (lyc != null && !lyc.trim().equals("")) {
					str = str + lyc;
					Utils.copyStringToClipboard(mContext, str);
				}
			}
		}
	}

	/**
	 * Takes song data from the host. After the cache and null checks it records the album id and
	 * title, fills the credit, artist, album and mood sections in that order, then sizes the
	 * bottom spacer and wires the report and request actions.
	 */
	public void updateContent(DetailSongInfoDataSet setData) {
		// Info that comes before the pager has added this page is kept and shown from onCreateView.
		if (isAdded() == false && setData != null) {
			mDetailSongInfoDataSet = setData;
			return;
		}
		// Missing data broadcasts, shows a dialog and finishes the host activity.
		if (setData == null) {
			NoDataAlrimDialog();
			return;
		}


		mDetailSongInfoDataSet = setData;
		if (mDetailSongInfoDataSet != null) {
			mAlbumId = mDetailSongInfoDataSet.getAlbumid();
			mSongName = mDetailSongInfoDataSet.getSongnm();

			MusicProduct_NameSetting(mDetailSongInfoDataSet);
			ArtistInfoSetting(mDetailSongInfoDataSet);
			AlbumInfoSetting(mDetailSongInfoDataSet);
			AlbumGraceNoteSetting(mDetailSongInfoDataSet);

			// emptySizeView
			int useVerticalHeight = mContext.getResources().getDisplayMetrics().heightPixels;

			// The view is measured unconstrained to get its natural height, which is adjusted by
			// the header tab, pager tab and top title heights and then compared with the screen
			// height. With a 1920 px screen and an adjusted height of 1500 the spacer becomes 420
			// px; taller content leaves the spacer at its layout size.
			mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int listHeight = mView.getMeasuredHeight();
			listHeight = listHeight - getResources().getDimensionPixelSize(R.dimen.detail_content_header_tap_height) + getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height) + getResources().getDimensionPixelSize(R.dimen.common_top_title_height);

			int heightValue = (useVerticalHeight - listHeight);

			if (heightValue > 0) {
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, heightValue);
				emptySizeView.setLayoutParams(param);
			}

			mLayoutReport.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Opens the report page in a web view with the song id passed as the content
					// id parameter.
					NavigationUtils.goto_WebView(mContext, "http://www.musicservice.example/common/popup/report/index.asp", "content_gb=SN&content_id=" + mSongId, mContext.getString(R.string.error_request));
				}
			});

			// The request action is shown only when getAndstgb is 0; otherwise it keeps its layout
			// visibility.
			if (setData.getAndstgb().equals("0")) {
				mLayoutRequest.setVisibility(View.VISIBLE);

				mLayoutRequest.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Common.SendServiceRequest_Request(mContext, "SN", mSongId);
					}
				});
			}
		} else {
			NoDataAlrimDialog();
		}
	}

	/** 데이터가 없을 때 알림 후 화면 종료 */
	void NoDataAlrimDialog() {
		// Broadcasts the song and video reset actions, then shows a network error dialog when
		// offline or a no-data dialog otherwise; in both cases OK finishes the host activity.
		// Exceptions along the way are only logged.
		try {
			// 곡, 영상 브로드캐스트 전송
			{
				Intent intentInit_Song = new Intent();
				intentInit_Song.setAction("broad_action_song");
				mContext.sendBroadcast(intentInit_Song);

				Intent intentInit_Video = new Intent();
				intentInit_Video.setAction("broad_action_video");
				mContext.sendBroadcast(intentInit_Video);
			}

			if (MSNetworkUtil.getNetworkStatus(mContext) == false) {

				CommonMessageDialog.show(mContext, getString(R.string.alert_network_error), CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

					@Override
					public void onPopupOK() {
						((Activity)mContext).finish();
					}

				}, null);
			} else {
				String strTitle = getResources().getString(R.string.alert);
				String strContent = getResources().getString(R.string.relation_info_no_data);
				CommonMessageDialog mDialog = new CommonMessageDialog(mContext, strTitle, strContent, CommonMessageDialog.CommonMessageDialogMode.OK);

				mDialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

					@Override
					public void onPopupOK() {

						((Activity)mContext).finish();
					}
				});

				mDialog.show();
			}
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}

	}

	/**
	 * Grid adapter for collaborating artists; each cell shows a circular thumbnail and a name, and
	 * a tap on the thumbnail opens that artist.
	 */
	class MultiArtistAdapter extends BaseListAdapter implements View.OnClickListener {
		public MultiArtistAdapter(Context context) {
			super(context);
		}

		@Override
		public View getItemView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			// Cells are inflated once and reused through the ViewHolder stored as the view's tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.artist_info_multi_artist_item, null);

				viewHolder = new ViewHolder();
				viewHolder.mImageArtist = (DownloadImageView)convertView.findViewById(R.id.div_multiatist_img);
				viewHolder.mTextArtistName = (TextView)convertView.findViewById(R.id.tv_multiatist_name);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}

			MultiArtistDataSet multiArtistDataSet = (MultiArtistDataSet)mDataList.get(position);
			if (multiArtistDataSet != null) {
				if (multiArtistDataSet.getArtistId() != null) {
					String imageUrl = MSMnetImageUrlGen.getArtistImageUrl(multiArtistDataSet.getArtistId(), "181", multiArtistDataSet.getImageDt());
					viewHolder.mImageArtist.downloadImageCircle(imageUrl);
					viewHolder.mImageArtist.setOnClickListener(this);
					// The data set rides on the image as its tag so onClick can read the artist id
					// of whichever cell was tapped.
					viewHolder.mImageArtist.setTag(multiArtistDataSet);
				}

				if (multiArtistDataSet.getArtistName() != null) {
					viewHolder.mTextArtistName.setText(multiArtistDataSet.getArtistName());
				}
			}

			return convertView;
		}

		@Override
		public void onClick(View v) {
			// Only the thumbnail id is handled; the name text gets no listener here.
			switch (v.getId()) {
			case R.id.div_multiatist_img:
				MultiArtistDataSet multiArtistDataSet = (MultiArtistDataSet)v.getTag();
				if (multiArtistDataSet != null) {
					if (multiArtistDataSet.getArtistId() != null) {
						NavigationUtils.goto_DetailArtistActivity(mContext, multiArtistDataSet.getArtistId());
					}
				}
				break;
			}
		}

		private class ViewHolder {
			private DownloadImageView mImageArtist = null;
			private TextView mTextArtistName = null;
		}
	}
}
