/*
 * Binds a playlist's video rows, each a VideoDataSet or a PlaylistIndividualVideoDataSet, to
 * recycled list item views and handles the taps on them. getItemView fills a shared ViewHolder
 * field, and one of two bind methods copies the titles, thumbnails, adult badge and selection
 * state. A bind method also runs a slide and fade animation when a row's info-open state changes.
 * onClick reads the row position stored in each tapped view's tag, then toggles selection, starts
 * playback or opens a detail screen. setEditMode creates the key lists that doDeletePlayList fills
 * with removed rows; callers read them through the getters and drop them with the init methods.
 * The current play index lives in the VideoPlayerList singleton, which both the row highlight and
 * deletion read.
 */
package com.cj.android.mnet.playlist.fragment.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSMnetImageUrlGen;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.player.video.VideoPlayListManager;
import com.cj.android.mnet.player.video.VideoPlayerList;
import com.fenretra.app.R;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;

public class PlaylistVideoListAdapter extends BaseListAdapter implements View.OnClickListener {
	
	/**
	 * Optional callbacks. The one-argument constructor leaves this null, and every call site
	 * checks for null before using it.
	 */
	private OnPlaylistVideoListAdapterListener mVideoAdapterListener = null;
	
	/**
	 * Decides whether taps toggle selection freely or only for playable rows. setEditMode sets it,
	 * but each bind overwrites it with the row's own flag, so it follows the last bound row.
	 */
	private boolean isEditMode = false;
	
	/**
	 * Keys of removed rows, filled by doDeletePlayList. VideoDataSet rows add their row index as a
	 * string; individual rows add vodgb + "_" + vodid. The list exists only between
	 * setEditMode(true) and setEditMode(false) or initDeleteItemsId.
	 */
	private ArrayList<String> mSelectedItemsId = null;
	/**
	 * Created and nulled together with the other two key lists and read through
	 * getCompareItemsVideoId.
	 */
	private ArrayList<String> mSelectedItemsVideoId = null;
	/**
	 * CONTENT_SEQ values of removed individual rows, in the same order their keys were appended to
	 * mSelectedItemsId.
	 */
	private ArrayList<String> mSelectedItemsContentSeq = null;
	
	/**
	 * Snapshot the caller may set. When it is never set, getOriginalDataSet falls back to the
	 * adapter's current list.
	 */
	private ArrayList<MSBaseDataSet> mOriginalDataSet = null;
	
	/**
	 * Becomes true once a tap hands a video to the player manager; this adapter never sets it back
	 * to false.
	 */
	private boolean isPlayVideo = false;
	
	/**
	 * Shared play list singleton. Its current index drives the playing-row highlight and is
	 * shifted back after deletions.
	 */
	private VideoPlayerList videoPlayerList = null;
	
	public PlaylistVideoListAdapter(Context context) {
		super(context);
		videoPlayerList = VideoPlayerList.getInstance(mContext);
	}

