/*
 * Shows the detail screen of one playlist, picked by the PLAY_GB and PLAY_NO intent extras.
 * initView either hosts a single PlaylistDetailListFragment at once (kind "03" or one of a few
 * special numbers) or first fetches the playlist's detail info. When that response arrives, it is
 * parsed into a PlaylistDataSet. The owner's mcode is compared with the signed-in user's, and the
 * top header layout is built. A celebrity playlist then gets a three-page tabbed pager of
 * DetailStarRecommendFragment under a parallax header; any other playlist gets the single
 * fragment. Hosted fragments call back with song lists, tab counts, titles and header height. Back
 * and close are routed through those fragments, and a like-update broadcast goes out when a like
 * changed.
 */
package com.cj.android.mnet.playlist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.SwipeableControlViewPager;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolder;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderActivity;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolder;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolderFragment;
import com.cj.android.mnet.common.widget.parallax.ScrollTabHolder;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.detailnew.album.DetailAlbumInfoFragment;
import com.cj.android.mnet.detailnew.album.DetailAlbumSongFragment;
import com.cj.android.mnet.detailnew.album.DetailAlbumVideoFragment;
import com.cj.android.mnet.history.LikePreferenceManager;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.playlist.fragment.DetailStarRecommendFragment;
import com.cj.android.mnet.playlist.fragment.PlaylistDetailListFragment;
import com.cj.android.mnet.playlist.layout.IndividualListTopLayout;
import com.cj.android.mnet.tutorial.TutorialPreferenceManager;
import com.cj.android.mnet.tutorial.TutorialPublicplaylistDialog;
import com.google.gson.Gson;
import com.fenretra.app.R;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serves as the parallax tab holder for the pager pages and as the listener for the top layout and
 * the hosted fragments. mSlidingUpPanelLayout and onPlayerHide, used below, are inherited from the
 * parent activity.
 */
