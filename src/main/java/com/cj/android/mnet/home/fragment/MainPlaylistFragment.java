/*
 * Builds a home-screen playlist tab with five fixed sections, fetches their content in one
 * request, and fills the sections from the parsed response. onCreateView inflates the layout, sets
 * up the five section header bars and the footer, and looks up every slot view into fields.
 * onActivityCreated then starts the request, so the views exist before any response arrives.
 * onDataRequestCompleted parses the response, stores the five item lists once, and calls
 * populateViews to fill images, titles and click listeners. The parent MainFragment, registered
 * with in onAttach, later calls update whenever a child tab becomes current; update swaps the
 * footer banner and re-sends the tab analytics event.
 */
package com.cj.android.mnet.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cj.android.metis.data.ListItemData;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.AlbumImageView;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.MainItemActionBar;
import com.cj.android.mnet.home.HomeActivity;
import com.cj.android.mnet.home.fragment.layout.MainListViewFooter;
import com.fenretra.app.R;
import com.fenretra.app.lib.AlbumImageHelper;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.ImageUrlBuilder;
import com.fenretra.app.lib.NavigationHelper;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.MainMusicStylerItem;
import com.fenretra.app.lib.dataset.MainPlayListDataSet;
import com.fenretra.app.lib.dataset.MainPublicPlaylistItem;
import com.fenretra.app.lib.dataset.MainStarPlayListItem;
import com.fenretra.app.lib.dataset.MainTvMusicItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.network.request.response.JsonResponse;
import com.fenretra.app.lib.parser.MainPlayListDataParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles three roles: plain View clicks on the slot rows, the header bar callbacks (both no-ops
 * here), and ChildFragmentObserver notices from the parent. The parent must be a MainFragment and
 * the host activity a HomeActivity, because both are cast without checks.
 */
