/*
 * Shows a song's detail tab: writer, composer and arranger credits, the performing artists (one
 * large thumbnail or a grid of up to four rows), artist genres, the album and the lyrics. onAttach
 * keeps the host activity as context and as MusicInfoListener, and onCreate reads song_id and
 * position from the arguments. onCreateView inflates the layout, binds every view through
 * initViews and starts the lyrics request. onActivityCreated starts the main detail request, whose
 * response reaches onDataRequestCompleted, which parses it, notifies the listener and runs the
 * bind methods in order. Failures send two broadcasts and show a dialog that finishes the
 * activity.
 */
package com.cj.android.mnet.detail.song;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.b.Logger;
import com.cj.android.metis.d.NetworkUtil;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.ScrollViewX;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.MessageDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolderFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.ImageUrlBuilder;
import com.fenretra.app.lib.NavigationHelper;
import com.fenretra.app.lib.a.ApiUrlProvider;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.DetailSongInfoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.e.JsonDataParser;
import com.fenretra.app.lib.f.JsonGetRequest;
import com.fenretra.app.lib.f.a.g.JsonResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Click dispatch by view id covers the album thumbnail (div_thumbnail) and the lyrics copy button.
 * Artist thumbnails, the more button and the report and request rows get their own listener
 * objects.
 */
public class DetailSongInfoFragment extends ParallaxScrollViewTabHolderFragment implements View.OnClickListener {

	/**
	 * Read from the "position" argument in onCreate and reported unchanged through getPosition().
	 */
	private int position;
	private ScrollViewX scrollView;

	/**
	 * Implemented by the host activity. onAttach casts the activity to it, so a host that does not
	 * implement it fails there with ClassCastException. The count array has two entries: the song
	 * total first, then the video total.
	 */
	public static interface MusicInfoListener {
		void updateMusicInfo(DetailSongInfoDataSet set, int[] count);
	}

	View rootView = null;
	/**
	 * Grid row count, fixed at 4. MULTI_ARTIST_WIDTH is the column count; initViews resets it to 4
	 * in portrait or 6 in landscape, so the grid holds 16 or 24 artists.
	 */
	final int maxArtistRows = 4;
    int MULTI_ARTIST_WIDTH = maxArtistRows;
	/**
	 * Stays null until onCreate reads the arguments. Both request URLs are built from it.
	 */
	String songId = null;
	/**
	 * Filled by bindAlbum and sent to the album screen when the album thumbnail is clicked; it
	 * stays empty until the detail data has been bound.
	 */
	String albumId = "";
	/**
	 * Set from the parsed detail and placed between the artist names and the lyrics in the
	 * clipboard text.
	 */
	String songName = null;
	private MusicInfoListener musicInfoListener = null;

	// 송라이터
	private LinearLayout writerLayout;
	private TextView songWriterText;
	// 컴포저
	private LinearLayout composerLayout;
	private TextView composerText;
	// 어레인저
	private LinearLayout arrangerLayout;
	private TextView arrangerText;

	private TextView artistInfoTitleText;
	private View artistInfoView;
	private LinearLayout baseThumbnailInfoLayout;
	private DownloadImageView artistThumbnail;
	private TextView artistNameText;
	private ImageView artistDivisionImage;
	private TextView artistGenderText;
	private TextView artistTypeText;

	private View albumInfoView;
	private DownloadImageView albumThumbnail;
	private TextView albumNameText;
	private TextView albumTypeText;
	private TextView releaseDateText;

	RelativeLayout lyricsLayout;
	private TextView lyricsTitleText;
	TextView lyricsText;
	private ImageButton lyricsCopyButton;
	/**
	 * Grid views are indexed [row][column], with maxArtistRows rows and MULTI_ARTIST_WIDTH
	 * columns; they are allocated in initArtistViews after the width is known.
	 */
	private View[] multiArtistLayouts;
	private LinearLayout[][] multiArtistItemLayouts;
	private DownloadImageView[][] multiArtistImages;
	private TextView[][] multiArtistNameTexts;
	private FrameLayout moreLayout;
	private FrameLayout moreNoneLayout;
	TextView moreButtonText;