	public PlaylistVideoListAdapter(Context context,
			OnPlaylistVideoListAdapterListener listener) {
		super(context);
		mVideoAdapterListener = listener;
		videoPlayerList = VideoPlayerList.getInstance(mContext);
	}
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// The holder field must be assigned before createViewHolder runs, because clickAbleView
		// reads the field rather than the parameter. A recycled view brings its holder back
		// through its tag.
		if(convertView==null) {
			convertView = mInflater.inflate(R.layout.video_list_item, parent, false);
			holder = new ViewHolder();
			createViewHolder(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/* 리스트 아이템 표시 */
		MSBaseDataSet mBaseDataSet = mDataList.get(position);
		// Null rows and rows of any other type keep whatever the recycled view last showed, except
		// for the divider lines set below.
		if (mBaseDataSet != null) {
			if (mBaseDataSet instanceof VideoDataSet) {
				VideoDataSet videoDataSet = (VideoDataSet) mDataList.get(position);
				if (videoDataSet != null) {
					setTempVideoData(position, holder, videoDataSet);
				}
				// Only VideoDataSet rows get the playing-row highlight; individual rows skip it.
				requestCurrentPlayItemChcek(position);
			} else if (mBaseDataSet instanceof PlaylistIndividualVideoDataSet) {
				PlaylistIndividualVideoDataSet videoDataSet = (PlaylistIndividualVideoDataSet) mDataList.get(position);
				if (videoDataSet != null) {
					setIndividualVideoData(position, holder, (PlaylistIndividualVideoDataSet) mBaseDataSet);
				}
			} 
		}	
		
		// Divider lines depend on the position. A single row shows both the first and the last
		// line. With three rows, row 0 shows only the first line, row 1 shows the line and back
		// line, and row 2 shows the line, back line and last line.
		if(mDataList.size()==1) {
			holder.mImageLine.setVisibility(View.GONE);
			holder.mImageBackLine.setVisibility(View.GONE);
			holder.mImageFirstLine.setVisibility(View.VISIBLE);
			holder.mImageLastLine.setVisibility(View.VISIBLE);
		} else {
			if(position==0) {
				holder.mImageLine.setVisibility(View.GONE);
				holder.mImageBackLine.setVisibility(View.GONE);
				holder.mImageFirstLine.setVisibility(View.VISIBLE);
				holder.mImageLastLine.setVisibility(View.GONE);
			} else if(position==(mDataList.size()-1)) {
				holder.mImageLine.setVisibility(View.VISIBLE);
				holder.mImageBackLine.setVisibility(View.VISIBLE);
				holder.mImageFirstLine.setVisibility(View.GONE);
				holder.mImageLastLine.setVisibility(View.VISIBLE);
			} else {
				holder.mImageLine.setVisibility(View.VISIBLE);
				holder.mImageBackLine.setVisibility(View.VISIBLE);
				holder.mImageFirstLine.setVisibility(View.GONE);
				holder.mImageLastLine.setVisibility(View.GONE);
			}
		}
		
		
		return convertView;
	}
	
	/**
	 * Recolours the shared holder's texts by comparing the row with the singleton's current play
	 * index. It must run after setTempVideoData, because that method also sets the title colour
	 * and this one has to override it.
	 */
	private void requestCurrentPlayItemChcek(int position) {
		// A negative index means nothing is playing, so the subtitle colour and play icon are reset.
		// Otherwise the playing row gets the highlight colour and its play icon is hidden.
		if (videoPlayerList.getCurrentPlayItemIndex() > -1) {
			boolean isSelection = videoPlayerList.getCurrentPlayItemIndex() == position ? true : false;
			Resources res = mContext.getResources();
			if (isSelection) {
				holder.mTextTitle.setTextColor(res.getColor(R.color.color10));
				holder.mTextSubTitle.setTextColor(res.getColor(R.color.color10));
			} else {
				
				holder.mTextTitle.setTextColor(res.getColorStateList(R.color.selector_title_text_color));
				holder.mTextSubTitle.setTextColor(res.getColorStateList(R.color.selector_sub_text_color));
			}	
			holder.mImagePlay.setVisibility(isSelection ? View.GONE : View.VISIBLE);
		} else {
			holder.mTextSubTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_sub_text_color));
			holder.mImagePlay.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Copies one VideoDataSet into the holder and stores the position in the tag of every
	 * clickable view so that onClick can find the row. An info-open state of 1 shows the info
	 * panel, and a state of 2 slides the main layout away.
	 */
	private void setTempVideoData(int position, ViewHolder holder, VideoDataSet videoDataSet) {
		if (videoDataSet != null) {

			holder.mLayoutItemInfoMain.setVisibility(videoDataSet.getmInfoOpenCurrentState() == 1 ? View.VISIBLE : View.GONE);

			// A null or empty image URL skips the download, so the recycled thumbnails keep their
			// previous image.
			if (videoDataSet.getImageUrl()!=null && !videoDataSet.getImageUrl().equals("")) {
				holder.mImageThumb.downloadImage(videoDataSet.getImageUrl(), R.drawable.no_video_102_51);
				holder.mImageRightThumb.downloadImage(videoDataSet.getImageUrl(), R.drawable.no_video_102_51);
			}
			holder.mTextTitle.setText(videoDataSet.getTitle());
			holder.mTextSubTitle.setText(videoDataSet.getSubTitle());
			holder.mImageThumb.setTag(position);
			holder.mLayoutInfoSong.setTag(position);
			holder.mLayoutInfoAlbum.setTag(position);
			
			// Playable rows get the normal title colour and the others the dim one;
			// requestCurrentPlayItemChcek may override this afterwards.
			boolean isAble = MusicUtils.isAdultSongUseEnable(mContext, videoDataSet.getAdultFlag(), false,false, true);
			if(!isAble) {
				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
			} else {
				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
			}
			
			// Only the exact flag "Y" shows the adult badge; null or any other value hides it.
			if (FLAG_ADULT.equals(videoDataSet.getAdultFlag())) {
				holder.mImageAdult.setVisibility(View.VISIBLE);
			} else {
				holder.mImageAdult.setVisibility(View.GONE);
			}
			
			holder.mImagePlay.setTag(position);
			holder.mImageInfo.setTag(position);
			holder.mLayoutItemInfoMain.setTag(position);
			
			holder.mImageRightThumb.setTag(position);
			holder.mLayoutInfoArtist.setTag(position);
			holder.mLayoutInfoVideo.setTag(position);


			holder.mLayoutMain.setSelected(videoDataSet.isSelected());
			holder.mLayoutItemInfoMain.setSelected(videoDataSet.isSelected());

			// The row's own flag replaces the adapter-wide field, and isCheckAllow and onClick
			// read that field afterwards.
			isEditMode = videoDataSet.isEditMode();
	
			// In edit mode the info icon turns into a list handle that no longer reacts to taps.
			if(isEditMode) {
				holder.mImageInfo.setClickable(false);
				holder.mImageInfo.setImageResource(R.drawable.selector_playlist_list_ic);
			} else {
				holder.mImageInfo.setClickable(true);
				holder.mImageInfo.setImageResource(R.drawable.selector_i_icon);
			}

			
			// The animation runs only on a state change. The pre state is copied from the current
			// one first, so the next bind of the same row finds them equal and just sets the final
			// visibility. For example, pre 0 and current 2 run the open animation once, and later
			// binds hide mLayoutMain directly.
			if(videoDataSet.getmInfoOpenPreState()!=videoDataSet.getmInfoOpenCurrentState()) {
				
				if(videoDataSet.getmInfoOpenCurrentState() == 2) {
					videoDataSet.setmInfoOpenPreState(videoDataSet.getmInfoOpenCurrentState());
					itemOptionMenuOpen(holder);
				} else {
					videoDataSet.setmInfoOpenPreState(videoDataSet.getmInfoOpenCurrentState());
					itemOptionMenuClose(holder);
				}
			} else {
				if(videoDataSet.getmInfoOpenCurrentState() == 2) {
					holder.mLayoutMain.setVisibility(View.GONE);
				} else {
					holder.mLayoutMain.setVisibility(View.VISIBLE);
				}
			}
		}

	}
	
	/**
	 * Same binding as setTempVideoData for individual rows. Thumbnails are built from imgid with
	 * the 327_184 size and IMG_DT instead of a ready URL, and no play highlight follows.
	 */
	private void setIndividualVideoData(int position, ViewHolder holder, PlaylistIndividualVideoDataSet videoDataSet) {
		if (videoDataSet != null) {

			holder.mLayoutItemInfoMain.setVisibility(videoDataSet.getmInfoOpenCurrentState() == 1 ? View.VISIBLE : View.GONE);

			if (videoDataSet.getImgid()!=null && !videoDataSet.getImgid().equals("")) {
				holder.mImageThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(videoDataSet.getImgid(), "327_184", videoDataSet.getIMG_DT()));
				holder.mImageRightThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(videoDataSet.getImgid(), "327_184", videoDataSet.getIMG_DT()));
			}
			
			holder.mTextTitle.setText(videoDataSet.getVodtitle());
			
			// The subtitle is the artist for MV items and the program title for CL items. For any
			// other vodgb the subtitle is cleared.
			if("MV".equals(videoDataSet.getVodgb())) {
				holder.mTextSubTitle.setText(videoDataSet.getARTIST_NMS());
			} else if("CL".equals(videoDataSet.getVodgb())) {
				holder.mTextSubTitle.setText(videoDataSet.getProgramtitle());
			} else {
				holder.mTextSubTitle.setText("");
			}
			
			holder.mImageThumb.setTag(position);
			holder.mLayoutInfoSong.setTag(position);
			holder.mLayoutInfoAlbum.setTag(position);
			
			boolean isAble = false;
			// An andstgb of "0" marks the row unplayable without asking the adult check at all.
			if(videoDataSet.getAndstgb()!=null && videoDataSet.getAndstgb().equals("0")) {	// 서비스 제외곡
				isAble = false;
			} else {
				isAble = MusicUtils.isAdultSongUseEnable(mContext, videoDataSet.getAdultflg(), false,false, true);
			}
			
			if(!isAble) {
				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
			} else {
				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
			}
		
			if (FLAG_ADULT.equals(videoDataSet.getAdultflg())) {
				holder.mImageAdult.setVisibility(View.VISIBLE);
			} else {
				holder.mImageAdult.setVisibility(View.GONE);
			}
			
			holder.mImagePlay.setTag(position);
			holder.mImageInfo.setTag(position);
			holder.mLayoutItemInfoMain.setTag(position);
			
			holder.mImageRightThumb.setTag(position);
			holder.mLayoutInfoArtist.setTag(position);
			holder.mLayoutInfoVideo.setTag(position);


			holder.mLayoutMain.setSelected(videoDataSet.isSelected());
			holder.mLayoutItemInfoMain.setSelected(videoDataSet.isSelected());

			isEditMode = videoDataSet.isEditMode();
	
			if(isEditMode) {
				holder.mImageInfo.setClickable(false);
				holder.mImageInfo.setImageResource(R.drawable.selector_playlist_list_ic);
			} else {
				holder.mImageInfo.setClickable(true);
				holder.mImageInfo.setImageResource(R.drawable.selector_i_icon);
			}

			
			// Same one-shot animation rule as for VideoDataSet rows.
			if(videoDataSet.getmInfoOpenPreState()!=videoDataSet.getmInfoOpenCurrentState()) {
				
				if(videoDataSet.getmInfoOpenCurrentState() == 2) {
					videoDataSet.setmInfoOpenPreState(videoDataSet.getmInfoOpenCurrentState());
					itemOptionMenuOpen(holder);
				} else {
					videoDataSet.setmInfoOpenPreState(videoDataSet.getmInfoOpenCurrentState());
					itemOptionMenuClose(holder);
				}
			} else {
				if(videoDataSet.getmInfoOpenCurrentState() == 2) {
					holder.mLayoutMain.setVisibility(View.GONE);
				} else {
					holder.mLayoutMain.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	
	/**
	 * Removes every selected row from mDataList and records their keys. It then moves the current
	 * play index back, clears the selection and reports the remaining count. It relies on edit
	 * mode, because only setEditMode(true) creates the key lists it appends to.
	 */
	public void doDeletePlayList(Context context) {

		boolean changeTempPlaylist = false;

		if (mDataList != null) {
			int size = mDataList.size();
			if (size > 0) {
				// Walks from the end so that removing row i never shifts the indices of rows still
				// to be visited.
				for(int i=size-1;i>=0;i--) {
					if (mDataList.get(i) instanceof VideoDataSet) {
						VideoDataSet videoDataSet = (VideoDataSet) mDataList.get(i);
						if (videoDataSet != null) {
							if (videoDataSet.isSelected()) {
								// 데이터 리스트 셋팅
								mDataList.remove(i);
								// 삭제된 아이템 아이디 저장
								mSelectedItemsId.add(Integer.toString(i));
								// Only VideoDataSet removals set this flag, so the play index
								// adjustment below runs only after such removals.
								changeTempPlaylist = true;
								
							}
						}
					} else if(mDataList.get(i) instanceof PlaylistIndividualVideoDataSet) {
						PlaylistIndividualVideoDataSet videoDataSet = (PlaylistIndividualVideoDataSet) mDataList.get(i);
						if(videoDataSet!=null) {
							if (videoDataSet.isSelected()) {
								// 데이터 리스트 셋팅
								mDataList.remove(i);
								// 삭제된 아이템 아이디 저장
								if(mSelectedItemsId.size()>0) {
									// Inserting at size() is the same as a plain add, so both
									// branches append to the end.
									mSelectedItemsId.add(mSelectedItemsId.size(), videoDataSet.getVodgb()+"_"+videoDataSet.getVodid());
								} else {
									mSelectedItemsId.add(videoDataSet.getVodgb()+"_"+videoDataSet.getVodid());
								}
								
								if(mSelectedItemsContentSeq.size()>0) {
									mSelectedItemsContentSeq.add(mSelectedItemsContentSeq.size(), videoDataSet.getCONTENT_SEQ());
								} else {
									mSelectedItemsContentSeq.add(videoDataSet.getCONTENT_SEQ());
								}
							}
						}
					}
				}
				
				// Counts the removed rows that sat before the playing row and moves the current
				// index back by that many. For example, rows 1 and 3 removed are stored as
				// "3","1"; with a current index of 4, both count and the index becomes 2.
				if(changeTempPlaylist) {
					int index = 0;
					for(int i=0;i<mSelectedItemsId.size();i++) {
						if(Integer.parseInt(mSelectedItemsId.get(i)) < VideoPlayerList.getInstance(mContext).getCurrentPlayItemIndex()) {
							index++;
						}
					}
					
					VideoPlayerList.getInstance(mContext).setCurrentIndex(VideoPlayerList.getInstance(mContext).getCurrentPlayItemIndex()-index);
				}
				// Clears the selection on the remaining rows, which also fires onSelectAll(false)
				// and a redraw before onRefresh.
				selectAll(false);
				
				if (mVideoAdapterListener != null) {
					mVideoAdapterListener.onRefresh(mDataList.size());
				}
			}
		}
	}
	
	/**
	 * Entering edit mode starts fresh key lists and leaving it drops them. The flag is then copied
	 * into every row, and the list is redrawn.
	 */
	public void setEditMode(boolean editMode) {
		isEditMode = editMode;
		
		if(isEditMode) {
			mSelectedItemsId = new ArrayList<String>();
			mSelectedItemsVideoId = new ArrayList<String>();
			mSelectedItemsContentSeq = new ArrayList<String>();
		} else {
			mSelectedItemsId = null;
			mSelectedItemsVideoId = null;
			mSelectedItemsContentSeq = null;
		}

		/* 데이터 표시 처리 */
		if (mDataList != null) {
			int size = mDataList.size();
			if (size > 0) {
				// The row type is taken from the first row only, and every row is then cast to
				// that type.
				if(mDataList.get(0) instanceof VideoDataSet) {
					for (int i=0; i<size; i++) {
						VideoDataSet videoDataSet = (VideoDataSet) mDataList.get(i);
						if (videoDataSet != null) {
							videoDataSet.setEditMode(editMode);
						}
					}
				} else if(mDataList.get(0) instanceof PlaylistIndividualVideoDataSet) {
					for (int i=0; i<size; i++) {
						PlaylistIndividualVideoDataSet videoDataSet = (PlaylistIndividualVideoDataSet) mDataList.get(i);
						if (videoDataSet != null) {
							videoDataSet.setEditMode(editMode);
						}
					}
				}
			}
		}
		super.notifyDataSetChanged();
	}
	
	/**
	 * In edit mode any row may be selected; in play mode only rows that the adult check allows.
	 */
	private boolean isCheckAllow(VideoDataSet dataItem) {
		if(isEditMode) {	// edit
			return true;
		} else {			// play
			return MusicUtils.isAdultSongUseEnable(mContext, dataItem.getAdultFlag(), false, false, true);
		}
	}
	
	/**
	 * For individual rows in play mode, an andstgb of "0" always refuses; otherwise the adult
	 * check decides.
	 */
	private boolean isCheckAllow(PlaylistIndividualVideoDataSet dataItem) {
		if(isEditMode) {	// edit
			return true;
		} else {			// play
			boolean isAble = false;
			if(dataItem.getAndstgb()!=null && dataItem.getAndstgb().equals("0")) {
				isAble = false;
			} else {
				isAble = MusicUtils.isAdultSongUseEnable(mContext, dataItem.getAdultflg(), false,false, true);
			}
			return isAble;
		}
	}
	
	/**
	 * false always clears every row. true selects all rows in edit mode but only allowed rows in
	 * play mode. onSelectAll receives the requested value, not what was actually selected. Nothing
	 * happens at all when mDataList is null.
	 */
	public void selectAll(boolean selected) {
		/* 데이터 표시 처리 */
		if (mDataList != null) {
			int size = mDataList.size();
			if (size > 0) {
				if(mDataList.get(0) instanceof VideoDataSet) {
					for (int i=0; i<size; i++) {
						VideoDataSet videoDataSet = (VideoDataSet) mDataList.get(i);
						if (videoDataSet != null) {
							if(!selected) {
								videoDataSet.setSelected(false);
							} else if(isEditMode) {	// edit mode
								videoDataSet.setSelected(selected);
							} else {
								if(selected && isCheckAllow(videoDataSet)) {
									videoDataSet.setSelected(selected);
								} else {
									videoDataSet.setSelected(false);
								}
							}
						}
					}
				} else if(mDataList.get(0) instanceof PlaylistIndividualVideoDataSet) {
					for (int i=0; i<size; i++) {
						PlaylistIndividualVideoDataSet videoDataSet = (PlaylistIndividualVideoDataSet) mDataList.get(i);
						if (videoDataSet != null) {
							if(!selected) {
								videoDataSet.setSelected(false);
							} else if(isEditMode) {	// edit mode
								videoDataSet.setSelected(selected);
							} else {
								if(selected && isCheckAllow(videoDataSet)) {
									videoDataSet.setSelected(selected);
								} else {
									videoDataSet.setSelected(false);
								}
							}
						}
					}
				}
			}
			if (mVideoAdapterListener != null) {
				mVideoAdapterListener.onSelectAll(selected);
			}
			
			super.notifyDataSetChanged();
		}
	}
	
	/**
	 * Counts selected rows, using the type of the first row. The result is 0 for a null or empty
	 * list.
	 */
	public int getSelectedCount() {
		int count = 0;

		if (mDataList != null) {
			int size = mDataList.size();
			if (size > 0) {
				if(mDataList.get(0) instanceof VideoDataSet) {
					for (int i=0; i<size; i++) {
						VideoDataSet videoDataSet = (VideoDataSet) mDataList.get(i);
						if (videoDataSet != null) {
							if (videoDataSet.isSelected()) {
								count++;
							}
						}
					}
				} else if(mDataList.get(0) instanceof PlaylistIndividualVideoDataSet) {
					for (int i=0; i<size; i++) {
						PlaylistIndividualVideoDataSet videoDataSet = (PlaylistIndividualVideoDataSet) mDataList.get(i);
						if (videoDataSet != null) {
							if (videoDataSet.isSelected()) {
								count++;
							}
						}
					}
				}
			}
		}

		return count;
	}

	/**
	 * Returns null when mDataList is null. It returns an empty list when there are no rows or the
	 * first row is of neither type. Otherwise it holds the selected row objects themselves, in
	 * list order.
	 */
	public ArrayList<Object> getSelectedPlaylistVideoItemList() {
		ArrayList<Object> allDownloadVideoList = null;

		if (mDataList != null) {
			allDownloadVideoList = new ArrayList<Object>();

			int size = mDataList.size();
			
			if(size > 0 && mDataList.get(0) instanceof VideoDataSet) {
				for (int i=0; i<size; i++) {
					VideoDataSet videoDataSet = (VideoDataSet) mDataList.get(i);
					if (videoDataSet != null) {
						if (videoDataSet.isSelected()) {
							allDownloadVideoList.add(videoDataSet);
						}
					}
				}
			} else if(size > 0 && mDataList.get(0) instanceof PlaylistIndividualVideoDataSet) {
				for (int i=0; i<size; i++) {
					PlaylistIndividualVideoDataSet videoDataSet = (PlaylistIndividualVideoDataSet) mDataList.get(i);
					if (videoDataSet != null) {
						if (videoDataSet.isSelected()) {
							allDownloadVideoList.add(videoDataSet);
						}
					}
				}
			}
		}

		return allDownloadVideoList;
	}
	
	/**
	 * Keeps rows of either type in order and drops anything else; unlike the methods above, it
	 * checks each row's type separately.
	 */
	public ArrayList<Object> getAllVideoItemList() {
		ArrayList<Object> allvideoList = null;

		if (mDataList != null) {
			allvideoList = new ArrayList<Object>();

			int size = mDataList.size();
			for (int i=0; i<size; i++) {
				MSBaseDataSet  baseDataSet  = mDataList.get(i);
				
				if(baseDataSet instanceof VideoDataSet) {
					if (baseDataSet != null) {
						allvideoList.add(baseDataSet);
					}
				} else if(baseDataSet instanceof PlaylistIndividualVideoDataSet) {
					if (baseDataSet != null) {
						allvideoList.add(baseDataSet);
					}
				}
			}
		}
			
		return allvideoList;
	}
	
	
	
	/**
	 * Stops any running animation so a recycled view does not finish an earlier row's slide or
	 * fade over the new row.
	 */
	private void clearHolderAnimation(ViewHolder holder) {

		holder.mLayoutMain.clearAnimation();
		
		holder.mImageMask.clearAnimation();
	}


	/**
	 * Slides the main layout right by the screen width minus one list item height, leaving that
	 * strip uncovered. At the end it fades in the mask and hides the main layout. For example, a
	 * 1080 px screen and a 180 px item height give a 900 px slide.
	 */
	private void itemOptionMenuOpen(final ViewHolder holder) {

		clearHolderAnimation(holder);

		int width = MSDensityScaleUtil.getScreenWidth(mContext);
		int arrowWidth = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);

		TranslateAnimation anim = new TranslateAnimation(0.0f, (width - arrowWidth), 0.0f, 0.0f);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
				alphaAnim.setDuration(ITEM_ANIMATION_DURATION);

				holder.mImageMask.startAnimation(alphaAnim);
				// A view animation does not move the real layout, so hiding the main layout here
				// keeps it from snapping back into view when the slide ends.
				holder.mLayoutMain.setVisibility(View.GONE);
			}
		});
		anim.setDuration(ITEM_ANIMATION_DURATION);

