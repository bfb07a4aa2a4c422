/*
 * Builds the left slide-out menu as an expandable list, with a member-info header above it and a
 * video-player button below it. Only the first two groups have child rows, taken from string
 * arrays; the remaining groups act as plain buttons. Each tap is first reported to the host
 * activity through OnMnetMenuFragmentListener (close the menu, or switch to the HD music or
 * curation view). Where a screen has to open, the tap then posts a 300 ms delayed Runnable that
 * calls NavigationUtils. Views are built in onCreateView, the adapter is attached in
 * onActivityCreated, and the header refreshes in onStart. Rows and groups are dispatched by
 * comparing their text with string resources, so the arrays and those resources must match.
 */
package com.cj.android.mnet.home.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.home.HomeActivity;
import com.cj.android.mnet.home.menu.layout.MenuMemberInfoHeaderLayout;
import com.cj.android.mnet.home.menu.layout.MenuMemberInfoHeaderLayout.OnMenuMemberInfoHeaderLayoutListener;
import com.cj.android.mnet.tstoreiap.TicketBuyManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

import java.util.ArrayList;

/**
 * Implements OnChildClickListener so the list sends child-row taps to onChildClick. Taps on group
 * rows go through the adapter's GroupClidkListener instead.
 */
public class MnetMenuFragment extends Fragment implements OnClickListener, OnChildClickListener{
	
	/**
	 * Callbacks the host activity must provide. The header's my-tune action calls
	 * onCurationView(true), while curation taps in the list call the no-argument form.
	 */
	public interface OnMnetMenuFragmentListener{
		void openAudioPlayer();
		void onHDMusicView();
		void onCurationView();
		void onCurationView(boolean isMyTune);
		void closeLeftMenu();
	}

	/** MenuMemberInfoHeaderLayout Instance **/
	private MenuMemberInfoHeaderLayout mMenuMemberInfoHeaderLayout = null;
	/** Group 그룹 인덱스 **/
	private static final int LISTGRUOP_HDMUISC = 0;
	/**
	 * These indexes must follow the order in which MnetMenuAdapter adds arrays to mChildList:
	 * hd_music_menu is added first (0) and curation_menu second (1).
	 */
	private static final int LISTGRUOP_CURATION = 1;
	