	LinearLayout genreLayout0;
	TextView genreText1;
	ImageView genreDivisionImage1;
	TextView genreSubText1;
	LinearLayout genreLayout1;
	TextView genreText2;
	ImageView genreDivisionImage2;
	TextView genreSubText2;
	LinearLayout reportLayout;
	LinearLayout requestLayout;
	private LoadingDialog loadingDialog = null;

	/**
	 * The attached activity, set in onAttach. It is used for dialogs, requests, broadcasts and the
	 * package name in resource-id lookups.
	 */
	Context context = null;
	// Constructor
	public DetailSongInfoFragment() {
		super();
	}

	@Override
	protected void showLoading() {
		// The dialog is created lazily and reused until hideLoading() clears it, so the next showLoading() builds a
		// fresh one.
		if(loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		}
		loadingDialog.show();
	}
	
	@Override
	protected void hideLoading() {
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}
	
	@Override
	protected ScrollViewX getScrollView() {
		return scrollView;
	}
	
	@Override
	protected int getPosition() {
		return position;
	}

	@Override
	protected void onScrollForParallax(ScrollViewX scrollView, int x, int y, int oldx, int oldy) {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflator.inflate(R.layout.detail_song_info_fragment, container, false);
		initViews();
		// The lyrics request runs separately from the detail request started in onActivityCreated.
		// It relies on songId, which onCreate has already read, since onCreate runs before
		// onCreateView.
		requestLyrics();
		return rootView;
	}

	void bindSongCredits(DetailSongInfoDataSet detailSongInfoDataSet) {
		String composerString = joinArtistNames(detailSongInfoDataSet.getComposer());
		String songwriterString = joinArtistNames(detailSongInfoDataSet.getSongwriter());
		String arrangerString = joinArtistNames(detailSongInfoDataSet.getArranger());

		songWriterText.setText(songwriterString);
		if (songwriterString.equals("")) {
			writerLayout.setVisibility(View.GONE);
		}

		composerText.setText(composerString);
		if (composerString.equals("")) {
			composerLayout.setVisibility(View.GONE);
		}

		arrangerText.setText(arrangerString);
		if (arrangerString.equals("")) {
			arrangerLayout.setVisibility(View.GONE);
		}

		// Reads back the visibilities set above, so the margin is dropped only when every credit
		// row is gone.
		if (writerLayout.getVisibility() == View.GONE
				&& composerLayout.getVisibility() == View.GONE
				&& arrangerLayout.getVisibility() == View.GONE) {
			LinearLayout.LayoutParams paramse = (LinearLayout.LayoutParams) artistInfoTitleText.getLayoutParams();
			paramse.topMargin = 0;
			artistInfoTitleText.setLayoutParams(paramse);
		}

	}

	/**
	 * Called when the first artist's genre string splits into three parts on ">". For example,
	 * "Pop>Dance, Rock>Indie" splits on ", " into "Pop>Dance" and "Rock>Indie", giving main "Pop"
	 * with sub "Dance" on the first row and "Rock" with "Indie" on the second. The input must hold
	 * at least two entries separated by ", ", because the second entry is read without a length
	 * check.
	 */
	void bindGenres(String detailSongInfoDataSetGenerenms) {
		String[] genreArgs = detailSongInfoDataSetGenerenms.split(", ");
		String[] genreString1 = genreArgs[0].split(">");

		genreText1.setText(genreString1[0]);

		// The first sub-genre is shown only for exactly two parts, while the second row accepts
		// two or more and shows only index 1.
		if (genreString1.length == 2) {
			genreDivisionImage1.setVisibility(View.VISIBLE);
			genreSubText1.setVisibility(View.VISIBLE);
			genreSubText1.setText(genreString1[1]);
		}

		genreLayout1.setVisibility(View.VISIBLE);
		
		String[] genreString2 = genreArgs[1].split(">");
		genreText2.setText(genreString2[0]);
		
		if (genreString2.length > 1) {
			genreDivisionImage2.setVisibility(View.VISIBLE);
			genreSubText2.setVisibility(View.VISIBLE);
			genreSubText2.setText(genreString2[1]);
		}
	}

