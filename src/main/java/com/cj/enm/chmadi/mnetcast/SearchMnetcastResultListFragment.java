/*
 * Hosts one of two search-result lists in the mnetcast_result_fragment frame and swaps between
 * them when one of two tab texts is tapped. The M2 list, CMSearchResultListFragment, is shown
 * first. Each tap, even on the tab already shown, stores the chosen mode and recolors both tabs.
 * It then replaces the frame's content through the child fragment manager with a newly built
 * fragment, so that list starts its own search from scratch.
 */
package com.cj.enm.chmadi.mnetcast;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.android.mnet.base.BaseFragment;
import com.cj.enm.chmadi.lib.search.CMSearchResultListFragment;
import com.fenretra.app.R;

public class SearchMnetcastResultListFragment extends BaseFragment implements View.OnClickListener {
	
	private static final int SEARCH_RESULT_PLAYLIST_DOMAINCD_M2 = 0;
	private static final int SEARCH_RESULT_PLAYLIST_DOMAINCD_MAGAZINE = 1;
	
	private Context mContext				= null;

	private boolean	mIsMoreData					= false;
	private int		mSearchPlaylistDomaincd = 0;				// 0: M2, 1: 매거진
	
	private RelativeLayout		mPlaylistDomaincdLayout		= null;
	private TextView			mDomaincdM2Text				= null;
	private TextView			mDomaincdMagazineText		= null;
	private FrameLayout			mFragmentLayout				= null;
	private CMSearchResultListFragment mMadiFragment				= null;
	private MagazineSearchResultListFragment mMagazineFragment = null;
	private FragmentTransaction	mFragmentTransaction		= null;
	
	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		// Kept for the resource lookups in domaincdTextColorSet.
		mContext = activity;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.search_result_mnetcast_fragment;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		mPlaylistDomaincdLayout = (RelativeLayout) view.findViewById(R.id.domaincd_layout);
		mDomaincdM2Text = (TextView) view.findViewById(R.id.domaincd_m2);
		mDomaincdM2Text.setOnClickListener(this);
		mDomaincdMagazineText = (TextView) view.findViewById(R.id.domaincd_magazine);
		mDomaincdMagazineText.setOnClickListener(this);
		mFragmentLayout = (FrameLayout) view.findViewById(R.id.mnetcast_result_fragment);

		// The first list is committed here, once the views exist; the tab colors stay as the
		// layout sets them until a tab is tapped.
		init();
	}
	
	private void init(){

		commitM2SearchFragment();
	}
	
	@Override
	public void onClick(View view) {

		// Each branch sets the mode before recoloring, because domaincdTextColorSet reads
		// mSearchPlaylistDomaincd.
		switch (view.getId())
		{
			case R.id.domaincd_m2:
			{
				mSearchPlaylistDomaincd = SEARCH_RESULT_PLAYLIST_DOMAINCD_M2;
				domaincdTextColorSet();
				commitM2SearchFragment();
				break;
			}

			case R.id.domaincd_magazine:
			{
				mSearchPlaylistDomaincd = SEARCH_RESULT_PLAYLIST_DOMAINCD_MAGAZINE;
				domaincdTextColorSet();
				commitMagazineSearchFragment();
				break;
			}
		}
	}
	
	/**
	 * The chosen tab gets color10 and the other color6; mode values other than the two constants
	 * change nothing.
	 */
	private void domaincdTextColorSet(){
		switch(mSearchPlaylistDomaincd){
		
		case SEARCH_RESULT_PLAYLIST_DOMAINCD_M2:
			mDomaincdM2Text.setTextColor(mContext.getResources().getColor(R.color.color10));
			mDomaincdMagazineText.setTextColor(mContext.getResources().getColor(R.color.color6));
			break;
			
		case SEARCH_RESULT_PLAYLIST_DOMAINCD_MAGAZINE:
			mDomaincdM2Text.setTextColor(mContext.getResources().getColor(R.color.color6));
			mDomaincdMagazineText.setTextColor(mContext.getResources().getColor(R.color.color10));
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void showMessageView(String msg, boolean isErrorMsg) {
	}

	@Override
	protected void showMessageView(int errorCode, boolean isFinish) {
		
		super.showMessageView(errorCode, isFinish);
	}
	
	@Override
	protected void checkError(ResponseError e) {
		super.checkError(e);
	}
	
	// Search Fragment
	private void commitM2SearchFragment()
	{
		// A new instance replaces whatever the frame held; setRetainInstance(true) keeps this
		// child across configuration changes, and the empty bundle gives it arguments with no
		// keys.
		mMadiFragment = new CMSearchResultListFragment();
		mMadiFragment.setRetainInstance(true);
		Bundle bundle = new Bundle();
		mMadiFragment.setArguments(bundle);

		// replace removes the fragment now in the frame before adding the new one, and commit
		// schedules the change rather than applying it at once.
		mFragmentTransaction = getChildFragmentManager().beginTransaction();
		mFragmentTransaction.replace(R.id.mnetcast_result_fragment, mMadiFragment);
		mFragmentTransaction.commit();
	}
	
	// Search Fragment
	private void commitMagazineSearchFragment()
	{
		// Same steps as for the M2 list; MagazineSearchResultListFragment resets its page counter
		// and searches again when its view is created.
		mMagazineFragment = new MagazineSearchResultListFragment();
		mMagazineFragment.setRetainInstance(true);
		Bundle bundle = new Bundle();
		mMagazineFragment.setArguments(bundle);

		mFragmentTransaction = getChildFragmentManager().beginTransaction();
		mFragmentTransaction.replace(R.id.mnetcast_result_fragment, mMagazineFragment);
		mFragmentTransaction.commit();
	}
}