		holder.mLayoutMain.startAnimation(anim);
	}

	/**
	 * Reverses the open animation in two steps. It fades the mask out first while the main layout
	 * is hidden. It then slides the main layout back from the same offset to 0 and makes it
	 * visible as the slide starts.
	 */
	private void itemOptionMenuClose(final ViewHolder holder) {
		
		clearHolderAnimation(holder);

		AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
		alphaAnim.setDuration(ITEM_ANIMATION_DURATION);
		alphaAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Hidden at the start so the main layout does not show in place while the mask
				// fades.
				holder.mLayoutMain.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				int width = MSDensityScaleUtil.getScreenWidth(mContext);
				int arrowWidth = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);

				TranslateAnimation anim = new TranslateAnimation((width - arrowWidth), 0.0f, 0.0f, 0.0f);
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						holder.mLayoutMain.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {		
					}
				});
				anim.setDuration(ITEM_ANIMATION_DURATION);

				holder.mLayoutMain.startAnimation(anim);
			}
		});

		holder.mImageMask.startAnimation(alphaAnim);
	}

	

	/**
	 * Every handled view carries its row position as an Integer tag set while binding, and the
	 * view id picks the action.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// A tap on the info panel toggles selection. In play mode the toggle, and the onItemSelect
		// that follows it, happen only for allowed rows.
		case R.id.list_item_info_main:{
			Integer pos = (Integer) v.getTag();
			
			if(mDataList.get(pos) instanceof VideoDataSet) {
				VideoDataSet dataItem = (VideoDataSet) mDataList.get(pos);
				if (dataItem != null) {
					if (isEditMode) {
						dataItem.toggleSelection();
						if (mVideoAdapterListener != null) {
							mVideoAdapterListener.onItemSelect();
						}
					} else { // play mode
						if(isCheckAllow(dataItem)) {			// 허용된 경우만 처리
							dataItem.toggleSelection();
							if (mVideoAdapterListener != null) {
								mVideoAdapterListener.onItemSelect();
							}
						}
					}
				}
			} else if(mDataList.get(pos) instanceof PlaylistIndividualVideoDataSet) {
				PlaylistIndividualVideoDataSet dataItem = (PlaylistIndividualVideoDataSet) mDataList.get(pos);
				if (dataItem != null) {
					if (isEditMode) {
						dataItem.toggleSelection();
						if (mVideoAdapterListener != null) {
							mVideoAdapterListener.onItemSelect();
						}
					} else { // play	mode
						if(isCheckAllow(dataItem)) {			// 허용된 경우만 처리
							dataItem.toggleSelection();
							if (mVideoAdapterListener != null) {
								mVideoAdapterListener.onItemSelect();
							}
						}
					}
				}
			}
			super.notifyDataSetChanged();
			break;
		}
		// The thumbnail and the play icon share one case. In edit mode they toggle selection and
		// always report onItemSelect; otherwise they start playback of that single row.
		case R.id.image_video_thumb:
		case R.id.image_video_play: {
			if (isEditMode) {	// edit mode
				Integer pos = (Integer) v.getTag();
				
				if(mDataList.get(pos) instanceof VideoDataSet) {
					VideoDataSet dataItem = (VideoDataSet) mDataList.get(pos);
					if (dataItem != null) {
						if(isCheckAllow(dataItem)) {			// 허용된 경우만 처리
							dataItem.toggleSelection();
						}
						if (mVideoAdapterListener != null) {
							mVideoAdapterListener.onItemSelect();
						}
					}
				} else if(mDataList.get(pos) instanceof PlaylistIndividualVideoDataSet) {
					PlaylistIndividualVideoDataSet dataItem = (PlaylistIndividualVideoDataSet) mDataList.get(pos);
					if (dataItem != null) {
						if(isCheckAllow(dataItem)) {			// 허용된 경우만 처리
							dataItem.toggleSelection();
						}
						if (mVideoAdapterListener != null) {
							mVideoAdapterListener.onItemSelect();
						}
					}
				}
				super.notifyDataSetChanged();
			} else {
				Integer pos = (Integer) v.getTag();
				if(mDataList.get(pos) instanceof VideoDataSet) {
					VideoDataSet dataItem = (VideoDataSet) mDataList.get(pos);
					if(isCheckAllow(dataItem)) {
						ArrayList<VideoDataSet> tempList = new ArrayList<VideoDataSet>();
						tempList.add(dataItem);
						VideoPlayListManager.getInstance().playFromTempPlayList(mContext, tempList, null);
						isPlayVideo = true;
					}
				} else if(mDataList.get(pos) instanceof PlaylistIndividualVideoDataSet) {
					PlaylistIndividualVideoDataSet dataItem = (PlaylistIndividualVideoDataSet) mDataList.get(pos);
					// CL clips with a clipgb of "1" are refused with a message dialog instead of
					// being played.
					if(dataItem.getVodgb().equals("CL")&&dataItem.getClipgb().equals("1")) {
						CommonMessageDialog.show(mContext, mContext.getResources().getString(R.string.like_tv_video_play_not_support), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
					} else {
						if(isCheckAllow(dataItem)) {
							ArrayList<Object> dataItemList = new ArrayList<Object>();
							dataItemList.add(mDataList.get(pos));
							// Individual rows are converted to VideoDataSet and go to
							// playFromPlayList, while VideoDataSet rows go straight to
							// playFromTempPlayList.
							ArrayList<VideoDataSet> tempList = VideoPlayListManager.getInstance().makeVideoDataSet(dataItemList);
							VideoPlayListManager.getInstance().playFromPlayList(mContext, tempList, null);
							isPlayVideo = true;
						}
					}
				}
			}
			break;
		}
		// The song, album and artist buttons each open a detail screen, using the matching id
		// getter of the row's type.
		case R.id.button_info_song: {
			Integer pos = (Integer) v.getTag();
			if(mDataList.get(pos) instanceof VideoDataSet) {
				VideoDataSet dataItem = (VideoDataSet) mDataList.get(pos);
				if (dataItem != null) {
					NavigationUtils.goto_DetailSongActivity(mContext, dataItem.getSongID());
				}
			} else if(mDataList.get(pos) instanceof PlaylistIndividualVideoDataSet) {
				PlaylistIndividualVideoDataSet dataItem = (PlaylistIndividualVideoDataSet) mDataList.get(pos);
				if (dataItem != null) {
					NavigationUtils.goto_DetailSongActivity(mContext, dataItem.getSongid());
				}
			}
			break;
		}
		case R.id.button_info_album: {
			Integer pos = (Integer) v.getTag();
			if(mDataList.get(pos) instanceof VideoDataSet) {
				VideoDataSet dataItem = (VideoDataSet) mDataList.get(pos);
				if (dataItem != null) {
					NavigationUtils.goto_DetailAlbumActivity(mContext, dataItem.getAlbumID());
				}
			} else if(mDataList.get(pos) instanceof PlaylistIndividualVideoDataSet) {
				PlaylistIndividualVideoDataSet dataItem = (PlaylistIndividualVideoDataSet) mDataList.get(pos);
				if (dataItem != null) {
					NavigationUtils.goto_DetailAlbumActivity(mContext, dataItem.getAlbumid());
				}
			}

			break;
		}
		case R.id.button_info_artist: {
			Integer pos = (Integer) v.getTag();
			if(mDataList.get(pos) instanceof VideoDataSet) {
				VideoDataSet dataItem = (VideoDataSet) mDataList.get(pos);
				if (dataItem != null) {
					NavigationUtils.goto_DetailArtistActivity(mContext, dataItem.getArtistID());
				}
			} else if(mDataList.get(pos) instanceof PlaylistIndividualVideoDataSet) {
				PlaylistIndividualVideoDataSet dataItem = (PlaylistIndividualVideoDataSet) mDataList.get(pos);
				if (dataItem != null) {
					NavigationUtils.goto_DetailArtistActivity(mContext, dataItem.getARTIST_IDS());
				}
			}
			break;
		}
		case R.id.button_info_video: {
			Integer pos = (Integer) v.getTag();
			if(mDataList.get(pos) instanceof VideoDataSet) {
				VideoDataSet videoDataSet = (VideoDataSet) mDataList.get(pos);
				if (videoDataSet != null) {
					NavigationUtils.goto_DetailVideoActivity(mContext, "song_id",videoDataSet.getVideoID(), videoDataSet.getImageUrl());
				}
			} else if(mDataList.get(pos) instanceof PlaylistIndividualVideoDataSet) {
				PlaylistIndividualVideoDataSet videoDataSet = (PlaylistIndividualVideoDataSet) mDataList.get(pos);
				if (videoDataSet != null) {
					// The detail key follows vodgb: MV gives "mv_id", CL gives "clip_id", and
					// anything else keeps "song_id". VideoDataSet rows above always use "song_id".
					String key = "song_id";
					if(videoDataSet.getVodgb().equals("MV")) {
						key = "mv_id";
					} else if(videoDataSet.getVodgb().equals("CL")) {
						key = "clip_id";
					}
					NavigationUtils.goto_DetailVideoActivity(mContext, key,videoDataSet.getVodid(), videoDataSet.getImgid());
				}
			}
			break;
		}
		// Sets the info-open state to 1 and redraws. The next bind then runs the close animation
		// if the row was in state 2, and it shows the info panel.
		case R.id.image_info_right_thumb: {
			Integer pos = (Integer) v.getTag();
			if(mDataList.get(pos) instanceof VideoDataSet) {
				VideoDataSet dataItem = (VideoDataSet) mDataList.get(pos);
				if (dataItem != null) {
					dataItem.setmInfoOpenCurrentState(1);
				}
			} else if(mDataList.get(pos) instanceof PlaylistIndividualVideoDataSet) {
				PlaylistIndividualVideoDataSet dataItem = (PlaylistIndividualVideoDataSet) mDataList.get(pos);
				if (dataItem != null) {
					dataItem.setmInfoOpenCurrentState(1);
				}
			}
			super.notifyDataSetChanged();
			break;
		}
			
		// Same key rule as the video button, but VideoDataSet rows take it from getVideoGB, and no
		// image is passed to the detail screen.
		case R.id.image_item_info: {
			Integer pos = (Integer) v.getTag();
			MSBaseDataSet baseDataSet = mDataList.get(pos);
			if(baseDataSet instanceof VideoDataSet) {
				String key = "song_id";
				if(((VideoDataSet) baseDataSet).getVideoGB().equals("MV")) {
					key = "mv_id";
				} else if(((VideoDataSet) baseDataSet).getVideoGB().equals("CL")) {
					key = "clip_id";
				}
				NavigationUtils.goto_DetailVideoActivity(mContext, key,((VideoDataSet) baseDataSet).getVideoID(), "");
			} else if(baseDataSet instanceof PlaylistIndividualVideoDataSet) {
				String key = "song_id";
				if(((PlaylistIndividualVideoDataSet) baseDataSet).getVodgb()!=null) {
					if(((PlaylistIndividualVideoDataSet) baseDataSet).getVodgb().equals("MV")) {
						key = "mv_id";
					} else if(((PlaylistIndividualVideoDataSet) baseDataSet).getVodgb().equals("CL")) {
						key = "clip_id";
					}
				}
				NavigationUtils.goto_DetailVideoActivity(mContext, key, String.valueOf(((PlaylistIndividualVideoDataSet) baseDataSet).getVodid()), "");
			}
			super.notifyDataSetChanged();
			break;
		}
		}
	}
	
	
	
	
	/**
	 * The adult flag value that shows the badge and takes part in the title colour choice.
	 */
	private final String FLAG_ADULT = "Y";


	/**
	 * Length in milliseconds of each slide or fade step. Opening and closing each chain two steps,
	 * so each takes twice this.
	 */
	private static final int ITEM_ANIMATION_DURATION = 200;

	/**
	 * onItemSelect follows a single toggle and onSelectAll follows selectAll with the requested
	 * state. onRefresh follows a deletion with the number of remaining rows.
	 */
	public interface OnPlaylistVideoListAdapterListener {

		public abstract int getFirstVisiblePos();
		public abstract int getVisibleCount();

		public abstract void onItemSelect();
		public abstract void onSelectAll(boolean selected);
		public abstract void onRefresh(int count);
	}
	
	/**
	 * Holder of the row currently being bound. getItemView, the bind methods,
	 * requestCurrentPlayItemChcek and clickAbleView all share it, so outside a getItemView call it
	 * points at the last bound row.
	 */
	protected ViewHolder holder = null;
	/**
	 * Caches the views of one row item so binding does not look them up again. The tappable ones
	 * are routed to onClick through clickAbleView.
	 */
	protected class ViewHolder {
		public LinearLayout mLayoutMain = null;
		public RelativeLayout mLayoutItemInfoMain = null;
		public DownloadImageView mImageRightThumb = null;
		public DownloadImageView mImageThumb = null;
		public ImageView mImagePlay = null;
		public ImageView mImageAdult = null;
		public TextView mTextTitle = null;
		public TextView mTextSubTitle = null;
		public ImageView mImageInfo = null;
		public ImageView mImageBackLine = null;
		public LinearLayout mImageLine = null;
		public LinearLayout mImageFirstLine = null;
		public LinearLayout mImageLastLine = null;
		public ImageView mImageMask = null;
		
		//info main
		public LinearLayout mLayoutInfoSong = null;
		public LinearLayout mLayoutInfoAlbum = null;
		public LinearLayout mLayoutInfoArtist = null;
		public LinearLayout mLayoutInfoVideo = null;
				
	}
	
	/**
	 * 각 레이아웃 별 아이템을 훨씬 빠르게 가져오기 위해 미리 보관한다.
	 */
	public void createViewHolder(View convertView, ViewHolder holder) {
		holder.mLayoutMain = (LinearLayout) convertView.findViewById(R.id.layout_video_main);
		holder.mLayoutItemInfoMain = (RelativeLayout) convertView.findViewById(R.id.list_item_info_main);
		
		holder.mImageRightThumb = (DownloadImageView) convertView.findViewById(R.id.image_info_right_thumb);
		holder.mImageThumb = (DownloadImageView) convertView.findViewById(R.id.image_video_thumb);
		holder.mImagePlay = (ImageView) convertView.findViewById(R.id.image_video_play);
		holder.mImageAdult = (ImageView) convertView.findViewById(R.id.image_adult_icon);
		// The adult badge starts hidden until a bind decides from the row's flag.
		holder.mImageAdult.setVisibility(View.GONE);
		holder.mTextTitle = (TextView) convertView.findViewById(R.id.text_item_title);
		holder.mTextSubTitle = (TextView) convertView.findViewById(R.id.text_item_sub_title);
		holder.mImageInfo = (ImageView) convertView.findViewById(R.id.image_item_info);
		
		//info main
		holder.mLayoutInfoSong = (LinearLayout) convertView.findViewById(R.id.button_info_song);
		holder.mLayoutInfoAlbum = (LinearLayout) convertView.findViewById(R.id.button_info_album);
		holder.mLayoutInfoArtist = (LinearLayout) convertView.findViewById(R.id.button_info_artist);
		holder.mLayoutInfoVideo = (LinearLayout) convertView.findViewById(R.id.button_info_video);
		
		holder.mImageMask = (ImageView) convertView.findViewById(R.id.image_mask);
		holder.mImageBackLine = (ImageView) convertView.findViewById(R.id.image_back_line);
		holder.mImageLine = (LinearLayout) convertView.findViewById(R.id.image_line);
		holder.mImageFirstLine = (LinearLayout) convertView.findViewById(R.id.image_first_line);
		holder.mImageLastLine = (LinearLayout) convertView.findViewById(R.id.image_last_line);
		
		// clickAbleView wires the holder field, not this parameter, so it only works when both are
		// the same object, as getItemView arranges.
		clickAbleView();
	}
	
 
	/**
	 * Registers this adapter as the click listener of the nine tappable views; the texts, mask and
	 * divider lines get none.
	 */
	protected void clickAbleView() {		
		holder.mImageThumb.setOnClickListener(this);
		holder.mLayoutItemInfoMain.setOnClickListener(this);
		holder.mImageRightThumb.setOnClickListener(this);
		holder.mImagePlay.setOnClickListener(this);
		holder.mImageInfo.setOnClickListener(this);
		
		holder.mLayoutInfoSong.setOnClickListener(this);
		holder.mLayoutInfoAlbum.setOnClickListener(this);
		holder.mLayoutInfoArtist.setOnClickListener(this);
		holder.mLayoutInfoVideo.setOnClickListener(this);
	}

	/**
	 * Returns the live list, not a copy. It is null outside edit mode and after initDeleteItemsId.
	 */
	public ArrayList<String> getDeleteItemsId() {
		return mSelectedItemsId;
	}
	
	/**
	 * Empties and drops the list. A later doDeletePlayList needs setEditMode(true) again to
	 * recreate it.
	 */
	public void initDeleteItemsId() {
		if(mSelectedItemsId!=null) {
			mSelectedItemsId.clear();
			mSelectedItemsId = null;
		}
	}
	
	public ArrayList<String> getCompareItemsVideoId() {
		return mSelectedItemsVideoId;
	}
	
	public void initCompareItemsVideoId() {
		if(mSelectedItemsVideoId!=null) {
			mSelectedItemsVideoId.clear();
			mSelectedItemsVideoId = null;
		}
	}
	
	public ArrayList<String> getDeletedItemsSeq() {
		return mSelectedItemsContentSeq;
	}
	
	public void initDeletedItemsSeq() {
		if(mSelectedItemsContentSeq!=null) {
			mSelectedItemsContentSeq.clear();
			mSelectedItemsContentSeq = null;
		}
	}
	
	public void setOriginalDataSet(ArrayList<MSBaseDataSet> dataSet) {
		mOriginalDataSet = dataSet;
	}
	
	/**
	 * Falls back to the adapter's current list the first time and keeps that same list object from
	 * then on.
	 */
	public ArrayList<MSBaseDataSet> getOriginalDataSet() {
		if(mOriginalDataSet==null) {
			mOriginalDataSet = getDataSetList();
		}
		return mOriginalDataSet;
	}
	
	/**
	 * Tells the caller whether any tap in this adapter has started playback.
	 */
	public boolean isPlayVideo() {
		return isPlayVideo;
	}
}