public class MainPlaylistFragment extends BaseRequestFragment implements View.OnClickListener, MainItemActionBar.ActionBarSelectionListener,
		MainItemActionBar.OnMoreClickListener, ChildFragmentObserver {

	/**
	 * Query keys sent with the data request; onGetDatRequestParameters pairs them with page 1 and
	 * size 20.
	 */
	private static final String PARAM_PAGE_NUM = "page_num";
	private static final String PARAM_PAGE_SIZE = "page_size";

	/**
	 * TV section: three fixed slots, each a clickable row, a thumbnail, a line overlay sized with
	 * the thumbnail, and a title.
	 */
	private LinearLayout tvMusicList0, tvMusicList1, tvMusicList2;
	private DownloadImageView tvMusicImage0, tvMusicImage1, tvMusicImage2;
	private ImageView tvMusicLayoutLine0, tvMusicLayoutLine1, tvMusicLayoutLine2;
	private TextView tvTitle0, tvTitle1, tvTitle2;

	/**
	 * Public playlist section: six fixed slots, each also carrying a nickname line; thumbnails are
	 * AlbumImageView so they can take a set of image URLs.
	 */
	private LinearLayout publicPlaylistList0, publicPlaylistList1, publicPlaylistList2, publicPlaylistList3, publicPlaylistList4, publicPlaylistList5;
	private AlbumImageView publicPlaylistImage0, publicPlaylistImage1, publicPlaylistImage2, publicPlaylistImage3, publicPlaylistImage4, publicPlaylistImage5;
	private ImageView publicPlaylistLayoutLine0, publicPlaylistLayoutLine1, publicPlaylistLayoutLine2, publicPlaylistLayoutLine3, publicPlaylistLayoutLine4, publicPlaylistLayoutLine5;
	private TextView publicPlaylistTitle0, publicPlaylistTitle1, publicPlaylistTitle2, publicPlaylistTitle3, publicPlaylistTitle4, publicPlaylistTitle5;
	private TextView publicPlaylistNickname0, publicPlaylistNickname1, publicPlaylistNickname2, publicPlaylistNickname3, publicPlaylistNickname4, publicPlaylistNickname5;
	
	/**
	 * Video playlist section: four fixed slots, built the same way as the public playlist slots.
	 */
	private LinearLayout videoPlaylistList0, videoPlaylistList1, videoPlaylistList2, videoPlaylistList3;
	private AlbumImageView videoPlaylistImage0, videoPlaylistImage1, videoPlaylistImage2, videoPlaylistImage3;
	private ImageView videoPlaylistLayoutLine0, videoPlaylistLayoutLine1, videoPlaylistLayoutLine2, videoPlaylistLayoutLine3;
	private TextView videoPlaylistTitle0, videoPlaylistTitle1, videoPlaylistTitle2, videoPlaylistTitle3;
	private TextView videoPlaylistNickname0, videoPlaylistNickname1, videoPlaylistNickname2, videoPlaylistNickname3;
	
	/**
	 * Host activity, stored in onAttach and used as the Context for strings, screen metrics and
	 * navigation, and cast to HomeActivity for analytics.
	 */
	Context activity;

	/**
	 * Last banner data set fetched from the parent in update; it is only handed to the footer when
	 * non-null.
	 */
	private ListItemData bannerDataSet;
	
	private ScrollView scrollView;
	/**
	 * One header bar per section; each is configured in onCreateView to hide its controls and show
	 * only the section title.
	 */
	private MainItemActionBar musicStylerActionBar = null;
	private MainItemActionBar starPlaylistActionBar = null;
	private MainItemActionBar tvMusicActionBar = null;
	private MainItemActionBar publicPlaylistActionBar = null;
	private MainItemActionBar videoPlaylistActionBar = null;
	

	/**
	 * The music styler section has a single slot, filled from the first item of musicStylerItems.
	 */
	private LinearLayout musicStylerList;
	private DownloadImageView musicStylerImage;
	private ImageView musicStylerLayoutLine;
	private TextView musicStylerTitle;
	private TextView musicStylerTextBox;

	/**
	 * Star playlist section: three fixed slots with the same structure as the TV slots.
	 */
	private LinearLayout starPlaylistList0, starPlaylistList1, starPlaylistList2;
	private DownloadImageView starPlaylistImage0, starPlaylistImage1, starPlaylistImage2;
	private ImageView starPlaylistLayoutLine0, starPlaylistLayoutLine1, starPlaylistLayoutLine2;
	private TextView starTitle0, starTitle1, starTitle2;

	/**
	 * Section item lists, null until the first parsed response; once set they are never replaced,
	 * so later responses do not change the shown data.
	 */
	ArrayList<ListItemData> musicStylerItems;
	private ArrayList<ListItemData> starPlaylistItems;
	private ArrayList<ListItemData> tvMusicItems;
	private ArrayList<ListItemData> publicPlaylistItems;
	private ArrayList<ListItemData> videoPlaylistItems;

	/**
	 * Analytics category label, read from resources in onCreateView and sent with each tab event.
	 */
	String categoryName = "";

	/**
	 * This tab's position among the parent's children; update compares it with the position the
	 * parent reports.
	 */
	private int playlistPosition = 0;
	
	/**
	 * Footer under the sections; it shows the banner and has its scroll-to-top control hidden.
	 */
	private MainListViewFooter listFooter = null;
	
	/**
	 * 뮤직스타일러뷰를 찾는다.
	 */
	private void findMusicStylerViews(View view) {
		// Each lookup yields null if the id is absent from the inflated layout, and populateViews
		// would then fail on that field.
		musicStylerList = (LinearLayout) view.findViewById(R.id.view_music_styler_list);
		musicStylerImage = (DownloadImageView) view.findViewById(R.id.image_music_styler);
		musicStylerLayoutLine = (ImageView) view.findViewById(R.id.image_music_styler_layout_line);
		musicStylerTitle = (TextView) view.findViewById(R.id.text_music_styler_title);
		musicStylerTextBox = (TextView) view.findViewById(R.id.text_music_styler_text_box);
	}
    
	
   
	/**
	 * 플레이리스트뷰를 찾는다.
	 */
	private void findStarPlaylistViews(View view) {
		// Slot order here must match the item index order used in populateViews and onClick: slot
		// 0 shows item 0, and so on.
		starPlaylistList0 = (LinearLayout) view.findViewById(R.id.view_star_playlist_list_0);
		starPlaylistList1 = (LinearLayout) view.findViewById(R.id.view_star_playlist_list_1);
		starPlaylistList2 = (LinearLayout) view.findViewById(R.id.view_star_playlist_list_2);
		starPlaylistImage0 = (DownloadImageView) view.findViewById(R.id.image_star_playlist_0);
		starPlaylistImage1 = (DownloadImageView) view.findViewById(R.id.image_star_playlist_1);
		starPlaylistImage2 = (DownloadImageView) view.findViewById(R.id.image_star_playlist_2);
		starPlaylistLayoutLine0 = (ImageView) view.findViewById(R.id.image_star_playlist_layout_line_0);
		starPlaylistLayoutLine1 = (ImageView) view.findViewById(R.id.image_star_playlist_layout_line_1);
		starPlaylistLayoutLine2 = (ImageView) view.findViewById(R.id.image_star_playlist_layout_line_2);
		starTitle0 = (TextView) view.findViewById(R.id.text_star_title_0);
		starTitle1 = (TextView) view.findViewById(R.id.text_star_title_1);
		starTitle2 = (TextView) view.findViewById(R.id.text_star_title_2);
	}
	
	/**
	 * TV 음악뷰를 찾는다.
	 */
	private void findTvMusicViews(View view) {
		// Same three-slot pattern as the star section; ids come from main_play_list_fragment.
		tvMusicList0 = (LinearLayout) view.findViewById(R.id.view_tv_music_list_0);
		tvMusicList1 = (LinearLayout) view.findViewById(R.id.view_tv_music_list_1);
		tvMusicList2 = (LinearLayout) view.findViewById(R.id.view_tv_music_list_2);
		tvMusicImage0 = (DownloadImageView) view.findViewById(R.id.image_tv_music_0);
		tvMusicImage1 = (DownloadImageView) view.findViewById(R.id.image_tv_music_1);
		tvMusicImage2 = (DownloadImageView) view.findViewById(R.id.image_tv_music_2);
		
		tvMusicLayoutLine0 = (ImageView) view.findViewById(R.id.image_tv_music_layout_line_0);
		tvMusicLayoutLine1 = (ImageView) view.findViewById(R.id.image_tv_music_layout_line_1);
		tvMusicLayoutLine2 = (ImageView) view.findViewById(R.id.image_tv_music_layout_line_2);
		
		tvTitle0 = (TextView) view.findViewById(R.id.text_tv_title_0);
		tvTitle1 = (TextView) view.findViewById(R.id.text_tv_title_1);
		tvTitle2 = (TextView) view.findViewById(R.id.text_tv_title_2);
	}
	
	
	/**
	 * 공개플레이리스트뷰를 찾는다.
	 */
	private void findPublicPlaylistViews(View view) {
		// Six slots are looked up, matching the six items populateViews reads for this section.
		publicPlaylistList0 = (LinearLayout) view.findViewById(R.id.view_music_publicplaylist_list_0);
		publicPlaylistList1 = (LinearLayout) view.findViewById(R.id.view_music_publicplaylist_list_1);
		publicPlaylistList2 = (LinearLayout) view.findViewById(R.id.view_music_publicplaylist_list_2);
		publicPlaylistList3 = (LinearLayout) view.findViewById(R.id.view_music_publicplaylist_list_3);
		publicPlaylistList4 = (LinearLayout) view.findViewById(R.id.view_music_publicplaylist_list_4);
		publicPlaylistList5 = (LinearLayout) view.findViewById(R.id.view_music_publicplaylist_list_5);
		
		publicPlaylistImage0 = (AlbumImageView) view.findViewById(R.id.image_music_publicplaylist_0);
		publicPlaylistImage1 = (AlbumImageView) view.findViewById(R.id.image_music_publicplaylist_1);
		publicPlaylistImage2 = (AlbumImageView) view.findViewById(R.id.image_music_publicplaylist_2);
		publicPlaylistImage3 = (AlbumImageView) view.findViewById(R.id.image_music_publicplaylist_3);
		publicPlaylistImage4 = (AlbumImageView) view.findViewById(R.id.image_music_publicplaylist_4);
		publicPlaylistImage5 = (AlbumImageView) view.findViewById(R.id.image_music_publicplaylist_5);
		
		publicPlaylistLayoutLine0 = (ImageView) view.findViewById(R.id.image_music_publicplaylist_layout_line_0);
		publicPlaylistLayoutLine1 = (ImageView) view.findViewById(R.id.image_music_publicplaylist_layout_line_1);
		publicPlaylistLayoutLine2 = (ImageView) view.findViewById(R.id.image_music_publicplaylist_layout_line_2);
		publicPlaylistLayoutLine3 = (ImageView) view.findViewById(R.id.image_music_publicplaylist_layout_line_3);
		publicPlaylistLayoutLine4 = (ImageView) view.findViewById(R.id.image_music_publicplaylist_layout_line_4);
		publicPlaylistLayoutLine5 = (ImageView) view.findViewById(R.id.image_music_publicplaylist_layout_line_5);
		
		publicPlaylistTitle0 = (TextView) view.findViewById(R.id.text_music_publicplaylist_title_0);
		publicPlaylistTitle1 = (TextView) view.findViewById(R.id.text_music_publicplaylist_title_1);
		publicPlaylistTitle2 = (TextView) view.findViewById(R.id.text_music_publicplaylist_title_2);
		publicPlaylistTitle3 = (TextView) view.findViewById(R.id.text_music_publicplaylist_title_3);
		publicPlaylistTitle4 = (TextView) view.findViewById(R.id.text_music_publicplaylist_title_4);
		publicPlaylistTitle5 = (TextView) view.findViewById(R.id.text_music_publicplaylist_title_5);
		
		publicPlaylistNickname0 = (TextView) view.findViewById(R.id.text_music_publicplaylist_nickname_0);
		publicPlaylistNickname1 = (TextView) view.findViewById(R.id.text_music_publicplaylist_nickname_1);
		publicPlaylistNickname2 = (TextView) view.findViewById(R.id.text_music_publicplaylist_nickname_2);
		publicPlaylistNickname3 = (TextView) view.findViewById(R.id.text_music_publicplaylist_nickname_3);
		publicPlaylistNickname4 = (TextView) view.findViewById(R.id.text_music_publicplaylist_nickname_4);
		publicPlaylistNickname5 = (TextView) view.findViewById(R.id.text_music_publicplaylist_nickname_5);
	}

	
	/**
	 * 화면에 데이터를 표시한다.
	 */
	private void populateViews() {
		// Only the first music styler item is shown; any further items in the list are ignored.
		if (musicStylerItems != null && musicStylerItems.size() > 0) {
			MainMusicStylerItem item = (MainMusicStylerItem) musicStylerItems.get(0);
			musicStylerImage.downloadImage(item.img_url);
			musicStylerTitle.setText(item.item_name);
			// parent_id picks the caption under the title, for example parent_id 3 shows
			// R.string.music_styler_place.
			switch (item.parent_id) {
			case 1:
				musicStylerTextBox.setText(activity.getString(R.string.music_styler_life));
				break;
			case 2:
				musicStylerTextBox.setText(activity.getString(R.string.music_styler_style));
				break;
			case 3:
				musicStylerTextBox.setText(activity.getString(R.string.music_styler_place));
				break;
			case 4:
				musicStylerTextBox.setText(activity.getString(R.string.music_styler_mania));
				break;
			case 5:
				musicStylerTextBox.setText(activity.getString(R.string.music_styler_people));
				break;
			// Any value outside 1 to 5, such as 0 or 9, gets the same caption as case 5.
			default:
				musicStylerTextBox.setText(activity.getString(R.string.music_styler_people));
				break;
			}

			// The listener is attached only once data is present, so tapping the slot before the
			// response does nothing.
			musicStylerList.setOnClickListener(new MusicStylerClickListener(this));
		}

		// Reads items 0, 1 and 2 once the list is non-empty, so a non-empty list needs at least
		// three entries or get throws IndexOutOfBoundsException.
		if (starPlaylistItems != null && starPlaylistItems.size() > 0) {
			MainStarPlayListItem item0 = (MainStarPlayListItem) starPlaylistItems.get(0);
			MainStarPlayListItem item1 = (MainStarPlayListItem) starPlaylistItems.get(1);
			MainStarPlayListItem item2 = (MainStarPlayListItem) starPlaylistItems.get(2);
			starPlaylistImage0.downloadImage(item0.img_url);
			// The params object of the first thumbnail is resized and then shared by every
			// thumbnail and line overlay in this section.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) starPlaylistImage0.getLayoutParams();
			// Three square tiles across the screen after 120 px of fixed spacing; for a 1080 px
			// wide screen, (1080 - 120) / 3 = 320, so each tile is 320 by 320.
			layoutParams.height = layoutParams.width = (activity.getResources().getDisplayMetrics().widthPixels - 120) / 3;
			starPlaylistImage0.setLayoutParams(layoutParams);
			// The line overlay takes the same params as its thumbnail so both cover the same
			// square.
			starPlaylistLayoutLine0.setLayoutParams(layoutParams);

			starPlaylistImage1.downloadImage(item1.img_url);
			starPlaylistImage1.setLayoutParams(layoutParams);
			starPlaylistLayoutLine1.setLayoutParams(layoutParams);

			starPlaylistImage2.downloadImage(item2.img_url);
			starPlaylistImage2.setLayoutParams(layoutParams);
			starPlaylistLayoutLine2.setLayoutParams(layoutParams);
			
			// Star titles are set as given, without the HTML decoding used for the public and
			// video sections.
			starTitle0.setText(item0.TITLE);
			starTitle1.setText(item1.TITLE);
			starTitle2.setText(item2.TITLE);

			// All three rows route to this fragment's onClick, which tells them apart by view id.
			starPlaylistList0.setOnClickListener(this);
			starPlaylistList1.setOnClickListener(this);
			starPlaylistList2.setOnClickListener(this);
		}

		// Same precondition and sizing as the star section: a non-empty list must hold at least
		// three items.
		if (tvMusicItems != null && tvMusicItems.size() > 0) {
			MainTvMusicItem item0 = (MainTvMusicItem) tvMusicItems.get(0);
			MainTvMusicItem item1 = (MainTvMusicItem) tvMusicItems.get(1);
			MainTvMusicItem item2 = (MainTvMusicItem) tvMusicItems.get(2);
			tvMusicImage0.downloadImage(item0.img_url);
			// Recomputes the same square size as the star section, (screen width - 120) / 3, on
			// this section's own params object.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvMusicImage0.getLayoutParams();
			layoutParams.height = layoutParams.width = (activity.getResources().getDisplayMetrics().widthPixels - 120) / 3;
			tvMusicImage0.setLayoutParams(layoutParams);
			tvMusicLayoutLine0.setLayoutParams(layoutParams);

			tvMusicImage1.downloadImage(item1.img_url);
			tvMusicImage1.setLayoutParams(layoutParams);
			tvMusicLayoutLine1.setLayoutParams(layoutParams);

			tvMusicImage2.downloadImage(item2.img_url);
			tvMusicImage2.setLayoutParams(layoutParams);
			tvMusicLayoutLine2.setLayoutParams(layoutParams);
			
			// TV titles are also set without HTML decoding.
			tvTitle0.setText(item0.TITLE);
			tvTitle1.setText(item1.TITLE);
			tvTitle2.setText(item2.TITLE);

			tvMusicList0.setOnClickListener(this);
			tvMusicList1.setOnClickListener(this);
			tvMusicList2.setOnClickListener(this);
		}
		
		// Reads indexes 0 through 5, so a non-empty list needs at least six items.
		if (publicPlaylistItems != null && publicPlaylistItems.size() > 0) {
			MainPublicPlaylistItem item0 = (MainPublicPlaylistItem) publicPlaylistItems.get(0);
			MainPublicPlaylistItem item1 = (MainPublicPlaylistItem) publicPlaylistItems.get(1);
			MainPublicPlaylistItem item2 = (MainPublicPlaylistItem) publicPlaylistItems.get(2);
			MainPublicPlaylistItem item3 = (MainPublicPlaylistItem) publicPlaylistItems.get(3);
			MainPublicPlaylistItem item4 = (MainPublicPlaylistItem) publicPlaylistItems.get(4);
			MainPublicPlaylistItem item5 = (MainPublicPlaylistItem) publicPlaylistItems.get(5);
			
			// Thumbnails go through setPlaylistThumbnail, which chooses between an album collage,
			// a video still and a placeholder drawable.
			setPlaylistThumbnail(item0, publicPlaylistImage0);
			setPlaylistThumbnail(item1, publicPlaylistImage1);
			setPlaylistThumbnail(item2, publicPlaylistImage2);
			setPlaylistThumbnail(item3, publicPlaylistImage3);
			setPlaylistThumbnail(item4, publicPlaylistImage4);
			setPlaylistThumbnail(item5, publicPlaylistImage5);
			
			
			// Same square tile size as the other sections; a 720 px wide screen gives (720 - 120)
			// / 3 = 200.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) publicPlaylistImage0.getLayoutParams();
			layoutParams.height = layoutParams.width = (activity.getResources().getDisplayMetrics().widthPixels - 120) / 3;
			publicPlaylistImage0.setLayoutParams(layoutParams);
			publicPlaylistLayoutLine0.setLayoutParams(layoutParams);
			
			publicPlaylistImage1.setLayoutParams(layoutParams);
			publicPlaylistLayoutLine1.setLayoutParams(layoutParams);
			
			publicPlaylistImage2.setLayoutParams(layoutParams);
			publicPlaylistLayoutLine2.setLayoutParams(layoutParams);
			
			publicPlaylistImage3.setLayoutParams(layoutParams);
			publicPlaylistLayoutLine3.setLayoutParams(layoutParams);
			
			publicPlaylistImage4.setLayoutParams(layoutParams);
			publicPlaylistLayoutLine4.setLayoutParams(layoutParams);
			
			publicPlaylistImage5.setLayoutParams(layoutParams);
			publicPlaylistLayoutLine5.setLayoutParams(layoutParams);
			
			// fromHtml(...).toString() shows titles as plain text: tags are dropped and entities
			// decoded, so "A &amp; B" appears as "A & B".
			publicPlaylistTitle0.setText(Html.fromHtml(item0.TITLE).toString());
			publicPlaylistTitle1.setText(Html.fromHtml(item1.TITLE).toString());
			publicPlaylistTitle2.setText(Html.fromHtml(item2.TITLE).toString());
			publicPlaylistTitle3.setText(Html.fromHtml(item3.TITLE).toString());
			publicPlaylistTitle4.setText(Html.fromHtml(item4.TITLE).toString());
			publicPlaylistTitle5.setText(Html.fromHtml(item5.TITLE).toString());
			
			// Nicknames get the same HTML-to-plain-text treatment as the titles above.
			publicPlaylistNickname0.setText(Html.fromHtml(item0.NICKNAME).toString());
			publicPlaylistNickname1.setText(Html.fromHtml(item1.NICKNAME).toString());
			publicPlaylistNickname2.setText(Html.fromHtml(item2.NICKNAME).toString());
			publicPlaylistNickname3.setText(Html.fromHtml(item3.NICKNAME).toString());
			publicPlaylistNickname4.setText(Html.fromHtml(item4.NICKNAME).toString());
			publicPlaylistNickname5.setText(Html.fromHtml(item5.NICKNAME).toString());

			// Each of the six rows dispatches through onClick by id.
			publicPlaylistList0.setOnClickListener(this);
			publicPlaylistList1.setOnClickListener(this);
			publicPlaylistList2.setOnClickListener(this);
			publicPlaylistList3.setOnClickListener(this);
			publicPlaylistList4.setOnClickListener(this);
			publicPlaylistList5.setOnClickListener(this);
		}
		
		// Video items are the same item type as public playlist items; indexes 0 through 3 are
		// read, so a non-empty list needs four items.
		if (videoPlaylistItems != null && videoPlaylistItems.size() > 0) {
			MainPublicPlaylistItem item0 = (MainPublicPlaylistItem) videoPlaylistItems.get(0);
			MainPublicPlaylistItem item1 = (MainPublicPlaylistItem) videoPlaylistItems.get(1);
			MainPublicPlaylistItem item2 = (MainPublicPlaylistItem) videoPlaylistItems.get(2);
			MainPublicPlaylistItem item3 = (MainPublicPlaylistItem) videoPlaylistItems.get(3);
			
			setPlaylistThumbnail(item0, videoPlaylistImage0);
			setPlaylistThumbnail(item1, videoPlaylistImage1);
			setPlaylistThumbnail(item2, videoPlaylistImage2);
			setPlaylistThumbnail(item3, videoPlaylistImage3);
			
			// Only the height is changed here; the width keeps whatever the layout gave the first
			// video thumbnail.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlaylistImage0.getLayoutParams();
			// Height is the screen width divided by 3.9, truncated; for 1080 px, 1080 / 3.9 =
			// 276.9, so the height is 276.
			layoutParams.height = (int) (activity.getResources().getDisplayMetrics().widthPixels / 3.9);
			videoPlaylistImage0.setLayoutParams(layoutParams);
			videoPlaylistLayoutLine0.setLayoutParams(layoutParams);
			
			videoPlaylistImage1.setLayoutParams(layoutParams);
			videoPlaylistLayoutLine1.setLayoutParams(layoutParams);
			
			videoPlaylistImage2.setLayoutParams(layoutParams);
			videoPlaylistLayoutLine2.setLayoutParams(layoutParams);
			
			videoPlaylistImage3.setLayoutParams(layoutParams);
			videoPlaylistLayoutLine3.setLayoutParams(layoutParams);
			
			// Video titles and nicknames are decoded the same way as the public playlist ones.
			videoPlaylistTitle0.setText(Html.fromHtml(item0.TITLE).toString());
			videoPlaylistTitle1.setText(Html.fromHtml(item1.TITLE).toString());
			videoPlaylistTitle2.setText(Html.fromHtml(item2.TITLE).toString());
			videoPlaylistTitle3.setText(Html.fromHtml(item3.TITLE).toString());
			
			videoPlaylistNickname0.setText(Html.fromHtml(item0.NICKNAME).toString());
			videoPlaylistNickname1.setText(Html.fromHtml(item1.NICKNAME).toString());
			videoPlaylistNickname2.setText(Html.fromHtml(item2.NICKNAME).toString());
			videoPlaylistNickname3.setText(Html.fromHtml(item3.NICKNAME).toString());

			// Video rows also dispatch through onClick, which opens them with the "02" type code.
			videoPlaylistList0.setOnClickListener(this);
			videoPlaylistList1.setOnClickListener(this);
			videoPlaylistList2.setOnClickListener(this);
			videoPlaylistList3.setOnClickListener(this);
		}
	}

	/**
	 * 비디오 공개플레이리스트뷰를 찾는다.
	 */
	private void findVideoPlaylistViews(View view) {
		videoPlaylistList0 = (LinearLayout) view.findViewById(R.id.view_video_publicplaylist_list_0);
		videoPlaylistList1 = (LinearLayout) view.findViewById(R.id.view_video_publicplaylist_list_1);
		videoPlaylistList2 = (LinearLayout) view.findViewById(R.id.view_video_publicplaylist_list_2);
		videoPlaylistList3 = (LinearLayout) view.findViewById(R.id.view_video_publicplaylist_list_3);
		
		videoPlaylistImage0 = (AlbumImageView) view.findViewById(R.id.image_video_publicplaylist_0);
		videoPlaylistImage1 = (AlbumImageView) view.findViewById(R.id.image_video_publicplaylist_1);
		videoPlaylistImage2 = (AlbumImageView) view.findViewById(R.id.image_video_publicplaylist_2);
		videoPlaylistImage3 = (AlbumImageView) view.findViewById(R.id.image_video_publicplaylist_3);
		
		videoPlaylistLayoutLine0 = (ImageView) view.findViewById(R.id.image_video_publicplaylist_layout_line_0);
		videoPlaylistLayoutLine1 = (ImageView) view.findViewById(R.id.image_video_publicplaylist_layout_line_1);
		videoPlaylistLayoutLine2 = (ImageView) view.findViewById(R.id.image_video_publicplaylist_layout_line_2);
		videoPlaylistLayoutLine3 = (ImageView) view.findViewById(R.id.image_video_publicplaylist_layout_line_3);
		
		videoPlaylistTitle0 = (TextView) view.findViewById(R.id.text_video_publicplaylist_title_0);
		videoPlaylistTitle1 = (TextView) view.findViewById(R.id.text_video_publicplaylist_title_1);
		videoPlaylistTitle2 = (TextView) view.findViewById(R.id.text_video_publicplaylist_title_2);
		videoPlaylistTitle3 = (TextView) view.findViewById(R.id.text_video_publicplaylist_title_3);
		
		videoPlaylistNickname0 = (TextView) view.findViewById(R.id.text_video_publicplaylist_nickname_0);
		videoPlaylistNickname1 = (TextView) view.findViewById(R.id.text_video_publicplaylist_nickname_1);
		videoPlaylistNickname2 = (TextView) view.findViewById(R.id.text_video_publicplaylist_nickname_2);
		videoPlaylistNickname3 = (TextView) view.findViewById(R.id.text_video_publicplaylist_nickname_3);
	}

	
	/**
	 * Chooses the thumbnail for one playlist item from its album id string, its image data string
	 * and its PLAY_GB code, and writes it into the given view. Public and video sections both call
	 * this for every slot.
	 */
	public void setPlaylistThumbnail(MainPublicPlaylistItem item, AlbumImageView imageView){
		// A null or empty ALBUM_IDS skips all parsing and falls to the no_album_91 placeholder at
		// the end.
		if (item.ALBUM_IDS != null && !("".equals(item.ALBUM_IDS))) {
			// Ids are separated by "♩". A string made only of separators splits into no elements.
			String[] albumIds = item.ALBUM_IDS.split("♩");
			// The non-empty case uses only album ids; the empty case, reached when ALBUM_IDS holds
			// nothing but separators, falls back to IMG_DT.
			if (albumIds != null && albumIds.length > 0) {
				// For "01", every album id is turned into image URLs, so "12♩34" gives ids {"12",
				// "34"} and the view shows the URLs built from both.
				if ("01".equals(item.PLAY_GB)) {
					String[] imageUrls = AlbumImageHelper
							.getAlbumImageUrls(albumIds);
					// A null URL array from the helper shows the no_album_79 drawable instead.
					if (imageUrls == null)
						imageView.setImageResource(R.drawable.no_album_79);
					else
						imageView.setImage(imageUrls);
				}
				else if ("02".equals(item.PLAY_GB)) {
					// For "02", only the first id is used, passed with the size token "327_184" to
					// build a single video image URL.
					imageView.setImage(ImageUrlBuilder.getVodImageUrl(
							albumIds[0], "327_184"));
				}
			} else if (item.IMG_DT == null) {
				imageView.setImageResource(R.drawable.no_album_91);
			} else {
				// IMG_DT is split with the same separator as ALBUM_IDS, and its parts are passed
				// to the helper along with the empty album id array.
				String[] artistIds = item.IMG_DT.split("♩");
				if ("01".equals(item.PLAY_GB)) {
					String[] imageUrls = AlbumImageHelper
							.getAlbumImageUrls(albumIds, artistIds);
					if (imageUrls == null)
						imageView.setImageResource(R.drawable.no_album_79);
					else
						imageView.setImage(imageUrls);
				}
				else if ("02".equals(item.PLAY_GB)) {
					// albumIds is empty here, so there is no id to build the video image from.
					imageView.setImageResource(R.drawable.no_album_91);
				}
			} 
		} else {
			// A PLAY_GB other than "01" or "02" sets nothing in the branches above, leaving the
			// view's current image in place; only this branch and the placeholder branches always
			// set one.
			imageView.setImageResource(R.drawable.no_album_91);
		}
		
	}

	/**
	 * No loading indicator is shown or hidden around the request; both hooks are empty.
	 */
	@Override
	protected void onRequestStart() {
	}

	@Override
	protected void onRequestEnd() {
	}

	/**
	 * The request starts here, after onCreateView has found every view field, so populateViews
	 * never runs before the views are looked up.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The request URL, method code and parameters come from this class's onGetDataRequestUrl,
		// onGetDataRequestMethod and onGetDatRequestParameters.
		requestData(false);
	}

	@Override
	public void onAttach(Activity activity) {
		// Stored before super so the Context is already set by the time the fragment registers
		// with its parent right after; the parent must be a MainFragment for that registration
		// cast to succeed.
		this.activity = activity;
		super.onAttach(activity);

		((MainFragment) getParentFragment()).registerObserver(this);
	}

	@Override
	public void onClick(View v) {
		// Each case takes the item for its slot index from the section list and opens its playlist
		// detail screen; these listeners exist only after populateViews, so the lists are already
		// set when a click arrives.
		switch (v.getId()) {
		// Star playlists use the shorter navigation call with only the playlist number and the
		// "01" type code.
		case R.id.view_star_playlist_list_0: {
			MainStarPlayListItem item = (MainStarPlayListItem) starPlaylistItems.get(0);
			if (item != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(activity,
						String.valueOf(item.PLAY_NO),"01");
			}
			break;
		}
		case R.id.view_star_playlist_list_1: {
			MainStarPlayListItem item = (MainStarPlayListItem) starPlaylistItems.get(1);
			if (item != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(activity,
						String.valueOf(item.PLAY_NO),"01");
			}
			break;
		}
		case R.id.view_star_playlist_list_2: {
			MainStarPlayListItem item = (MainStarPlayListItem) starPlaylistItems.get(2);
			if (item != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(activity,
						String.valueOf(item.PLAY_NO),"01");
			}
			break;
		}
		// TV items pass the "01" code with true, true and 2; the meaning of those flags lies in
		// NavigationHelper.
		case R.id.view_tv_music_list_0: {
			MainTvMusicItem item = (MainTvMusicItem) tvMusicItems.get(0);
			if (item != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(activity, item.PLAY_NO + "", "01",
						true, true, 2);
			}
			break;
		}
		case R.id.view_tv_music_list_1: {
			MainTvMusicItem item = (MainTvMusicItem) tvMusicItems.get(1);
			if (item != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(activity, item.PLAY_NO + "", "01",
						true, true, 2);
			}
			break;
		}
		case R.id.view_tv_music_list_2: {
			MainTvMusicItem item = (MainTvMusicItem) tvMusicItems.get(2);
			if (item != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(activity, item.PLAY_NO + "", "01",
						true, true, 2);
			}
			break;
		}
		// Public music playlists pass "01" with true, true and 0.
		case R.id.view_music_publicplaylist_list_0: {
			MainPublicPlaylistItem item = (MainPublicPlaylistItem) publicPlaylistItems.get(0);
			if (item != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(activity, item.PLAY_NO + "", "01",
						true, true, 0);
			}
			break;
		}
		case R.id.view_music_publicplaylist_list_1: {
			MainPublicPlaylistItem item = (MainPublicPlaylistItem) publicPlaylistItems.get(1);
			if (item != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(activity, item.PLAY_NO + "", "01",
						true, true, 0);
			}
			break;
		}
		case R.id.view_music_publicplaylist_list_2: {
			MainPublicPlaylistItem item = (MainPublicPlaylistItem) publicPlaylistItems.get(2);
			if (item != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(activity, item.PLAY_NO + "", "01",
						true, true, 0);
			}
			break;
		}
		case R.id.view_music_publicplaylist_list_3: {
			MainPublicPlaylistItem item = (MainPublicPlaylistItem) publicPlaylistItems.get(3);
			if (item != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(activity, item.PLAY_NO + "", "01",
						true, true, 0);
			}
			break;
		}
		case R.id.view_music_publicplaylist_list_4: {
			MainPublicPlaylistItem item = (MainPublicPlaylistItem) publicPlaylistItems.get(4);
			if (item != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(activity, item.PLAY_NO + "", "01",
						true, true, 0);
			}
			break;
		}
		case R.id.view_music_publicplaylist_list_5: {
			MainPublicPlaylistItem item = (MainPublicPlaylistItem) publicPlaylistItems.get(5);
			if (item != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(activity, item.PLAY_NO + "", "01",
						true, true, 0);
			}
			break;
		}
		// Video playlists differ from the public music ones only in the "02" type code.
		case R.id.view_video_publicplaylist_list_0: {
			MainPublicPlaylistItem item = (MainPublicPlaylistItem) videoPlaylistItems.get(0);
			if (item != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(activity, item.PLAY_NO + "", "02",
						true, true, 0);
			}
			break;
		}
		case R.id.view_video_publicplaylist_list_1: {
			MainPublicPlaylistItem item = (MainPublicPlaylistItem) videoPlaylistItems.get(1);
			if (item != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(activity, item.PLAY_NO + "", "02",
						true, true, 0);
			}
			break;
		}
		case R.id.view_video_publicplaylist_list_2: {
			MainPublicPlaylistItem item = (MainPublicPlaylistItem) videoPlaylistItems.get(2);
			if (item != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(activity, item.PLAY_NO + "", "02",
						true, true, 0);
			}
			break;
		}
		case R.id.view_video_publicplaylist_list_3: {
			MainPublicPlaylistItem item = (MainPublicPlaylistItem) videoPlaylistItems.get(3);
			if (item != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(activity, item.PLAY_NO + "", "02",
						true, true, 0);
			}
			break;
		}
		// Other ids, including the music styler row, which has its own listener, are ignored.
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parent reports this tab's position by the key "playlist"; update re-reads it if it
		// is still 0.
		playlistPosition = ((MainFragment)getParentFragment()).getChildFragmentPosition("playlist");
		categoryName = getResources().getString(R.string.category_main_playlist);
		
		// Inflated without attaching to the container; the fragment manager attaches the returned
		// view.
		View view = inflater.inflate(R.layout.main_play_list_fragment, container, false);
		
		scrollView = (ScrollView) view.findViewById(R.id.scroll); 
		
		listFooter = (MainListViewFooter) view.findViewById(R.id.item_list_footer);
		
		// The footer starts with banner index 0 from the parent; update replaces it later when
		// this tab is reported current.
		listFooter.setBannerDataSet(((MainFragment)getParentFragment()).getBannerDataSet(0));
		listFooter.isVisibleTopMove(false);
		listFooter.isVisibleBanner(true);
		
		// Each header bar gets its own listener pair built with this fragment, then has all of its
		// controls hidden so it shows only the section title set last.
		musicStylerActionBar = (MainItemActionBar) view.findViewById(R.id.view_music_styler_action_bar);
		musicStylerActionBar.setOnMainItemActionBarMusicStylerListener(new MusicStylerBarListener(this));				
		musicStylerActionBar.setOnMainItemActionBarMoreListener(new MusicStylerBarMoreListener(this));
		musicStylerActionBar.SetAllListen_IsVisible(false);				//전체듣기 뷰를 감춘다.
		musicStylerActionBar.SetSelectAll_IsVisible(false);				//선택버튼 뷰를 감춘다.
		musicStylerActionBar.SetSelectAllListen_IsVisible(false);		//선택듣기 뷰를 감춘다.
		musicStylerActionBar.setSelectAdd_IsVisible(false);	
		musicStylerActionBar.SetPopBtn_IsVisible(false);				//팝 버튼 뷰를 감춘다.
		musicStylerActionBar.SetRecentBtn_IsVisible(false);				//최신 버튼 뷰를 감춘다.
		musicStylerActionBar.SetProgramMainBtn_IsVisible(false);		//대표 방송 버튼 뷰를 감춘다.
		musicStylerActionBar.SetProgramBtn_IsVisible(false);			//전체 방송 버튼 뷰를 감춘다.
		musicStylerActionBar.SetClipBtn_IsVisible(false);				//클립스 버튼 뷰를 감춘다.
		musicStylerActionBar.SetNewAlbumTotal_IsVisible(false);	
		musicStylerActionBar.SetNewAlbumGlobal_IsVisible(false);
		musicStylerActionBar.SetNewAlbumKorea_IsVisible(false);
		// The bar's title text is replaced with the section name.
		musicStylerActionBar.SetMusicStyler_ChangeText(getResources().getString(R.string.music_styler));
		
		starPlaylistActionBar = (MainItemActionBar) view.findViewById(R.id.view_star_playlist_action_bar);
		starPlaylistActionBar.setOnMainItemActionBarMusicStylerListener(new StarBarListener(this));				
		starPlaylistActionBar.setOnMainItemActionBarMoreListener(new StarBarMoreListener(this));
		starPlaylistActionBar.SetAllListen_IsVisible(false);			//전체듣기 뷰를 감춘다.
		starPlaylistActionBar.SetSelectAll_IsVisible(false);			//선택버튼 뷰를 감춘다.
		starPlaylistActionBar.SetSelectAllListen_IsVisible(false);		//선택듣기 뷰를 감춘다.
		starPlaylistActionBar.setSelectAdd_IsVisible(false);	
		starPlaylistActionBar.SetPopBtn_IsVisible(false);				//팝 버튼 뷰를 감춘다.
		starPlaylistActionBar.SetRecentBtn_IsVisible(false);				//최신 버튼 뷰를 감춘다.
		starPlaylistActionBar.SetProgramMainBtn_IsVisible(false);		//대표 방송 버튼 뷰를 감춘다.
		starPlaylistActionBar.SetProgramBtn_IsVisible(false);			//전체 방송 버튼 뷰를 감춘다.
		starPlaylistActionBar.SetClipBtn_IsVisible(false);				//클립스 버튼 뷰를 감춘다.
		starPlaylistActionBar.SetNewAlbumTotal_IsVisible(false);	
		starPlaylistActionBar.SetNewAlbumGlobal_IsVisible(false);
		starPlaylistActionBar.SetNewAlbumKorea_IsVisible(false);
		starPlaylistActionBar.SetMusicStyler_ChangeText(getResources().getString(R.string.curation_celeb));
		
		
		tvMusicActionBar = (MainItemActionBar) view.findViewById(R.id.view_tv_music_action_bar);
		tvMusicActionBar.setOnMainItemActionBarMusicStylerListener(new TvBarListener(this));				
		tvMusicActionBar.setOnMainItemActionBarMoreListener(new TvBarMoreListener(this));
		tvMusicActionBar.SetAllListen_IsVisible(false);
		tvMusicActionBar.SetSelectAll_IsVisible(false);
		tvMusicActionBar.SetSelectAllListen_IsVisible(false);
		tvMusicActionBar.setSelectAdd_IsVisible(false);	
		tvMusicActionBar.SetPopBtn_IsVisible(false);
		tvMusicActionBar.SetRecentBtn_IsVisible(false);
		tvMusicActionBar.SetProgramMainBtn_IsVisible(false);
		tvMusicActionBar.SetProgramBtn_IsVisible(false);
		tvMusicActionBar.SetClipBtn_IsVisible(false);
		tvMusicActionBar.SetNewAlbumTotal_IsVisible(false);	
		tvMusicActionBar.SetNewAlbumGlobal_IsVisible(false);
		tvMusicActionBar.SetNewAlbumKorea_IsVisible(false);
		tvMusicActionBar.SetMusicStyler_ChangeText(getResources().getString(R.string.tv_music));
		
		publicPlaylistActionBar = (MainItemActionBar) view.findViewById(R.id.view_music_publicplaylist_action_bar);
		publicPlaylistActionBar.setOnMainItemActionBarMusicStylerListener(new PublicBarListener(this));				
		publicPlaylistActionBar.setOnMainItemActionBarMoreListener(new PublicBarMoreListener(this));
		publicPlaylistActionBar.SetAllListen_IsVisible(false);
		publicPlaylistActionBar.SetSelectAll_IsVisible(false);
		publicPlaylistActionBar.SetSelectAllListen_IsVisible(false);
		publicPlaylistActionBar.setSelectAdd_IsVisible(false);	
		publicPlaylistActionBar.SetPopBtn_IsVisible(false);	
		publicPlaylistActionBar.SetRecentBtn_IsVisible(false);
		publicPlaylistActionBar.SetProgramMainBtn_IsVisible(false);
		publicPlaylistActionBar.SetProgramBtn_IsVisible(false);
		publicPlaylistActionBar.SetClipBtn_IsVisible(false);
		publicPlaylistActionBar.SetNewAlbumTotal_IsVisible(false);	
		publicPlaylistActionBar.SetNewAlbumGlobal_IsVisible(false);
		publicPlaylistActionBar.SetNewAlbumKorea_IsVisible(false);
		publicPlaylistActionBar.SetMusicStyler_ChangeText(getResources().getString(R.string.music_public_playlist));
		
		videoPlaylistActionBar = (MainItemActionBar) view.findViewById(R.id.view_video_publicplaylist_action_bar);
		videoPlaylistActionBar.setOnMainItemActionBarMusicStylerListener(new VideoBarListener(this));				
		videoPlaylistActionBar.setOnMainItemActionBarMoreListener(new VideoBarMoreListener(this));
		videoPlaylistActionBar.SetAllListen_IsVisible(false);
		videoPlaylistActionBar.SetSelectAll_IsVisible(false);
		videoPlaylistActionBar.SetSelectAllListen_IsVisible(false);
		videoPlaylistActionBar.setSelectAdd_IsVisible(false);	
		videoPlaylistActionBar.SetPopBtn_IsVisible(false);
		videoPlaylistActionBar.SetRecentBtn_IsVisible(false);
		videoPlaylistActionBar.SetProgramMainBtn_IsVisible(false);
		videoPlaylistActionBar.SetProgramBtn_IsVisible(false);
		videoPlaylistActionBar.SetClipBtn_IsVisible(false);
		videoPlaylistActionBar.SetNewAlbumTotal_IsVisible(false);	
		videoPlaylistActionBar.SetNewAlbumGlobal_IsVisible(false);
		videoPlaylistActionBar.SetNewAlbumKorea_IsVisible(false);
		videoPlaylistActionBar.SetMusicStyler_ChangeText(getResources().getString(R.string.video_public_playlist));

		// Slot views are found after the bars are set up; all five lookups must finish before the
		// request started in onActivityCreated completes.
		findMusicStylerViews(view);
		findStarPlaylistViews(view);
		findTvMusicViews(view);
		findPublicPlaylistViews(view);
		findVideoPlaylistViews(view);

		((HomeActivity) activity).sendAnalyricsEvent(categoryName, getString(R.string.action_tab), null);
		
		// The analytics event above is sent on every view creation, not only when the tab is first
		// shown.
		return view;
	}

	@Override
	public void onDataRequestCompleted(JsonResponse jsonResponse) {
		// The base class handles the response first; the parsing below runs only if the checker
		// accepts the data set.
		super.onDataRequestCompleted(jsonResponse);

		// The raw JSON response is wrapped into a data set object that the checker and the parser
		// both take.
		MnetJsonDataSet data_set = DataSetFactory.createMnetJsonDataSet(jsonResponse);

		// On a rejected data set nothing is stored and populateViews is not called, so the
		// sections stay empty.
		if (DataChecker.checkData(activity, data_set, true)) {

			MainPlayListDataParser dataset_parser = new MainPlayListDataParser();
			// The parser returns a generic data set, cast here to the playlist-specific type
			// holding the five section lists.
			MainPlayListDataSet mainPlaylistDataSet = (MainPlayListDataSet) dataset_parser.parseData(data_set);

			if (mainPlaylistDataSet != null) {
				// Each list is taken only if still null, so the first successful response fixes
				// the content; a parsed list that is itself null leaves the field null and that
				// section empty.
				if (musicStylerItems == null)
					musicStylerItems = mainPlaylistDataSet.mMainMusicStylerList;
				if (starPlaylistItems == null)
					starPlaylistItems = mainPlaylistDataSet.mMainStarPlayList;
				if (tvMusicItems == null)
					tvMusicItems = mainPlaylistDataSet.mMainTvMusicList;
				if (publicPlaylistItems == null)
					publicPlaylistItems = mainPlaylistDataSet.mMainMusicPublicPlaylist;
				if (videoPlaylistItems == null)
					videoPlaylistItems = mainPlaylistDataSet.mMainVideoPublicPlaylist;
				
			}

			// Called even when the parse result is null; populateViews checks each list and fills
			// only the sections that have items.
			populateViews();

		}
	}

	@Override
	public void onDestroyView() {
		// Any pending request is cancelled before the view is torn down, while the view fields
		// still point at the current layout.
		cancelDataRequest();
		super.onDestroyView();
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// Always asks for the first page with twenty items; there is no paging beyond this.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put(PARAM_PAGE_NUM, String.valueOf(1));
		hm.put(PARAM_PAGE_SIZE, String.valueOf(20));
		return hm;
	}

	@Override
	public int onGetDataRequestMethod() {
		// The value 0 is passed through unchanged as the request method code.
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		// The URL comes from the shared provider singleton on each call.
		return ApiUrlProvider.getInstance().getMainPlayListUrl();
	}

	/**
	 * Header bar callbacks are received but have no effect in this fragment.
	 */
	@Override
	public void onMusicStylerButtonClick() {
	}

	@Override
	public void onMoreButtonClick() {
	}


	@Override
	public void update(int childFragmentPosition, int bannerIndex) {
		// A position of 0 is treated as not yet known and re-read from the parent, so a tab that
		// really sits at 0 re-reads it on each call.
		if(playlistPosition == 0){
			playlistPosition = ((MainFragment)getParentFragment()).getChildFragmentPosition("playlist");	
		}
		// Other tabs' notices are ignored; only a match updates the banner and sends analytics.
		if(playlistPosition == childFragmentPosition){
			// The banner for the given index replaces the footer's banner only when the parent
			// returns one.
			bannerDataSet = ((MainFragment)getParentFragment()).getBannerDataSet(bannerIndex);
			if(bannerDataSet != null)
				listFooter.setBannerDataSet(bannerDataSet);
			
			// getString needs the fragment to be attached, so the analytics event is skipped when
			// it is not added.
			if(isAdded()){
				((HomeActivity) activity).sendAnalyricsEvent(categoryName, getString(R.string.action_tab), null);
			}
		}
	}
}
