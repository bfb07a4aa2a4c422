/*
 * Fetches one artist's detail record from a web API and lays it out in a scrolling tab page. The
 * page has a header block (type, name, period, country, genre, birthday and debut lines), a grid
 * of member thumbnails, a related-artists button and an introduction that can be cut short or
 * shown in full. onActivityCreated calls the holder's loadData, which requests the URL from
 * onGetDataRequestUrl and delivers the JSON to onDataRequestCompleted. That method parses it,
 * passes the record and four totals to the host activity through ArtistInfoListener, then runs the
 * bind methods in turn. The bind methods write into view fields that initViews fills, so view
 * creation must come before any load completes. A missing response or a rejected check sends three
 * broadcasts and shows a dialog that finishes the activity.
 */
package com.cj.android.mnet.detail.artist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.Logger;
import com.cj.android.metis.util.NetworkUtil;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.ScrollViewX;
import com.cj.android.mnet.common.widget.dialog.LoadingProgressDialog;
import com.cj.android.mnet.common.widget.dialog.MessageDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolderFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.NavigationHelper;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.DetailArtistInfoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.ImageUrlBuilder;
import com.fenretra.app.lib.network.http.response.JsonResponse;
import com.fenretra.app.lib.parser.DetailArtistInfoParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailArtistInfoFragment extends ParallaxScrollViewTabHolderFragment implements OnClickListener {

	/**
	 * Implemented by the host activity. It is called once per successful load with the parsed
	 * record and a totals array in the order album, song, video, photo.
	 */
	public interface ArtistInfoListener {
		public void updateAtistInfo(DetailArtistInfoDataSet data, int[] counts);
	}

	private ArtistInfoListener listener;

	/**
	 * Rows in the member grid, fixed at four, so at most 4 × memberCountPerRow members are shown:
	 * 16 in portrait and 24 in landscape.
	 */
	final int memberRowCount = 4;
	/**
	 * Slots per grid row. initViews resets it before the grid arrays are sized, so it must not
	 * change between initMemberViews and bindMembers.
	 */
	int memberCountPerRow = 4;

	View rootView;

	TextView artistTypeText;

	ScrollViewX scrollView;
	private LinearLayout reportLayout;

	TextView introduceTitleText;

	TextView introduceText;

	private FrameLayout moreNoneLayout;
	private FrameLayout moreLayout;

	TextView moreText;
	FrameLayout relationArtistButton;
	TextView relationArtistSeeText;

	DownloadImageView thumbnailImage;
	TextView nameText;
	TextView periodText;
	TextView countryText;
	ImageView periodDivision;
	TextView typeText;
	private ImageView typeDivision;
	TextView genreText;

	LinearLayout birthdayLayout;
	TextView birthdayLabelText;
	ImageView birthdayDivision;
	TextView birthdayText;
	ImageView countryDetailDivision;
	TextView countryDetailText;

	LinearLayout debutLayout;
	TextView debutText;

	View infoView;
	View[] memberLayouts;
	/**
	 * The grid arrays are indexed [row][slot]. Member number n sits at row n / memberCountPerRow
	 * and slot n % memberCountPerRow.
	 */
	LinearLayout[][] memberItemLayouts;
	DownloadImageView[][] memberImages;
	TextView[][] memberNames;

	/**
	 * Read from the "position" argument and returned by getTabPosition, so the parallax holder
	 * knows which tab this page fills.
	 */
	private int tabHolderPosition;

	/**
	 * The record from the latest successful load. The related-artist click does nothing while it
	 * is null.
	 */
	DetailArtistInfoDataSet artistInfo = null;

	private LoadingProgressDialog progressDialog = null;

	/**
	 * Stays empty until onCreate reads "artist_id". If the arguments lack that key, getString
	 * yields null instead. It feeds both the request URL and the related-artists screen.
	 */
	String artistId = "";

	Context context = null;

	@Override
	protected int getTabPosition() {
		return tabHolderPosition;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		// The cast makes attaching to an activity that does not implement ArtistInfoListener throw
		// a ClassCastException.
		listener = (ArtistInfoListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getArguments();
		if (extras != null) {
			artistId = extras.getString("artist_id");

			tabHolderPosition = extras.getInt("position");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.detail_artist_info_fragment, container, false);

		initViews();

		return rootView;
	}

	void initViews() {

		// Default
		memberCountPerRow = 4;
		// Orientation is read only when the view is created, so landscape gets six slots per row
		// and a 4×6 grid, while portrait gets 4×4.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			memberCountPerRow = 6;
		}
		// Runs after the orientation check because it sizes the grid arrays from
		// memberCountPerRow.
		initMemberViews();

		scrollView = (ScrollViewX) rootView.findViewById(R.id.sv_detail_artist_info_scroll);
		relationArtistButton = (FrameLayout) rootView.findViewById(R.id.fl_relation_artist_btn);
		relationArtistButton.setOnClickListener(this);
		relationArtistSeeText = (TextView) rootView.findViewById(R.id.tv_relation_artist_see_text);
		introduceText = (TextView) rootView.findViewById(R.id.tv_artist_introduce_content);
		introduceTitleText = (TextView) rootView.findViewById(R.id.tv_artist_introduce_title);

		moreLayout = (FrameLayout) rootView.findViewById(R.id.fl_detail_info_more);
		moreNoneLayout = (FrameLayout) rootView.findViewById(R.id.fl_detail_info_more_none);
		moreText = (TextView) rootView.findViewById(R.id.tv_more_btn_text);
		// The button toggles on its own label. If it reads the "hide" string, expandIntroduction
		// clamps the text to 15 lines and relabels it "more"; otherwise collapseIntroduction
		// removes the limit and relabels it "hide". Each tap therefore flips between the two
		// states.
		moreLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getResources().getString(R.string.hide).equals(moreText.getText().toString())) {
					expandIntroduction();
				} else {
					collapseIntroduction();
				}
			}
		});

	}

	/**
	 * Drops old references, then resolves every header view and every grid slot. Grid slots are
	 * found by building resource names from their row and slot indices.
	 */
	void initMemberViews() {
		infoView = null;
		thumbnailImage = null;
		nameText = null;
		periodText = null;
		genreText = null;
		memberLayouts = null;
		memberItemLayouts = null;
		memberImages = null;
		memberNames = null;

		memberLayouts = new View[memberRowCount];

		memberItemLayouts = new LinearLayout[memberRowCount][memberCountPerRow];
		memberImages = new DownloadImageView[memberRowCount][memberCountPerRow];
		memberNames = new TextView[memberRowCount][memberCountPerRow];

		infoView = (View) rootView.findViewById(R.id.ic_artist_info);
		thumbnailImage = (DownloadImageView) infoView.findViewById(R.id.div_thumbnail);
		// The thumbnail is hidden here and nothing in this class shows it again.
		thumbnailImage.setVisibility(View.GONE);
		nameText = (TextView) infoView.findViewById(R.id.tv_name);
		periodText = (TextView) infoView.findViewById(R.id.tv_info_0);
		countryText = (TextView) infoView.findViewById(R.id.tv_info_0_0);
		typeText = (TextView) infoView.findViewById(R.id.tv_info_0_1);
		genreText = (TextView) infoView.findViewById(R.id.tv_info_1);

		periodDivision = (ImageView) infoView.findViewById(R.id.iv_info_0_division);
		typeDivision = (ImageView) infoView.findViewById(R.id.iv_info_0_0_division);
		artistTypeText = (TextView) infoView.findViewById(R.id.tv_artist_type);
		reportLayout = (LinearLayout) rootView.findViewById(R.id.ll_report);
		birthdayLayout = (LinearLayout) rootView.findViewById(R.id.ll_info_layout_3);
		birthdayLabelText = (TextView) rootView.findViewById(R.id.tv_info_3);
		birthdayDivision = (ImageView) rootView.findViewById(R.id.iv_info_3_division);
		birthdayText = (TextView) rootView.findViewById(R.id.tv_info_3_0);
		countryDetailDivision = (ImageView) rootView.findViewById(R.id.iv_info_3_1_division);
		countryDetailText = (TextView) rootView.findViewById(R.id.tv_info_3_1);
		debutLayout = (LinearLayout) rootView.findViewById(R.id.ll_info_layout_4);
		debutText = (TextView) rootView.findViewById(R.id.tv_info_4);

		for (int i = 0; i < memberRowCount; i++) {
			// Row containers are looked up by name with suffixes 0 to 3, so the layout must define
			// all four ids.
			int resId = getResources().getIdentifier("ic_multi_artist_all_layout_" + i, "id", context.getPackageName());

			memberLayouts[i] = (View) infoView.findViewById(resId);
			memberLayouts[i].setVisibility(View.GONE);
			for (int j = 0; j < memberCountPerRow; j++) {

				// Slot ids are searched inside each row's own container, so every row reuses the
				// same slot names 0 to memberCountPerRow-1. In landscape each row layout must
				// therefore hold six slots.
				int aresId = getResources().getIdentifier("ll_multi_artist_layout_" + j, "id", context.getPackageName());
				memberItemLayouts[i][j] = (LinearLayout) memberLayouts[i].findViewById(aresId);

				int index = i * memberCountPerRow + j;

				// The tag stores the slot's index within its row. Clicks reach this fragment's
				// onClick, which acts only on the related-artist button id.
				memberItemLayouts[i][j].setTag(Integer.valueOf(j));
				memberItemLayouts[i][j].setOnClickListener(this);

				int iresId = getResources().getIdentifier("div_multiatist_img_" + j, "id", context.getPackageName());
				memberImages[i][j] = (DownloadImageView) memberLayouts[i].findViewById(iresId);

				int nresId = getResources().getIdentifier("tv_multiatist_name_" + j, "id", context.getPackageName());
				memberNames[i][j] = (TextView) memberLayouts[i].findViewById(nresId);
				// Every slot starts INVISIBLE, which keeps its space in the row, unlike GONE.
				// bindMembers later reveals only the filled slots.
				memberItemLayouts[i][j].setVisibility(View.INVISIBLE);

			}
		}

	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		return null;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		// The URL depends on artistId, so the request must start after onCreate has read the
		// arguments.
		return ApiUrlProvider.getInstance().getDetailArtistUrl(artistId);
	}

	@Override
	public void onDataRequestCompleted(JsonResponse response) {

		if (response != null) {
			MnetJsonDataSet data = DataSetFactory.createMnetJsonDataSet(response);
			if (DataChecker.checkData(context, data, true)) {
				DetailArtistInfoParser parser = new DetailArtistInfoParser();
				artistInfo = (DetailArtistInfoDataSet) parser.parseData(data);
				int[] totalCounts = parseTotalCounts(data);
				// The listener hears about the load before any view binding, and it still gets the
				// totals even when the bind calls below throw.
				if (artistInfo != null && listener != null) {
					listener.updateAtistInfo(artistInfo, totalCounts);
				}

				// Each bind method dereferences the record directly, so it relies on the parser
				// returning a non-null record once checkData has passed.
				bindArtistInfo(artistInfo);
				bindMembers(artistInfo);

				bindRelationArtists(artistInfo);

				bindIntroduction(artistInfo);

				// The report row gets its click handler only after a successful load. The handler
				// shows an OK dialog with a fixed title and message.
				reportLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						MessageDialog dialog = new MessageDialog(context, "알림", "준비중입니다", MessageDialog.ButtonType.OK);
						dialog.show();
					}
				});

			} else {
				showErrorDialog();
			}
		} else {
			showErrorDialog();
		}

		// The holder's completion runs on every path, after either binding or the error dialog.
		super.onDataRequestCompleted(response);
	}

	/**
	 * Slot 0 holds album, 1 song, 2 video and 3 photo totals. A missing info object or key leaves
	 * 0, and any exception is logged while the array is returned as filled so far.
	 */
	int[] parseTotalCounts(MnetJsonDataSet data) {
		int[] totalCounts = new int[4];
		try {
			if (data.getinfoJsonObj() != null) {
				totalCounts[0] = data.getinfoJsonObj().optInt("ALBUM_TOT_CNT", 0);
				totalCounts[1] = data.getinfoJsonObj().optInt("SONG_TOT_CNT", 0);
				totalCounts[2] = data.getinfoJsonObj().optInt("VIDEO_TOT_CNT", 0);
				totalCounts[3] = data.getinfoJsonObj().optInt("PHOTO_TOT_CNT", 0);
			}

		} catch (Exception ex) {
			Logger.e(getClass().getName(), ex);
		}

		return totalCounts;
	}

	/**
	 * The country and type fields appear only when non-blank. The period check runs after the
	 * country check, so an empty period hides again the divider that a present country just
	 * showed.
	 */
	void bindArtistInfo(DetailArtistInfoDataSet data) {

		String artistTypeStr = getTypeLabel(data.getArtisttype());
		artistTypeText.setText(artistTypeStr);
		artistTypeText.setVisibility(View.VISIBLE);

		nameText.setText(data.getArtistnm());

		periodText.setText(data.getPeriod());

		if (!(data.getCountry() == null || data.getCountry().trim().equals(""))) {
			periodDivision.setVisibility(View.VISIBLE);
			countryText.setVisibility(View.VISIBLE);
			countryText.setText(data.getCountry());
		}
		if (data.getPeriod() == null || data.getPeriod().equals("")) {
			periodText.setVisibility(View.GONE);
			periodDivision.setVisibility(View.GONE);
		}

		if (!(data.getArtisttype() == null || data.getArtisttype().trim().equals(""))) {
			typeDivision.setVisibility(View.VISIBLE);
			typeText.setVisibility(View.VISIBLE);
			typeText.setText(data.getArtisttype());
		}

		String genre = data.getGenre();
		genreText.setText(genre);

		// A blank value or the all-zero placeholder hides the birthday row. A solo type labels the
		// row with the birthday string and any other type with the organize string. A null type
		// leaves the label from the layout.
		if ((data.getBirthday() != null && !data.getBirthday().trim().equals("")) && !data.getBirthday().trim().equals("00000000")) {
			birthdayLayout.setVisibility(View.VISIBLE);
			if (data.getArtisttype() != null)
				if (data.getArtisttype().equals(getString(R.string.solo))) {
					birthdayLabelText.setText(getString(R.string.birthday));
				} else {
					birthdayLabelText.setText(getString(R.string.organize));
				}

			birthdayDivision.setVisibility(View.VISIBLE);
			birthdayText.setVisibility(View.VISIBLE);

			// For example, formatDate turns "19950312" into "1995.03.12".
			birthdayText.setText(formatDate(data.getBirthday()));

			if (!(data.getCountry() == null || data.getCountry().trim().equals(""))) {
				countryDetailDivision.setVisibility(View.VISIBLE);
				countryDetailText.setVisibility(View.VISIBLE);
				countryDetailText.setText(data.getCountry());
			}

		}

		//debut 영역 셋팅
		if ((data.getDebut() != null && !data.getDebut().trim().equals("")) && !data.getDebut().trim().equals("00000000")) {

			debutLayout.setVisibility(View.VISIBLE);
			debutText.setVisibility(View.VISIBLE);

			String debutTemp = getString(R.string.debut);

			// Both pieces are two spaces, a marker token and two spaces. Each marker later becomes
			// a bar image, giving text like label, bar, "2008", bar, album, bar, song.
			String debutAlbum = "  <!bar_img>  ";
			String debutSong = "  <!bar_img>  ";

			debutTemp += debutAlbum;

			// Takes the first four characters as the year, so the debut value must be at least
			// four characters long. The song is appended only when an album is present, and the
			// text "null" counts as absent for both.
			debutTemp += data.getDebut().substring(0, 4);
			if (data.getDebutalbumnm() != null && !data.getDebutalbumnm().trim().equals("") && !data.getDebutalbumnm().trim().equals("null")) {
				debutTemp += debutSong;
				debutTemp += data.getDebutalbumnm();
				if (data.getDebutsongnm() != null && !data.getDebutsongnm().trim().equals("") && !data.getDebutsongnm().trim().equals("null")) {
					debutTemp += debutSong;
					debutTemp += data.getDebutsongnm();
				}
			}
			// Replaces each marker in the assembled string with the bar drawable.
			debutText.setText(highlightMatches("<!bar_img>", debutTemp));
		}
	}

	/**
	 * The word is compiled as a regex. The marker used here has no metacharacters, so it matches
	 * literally. Each span covers the whole marker, so the image is drawn in place of the marker
	 * text while the padding spaces stay around it.
	 */
	private SpannableString highlightMatches(String word, String text) {

		SpannableString spannable = new SpannableString(text);

		Pattern wordToFind = Pattern.compile(word);

		Matcher match = wordToFind.matcher(text);

		while (match.find()) {

			int start = match.start();

			int end = match.end();

			spannable.setSpan(new BarImageSpan(getContext(), R.drawable.detail_text_bar), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		return spannable;

	}
	//글자안에 bar img 넣는 bar_img셋팅 끝

	void bindMembers(DetailArtistInfoDataSet data) {
		String artistType = data.getArtisttype();
		ArrayList<ArtistItem> members = data.getArtistMemberItems();

		if (members != null && members.size() != 0) {
			int totalMemberCount = members.size();
			if (totalMemberCount >= (memberCountPerRow * memberRowCount)) {
				totalMemberCount = (memberCountPerRow * memberRowCount);
			}

			int actualMemberRowCount = totalMemberCount / memberCountPerRow;
			if (totalMemberCount % memberCountPerRow > 0) {
				actualMemberRowCount++;
			}

			// 각 줄별 고정멤버 수
			int[] memberCountPerRows = new int[actualMemberRowCount];
			for (int i = 0; i < actualMemberRowCount; i++) {
				memberCountPerRows[i] = memberCountPerRow;

				if (i == actualMemberRowCount - 1 && totalMemberCount % memberCountPerRow > 0) {
					memberCountPerRows[i] = (totalMemberCount % memberCountPerRow);
				}
			}

			// 필요한 줄만큼..
			for (int i = 0; i < actualMemberRowCount; i++) {
				memberLayouts[i].setVisibility(View.VISIBLE);

				for (int j = 0; j < memberCountPerRows[i]; j++) {
					memberItemLayouts[i][j].setVisibility(View.VISIBLE);

					int index = i * memberCountPerRow + j;

					// This final local shadows the artistId field, so each click opens that member
					// rather than the artist shown on this page.
					final String artistId = members.get(index).getArtistid();
					String imgUrl = ImageUrlBuilder.getArtistImageUrl(artistId, "480", members.get(index).getIMG_DT());
					memberImages[i][j].downloadImageCircle(imgUrl);
					memberImages[i][j].setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							// When offline, the click shows a network error dialog whose OK
							// finishes the activity. When online, it opens the member's detail
							// screen and finishes this activity, so going back does not return
							// here.
							boolean isEnableNetwork = NetworkUtil.getNetworkStatus(getActivity());
							if (!isEnableNetwork) {
								MessageDialog networkErrDialog = new MessageDialog(getActivity(), getString(R.string.alert_network_error),
										MessageDialog.ButtonType.OK);
								networkErrDialog.setOnCommonMessageDialogPositiveListener(new MessageDialog.OnSoloDialogPositiveListener() {
									@Override
									public void onOKClicked() {
										getActivity().finish();
									}
								});
								networkErrDialog.show();
								return;
							}
							NavigationHelper.goto_DetailArtistActivity(getActivity(), artistId);
							getActivity().finish();
						}
					});
					memberNames[i][j].setText(members.get(index).getArtistnm());
				}
			}
		}
	}

	/**
	 * With items, the label becomes the related-artist string plus the count in parentheses, e.g.
	 * "(3)" for three items. With none, the button is hidden and the placeholder layout is shown.
	 */
	void bindRelationArtists(DetailArtistInfoDataSet data) {

		if (data.getArtistRelationItems() != null && data.getArtistRelationItems().size() != 0) {
			String members = Integer.toString(data.getArtistRelationItems().size());
			String artistRelationText = getResources().getString(R.string.relation_artist_see) + "(" + members + ")";
			relationArtistSeeText.setText(artistRelationText);
		} else {
			relationArtistButton.setVisibility(View.GONE);
			if (moreNoneLayout != null) {
				moreNoneLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	void bindIntroduction(DetailArtistInfoDataSet data) {
		// The literal text "null" is treated the same as a missing introduction.
		if (data.getArtistintro() != null && !data.getArtistintro().trim().equals("null") && !data.getArtistintro().trim().equals("")) {
			introduceText.setText(data.getArtistintro());
			// The line count check is posted as a message instead of run now, because a TextView
			// knows its line count only after its text has been laid out.
			handler.sendEmptyMessage(0);
		} else {
			introduceTitleText.setVisibility(View.GONE);
			introduceText.setVisibility(View.GONE);
		}
	}

	/**
	 * Message 0 clamps the introduction to 15 lines and shows the more button when it has four or
	 * more lines. Shorter text keeps the button state set by the layout or by bindRelationArtists.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (introduceText != null) {
					if (introduceText.getLineCount() >= 4) {
						expandIntroduction();
					}
				}
				break;
			default:
				break;
			}
			return true;
		}
	});

	/**
	 * Limits the text to 15 lines with an ellipsis at the end, shows the toggle button with the
	 * "more" label and hides the placeholder.
	 */
	void expandIntroduction() {
		if (introduceText != null) {
			introduceText.setMaxLines(15);
			introduceText.setEllipsize(TextUtils.TruncateAt.END);

			moreLayout.setVisibility(View.VISIBLE);
			if (moreNoneLayout != null) {
				moreNoneLayout.setVisibility(View.GONE);
			}
			String moreString = getResources().getString(R.string.more);
			moreText.setText(moreString);
		}
	}

	/**
	 * Removes the line limit and the ellipsis and relabels the toggle "hide". The button stays
	 * visible so the next tap restores the 15-line limit.
	 */
	void collapseIntroduction() {
		if (introduceText != null) {
			introduceText.setMaxLines(Integer.MAX_VALUE);
			introduceText.setEllipsize(null);
			String hideString = getResources().getString(R.string.hide);
			moreText.setText(hideString);
		}
	}

	/**
	 * A solo type maps to the activity string, a group type to the member string, and anything
	 * else to "". The input is trimmed first, so it must not be null.
	 */
	String getTypeLabel(String artistType) {
		String typeLabel = "";
		if (artistType.trim().equals(getResources().getString(R.string.solo))) {
			typeLabel = getResources().getString(R.string.activity);
		} else if (artistType.trim().equals(getResources().getString(R.string.group))) {
			typeLabel = getResources().getString(R.string.member);
		}
		return typeLabel;
	}

	/**
	 * Inputs of eight or more characters become yyyy.MM.dd, with the day taking everything from
	 * index 6 onward. Shorter input comes back unchanged, e.g. "1995", and null or blank input
	 * gives "".
	 */
	String formatDate(String src) {
		String format = "";
		if (src != null && !src.trim().equals("")) {
			if (src.length() >= 8) {
				String yyyy = src.substring(0, 4);
				String MM = src.substring(4, 6);
				String dd = src.substring(6);
				format = yyyy + "." + MM + "." + dd;
			} else {
				format = src;
			}
		}
		return format;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Starts the load only after the view exists, because the completion path binds into views
		// that initViews resolves.
		loadData(true);
	}

	@Override
	protected void onScrollChanged(ScrollViewX scrollView, int x, int y, int oldX, int oldY) {
	}

	@Override
	protected void showLoading() {
		// One dialog is reused while loading. hideLoading dismisses it and drops the reference, so
		// the next show creates a fresh one.
		if (progressDialog == null) {
			progressDialog = new LoadingProgressDialog(context);
		}
		progressDialog.show();
	}

	@Override
	protected void hideLoading() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * Sends three broadcasts first. It then finishes the activity once the user dismisses a
	 * network-error dialog when offline, or taps OK on a no-data dialog otherwise. Any exception
	 * is logged and no dialog appears.
	 */
	void showErrorDialog() {

		try {
			{
				Intent intent = new Intent();
				intent.setAction("broad_action_album");
				context.sendBroadcast(intent);
			}

			{
				Intent intent = new Intent();
				intent.setAction("broad_action_song");
				context.sendBroadcast(intent);
			}

			{
				Intent intent = new Intent();
				intent.setAction("broad_action_video");
				context.sendBroadcast(intent);
			}

			boolean isEnableNetwork = NetworkUtil.getNetworkStatus(context);

			if (!isEnableNetwork) {
				MessageDialog.show(context, getString(R.string.alert_network_error), MessageDialog.ButtonType.OK,
						new MessageDialog.OnMessageDialogChangedListener() {
							@Override
							public void onMessageDialogDismiss() {
								getActivity().finish();
							}
						}, null);
			} else {
				String alert = getResources().getString(R.string.alert);
				String relationInfoNoData = getResources().getString(R.string.relation_info_no_data);
				MessageDialog dialog = new MessageDialog(context, alert, relationInfoNoData, MessageDialog.ButtonType.OK);

				dialog.setOnCommonMessageDialogPositiveListener(new MessageDialog.OnSoloDialogPositiveListener() {
					@Override
					public void onOKClicked() {
						// The fragment may have detached before OK is tapped, so the activity is
						// checked for null.
						Activity activity = getActivity();
						if (activity != null) {
							activity.finish();
						}
					}
				});
				dialog.show();
			}
		} catch (Exception ex) {
			Logger.e(getClass().getName(), ex);
		}
	}

	/**
	 * Draws the bar drawable in place of its text, aligned with the surrounding glyphs. It reports
	 * the text's own font metrics, so the line height is unchanged.
	 */
	public class BarImageSpan extends ImageSpan {

		private WeakReference<Drawable> cachedDrawable;

		public BarImageSpan(Context context, int drawableResId) {
			super(context, drawableResId);
		}

		/**
		 * A weak reference lets the drawable be collected. When it has been, getDrawable loads it
		 * again and the cache is refreshed.
		 */
		private Drawable getCachedDrawable() {
			WeakReference<Drawable> wr = cachedDrawable;
			Drawable d = null;
			if (wr != null)
				d = wr.get();
			if (d == null) {
				d = getDrawable();
				cachedDrawable = new WeakReference<Drawable>(d);
			}
			return d;
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
			// Redefine the draw()

			Drawable b = getCachedDrawable();
			// Saves the canvas so the translation below is undone by restore and does not shift
			// later drawing.
			canvas.save();

			// transY places the drawable's bottom edge on the line bottom, and the next step moves
			// it by half of the image height minus the text height. For example, with ascent -30,
			// descent 8 and a 20px image, (20 - 8 - 30) / 2 = -9, so the image moves up 9px.
			int transY = bottom - b.getBounds().bottom;
			int imgHeight = b.getIntrinsicHeight();

			Paint.FontMetricsInt f = paint.getFontMetricsInt();
			int asc = f.ascent;
			int desc = f.descent;

			final int transYPosition = ((imgHeight - desc + asc) / 2) + transY;

			canvas.translate(x, transYPosition);

			b.draw(canvas);
			canvas.restore();

		}

		// Redefine the getSize()
		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

			Drawable d = getCachedDrawable();
			Rect rect = d.getBounds();

			// Copying the paint's metrics into fm keeps the line sized for text rather than for
			// the image.
			if (fm != null) {

				Paint.FontMetricsInt pfm = paint.getFontMetricsInt();

				fm.ascent = pfm.ascent;

				fm.descent = pfm.descent;

				fm.top = pfm.top;

				fm.bottom = pfm.bottom;

			}
			// The width is the bounds' right edge, which equals the drawable's width when its
			// bounds start at 0.
			return rect.right;
		}
	}

	/**
	 * Only the related-artist button is handled here. Member slots registered with this listener
	 * fall through the switch with no action.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_relation_artist_btn:
			try {
				if (artistInfo != null) {
					NavigationHelper.goto_RelationrtistActivity(context, artistId, artistInfo.getArtistnm());
				}
			} catch (Exception ex) {
				Logger.e(getClass().getName(), ex);
			}
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroyView() {
		// The holder's releaseResources runs before the view is torn down by super.
		releaseResources();
		super.onDestroyView();
	}

	@Override
	protected ScrollViewX getScrollView() {
		// This is null until initViews has run.
		return scrollView;
	}
}
