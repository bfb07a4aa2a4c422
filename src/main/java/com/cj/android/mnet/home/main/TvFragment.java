/*
 * Builds the TV music home tab as a vertical list of content sections. When the view is created
 * with an empty list, loadData sends a GET for the TV content list, with this fragment as the
 * callback. onRequestJsonDataCompleted checks and parses the response, and makeObjectView then
 * appends MainContent entries for each non-empty section to mList in a fixed order. It ends with a
 * trailing empty-type entry and hands mList to the single TvListAdapter. onRefresh empties the
 * adapter and the list before reloading, so sections are not appended twice.
 */
package com.cj.android.mnet.home.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.home.main.adapter.TvHotClipListAdapter;
import com.cj.android.mnet.home.main.adapter.TvListAdapter;
import com.cj.android.mnet.home.main.adapter.TvM2ListAdapter;
import com.cj.android.mnet.home.main.adapter.TvMusicAlbumListAdapter;
import com.cj.android.mnet.home.main.adapter.TvNewVodListAdapter;
import com.cj.android.mnet.home.main.adapter.TvProgramClipListAdapter;
import com.cj.android.mnet.home.main.adapter.TvRecommendListAdapter;
import com.cj.android.mnet.home.main.adapter.TvTodayProgramListAdapter;
import com.cj.android.mnet.home.main.data.MainTvContentDataSet;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.TvProgramClipContentDataSet;
import com.fenretra.app.lib.parser.MainTvContentDataParser;
import com.fenretra.app.lib.recyclerView.ParentRecyclerView;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TvFragment extends MainBaseFragment implements MnetSimpleRequestor.MnetJsonDataSimpleCallback {
	
	public static final String TAG = "TvFragment";
	
	private TvListAdapter listAdapter;
	/**
	 * Accumulates every section entry across a load. It is initialised here and only emptied in
	 * onRefresh, so the null test in onViewCreated never fires.
	 */
	private List<Object> mList = new ArrayList<>();
	private ParentRecyclerView recyclerView;
	
	/**
	 * Source tag written onto each chosen banner through setMyFrom before the banner is shown.
	 */
	private String mFrom = "TV";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.recyclerview_vertical, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		MSMetisLog.d(TAG, "onViewCreated");
		recyclerView = (ParentRecyclerView) view;
		recyclerView.setBackgroundColor(getResources().getColor(R.color.color1));
		recyclerView.setAdapter(getListAdapter());
		
		// The fragment instance and its mList outlive a recreated view, so the request is sent
		// only when nothing has been loaded yet.
		if(mList == null || mList.size() == 0){
			loadData();
		}
	}
	
	/**
	 * Lazily creates the adapter once. makeObjectView and onRefresh read the listAdapter field
	 * directly, so they rely on this having run from onViewCreated first.
	 */
	public TvListAdapter getListAdapter() {
		MSMetisLog.d(TAG, "onViewCreated");
		if (listAdapter == null) {
			listAdapter = new TvListAdapter(getContext());
		}
		return listAdapter;
	}
	
	/**
	 * 기본 데이타 로딩.
	 */
	void loadData() {
		// Skips the request while the fragment is not attached to an activity.
		if (isAdded()) {
			String url = MnetApiSetEx.getInstance().getTvMusicContentListUrl();
			MnetSimpleRequestor dataLoader = new MnetSimpleRequestor(Request.Method.GET, null, url);
			// The response comes back through onRequestJsonDataCompleted on this fragment.
			dataLoader.request(getContext(), this);
		}
	}
	
	/*
	 * 데이타 처리
	 */
	@Override
	public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet) {
		
		// Sections are built only when the response passes this check; otherwise mList and the
		// adapter are left unchanged.
		if (ResponseDataCheck.checkData(getContext(), mnetJsonDataSet, false)) {
			MainTvContentDataParser p = new MainTvContentDataParser();
			MainTvContentDataSet result = (MainTvContentDataSet) p.parseData(mnetJsonDataSet);
			// A null parse result likewise adds nothing, not even the trailing empty entry.
			if (result != null) {
				makeObjectView(result);
			}
		}
	}
	
	private void makeObjectView(MainTvContentDataSet result) {
		// The response can arrive after the fragment is detached, and getString would then throw
		// IllegalStateException, so building stops here.
		if(!isAdded()) return;
		createMediaChoiceView(result);
		createOnAirView(result);
		createTodayProgramView(result);
		createSpecialView(result);
		createRecommendView(result);
		// Banner slots 0, 1 and 2 are spread between the other sections. Slot 0 must come first
		// because it shuffles the shared banner list that the later slots index into.
		createBannerView(result, 0);
		createHotClipView(result);
		createProgramClipView(result);
		createBannerView(result, 1);
		createNewVodView(result);
		createMusicAlbumView(result);
		createM2View(result);
		createBannerView(result, 2);
		
		// Appended after every load, even when all sections were empty, so the list always ends
		// with this entry.
		MainContent maincontent = new MainContentBuilder()
				.setViewType(TvListAdapter.HOLDER_TYPE_EMPTY)
				.setTitleText(getString(R.string.main_title_empty))
				.setData(true)
				.build();
		mList.add(maincontent);
		
		// Hands the whole accumulated list to the adapter in one call once all sections are built.
		listAdapter.setData(mList);
	}
	
	private void createM2View(MainTvContentDataSet result) {
		if(result.getM2() != null && result.getM2().size() > 0) {
			// Each section passes its own pair of builder arguments (here 1, 2; others use 0, 2,
			// or 5, 2 and 6, 2 for program clips). The row is 1 and the column 2 in every section
			// that sets them.
			MainContent maincontent = new MainContentBuilder(1, 2)
					.setViewType(TvListAdapter.HOLDER_TYPE_M2)
					.setTitleText(getString(R.string.main_title_m2))
					.setAdapter(new TvM2ListAdapter(getContext()))
					.setRow(1)
					.setColumn(2)
					.setData(result.getM2())
					.build();
			mList.add(maincontent);
		}
	}
	
	private void createMusicAlbumView(MainTvContentDataSet result) {
		if(result.getMusicAlbum() != null && result.getMusicAlbum().size() > 0) {
			MainContent maincontent = new MainContentBuilder(0, 2)
					.setViewType(TvListAdapter.HOLDER_TYPE_MUSIC_ALBUM)
					.setTitleText(getString(R.string.main_title_music_album))
					.setAdapter(new TvMusicAlbumListAdapter(getContext()))
					.setRow(1)
					.setColumn(2)
					.setData(result.getMusicAlbum())
					.build();
			mList.add(maincontent);
		}
	}
	
	private void createNewVodView(MainTvContentDataSet result) {
		if(result.getNewVod() != null && result.getNewVod().size() > 0) {
			MainContent maincontent = new MainContentBuilder(1, 2)
					.setViewType(TvListAdapter.HOLDER_TYPE_NEW_VOD)
					.setTitleText(getString(R.string.main_title_new_vod))
					.setAdapter(new TvNewVodListAdapter(getContext()))
					.setRow(1)
					.setColumn(2)
					.setData(result.getNewVod())
					.build();
			mList.add(maincontent);
		}
	}
	
	private void createProgramClipView(MainTvContentDataSet result) {
		if(result.getProgramClip() != null && result.getProgramClip().size() > 0) {
			// Adds one entry per program-clip item rather than one per section, each with its own
			// adapter and the item's program title as subtitle. For example, 3 items give 3
			// consecutive entries.
			for(int loop = 0; loop < result.getProgramClip().size(); loop++) {
				// A fresh empty stub list is given to each entry.
				ArrayList<String> stub = new ArrayList<>();
				// Only the first program-clip entry uses builder arguments 5, 2; every later one
				// uses 6, 2.
				MainContentBuilder builder = loop==0 ? new MainContentBuilder(5, 2) : new MainContentBuilder(6, 2);
				MainContent mainContent = builder
						.setViewType(TvListAdapter.HOLDER_TYPE_PROGRAM_CLIP)
						.setTitleText(getString(R.string.main_title_program_clip))
						.setStubStrigs(stub)
						.setSubTitleText(result.getProgramClip().get(loop).getProgramtitle())
						.setAdapter(new TvProgramClipListAdapter(getContext()))
						.setRow(1)
						.setColumn(2)
						.setData(result.getProgramClip().get(loop))
						.build();
				mList.add(mainContent);
			}
		}
	}
	
	private void createHotClipView(MainTvContentDataSet result) {
		if(result.getHotClip() != null && result.getHotClip().size() > 0) {
			MainContent clipHorizontal = new MainContentBuilder(0, 2)
					.setViewType(TvListAdapter.HOLDER_TYPE_HOT_CLIP)
					.setTitleText(getString(R.string.main_title_hot_clip))
					.setAdapter(new TvHotClipListAdapter(getContext()))
					.setRow(1)
					.setColumn(2)
					.setData(result.getHotClip())
					.build();
			mList.add(clipHorizontal);
		}
	}
	
	private void createRecommendView(MainTvContentDataSet result) {
		if(result.getRecommend() != null && result.getRecommend().size() > 0) {
			MainContent clipHorizontal = new MainContentBuilder(0, 2)
					.setViewType(TvListAdapter.HOLDER_TYPE_RECOMMEND)
					.setTitleText(getString(R.string.main_title_recommend))
					.setAdapter(new TvRecommendListAdapter(getContext()))
					.setRow(1)
					.setColumn(2)
					.setData(result.getRecommend())
					.build();
			mList.add(clipHorizontal);
		}
	}
	
	private void createSpecialView(MainTvContentDataSet result) {
		if(result.getSpecial() != null && result.getSpecial().size() > 0) {
			MainContent special = new MainContentBuilder()
					.setViewType(TvListAdapter.HOLDER_TYPE_SPECIAL)
					.setTitleText(getString(R.string.main_title_special))
					.setData(result.getSpecial())
					.build();
			mList.add(special);
		}
	}
	
	private void createTodayProgramView(MainTvContentDataSet result) {
		if(result.getTodayProgram() != null && result.getTodayProgram().size() > 0) {
			MainContent todayHorizontal = new MainContentBuilder(0, 2)
					.setViewType(TvListAdapter.HOLDER_TYPE_TODAY_PROGRAM)
					.setTitleText(getString(R.string.main_title_today_program))
					.setAdapter(new TvTodayProgramListAdapter(getContext()))
					.setRow(1)
					.setColumn(2)
					.setData(result.getTodayProgram())
					.build();
			mList.add(todayHorizontal);
		}
	}
	
	// Adds the banner at the given position; the banner list is shuffled before the first one is taken
	private void createBannerView(MainTvContentDataSet result, int index) {
		// The size test means a slot appears only if the list has more banners than its index. For
		// example, with 2 banners slots 0 and 1 are shown and slot 2 is skipped (2 > 2 is false).
		if(result.getBanner() != null && result.getBanner().size() > index) {
			if(index == 0) {
				// Shuffling only on slot 0 gives one random order per load. Slots 1 and 2 then
				// take the next positions of that same order, so the three slots show different
				// banners.
				Collections.shuffle(result.getBanner());
			}
			// Mutates the banner object itself; the tag travels with the data given to the holder.
			result.getBanner().get(index).setMyFrom(mFrom);
			MainContent mainContent = new MainContentBuilder()
					.setViewType(TvListAdapter.HOLDER_TYPE_BANNER)
					.setTitleText(getString(R.string.main_title_banner))
					.setData(result.getBanner().get(index))
					.build();
			mList.add(mainContent);
		}
	}
	
	private void createOnAirView(MainTvContentDataSet result) {
		if(result.getOnairBanner() != null && result.getOnairBanner().size() > 0) {
			MainContent mainContent = new MainContentBuilder()
					.setViewType(TvListAdapter.HOLDER_TYPE_ONAIR_BANNER)
					.setTitleText(getString(R.string.main_title_onair))
					.setData(result.getOnairBanner())
					.build();
			mList.add(mainContent);
		}
	}
	
	private void createMediaChoiceView(MainTvContentDataSet result) {
		if(result.getTopbanner() != null && result.getTopbanner().size() > 0) {
			// Shuffles the top-banner list in place and shows only its first element, so one
			// randomly chosen top banner appears per load.
			Collections.shuffle(result.getTopbanner());
			result.getTopbanner().get(0).setMyFrom(mFrom);
			MainContent mainContent = new MainContentBuilder()
					.setViewType(TvListAdapter.HOLDER_TYPE_TOP_BANNER)
					.setTitleText(getString(R.string.main_title_top_banner))
					.setData(result.getTopbanner().get(0))
					.build();
			mList.add(mainContent);
		}
	}
	
	@Override
	public void onRefresh() {
		// Both the adapter data and mList are cleared. Without this, makeObjectView would append a
		// second copy of every section to mList.
		if(listAdapter != null){
			listAdapter.clearData();
			mList.clear();
		}
		// Runs even when no adapter exists yet; loadData still refuses when the fragment is not
		// attached.
		loadData();
	}
}