	/**
	 * 곡이 수록되어 있는 앨범 썸네일
	 */
	void bindAlbum(DetailSongInfoDataSet detailSongInfoDataSet) {
		// Kept in the field so that onClick can open this album later.
		albumId = detailSongInfoDataSet.getAlbumid();
		// The album image is requested at size "480" and keyed by the data's image date.
		String albumImageUrl = ImageUrlBuilder.getAlbumImageUrl(albumId, "480", detailSongInfoDataSet.getIMG_DT());
		albumThumbnail.downloadImage(albumImageUrl);		
		albumNameText.setText(detailSongInfoDataSet.getAlbumnm());
		albumTypeText.setText(detailSongInfoDataSet.getAlbumtype());

		// The release-date row (id ll_genre_layout_0 inside the album view) becomes visible only
		// when a non-empty date exists. The date is reformatted by formatDate.
		if (detailSongInfoDataSet.getReleaseymd() != null
				&& detailSongInfoDataSet.getReleaseymd().length() > 0) {

			albumInfoView.findViewById(R.id.ll_genre_layout_0).setVisibility(View.VISIBLE);
			releaseDateText.setText(formatDate(detailSongInfoDataSet.getReleaseymd()));
		}
	}

	/**
	 * Splits an ID or name list on the U+2669 separator character and returns null for null input.
	 * An empty string gives one empty element, because String.split drops only trailing empty
	 * strings.
	 */
	String[] splitArtistNames(String strings) {
		String[] result=null;
		if(strings == null) {
			return null;
		}
		
		result=strings.split("\u2669");
		return result;
	}
	
	/**
	 * 아티스트 이름 갯수 2개 이상일때
	 * 멀티로 세팅 되어진다
	 */
	void bindArtists(DetailSongInfoDataSet detailSongInfoDataSet) {
		String params[] = splitArtistNames(detailSongInfoDataSet.getARTIST_IDS());
		String names[] = splitArtistNames(detailSongInfoDataSet.getARTIST_NMS());
		
		if(params.length > 1) {
			baseThumbnailInfoLayout.setVisibility(View.GONE);
			// Grid capacity is the width times 4 rows: 16 in portrait, 24 in landscape. Any IDs
			// beyond that are not shown.
			int maxArtistCount = MULTI_ARTIST_WIDTH * maxArtistRows;
			int totalArtistCount = params.length >= maxArtistCount ? maxArtistCount : params.length;
			int artistCount = 0;
			// Here columnCount is really the number of grid rows used, rounded up. For example,
			// width 4 with 10 artists gives 10/4 = 2, plus 1 for the remainder, so 3 rows holding
			// [4, 4, 2].
			int columnCount = totalArtistCount / MULTI_ARTIST_WIDTH;
			if(totalArtistCount % MULTI_ARTIST_WIDTH > 0) {
				columnCount++;
			}
			int columnItemCount[] = new int[columnCount];
			for (int i = 0 ; i < columnCount ; i++) {
				columnItemCount[i] = MULTI_ARTIST_WIDTH;
				// Only the last row can be partial, and only when the count is not an exact
				// multiple. For example, 8 artists at width 4 gives [4, 4].
				if(i == columnCount - 1) {
					if(totalArtistCount % MULTI_ARTIST_WIDTH > 0) {
						columnItemCount[i] = totalArtistCount % MULTI_ARTIST_WIDTH;
					}
				}
			}
			for (int i = 0 ; i < columnCount ; i++) {
				multiArtistLayouts[i].setVisibility(View.VISIBLE);
				
				for (int j = 0 ; j < columnItemCount[i] ; j++) {
					multiArtistItemLayouts[i][j].setVisibility(View.VISIBLE);
					// Flat index into the ID and name arrays. For example, row 2, column 1 at
					// width 4 gives 2*4+1 = 9.
					artistCount = i * MULTI_ARTIST_WIDTH + j;
					String thumbnailImageUrl = ImageUrlBuilder.getArtistImageUrl(params[artistCount], "480", detailSongInfoDataSet.getIMG_DT()); 
					
					multiArtistImages[i][j].downloadImageCircle(thumbnailImageUrl);
					
					String params2 = params[artistCount];
					// Each grid image gets its own listener that carries that artist's ID.
					multiArtistImages[i][j].setOnClickListener(new ArtistClickListener(DetailSongInfoFragment.this, params2));
					
					multiArtistNameTexts[i][j].setText(names[artistCount]);
				}
			}
			
		} else {
			// Single artist: all grid rows are hidden and the base thumbnail is loaded at size
			// "181". The whole ARTIST_IDS string serves as the ID.
			baseThumbnailInfoLayout.setVisibility(View.VISIBLE);
			artistThumbnail.setVisibility(View.VISIBLE);
			for (int i = 0 ; i < multiArtistLayouts.length ; i++) {
				multiArtistLayouts[i].setVisibility(View.GONE);
			}
			String thumbnailImageUrl = ImageUrlBuilder.getArtistImageUrl(detailSongInfoDataSet.getARTIST_IDS(), "181", detailSongInfoDataSet.getIMG_DT());
			artistThumbnail.downloadImageCircle(thumbnailImageUrl);
			String params2 = detailSongInfoDataSet.getARTIST_IDS();
			artistThumbnail.setOnClickListener(new ArtistSingleClickListener(DetailSongInfoFragment.this, params2));
		}

		// In both cases the name line shows every artist name joined with ", ".
		artistNameText.setText(joinArtistNames(detailSongInfoDataSet.getARTIST_NMS()));

		// 성별
		
		String artistGender = "";
		// Gender and type come from the first artist item only. Gender stays empty when no items
		// exist, and the type and its divider keep their layout visibility in that case.
		if (detailSongInfoDataSet != null && detailSongInfoDataSet.getArtistItems() != null && detailSongInfoDataSet.getArtistItems().size() > 0) {		
			artistGender = ((ArtistItem) detailSongInfoDataSet.getArtistItems().get(0)).getArtistgender();
		}

		artistGenderText.setText(artistGender);
		
		// 그룹
		if (detailSongInfoDataSet.getArtistItems() != null && detailSongInfoDataSet.getArtistItems().size() > 0) {
			artistDivisionImage.setVisibility(View.VISIBLE);
			artistTypeText.setVisibility(View.VISIBLE);
			artistTypeText.setText(((ArtistItem) detailSongInfoDataSet.getArtistItems().get(0)).getArtisttype());
		}
		// Genres are bound last because they also depend on the artist items.
		bindGenreInfo(detailSongInfoDataSet);
	}