public class PlaylistDetailListActivity extends ParallaxListViewTabHolderActivity
		implements PlaylistDetailListFragment.OnDetailPlaylistFragmentListener, CommonTopTitleLayout.OnCommonTopTitleLayoutListener, ViewPager.OnPageChangeListener, IndividualListTopLayout.OnAllListenListener, IndividualListTopLayout.OnLikeListener, View.OnClickListener, DetailStarRecommendFragment.OnDetailStarRecommendFragmentListener, IndividualListTopLayout.OnLayoutHeightListener
{
	private ImageButton		mBackButton 					= null;
	private ImageButton 	mCloseButton 					= null;
	private TextView		mTextTitle						= null;
	/**
	 * Stays 0 until setLayoutHeight reports the top layout's height. While it is 0,
	 * getHeaderHeight and the celebrity pages fall back to the star_recommend_header_height
	 * dimension.
	 */
	private int 			mHeaderViewHeight				= 0;

	private LinearLayout 	mHeaderView 					= null;
	private RelativeLayout  mTopLayout 						= null;

	/**
	 * Set only on the celebrity path, where its length fixes the page count. It stays null
	 * otherwise, so the adapter then reports zero pages.
	 */
	private String[] 		mTitles 						= null;
	/**
	 * Runs in parallel with mTitles, one slot per tab. A null slot means no count has been shown
	 * yet for that tab, and updateTabCnt fills each slot only once.
	 */
	private String[]		mTitleCnt						= null;
	/**
	 * Holds the song list last reported by the hosted fragment through updateSongInfo. onAllListen
	 * casts every entry to PlaylistIndividualSongDataSet.
	 */
	private ArrayList<MSBaseDataSet> mDataList 				= null;
	private int 			mListCount 						= 0;

	private String 			mTitle 							= "";
	private String			mTempGb 						= "";
	/**
	 * Comes from the PLAY_GB extra, or "" when that extra is absent. After the detail response, a
	 * "" value is replaced by the server's PLAY_GB.
	 */
	private String			mGb 							= null;
	private String 			mPlayNo 						= null;
	/**
	 * Becomes true only when the server's IS_CELEB_FLG equals "y", ignoring case. It chooses
	 * between the pager and the single fragment, and also steers back handling and activity
	 * results.
	 */
	private boolean         isCelebFlg                      = false;

	private Context			mContext;

	private ArrayList<Fragment>					mFragmentPageList			= null;
	private DetailStarRecommendPaagerAdapter 	mPageAdapter 				= null;
	private SwipeableControlViewPager			mViewPager 					= null;

	private PagerSlidingTabStrip				mTabs 						= null;

	private MnetSimpleRequestor 				mRequestor					= null;
	private PlaylistDataSet						mCurrentPlaylistDataSet 	= null;

	private IndividualListTopLayout				mIndividualListTopLayout	= null;
	private LinearLayout mIndividualTagLayout;
	private TextView mIndividualCreatorTextView;
	private TutorialPublicplaylistDialog mTutorialPublicPlaylistDialog;
	/**
	 * Starts from the IS_PUBLIC extra. The detail response overwrites it from the mcode
	 * comparison, so only the skip-request paths keep the extra's value.
	 */
	private boolean isPublicPlaylist						= false;
	private boolean mFromPublicPlaylist						= false;

	private FrameLayout mLayoutStarRecommendList			= null;
	private FragmentTransaction									mPlaylistDetailFT		= null;
	private PlaylistDetailListFragment							mPlaylistDetailFragment	= null;
	/**
	 * Set by the top layout through setIsLikeActivity. While it is true, leaving through back
	 * sends the like-update broadcast.
	 */
	boolean m_bLike_Active = false;
	int mPlayListType = 0;

	/**
	 * Reads the extras before any view work, because the branch at the end depends on mGb and
	 * mPlayNo. Only the last branch goes to the network; the other two show the list fragment at
	 * once.
	 */
	@Override
	protected void initView()
	{
		mContext = this;
		Bundle bundle = getIntent().getExtras();
		if ( bundle != null )
		{
			// Missing string extras become "", so later equals calls on these fields do not meet
			// null when a bundle exists.
			mGb = bundle.getString("PLAY_GB") != null ? bundle.getString("PLAY_GB") : "";
			mPlayNo = bundle.getString("PLAY_NO") != null ? bundle.getString("PLAY_NO") : "";
			isPublicPlaylist = bundle.getBoolean("IS_PUBLIC");
			mFromPublicPlaylist = bundle.getBoolean("FROM_PUBLIC_PLAYLIST");
			mPlayListType = bundle.getInt("PLAY_LIST_TYPE", 0);
		}
		// Built before any branch so that setHeaderView and onPageSelected find it. This activity
		// is passed for all four listener parameters.
		mIndividualListTopLayout = new IndividualListTopLayout( this, this, this, this );
		mTabs 					= (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
		mViewPager 				= (SwipeableControlViewPager) findViewById(R.id.pager_star_secommend_playlist);
		mHeaderView 			= (LinearLayout) findViewById(R.id.header);
		mTopLayout 				= (RelativeLayout) findViewById(R.id.star_recommend_playlist_top_area);
		mLayoutStarRecommendList = (FrameLayout) findViewById(R.id.layout_star_recommend_list);
		mBackButton 			= (ImageButton) findViewById(R.id.button_back);
		mBackButton.setOnClickListener(this);
		mCloseButton 			= (ImageButton) findViewById(R.id.button_close);
		mCloseButton.setOnClickListener(this);

		// Entry from the public playlist screen swaps the close icon. The close click handler
		// branches on the same flag.
		if(mFromPublicPlaylist == true)
		{
			mCloseButton.setImageResource(R.drawable.selector_main_gnb_playlist);
		}

		mTextTitle 		= (TextView) findViewById(R.id.playlist_individual_list_title);
		// A TextView has to be selected for marquee ellipsizing to scroll, if its layout uses
		// marquee.
		mTextTitle.setSelected(true);

		// Kind "03" skips the detail request. Its fragment gets the same arguments as
		// setDefaultFragment, except PLAY_LIST_TYPE.
		if ( mGb.equals("03") )
		{
			mLayoutStarRecommendList.setVisibility(View.GONE);
			mPlaylistDetailFragment = new PlaylistDetailListFragment();
			mPlaylistDetailFragment.setCurrrentPlaylistDataSet(mCurrentPlaylistDataSet);
			Bundle args = new Bundle();
			args.putString( "play_gb", mGb );
			args.putString( "play_no", mPlayNo );
			args.putBoolean("IS_PUBLIC", isPublicPlaylist );
			args.putBoolean("FROM_PUBLIC_PLAYLIST", mFromPublicPlaylist);
			mPlaylistDetailFragment.setArguments( args );
			mPlaylistDetailFT = getSupportFragmentManager().beginTransaction();
			mPlaylistDetailFT.replace(R.id.frame_container, mPlaylistDetailFragment);
			// commitAllowingStateLoss does not throw after the activity state has been saved; the
			// replacement may be lost in that case.
			mPlaylistDetailFT.commitAllowingStateLoss();
		}
		// 특수 플레이리스트 번호는 상세 정보 요청 없이 바로 기본 프래그먼트로 표시
		else if(mPlayNo != null &&
				(mPlayNo.equals(String.valueOf(-10)) ||
						mPlayNo.equals(String.valueOf(-1))||
						mPlayNo.equals(String.valueOf(-5))||
						mPlayNo.equals(String.valueOf(-20))||
						mPlayNo.equals(String.valueOf(-2))))
		{
			setDefaultFragment();
		}
		else
		{
			// Everything else waits for the server response. The header and fragments are built
			// inside its callback.
			requestDetailListInfo();
		}

	}

	@Override
	protected String getAnalyricsScreenName()
	{
		return null;
	}

	@Override
	protected int getContentViewID()
	{
		return R.layout.new_playlist_detail_activity;
	}

	/**
	 * Builds one page per title, in index order. getChartFragment only builds indices 0 to 2, so
	 * any higher index would add a null entry.
	 */
	private ArrayList<Fragment> createFragmentList()
	{
		final int pageCount = mTitles.length;
		final ArrayList<Fragment> list = new ArrayList<Fragment>(pageCount);
		for (int i = 0; i < pageCount; ++i)
			list.add(getChartFragment(i));
		return list;
	}

	/**
	 * Each page is a DetailStarRecommendFragment. The pages differ only in the play_gb argument
	 * ("01", "02", "999"), and all share play_no, their own position and the same header
	 * placeholder layout.
	 */
	private Fragment getChartFragment(int index)
	{
		Fragment f = null;

		Bundle args = null;
		switch ( index )
		{
			case 0:
				f = new DetailStarRecommendFragment();
				args = new Bundle();
				args.putString( "play_gb", "01" );
				args.putString( "play_no", mPlayNo );
				args.putInt("position", index);
				args.putInt("header_holder_resource_id", R.layout.detail_star_recommend_header_placeholder);
				f.setArguments(args);
				((DetailStarRecommendFragment)f).setTitle( mTitle );
				break;

			case 1:
				f = new DetailStarRecommendFragment();
				args = new Bundle();
				args.putString( "play_gb", "02" );
				args.putString( "play_no", mPlayNo );
				args.putInt("position", index);
				args.putInt("header_holder_resource_id", R.layout.detail_star_recommend_header_placeholder);
				f.setArguments(args);
				((DetailStarRecommendFragment)f).setTitle( mTitle );
				break;

			case 2:
				f = new DetailStarRecommendFragment();
				args = new Bundle();
				args.putString( "play_gb", "999" );
				args.putString( "play_no", mPlayNo );
				args.putInt("position", index);
				args.putInt("header_holder_resource_id", R.layout.detail_star_recommend_header_placeholder);
				f.setArguments(args);
				((DetailStarRecommendFragment)f).setTitle( mTitle );
				break;
		}


		// Fragments of either parallax base class receive the pager. A fragment of neither class
		// receives nothing.
		if( f instanceof ParallaxListViewTabHolderFragment)
			((ParallaxListViewTabHolderFragment)f).setSwipeableControlViewPager(mViewPager);
		else if(f instanceof ParallaxScrollViewTabHolderFragment)
			((ParallaxScrollViewTabHolderFragment)f).setSwipeableControlViewPager(mViewPager);

		return f;
	}

	/**
	 * Serves the prebuilt pages from mFragmentPageList instead of creating new ones. It records
	 * each served page by position so that onPageSelected can align that page's scroll with the
	 * header.
	 */
	private class DetailStarRecommendPaagerAdapter extends FragmentPagerAdapter
	{
		/**
		 * Filled lazily by getItem, so a position stays absent until its page has been served at
		 * least once.
		 */
		private SparseArrayCompat<ScrollTabHolder> 	mScrollTabHolders 		= new SparseArrayCompat<ScrollTabHolder>();
		private ScrollTabHolder 					mListSCrollTabHolder 	= null;

		public DetailStarRecommendPaagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		public void setListScrollTabHolder(ScrollTabHolder l)
		{
			mListSCrollTabHolder = l;
		}

		@Override
		public Fragment getItem(int position)
		{
			Fragment f = null;

			if ( mFragmentPageList != null )
			{
				f = mFragmentPageList.get(position);
			}

			if(f instanceof ParallaxListViewTabHolderFragment)
				((ParallaxListViewTabHolderFragment)f).setScrollTabHolder((ParallaxListViewTabHolder)mListSCrollTabHolder);
			else if(f instanceof ParallaxScrollViewTabHolderFragment)
				((ParallaxScrollViewTabHolderFragment)f).setScrollTabHolder((ParallaxScrollViewTabHolder)mListSCrollTabHolder);

			mScrollTabHolders.put(position, (ScrollTabHolder) f);

			return f;
		}

		/**
		 * A page the fragment manager kept across recreation replaces the new one in
		 * mFragmentPageList, and is recorded as its holder by getItem.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// super.instantiateItem returns the fragment the FragmentManager already holds under
			// this page's tag, and calls getItem only when there is none. Storing the result keeps
			// mFragmentPageList pointing at the live fragment.
			Fragment f = (Fragment) super.instantiateItem(container, position);
			if ( mFragmentPageList != null ) mFragmentPageList.set(position, f);
			return getItem(position);
		}

		public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders()
		{
			return mScrollTabHolders;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			if ( mTitles != null ) return mTitles[position];
			else return super.getPageTitle(position);
		}

		@Override
		public int getCount()
		{
			// Zero pages while mTitles is null, that is, before the celebrity response has been
			// handled.
			if ( mTitles != null ) return mTitles.length;
			return 0;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	/**
	 * Scrolls the newly shown page so its list lines up with how much header is still visible: the
	 * header height plus its translationY, which is negative once scrolled up. For example, a 600
	 * px header translated by -200 gives adjustScroll(400). Then the top layout's touch listener
	 * is moved to this page. Album detail fragment types set player visibility from their
	 * selection counts; pages of other types leave it unchanged.
	 */
	@Override
	public void onPageSelected(int position)
	{
		SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPageAdapter.getScrollTabHolders();
		ScrollTabHolder currentHolder = scrollTabHolders.get(position);
		if(currentHolder instanceof ParallaxListViewTabHolderFragment)
			((ParallaxListViewTabHolderFragment) currentHolder).adjustScroll((int) (mHeaderView.getHeight() + ViewHelper.getTranslationY(mHeaderView)));
		else if(currentHolder instanceof ParallaxScrollViewTabHolderFragment)
			((ParallaxScrollViewTabHolderFragment) currentHolder).adjustScroll((int) (mHeaderView.getHeight() + ViewHelper.getTranslationY(mHeaderView)), getHeaderHeight());

		// Requires the pager path, where mFragmentPageList has been built.
		Fragment f = mFragmentPageList.get(position);
		if ( f instanceof DetailStarRecommendFragment )
		{
			((DetailStarRecommendFragment)f).setLayoutTouchListener(this, mIndividualListTopLayout);
		}

		if(mPageAdapter != null) {
			if (mPageAdapter.getItem(position) instanceof DetailAlbumInfoFragment) {
				onPlayerHide(false);
			}
			else  if (mPageAdapter.getItem(position) instanceof DetailAlbumSongFragment) {
				onPlayerHide(((DetailAlbumSongFragment) mPageAdapter.getItem(position)).getSelectCount() > 0 ? true : false);
			}
			else if (mPageAdapter.getItem(position) instanceof DetailAlbumVideoFragment) {
				onPlayerHide(((DetailAlbumVideoFragment) mPageAdapter.getItem(position)).getSelectCount() > 0 ? true : false);
			}

		}
	}

	@Override
	protected View getHeaderView()
	{
		return mHeaderView;
	}

	@Override
	protected int getHeaderHeight()
	{
		// A measured height wins over the dimension as soon as one has been reported.
		return mHeaderViewHeight == 0 ? getResources().getDimensionPixelSize(R.dimen.star_recommend_header_height) : mHeaderViewHeight;
	}

	@Override
	protected ViewPager getViewPager()
	{
		return mViewPager;
	}

	@Override
	protected View getParallaxTargetView()
	{
		return mTopLayout;
	}

	@Override
	protected int getBeltHeight()
	{
		// The belt is the sliding tab strip, sized from its own dimension.
		return getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height);
	}

	@Override
	public void onLeftMenuButtonClick()
	{
	}

	@Override
	public void onTopCenterImageLogoButtonClick()
	{
	}

	/**
	 * Acts only for kind "01" with a non-empty song list; an empty or absent list shows the
	 * empty-list toast. It also needs mCurrentPlaylistDataSet loaded with a numeric PLAY_NO.
	 */
	@Override
	public void onAllListen()
	{
		if ( mDataList != null && mDataList.size() > 0 )
		{
			if ( mGb.equals("01") )
			{
				Integer.parseInt(mPlayNo);
				ArrayList<MusicPlayItem> musicItemList = null;
				musicItemList = new ArrayList<MusicPlayItem>();
				for ( int i = 0; i < mDataList.size(); i++)
				{
					PlaylistIndividualSongDataSet song = (PlaylistIndividualSongDataSet)mDataList.get(i);
					// Songs with a null or "0" andstgb are skipped, as are songs that fail the
					// adult-content check. Only the remaining songs go into the play list.
					if(song.getAndstgb() != null && !song.getAndstgb().equals("0"))				//AOD 이용 0=불가능
					{
						boolean useYn = MusicUtils.isAdultSongUseEnable(this, song.getAdultflg(), false, false, true);
						if ( useYn )
						{
							MusicPlayItem item = makeMusicPlayItem(song);
							musicItemList.add( item );
						}
					}
				}

				// 기존 재생목록이랑 다를 경우 토스트 출력
				boolean isNotPlayingCurrent = !AudioPlayListManager.getInstance(this).isPlayPlayList(4, Integer.parseInt(mCurrentPlaylistDataSet.getPLAY_NO()));
				if(AudioPlayListManager.getInstance(this).playIndivisualPlayList(4, mCurrentPlaylistDataSet, musicItemList))
				{
					if(isNotPlayingCurrent == true) {
						CommonToast.showToastMessage(this, getResources().getString(R.string.playlist_listen_all_music, mTitle));
					}
				}
			}
		}
		else
		{
			CommonToast.showToastMessage( this, getResources().getString(R.string.widget_empty_message) );
		}
	}

	@Override
	public void setIsLikeActivity(boolean bLike){
		m_bLike_Active = bLike;
	}

	/**
	 * The hosted list fragment handles back when there is no celebrity pager. The like broadcast
	 * follows in either case, after the back handling.
	 */
	@Override
	public void onBackPressed()
	{
		if ( !isCelebFlg && mPlaylistDetailFragment != null)
		{
			mPlaylistDetailFragment.onBackPressed();
		}
		else
		{
			super.onBackPressed();
		}

		if(m_bLike_Active)
		{
			LikePreferenceManager.setLikeStatusChange(this, true);

			Intent intent = new Intent();
			intent.setAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");
			intent.putExtra("is_like", true);
			sendBroadcast(intent);
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch ( id )
		{
			// An expanded sliding panel is collapsed, with sliding re-enabled, instead of leaving
			// the screen. The like broadcast below is still sent when only the panel collapsed.
			case R.id.button_back:
				if ( mSlidingUpPanelLayout.isPanelExpanded() )
				{
					mSlidingUpPanelLayout.setSlidingEnabled( true );
					mSlidingUpPanelLayout.collapsePanel();
				}
				else if ( !isCelebFlg && mPlaylistDetailFragment != null )
				{
					mPlaylistDetailFragment.onBackPressed();
				}
				else
				{
					super.onBackPressed();
				}

				if(m_bLike_Active)
				{
					LikePreferenceManager.setLikeStatusChange(this, true);

					Intent intent = new Intent();
					intent.setAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");
					intent.putExtra("is_like", true);
					sendBroadcast(intent);
				}
				break;
			// Entry from a public playlist jumps to the playlist screen without finishing here.
			// Otherwise an EXIT broadcast carrying mGb goes out, and this screen finishes with a
			// fade.
			case R.id.button_close:
				// 공개플레이리스트에서 왔으면 플레이리스트 화면으로 이동
				if(mFromPublicPlaylist) {
					NavigationUtils.goto_PlaylistActivity(this);
				}
				else {
					Intent intent = new Intent();
					intent.setAction("com.fenretra.app.action.EXIT");
					intent.putExtra("EXIT", mGb);
					sendBroadcast(intent);
					finish();
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}
				break;
		}
	}

	/**
	 * Fetches the playlist's detail info with a GET. All screen building from there happens in the
	 * completion callback.
	 */
	private void requestDetailListInfo()
	{
		String url = MnetApiSetEx.getInstance().getPlaylistDetailInfo( mPlayNo );

		mRequestor = new MnetSimpleRequestor( Request.Method.GET, null, url );
		mRequestor.request( this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback()
		{
			@Override
			public void onRequestJsonDataCompleted( MnetJsonDataSet resultData )
			{
				// Clears the requestor field, so a later cancelRequestor call finds nothing to
				// cancel.
				cancelRequestor();

				// On a failed data check the user sees a message dialog whose OK closes this
				// activity. No header or fragments are built.
				if ( !ResponseDataCheck.checkData( PlaylistDetailListActivity.this, resultData, true ) )
				{
					String resultMessage = getResources().getString(R.string.playlist_no_list);
					CommonMessageDialog.show( PlaylistDetailListActivity.this, resultMessage, CommonMessageDialog.CommonMessageDialogMode.OK,
							new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
							{
								@Override
								public void onPopupOK()
								{
									PlaylistDetailListActivity.this.finish();
								}
							}, null );
					return;
				}

				Gson gson = new Gson();

				JSONObject detailListInfoJsonObj = resultData.getdataJsonObj();
				// Gson maps the JSON keys of the data object onto the fields of PlaylistDataSet.
				mCurrentPlaylistDataSet = gson.fromJson(detailListInfoJsonObj.toString(), PlaylistDataSet.class);

				mTitle = mCurrentPlaylistDataSet.getTITLE();
				// LIST_CNT must be a numeric string; anything else throws NumberFormatException.
				mListCount = Integer.parseInt(mCurrentPlaylistDataSet.getLIST_CNT());

				mTextTitle.setText(getResources().getString(R.string.playlist));

				// The server's PLAY_GB is used only when the intent supplied no kind.
				if ( mCurrentPlaylistDataSet.getPLAY_GB() != null && mGb.equals("") )
				{
					mGb = mCurrentPlaylistDataSet.getPLAY_GB();
				}
				String celebFlag = mCurrentPlaylistDataSet.getIS_CELEB_FLG();
				if(celebFlag != null){
					if(celebFlag.equalsIgnoreCase("y")){
						isCelebFlg = true;
					}
				}

				// 내 mcode와 플레이리스트의 mcode가 같으면 내 플레이리스트로 판단
				if(mCurrentPlaylistDataSet.getMCODE().equals(CNUserDataManager.getInstance().getUserData(mContext).getMcode())) {
					isPublicPlaylist = false;
				} else {
					isPublicPlaylist = true;
				}
				// 플레이리스트 타입 저장
				mCurrentPlaylistDataSet.setPLAY_LIST_GB( isPublicPlaylist ? 2 : 1 );

				// setting header view or fragment
				setHeaderView( mCurrentPlaylistDataSet );

				if ( isCelebFlg )
				{
					mTabs.setIndicatorColorResource(R.color.color2);
					mTabs.setDividerColorResource(android.R.color.transparent);
					mTabs.setUnderlineColorResource(android.R.color.transparent);

					mTitles 		= getResources().getStringArray(R.array.detail_playlist_celeb);
					mTitleCnt 		= new String[mTitles.length];
					mFragmentPageList 	= createFragmentList();

					mViewPager.setOnPageChangeListener(PlaylistDetailListActivity.this);

					// With a limit of 3, every page of a three-page pager stays attached once it
					// has been created.
					mViewPager.setOffscreenPageLimit(3);
					mPageAdapter = new DetailStarRecommendPaagerAdapter(getSupportFragmentManager());
					// The activity is the holder that getItem casts to ParallaxListViewTabHolder
					// or ParallaxScrollViewTabHolder.
					mPageAdapter.setListScrollTabHolder(PlaylistDetailListActivity.this);
					mViewPager.setAdapter(mPageAdapter);

					mTabs.setViewPager(mViewPager);
					mTabs.setOnPageChangeListener(PlaylistDetailListActivity.this);

					// Every page gets the header height. Only page 0 gets the touch listener now,
					// because onPageSelected attaches it to other pages when they are shown.
					for ( int i = 0; i < mFragmentPageList.size(); i++ )
					{
						Fragment f = mFragmentPageList.get(i);
						if ( f instanceof DetailStarRecommendFragment )
						{
							((DetailStarRecommendFragment)f).setHeaderViewHeight(mHeaderViewHeight != 0 ? mHeaderViewHeight : getResources().getDimensionPixelSize( R.dimen.star_recommend_header_height ));

							if ( i == 0 )
							{
								((DetailStarRecommendFragment)f).setLayoutTouchListener(PlaylistDetailListActivity.this, mIndividualListTopLayout);
							}
						}
					}
				}
				else
				{
					// Unlike setDefaultFragment, this path also hands the fragment the parsed
					// playlist data set.
					mLayoutStarRecommendList.setVisibility(View.GONE);
					mPlaylistDetailFragment = new PlaylistDetailListFragment();
					mPlaylistDetailFragment.setCurrrentPlaylistDataSet(mCurrentPlaylistDataSet);
					Bundle args = new Bundle();
					args.putString( "play_gb", mGb );
					args.putString( "play_no", mPlayNo );
					args.putBoolean("IS_PUBLIC", isPublicPlaylist );
					args.putBoolean("FROM_PUBLIC_PLAYLIST", mFromPublicPlaylist);
					args.putInt("PLAY_LIST_TYPE", mPlayListType);
					mPlaylistDetailFragment.setArguments( args );
					mPlaylistDetailFT = getSupportFragmentManager().beginTransaction();
					mPlaylistDetailFT.replace(R.id.frame_container, mPlaylistDetailFragment);
					mPlaylistDetailFT.commitAllowingStateLoss();
				}
			}
		});
	}

	/**
	 * The top layout is recreated only if it is missing, then filled from the data set and added
	 * to mTopLayout. The public-playlist tutorial is considered only for celebrity playlists.
	 */
	private void setHeaderView( PlaylistDataSet info )
	{
		if(mIndividualListTopLayout == null){
			mIndividualListTopLayout = new IndividualListTopLayout( this, this, this, this );
			mIndividualListTopLayout.setVisibility( View.VISIBLE );
		}

		mIndividualListTopLayout.initView( info, mGb, true );
		mTopLayout.addView( mIndividualListTopLayout );

		if(isCelebFlg) {
			checkShowingTutorial();
		}
	}

	/**
	 * The preference flag being true means the tutorial has not been shown yet, and both anchor
	 * views must exist. Layout listeners keep the dialog's images over the tag and creator views.
	 * The dialog's dismissal removes those listeners, with the removal call chosen by API level,
	 * and the flag is cleared right after showing, so the tutorial appears once.
	 */
	public void checkShowingTutorial() {
		boolean prefsData = TutorialPreferenceManager.getTutorialPublicPlaylistPrefs(this);
		mIndividualTagLayout = mIndividualListTopLayout.getTagLayout();
		mIndividualCreatorTextView = mIndividualListTopLayout.getCreatorNameTextView();
		if(prefsData) {
			if(mIndividualTagLayout != null) {
				if(mIndividualCreatorTextView != null) {
					mIndividualTagLayout.getViewTreeObserver().addOnGlobalLayoutListener(mTagLayoutGlobalLayoutListener);
					mIndividualCreatorTextView.getViewTreeObserver().addOnGlobalLayoutListener(mCreatorTextViewGlobalLayoutListener);
					mTutorialPublicPlaylistDialog = new TutorialPublicplaylistDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
					mTutorialPublicPlaylistDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
								mIndividualTagLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mTagLayoutGlobalLayoutListener);
								mIndividualCreatorTextView.getViewTreeObserver().removeGlobalOnLayoutListener(mCreatorTextViewGlobalLayoutListener);
							}
							else {
								mIndividualTagLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mTagLayoutGlobalLayoutListener);
								mIndividualCreatorTextView.getViewTreeObserver().removeOnGlobalLayoutListener(mCreatorTextViewGlobalLayoutListener);
							}
							mTutorialPublicPlaylistDialog = null;
						}
					});
					mTutorialPublicPlaylistDialog.show();
					TutorialPreferenceManager.setTutorialPublicPlaylistPrefs(this, false);
				}
			}
		}
	}

	/**
	 * Turns the tag layout's window position into dialog margins by subtracting the status bar
	 * height and the padding. For example, position (40, 500), status bar 72 and padding 10 give
	 * margins (30, 418). It also copies the layout's visibility, and does nothing when no dialog
	 * exists.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mTagLayoutGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			int[] location = new int[2];
			mIndividualTagLayout.getLocationInWindow(location);
			//상태바 높이만큼 보정
			int statusHeight = MSDensityScaleUtil.getStatusBarHeight(getApplicationContext());
			int padding = getResources().getDimensionPixelSize(R.dimen.tutorial_publicplaylist_padding);
			if (mTutorialPublicPlaylistDialog != null) {
				mTutorialPublicPlaylistDialog.setTagImageMargin(location[0] - padding, location[1] - statusHeight - padding);
				mTutorialPublicPlaylistDialog.setTagImageVisibility(mIndividualTagLayout.getVisibility());
			}
		}
	};

	/**
	 * Same conversion as the tag listener, for the creator name view, without copying visibility.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mCreatorTextViewGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			int[] location = new int[2];
			mIndividualCreatorTextView.getLocationInWindow(location);
			//상태바 높이만큼 보정
			int statusHeight = MSDensityScaleUtil.getStatusBarHeight(getApplicationContext());
			int padding = getResources().getDimensionPixelSize(R.dimen.tutorial_publicplaylist_padding);
			if (mTutorialPublicPlaylistDialog != null) {
				mTutorialPublicPlaylistDialog.setCreatorImageMargin(location[0] - padding, location[1] - statusHeight - padding);
			}
		}
	};

	/**
	 * Cancels any outstanding request and drops the reference. It is a no-op when there is none.
	 */
	private void cancelRequestor()
	{
		if ( mRequestor != null )
		{
			mRequestor.cancelRequest();
			mRequestor = null;
		}
	}

	/**
	 * Ignored until the pager's tab strip and count array exist. Each tab accepts only its first
	 * count, and a tab index outside mTitleCnt throws.
	 */
	@Override
	public void updateTabCnt(int tab, int cnt)
	{
		if ( mTabs == null || mTitleCnt == null ) return;

		if ( mTitleCnt[tab] != null ) return;
		mTitleCnt[tab] = String.valueOf(cnt);

		mTabs.setTextCnt( tab, mTitleCnt[tab] );
	}

	@Override
	public void setTitleText(CharSequence t)
	{
		if ( mTextTitle != null ) mTextTitle.setText(t);
	}

	@Override
	public void setCloseButtonVisibility(int result)
	{
		if ( mCloseButton != null )
		{
			mCloseButton.setVisibility(result);
		}
	}

	/**
	 * The header is the reported height plus the tab strip height; for example 500 + 120 gives 620
	 * px. The header's parent must use FrameLayout layout params for the cast to hold.
	 */
	@Override
	public void setLayoutHeight(int height)
	{
		mHeaderViewHeight = height + getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mHeaderView.getLayoutParams();
		params.height = mHeaderViewHeight;
		mHeaderView.setLayoutParams(params);
	}

	@Override
	public void updateSongInfo( ArrayList<MSBaseDataSet> dataList )
	{
		mDataList = dataList;
	}

	/**
	 * CONTENT_SEQ must parse as an int and becomes the item id. The playlist id is set only when
	 * mPlayNo is neither null nor the text "null". The content type is 6 when hb_st_flg is "1",
	 * and 1 otherwise.
	 */
	private MusicPlayItem makeMusicPlayItem( PlaylistIndividualSongDataSet songInfo )
	{
		MusicPlayItem item = new MusicPlayItem();
		item.setID( Integer.parseInt(songInfo.getCONTENT_SEQ()) );
		if(mPlayNo != null && !mPlayNo.equals("null"))
		{
			item.setPlayListId(Integer.parseInt(mPlayNo));
		}
		item.setSongId(songInfo.getSongid());
		item.setSongName(songInfo.getSongnm());
		item.setArtistId(songInfo.getARTIST_IDS());
		item.setArtistName(songInfo.getARTIST_NMS());
		item.setAlbumId(songInfo.getAlbumid());
		item.setAlbumName(songInfo.getAlbumnm());
		item.setFlagAdult(songInfo.getAdultflg());
		item.setContentType((songInfo.getHb_st_flg() != null && songInfo.getHb_st_flg().equals("1")) ? 6 : 1);
		item.setCDQSaleFlag(songInfo.getCdq_sale_flg());
		item.setSongDrationTime(songInfo.getRunningtime());
		item.setRelationVodFlag(songInfo.getRelvodflg());

		return item;
	}

	/**
	 * Results go to the list fragment and then to super only on the non-celebrity path. On the
	 * celebrity path they are dropped entirely.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if ( !isCelebFlg ) {
			mPlaylistDetailFragment.onActivityResult(requestCode, resultCode, data);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public boolean getFromPublicPlaylist() {
		return mFromPublicPlaylist;
	}

	public boolean getIsCelebrityFlag() {
		return isCelebFlg;
	}

	/**
	 * Used when no detail request is made, so the fragment gets no data set and isPublicPlaylist
	 * keeps its value from the extras.
	 */
	private void setDefaultFragment() {
		mLayoutStarRecommendList.setVisibility(View.GONE);
		mPlaylistDetailFragment = new PlaylistDetailListFragment();
		Bundle args = new Bundle();
		args.putString("play_gb", mGb);
		args.putString("play_no", mPlayNo);
		args.putBoolean("IS_PUBLIC", isPublicPlaylist);
		args.putBoolean("FROM_PUBLIC_PLAYLIST", mFromPublicPlaylist);

		args.putInt("PLAY_LIST_TYPE", mPlayListType);

		mPlaylistDetailFragment.setArguments(args);
		mPlaylistDetailFT = getSupportFragmentManager().beginTransaction();
		mPlaylistDetailFT.replace(R.id.frame_container, mPlaylistDetailFragment);
		mPlaylistDetailFT.commitAllowingStateLoss();
	}
}