	/** ExpandableListView **/
	private ExpandableListView mListView = null;
	/** MnetMenuAdapter **/
	private MnetMenuAdapter mAdapter = null;
	/** Context Instance **/
	private Context mContext;
	/** OnMnetMenuFragmentListener Instance **/
	private OnMnetMenuFragmentListener mListener = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The cast throws ClassCastException if the activity does not implement the listener.
		// Other paths also cast mContext to HomeActivity for analytics, so the host is expected to
		// be a HomeActivity.
		mListener = (OnMnetMenuFragmentListener)activity;
		mContext = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.mnet_menu_fragment, container,false);
		
		mListView = (ExpandableListView)view.findViewById(R.id.expandable_mnet_menu);
		// The footer is added here, before setAdapter runs in onActivityCreated; older ListView
		// versions reject addFooterView once an adapter is set.
		mListView.addFooterView(getFooterVideoPlayer());//최하단 비디오 버튼 노출
		mListView.setOnChildClickListener(this);
		
		mMenuMemberInfoHeaderLayout = new MenuMemberInfoHeaderLayout(mContext, new OnMenuMemberInfoHeaderLayoutListener() {
			
			@Override
			public void closeLeftMenu() {
				if(mListener != null){
					mListener.closeLeftMenu();
				}
			}

			@Override
			public void onMyTune() {
				if(mListener != null){
					mListener.onCurationView(true);
				}
			}
		});
		// Passing false makes the header non-selectable. Header and footer do not shift the group
		// and child positions that onChildClick receives.
		mListView.addHeaderView(mMenuMemberInfoHeaderLayout, null, false);
		
		return view;
	}
	
	/**
	 * 비디오 플레이어로 이동하는 FooterView 생성
	 * @return
	 */
	private View getFooterVideoPlayer() {
		// Inflated with no parent, because the list places the footer row itself.
		View viewFooter = LayoutInflater.from(mContext).inflate(R.layout.mnet_menu_bottom_layout, null);
		
		viewFooter.findViewById(R.id.button_go_video_player).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				
				if(mListener != null){
					mListener.closeLeftMenu();
				}
				
				((HomeActivity)mContext).sendAnalyricsEvent(((HomeActivity)mContext).getString(R.string.category_menu), ((HomeActivity)mContext).getString(R.string.action_click), ((HomeActivity)mContext).getString(R.string.label_videoplayer));				
				// The Handler is created on the UI thread during the click. The 300 ms delay lets
				// the closeLeftMenu call above run before the video player activity starts.
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						//# 이동.
						NavigationUtils.goto_VideoPlayerActivity(mContext);
					}
				}, 300L);
			}
		});
		
		return viewFooter;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter constructor reads string arrays through mContext, so it depends on onAttach
		// having already run.
		mAdapter = new MnetMenuAdapter();
		mListView.setAdapter(mAdapter);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Refreshes the member info each time the fragment starts, not only when it is created.
		mMenuMemberInfoHeaderLayout.setInfoView();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
		
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
		
		// Skips groups that have no children. For example, with two child arrays,
		// getChildrenCount(2) returns 0, so nothing is dispatched for group 2 or any later group.
		if(mAdapter != null && mAdapter.getChildrenCount(groupPosition) > 0){
			switch (groupPosition) {
			case LISTGRUOP_HDMUISC:
				if(mListener != null){
					// The listener is told to switch views before the tapped child's text is
					// matched. A title that matches none of the branches below only triggers
					// onHDMusicView.
					mListener.onHDMusicView();
				}
				
				String strChartTitle = (String)mAdapter.getChild(groupPosition, childPosition);
				if(strChartTitle != null){
					// Children are identified by their displayed text, not by their position.
					// Reordering hd_music_menu therefore needs no change here, but renaming an
					// entry needs a matching change to the string resource.
					if(strChartTitle.equals(getString(R.string.mnet_chart))){
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								//# 이동.
								NavigationUtils.goto_MusicChartActivity(mContext);
							}
						}, 300L);
					}else if(strChartTitle.equals(getString(R.string.new_album))){
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								//# 이동.
								NavigationUtils.goto_NewAlbumActivity(mContext);
							}
						}, 300L);
					}else if(strChartTitle.equals(getString(R.string.hd_live))){
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								//# 이동.
								NavigationUtils.goto_HDLiveActivity(mContext);
							}
						}, 300L);
					}else if(strChartTitle.equals(getString(R.string.genre_music))){
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								//# 이동.
								NavigationUtils.goto_GenreActivity(mContext);
							}
						}, 300L);
					}else if(strChartTitle.equals(getString(R.string.cdq_zone))){//# CDQ ZONE
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								//# 이동.
								NavigationUtils.goto_CDQMusicActivity(mContext);
							}
						}, 300L);
					}
					
				}
				
				
				break;
			// Same pattern as the HD music group: notify the listener, then match the child text
			// and navigate after 300 ms.
			case LISTGRUOP_CURATION:
				if(mListener != null){
					if(mListener != null){
						mListener.onCurationView();
					}
					
					String strContentTitle = (String)mAdapter.getChild(groupPosition, childPosition);
					if(strContentTitle != null){
						if(strContentTitle.equals(getString(R.string.tv_music))){
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									//# 이동.
									NavigationUtils.goto_TvMusicActivity(mContext);
								}
							}, 300L);
						}else if(strContentTitle.equals(getString(R.string.music_styler))){
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									//# 이동.
									NavigationUtils.goto_MusicStylerActivity(mContext);
								}
							}, 300L);
						}else if(strContentTitle.equals(getString(R.string.favorite_creator))){
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									//# 이동.
									NavigationUtils.goto_PopularCreatorListActivity(mContext);
								}
							}, 300L);
						}else if(strContentTitle.equals(getString(R.string.public_playlist))){
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									//# 이동.
									NavigationUtils.goto_PublicPlaylistActivity(mContext);
								}
							}, 300L);
						}
					}
				}
				break;
			}
		}
		
		// Returning false reports the click as not consumed by this handler.
		return false;
	}
	
	@SuppressLint("NewApi")
	public void expandHDMusicList(){
		// Expands the target group and collapses the other one, so at most one of the two child
		// groups stays open.
		expandGroup(LISTGRUOP_HDMUISC, true);
		collapseGroup(LISTGRUOP_CURATION);
	}
	
	@SuppressLint("NewApi")
	public void expandCurationList(){
		expandGroup(LISTGRUOP_CURATION, true);
		collapseGroup(LISTGRUOP_HDMUISC);
	}
	
	/**
	 * The animated two-argument expandGroup is called only when SDK_INT is at least ICE_CREAM_SANDWICH.
	 * Otherwise the group expands without animation.
	 */
	private void expandGroup(int groupPos, boolean animate){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			mListView.expandGroup(groupPos, animate);
		} else {
			mListView.expandGroup(groupPos);
		}	
	}
	
	/**
	 * Wrapped alongside expandGroup so the adapter's arrow listener toggles groups through the
	 * same pair of helpers.
	 */
	private void collapseGroup(int groupPos){
		mListView.collapseGroup(groupPos);
	}
	
	/**
	 * Group titles come from mnet_menu_group. Child rows exist only for the indexes held in
	 * mChildList, so every other group has zero children.
	 */
	private class MnetMenuAdapter extends BaseExpandableListAdapter{
		
		private GroupClidkListener mGroupClickListener = null;
		private String[] mGroupTitles = null;
		private ArrayList<String[]> mChildList = null;
		
		public MnetMenuAdapter() {
			// If mnet_menu_group holds, say, 7 titles, getGroupCount returns 7 while only groups 0
			// and 1 have children.
			mGroupTitles = mContext.getResources().getStringArray(R.array.mnet_menu_group);
			mChildList = new ArrayList<String[]>();
			String[] arrHdMusicMenu = mContext.getResources().getStringArray(R.array.hd_music_menu);
			String[] arrCurationMenu = mContext.getResources().getStringArray(R.array.curation_menu);
			
			mChildList.add(arrHdMusicMenu);
			mChildList.add(arrCurationMenu);
			
			// A single listener instance is shared by every group row; it learns the group
			// position from the tag on the view that was clicked.
			mGroupClickListener = new GroupClidkListener();
		}
		
		@Override
		public int getGroupCount() {
			return (mGroupTitles != null)?mGroupTitles.length:0;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// The size check turns positions past the child arrays into 0 children. With 2 arrays,
			// position 1 returns the curation array's length and position 5 returns 0.
			return (mChildList != null && mChildList.size() > groupPosition)?mChildList.get(groupPosition).length:0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return (mGroupTitles != null)?mGroupTitles[groupPosition]:null;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Uses the same bounds rule, returning null for groups that have no child array.
			return (mChildList != null && mChildList.size() > groupPosition)?
					mChildList.get(groupPosition)[childPosition]:null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are simply positions. This fits hasStableIds, because the arrays are fixed once
			// the constructor has run.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ViewHolderGroup holder = null;
			
			if(convertView == null){
				holder = new ViewHolderGroup();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.mnet_menu_group, null);
				
				holder.mLayoutGroupMain = (LinearLayout)convertView.findViewById(R.id.layout_group_main);
				holder.mTextGroupTitle = (TextView)convertView.findViewById(R.id.text_group_title);
				holder.mTextGroupTitle.setOnClickListener(mGroupClickListener);
				holder.mImageArrow = (ImageView)convertView.findViewById(R.id.image_arrow);
				holder.mImageArrow.setOnClickListener(mGroupClickListener);
				
				// Hidden when first created; the arrow's visibility is set on every bind further
				// down.
				holder.mImageArrow.setVisibility(View.GONE);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolderGroup)convertView.getTag();
			}
			
			String strGroupTitle = (String)getGroup(groupPosition);
			// Tags are reassigned on each bind because a recycled row may have shown a different
			// group before. The click listener relies on them.
			holder.mImageArrow.setTag(groupPosition);
			if(strGroupTitle != null){
				holder.mTextGroupTitle.setText(strGroupTitle);
				holder.mTextGroupTitle.setTag(groupPosition);
			}
			// The arrow is shown only for groups that have children. Its icon follows the expanded
			// state that the parent list reports.
			holder.mImageArrow.setVisibility((getChildrenCount(groupPosition) > 0)?View.VISIBLE:View.GONE);
			if(((ExpandableListView)parent).isGroupExpanded(groupPosition)){
				holder.mImageArrow.setImageResource(R.drawable.selector_folder_ic);
			}else{
				holder.mImageArrow.setImageResource(R.drawable.selector_folder_down_ic);
			}
			
			// Only the last group gets extra bottom padding. Every other row is reset to 0 so a
			// recycled row does not keep padding from an earlier bind as the last group.
			if(groupPosition == getGroupCount()-1){
				holder.mLayoutGroupMain.setPadding(0, 0, 0, 
						getResources().getDimensionPixelSize(R.dimen.home_left_menu_group_last_padding));
			}else{
				holder.mLayoutGroupMain.setPadding(0, 0, 0, 0);
			}
			
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolderChild holder = null;
			
			// Standard holder pattern: the view lookup happens once per inflated row, and recycled
			// rows reuse the holder stored in the tag.
			if(convertView == null){
				holder = new ViewHolderChild();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.mnet_menu_child, null);
				
				holder.mTextChild = (TextView)convertView.findViewById(R.id.text_menu_child);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolderChild)convertView.getTag();
			}
			
			String strChild = (String)getChild(groupPosition, childPosition);
			if(strChild != null){
				holder.mTextChild.setText(strChild);
			}
			
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Child rows must be selectable for the list to deliver taps to onChildClick.
			return true;
		}
		
		private class ViewHolderGroup{
			LinearLayout mLayoutGroupMain = null;
			TextView mTextGroupTitle = null;
			ImageView mImageArrow = null;
		}
		
		private class ViewHolderChild{
			TextView mTextChild = null;
		}
		
		@SuppressLint("NewApi")
		private class GroupClidkListener implements OnClickListener{

			@Override
			public void onClick(View v) {
				// The tag holds the group position set in getGroupView.
				Integer pos = (Integer)v.getTag();
				switch (v.getId()) {
				case R.id.image_arrow:
					// The arrow toggles its group between expanded and collapsed.
					if(mListView.isGroupExpanded(pos)){
						collapseGroup(pos);
					}else{
						expandGroup(pos, true);
					}
					break;
				case R.id.text_group_title:
					// The title text is matched against string resources. The hd_music and
					// curation matches only notify the listener. The others close the menu and
					// open a screen after 300 ms, and buy_ticket, notice and service center log an
					// analytics event before closing.
					String strGroupTitle = (String)getGroup(pos);
					if(strGroupTitle.equals(getString(R.string.hd_music))){
						if(mListener != null){
							mListener.onHDMusicView();
						}
					}
					if(strGroupTitle.equals(getString(R.string.curation))){
						if(mListener != null){
							mListener.onCurationView();
						}
					}else if(strGroupTitle.equals(getString(R.string.more_mnet))){
						if(mListener != null){
							mListener.closeLeftMenu();
						}
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								//# 이동.
								NavigationUtils.goto_MnetMoreActivity(mContext);
							}
						}, 300L);						
					}else if(strGroupTitle.equals(getString(R.string.setting))){
						if(mListener != null){
							mListener.closeLeftMenu();
						}
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								//# 이동.
								NavigationUtils.goto_SettingActivity(mContext);
							}
						}, 300L);	
					}else if(strGroupTitle.equals(getString(R.string.buy_ticket))){
						((HomeActivity) mContext).sendAnalyricsEvent(((HomeActivity) mContext).getString(R.string.category_menu), ((HomeActivity)mContext).getString(R.string.action_click), ((HomeActivity)mContext).getString(R.string.label_purchase));					
						if(mListener != null){
							mListener.closeLeftMenu();
						}
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								//# 이동.
								TicketBuyManager.getInstance().goTicketBuy(mContext);
							}
						}, 300L);	
					}else if(strGroupTitle.equals(getString(R.string.notice))){
						((HomeActivity) mContext).sendAnalyricsEvent(((HomeActivity) mContext).getString(R.string.category_menu), ((HomeActivity)mContext).getString(R.string.action_click), ((HomeActivity)mContext).getString(R.string.label_notice));	
						if(mListener != null){
							mListener.closeLeftMenu();
						}
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								//# 이동.
								NavigationUtils.goto_WebViewNormal(mContext, getString(R.string.notice_web_url), getString(R.string.notice_web_parameter), getString(R.string.notice));
							}
						}, 300L);	
					}else if(strGroupTitle.equals(getString(R.string.service_center))){
						((HomeActivity) mContext).sendAnalyricsEvent(((HomeActivity) mContext).getString(R.string.category_menu), ((HomeActivity)mContext).getString(R.string.action_click), ((HomeActivity)mContext).getString(R.string.label_help));	
						if(mListener != null){
							mListener.closeLeftMenu();
						}
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								//# 이동.
								NavigationUtils.goto_WebViewNormal(mContext, getString(R.string.online_service_center_url), "", getString(R.string.service_center));
							}
						}, 300L);	
					}
					
					break;
				}
			}

		}
	}
}
