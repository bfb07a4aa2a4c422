/*
 * Shows the shared VideoPlayerList singleton as a scrollable list with a count in the title bar,
 * and a footer whose action jumps back to the first row. The content view comes from
 * getContentViewID and is built in initView, which finds the list view before filling it. The
 * adapter is only made and attached when the shared list has at least one item, so an empty list
 * leaves the view without an adapter. The back button returns RESULT_CANCELED and closes the
 * activity.
 */
package com.cj.android.mnet.player.video;

import android.os.Bundle;
import android.widget.ListView;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.player.video.adapter.VideoPlayListAdapter;
import com.cj.android.mnet.playlist.layout.ListViewFooter;
import com.fenretra.app.R;

public class VideoPlayListActivity extends BasePlayerActivity {

	private VideoPlayListAdapter adapter = null;
	private ListViewFooter footer;
	private ListView listView;
	private CommonTopTitleLayout titleLayout;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected int getContentViewID() {
		return R.layout.videoplaylist_activity;
	}

	@Override
	protected void initView() {

		footer = new ListViewFooter(this);
		// The listener reads the listView field only when the footer fires, so it is fine that the
		// field is still null when the listener is created here.
		footer.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {

			@Override
			public void onGoFirst() {
				listView.setSelection(0);
			}
		});

		listView = (ListView) findViewById(R.id.list_view);

		// Must stay after listView is found, because loadListData and addFooterView both use the
		// list view.
		loadListData();

		titleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		titleLayout.setTitle(R.string.playlist_templist);
		titleLayout.setTitleCount(getApplicationContext(), getResources()
				.getString(R.string.playlist_templist),
				VideoPlayerList.getInstance(this).getVideoListSize());

		titleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		titleLayout
				.setOnCommonTopTitleLayoutListener(new CommonTopTitleLayout.OnCommonTopTitleLayoutListener() {

					@Override
					public void onLeftMenuButtonClick() {

						setResult(RESULT_CANCELED);
						finish();

					}

					@Override
					public void onTopCenterImageLogoButtonClick() {
					}
				});
	}

	@Override
	protected String getAnalyricsScreenName() {
		return null;
	}

	/**
	 * 목록을 형성한다.
	 */
	private void loadListData() {

		// With zero items nothing is created, so the adapter field stays null and no footer is
		// shown.
		if (VideoPlayerList.getInstance(this).getVideoListSize() > 0) {

			adapter = new VideoPlayListAdapter(this);
			adapter.setDataSetList(VideoPlayerList.getInstance(this)
					.getVideoList());

			// The footer is added before setAdapter, and it is given the item count so it can
			// decide how to show itself.
			addFooterView();

			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * footer view 추가
	 */
	private void addFooterView() {

		footer.show(VideoPlayerList.getInstance(this).getVideoListSize(),
				listView);
	}

}