	String joinArtistNames(String strings) {
		if(strings == null) {
			return "";
		}
		
		String result = "";
		String items[] = strings.split("\u2669");
		if(items == null) {
			return "";
		}
		String divider = "";
		for (int i = 0 ; i < items.length ; i++) {
			divider = ", ";
			if(i == 0) {
				divider = "";
			}
			result += divider + items[i];
		}		
		if(result == null || result.trim().equals("") || result.trim().equals("null")) {
			result = "";
		}
		return result;
	}

	/**
	 * Uses the first artist's genre, trimmed and split on ">". Three parts hand the untrimmed
	 * string to bindGenres. Two parts show the main genre with the sub-genre, for example
	 * "Pop>Dance" shows "Pop" and "Dance", and one part shows only the main genre. In the one- and
	 * two-part cases, a second artist item with a genre fills the second row.
	 */
	void bindGenreInfo(DetailSongInfoDataSet detailSongInfoDataSet) {
		if (detailSongInfoDataSet != null && detailSongInfoDataSet.getArtistItems() != null && detailSongInfoDataSet.getArtistItems().size() != 0 ) {
			if (((ArtistItem) detailSongInfoDataSet.getArtistItems().get(0)).getGenrenms() != null) {
				genreLayout0.setVisibility(View.VISIBLE);

				String[] genreString1 = ((ArtistItem) detailSongInfoDataSet.getArtistItems().get(0)).getGenrenms().trim().split(">");

				genreText1.setText(genreString1[0]);

				if (genreString1.length == 3) {
					bindGenres(((ArtistItem) detailSongInfoDataSet.getArtistItems().get(0)).getGenrenms());
				} else {
					if (genreString1.length == 2) {
						genreDivisionImage1.setVisibility(View.VISIBLE);
						genreSubText1.setVisibility(View.VISIBLE);
						genreSubText1.setText(genreString1[1]);
					}

					// The second genre row appears whenever a second artist item exists, even if
					// that item has no genre text.
					if (detailSongInfoDataSet.getArtistItems().size() > 1) {
						genreLayout1.setVisibility(View.VISIBLE);
						if (detailSongInfoDataSet.getArtistItems().get(1) != null && ((ArtistItem) detailSongInfoDataSet.getArtistItems().get(1)).getGenrenms() != null) {
							String[] genreString2 = ((ArtistItem) detailSongInfoDataSet.getArtistItems().get(1)).getGenrenms().trim().split(">");
							genreText2.setText(genreString2[0]);
							
							if (genreString2.length > 1) {
								genreDivisionImage2.setVisibility(View.VISIBLE);
								genreSubText2.setVisibility(View.VISIBLE);
								genreSubText2.setText(genreString2[1]);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the activity both as context and as the listener for parsed song info.
		context = activity;
		musicInfoListener = (MusicInfoListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// songId drives both the detail and the lyrics URL. position is what getPosition() reports to
			// the parent.
			songId = arguments.getString("song_id");
			position = arguments.getInt("position");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Returns {SONG_TOT_CNT, VIDEO_TOT_CNT} from the response info object. Both default to 0 when
	 * the object or a key is missing, and an exception is logged while whatever was already filled
	 * is kept.
	 */
	int[] getTotalCounts(MnetJsonDataSet dataSet) {
		int totals[] = new int[2];
		try {
			if(dataSet.getinfoJsonObj() != null) {
				totals[0] = dataSet.getinfoJsonObj().optInt("SONG_TOT_CNT",0);
				totals[1] = dataSet.getinfoJsonObj().optInt("VIDEO_TOT_CNT",0);				
			}
		} catch (Exception e) {
			Logger.e(getClass().getName(), e);
		}

		return totals;
	}

	/**
	 * Null or blank input gives "". Input of 8 or more characters gets dots after the 4th and 6th
	 * characters, so "12345678" becomes "1234.56.78" and any further characters stay after the
	 * last dot. Shorter input is returned unchanged.
	 */
	String formatDate(String date) {
		if(date == null || date.trim().equals("")) {
			return "";
		}
		if(date.length()>=8) {
			date = date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6);
		}
		
		return date;
	}
	
	/**
	 * Every path calls super.onDataRequestCompleted exactly once: the parse-failure branch calls
	 * it before its early return, and the other paths reach the call at the end. A null response,
	 * failed data check or failed parse each lead to showDataError.
	 */
	@Override
	public void onDataRequestCompleted(JsonResponse response) {
		if(response != null) {
			MnetJsonDataSet dataSet = DataSetFactory.createMnetJsonDataSet(response);
			if(DataChecker.checkData(context, dataSet, true) == true) {
				DetailSongInfoDataSet detailSongInfoDataSet = (DetailSongInfoDataSet)new JsonDataParser().parseData(dataSet);
				if(detailSongInfoDataSet == null) {
					showDataError();
					super.onDataRequestCompleted(response);
					return;
				}
				// The listener receives the parsed set and totals before any view of this fragment
				// is bound.
				int[] totals = getTotalCounts(dataSet);
				if(musicInfoListener!=null) {
					musicInfoListener.updateMusicInfo(detailSongInfoDataSet, totals);
				}
				songName = detailSongInfoDataSet.getSongnm();
				// Bind order is credits, then artists (which also binds genres), then album.
				// albumId is only valid after bindAlbum.
				bindSongCredits(detailSongInfoDataSet);
				bindArtists(detailSongInfoDataSet);
				bindAlbum(detailSongInfoDataSet);

				//리퀘스트 및 리포트
				reportLayout.setOnClickListener(new ReportClickListener(DetailSongInfoFragment.this));		
				if(detailSongInfoDataSet.getAndstgb().equals("0")) {
					requestLayout.setVisibility(View.VISIBLE);
					requestLayout.setOnClickListener(new RequestClickListener(DetailSongInfoFragment.this));		
				}
			} else {
				showDataError();
			}
		} else {
			showDataError();
		}
		super.onDataRequestCompleted(response);
	}
	
	/**
	 * The grid width must be settled before initArtistViews runs, because the grid arrays and
	 * resource lookups are sized with it. Reordering would build the grid with a stale width.
	 */
	void initViews() {
		// The width is reset each time because the view is rebuilt after a rotation and the field
		// keeps its old value.
		MULTI_ARTIST_WIDTH = 4;
		int config = getResources().getConfiguration().orientation;
		if(config == Configuration.ORIENTATION_LANDSCAPE){
			MULTI_ARTIST_WIDTH = 6;
		}
		scrollView = (ScrollViewX) rootView.findViewById(R.id.sv_detail_song_info_scroll);
		
		writerLayout = (LinearLayout) rootView.findViewById(R.id.song_writer_layout);
		composerLayout = (LinearLayout) rootView.findViewById(R.id.song_composer_layout);
		arrangerLayout = (LinearLayout) rootView.findViewById(R.id.song_arranger_layout);
		songWriterText = (TextView) rootView.findViewById(R.id.tv_song_writer);
		composerText = (TextView) rootView.findViewById(R.id.tv_composer);
		arrangerText = (TextView) rootView.findViewById(R.id.tv_arranger);
		artistInfoTitleText = (TextView) rootView.findViewById(R.id.song_detail_artist_info_title);

		initArtistViews();

		// 앨범 정보 Init
		albumInfoView = rootView.findViewById(R.id.ic_album_info);
		albumThumbnail = (DownloadImageView) albumInfoView
				.findViewById(R.id.div_thumbnail);
		// Album thumbnail clicks reach onClick through its div_thumbnail id.
		albumThumbnail.setOnClickListener(this);
		albumNameText = (TextView) albumInfoView.findViewById(R.id.tv_name);
		albumTypeText = (TextView) albumInfoView.findViewById(R.id.tv_info_0);
		releaseDateText = (TextView) albumInfoView.findViewById(R.id.tv_info_1);

		// 가사
		lyricsLayout = (RelativeLayout) rootView.findViewById(R.id.layout_lyrics);
		lyricsTitleText = (TextView) rootView.findViewById(R.id.tv_lyrics_title);
		lyricsText = (TextView) rootView.findViewById(R.id.tv_lyrics);
		lyricsCopyButton = (ImageButton) rootView.findViewById(R.id.button_lyrics_copy);
		lyricsCopyButton.setOnClickListener(this);
		moreLayout = (FrameLayout) rootView.findViewById(R.id.fl_detail_info_more);
		moreNoneLayout = (FrameLayout) rootView.findViewById(R.id.fl_detail_info_more_none);
		moreButtonText = (TextView) rootView.findViewById(R.id.tv_more_btn_text);
		// The more button toggles between the collapsed state set by showMoreLyrics and the full
		// state set by hideMoreLyrics.
		moreLayout.setOnClickListener(new MoreButtonClickListener(this));

		//Report & request
		reportLayout = (LinearLayout)rootView.findViewById(R.id.ll_report);
		requestLayout = (LinearLayout)rootView.findViewById(R.id.ll_request);
	}
	
	/**
	 * Finds the single-artist views and genre rows, then builds the grid by resource-name lookup.
	 * Each row i is "ic_multi_artist_all_layout_i", and inside it column j provides
	 * "ll_multi_artist_layout_j", "div_multiatist_img_j" and "tv_multiatist_name_j". The layout
	 * must define these ids for rows 0 to 3 and columns up to width minus 1, including 4 and 5 in
	 * landscape. Otherwise getIdentifier returns 0, findViewById returns null and the following
	 * calls throw.
	 */
	void initArtistViews() {
		artistInfoView = null;
		artistThumbnail = null;
		artistNameText = null;
		artistGenderText = null;
		genreLayout0 = null;
		genreText1 = null;
		genreSubText1 = null;
		genreDivisionImage1 = null;
		genreLayout1 = null;
		genreText2 = null;
		genreSubText2 = null;
		genreDivisionImage2 = null;
		multiArtistLayouts = null;
		multiArtistItemLayouts = null;
		multiArtistImages = null;
		multiArtistNameTexts = null;
		artistInfoView = rootView.findViewById(R.id.ic_artist_info);
	
		baseThumbnailInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_base_thumbnail_info_layout);
		artistThumbnail = (DownloadImageView) artistInfoView.findViewById(R.id.div_thumbnail);
		artistNameText = (TextView) artistInfoView.findViewById(R.id.tv_name);
		artistGenderText = (TextView) artistInfoView.findViewById(R.id.tv_info_0);
		artistTypeText = (TextView) artistInfoView.findViewById(R.id.tv_info_0_0);
		artistDivisionImage = (ImageView) artistInfoView.findViewById(R.id.iv_info_0_division);

		// 아티스트 장르정보
		genreLayout0 = (LinearLayout) artistInfoView.findViewById(R.id.ll_genre_layout_0);
		genreText1 = (TextView) artistInfoView.findViewById(R.id.tv_info_1);
		genreDivisionImage1 = (ImageView) artistInfoView.findViewById(R.id.iv_info_1_division);
		genreSubText1 = (TextView) artistInfoView.findViewById(R.id.tv_info_1_0);

		genreLayout1 = (LinearLayout) artistInfoView.findViewById(R.id.ll_genre_layout_1);
		genreText2 = (TextView) artistInfoView.findViewById(R.id.tv_info_2);
		genreDivisionImage2 = (ImageView) artistInfoView.findViewById(R.id.iv_info_2_division);
		genreSubText2 = (TextView) artistInfoView.findViewById(R.id.tv_info_2_0);
		multiArtistLayouts = new View[maxArtistRows];
		multiArtistItemLayouts = new LinearLayout[maxArtistRows][MULTI_ARTIST_WIDTH];
		multiArtistImages = new DownloadImageView[maxArtistRows][MULTI_ARTIST_WIDTH];
		multiArtistNameTexts = new TextView[maxArtistRows][MULTI_ARTIST_WIDTH];
		
		int id = 0;
		Logger.d("1========@@@@@@@@@@===========MULTI_ARTIST_WIDTH============>>"+maxArtistRows);
		Logger.d("2========@@@@@@@@@@===========MULTI_ARTIST_WIDTH============>>"+MULTI_ARTIST_WIDTH);
		for (int i = 0 ; i < maxArtistRows ; i ++) {
			// The package name comes from context, so this needs onAttach to have run.
			id = getResources().getIdentifier("ic_multi_artist_all_layout_" + i, "id", context.getPackageName());
			multiArtistLayouts[i] = artistInfoView.findViewById(id);
			// Rows start GONE and cells INVISIBLE, so unused cells keep their space in a row.
			// bindArtists later shows only the rows and cells it fills.
			multiArtistLayouts[i].setVisibility(View.GONE);
			for (int j = 0 ; j < MULTI_ARTIST_WIDTH ; j++) {
				Logger.d(i+"=======" + j + "================MULTI IMG==========>>>>");
				id = getResources().getIdentifier("ll_multi_artist_layout_" + j, "id", context.getPackageName());
				multiArtistItemLayouts[i][j] = (LinearLayout) multiArtistLayouts[i].findViewById(id);
				int pos = i * MULTI_ARTIST_WIDTH + j;
				// The tag holds only the column index, not the flat artist position.
				multiArtistItemLayouts[i][j].setTag(j);
				multiArtistItemLayouts[i][j].setOnClickListener(this);
				id = getResources().getIdentifier("div_multiatist_img_" + j, "id", context.getPackageName());
				multiArtistImages[i][j] = (DownloadImageView)multiArtistLayouts[i].findViewById(id);
				id = getResources().getIdentifier("tv_multiatist_name_" + j, "id", context.getPackageName());
				multiArtistNameTexts[i][j] = (TextView)multiArtistLayouts[i].findViewById(id);
				multiArtistItemLayouts[i][j].setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The parent's request uses onGetDataRequestUrl, onGetDataRequestMethod and
		// onGetDatRequestParameters, and its result arrives in onDataRequestCompleted.
		requestData(true);
	}

	/**
	 * Request method 0 with no parameters. The response goes to LyricsRequestListener, which holds
	 * this fragment.
	 */
	void requestLyrics() {
		String url = ApiUrlProvider.getInstance().getSongLyricsUrl(songId);
        JsonGetRequest lyricsRequest = new JsonGetRequest(0, null, url);
        lyricsRequest.request(context, new LyricsRequestListener(DetailSongInfoFragment.this));		
	}
	
	/**
	 * Collapses the lyrics to 15 lines with an end ellipsis, shows the more button, hides its
	 * placeholder and labels the button with the "more" string. It does nothing when the lyrics
	 * view is not bound.
	 */
	void showMoreLyrics() {
		if(lyricsText!=null) {
			lyricsText.setMaxLines(15);
			lyricsText.setEllipsize(TextUtils.TruncateAt.END);
			moreLayout.setVisibility(View.VISIBLE);
			moreNoneLayout.setVisibility(View.GONE);
			String moreString = getResources().getString(R.string.more);
			moreButtonText.setText(moreString);
		}
	}
	
	/**
	 * Removes the line limit and ellipsis and relabels the button "hide". The button's visibility
	 * is left as it is.
	 */
	void hideMoreLyrics() {
		if(lyricsText!=null) {
			lyricsText.setMaxLines(Integer.MAX_VALUE);
			lyricsText.setEllipsize(null);
			String moreString = getResources().getString(R.string.hide);
			moreButtonText.setText(moreString);
		}
	}

	/**
	 * 곡 정보를 불러오지 못했을 때 알림을 보내고 오류 대화상자를 띄운다
	 */
	void showDataError() {
		try {
			Intent any_Intent =new Intent();
			any_Intent.setAction("broad_action_song");
			context.sendBroadcast(any_Intent);
			any_Intent =new Intent();
			any_Intent.setAction("broad_action_video");
			context.sendBroadcast(any_Intent);
			if(!NetworkUtil.getNetworkStatus(context)) {
				MessageDialog.show(context, getString(R.string.alert_network_error),
						MessageDialog.ButtonType.OK, new MessageDialog.OnCommonMessageDialogPositiveListener() {
					
					@Override
					public void onOKClick() {
						if(context!=null && context instanceof Activity) {
							((Activity)context).finish();
						}
					}
				} , null);
			} else {
				String title = getResources().getString(R.string.alert);
				String message = getResources().getString(R.string.relation_info_no_data);
				MessageDialog dialog= new MessageDialog(context, title, message, MessageDialog.ButtonType.OK);
				dialog.setOnCommonMessageDialogPositiveListener(new MessageDialog.OnCommonMessageDialogPositiveListener() {
					
					@Override
					public void onOKClick() {
						if(context!=null && context instanceof Activity) {
							((Activity)context).finish();
						}
					}
				});
				dialog.show();
			}
		} catch (Exception e) {
			Logger.e(getClass().getName(), e);
		}
	}
	
	@Override
	public String onGetDataRequestUrl() {
		// Detail URL for the current songId, used by the parent's requestData.
		String url = ApiUrlProvider.getInstance().getDetailSongUrl(songId);
		return url;
	}

	@Override
	public int onGetDataRequestMethod() {
		// Same request method value, 0, as the lyrics request.
		return 0;
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// The detail request sends no extra parameters.
		return null;
	}

	@Override
	public void onDestroyView() {
		// The pending request is cancelled before the views are torn down.
		cancelRequest();
		super.onDestroyView();
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.div_thumbnail:
			NavigationHelper.goto_DetailAlbumActivity(context, albumId);

			break;

		case R.id.button_lyrics_copy:
			copyLyricsToClipboard();

			break;
		}
	}

	/**
	 * Builds "artist - song", a blank line, then the lyrics. For example, artist "A, B", song "S"
	 * and lyrics "L" give "A, B - S\n\nL". The song part is added only when the artist text is not
	 * blank, and nothing is copied when the lyrics are blank.
	 */
	private void copyLyricsToClipboard(){
		if(lyricsText!=null && artistNameText!=null) {

			String artistSongStringToCopy = "";

			String strArtistName = artistNameText.getText().toString();

			if (strArtistName != null && !strArtistName.trim().equals("")) {
				artistSongStringToCopy += strArtistName;
			}
			if (!artistSongStringToCopy.trim().equals("") && songName != null && !songName.trim().equals("")) {
				artistSongStringToCopy += " - " + songName + "\n\n";
			}

			String strlyrics = lyricsText.getText().toString();

			if (strlyrics == null || strlyrics.trim().equals("")) return;

			artistSongStringToCopy += strlyrics;

			DataSetFactory.copyStringToClipboard(context, artistSongStringToCopy);
		}

	}
	
	/**
	 * The fragment is held through a WeakReference, so the handler alone does not keep it
	 * reachable.
	 */
	@SuppressWarnings("unused")
	private final static class ProfileHandler extends Handler {
		private WeakReference <DetailSongInfoFragment> fragment;
		
		public ProfileHandler(DetailSongInfoFragment fragment) {
			this.fragment = new WeakReference<DetailSongInfoFragment>(fragment);
		}
	}

	Handler handler = new ProfileHandler(this);
}
