/*
 * Adapts a list of song records into chart-style rows for a list view, with an alternate single
 * 'no data' row whose height is sized to the screen. getItemView inflates or recycles a row,
 * createViewHolder binds its views once and registers the adapter as their click listener, and
 * setData fills them from the record at that position. Selection state is kept on the song records
 * themselves and mirrored into the inherited marquee manager by selectAll and the row-tap branch
 * of onClick. Callers read the results back through the count and list getters, and two listener
 * interfaces report select-all and item-select events outward.
 */
package com.cj.android.mnet.common.widget.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class MainMusicListAdapter extends BaseListAdapter implements View.OnClickListener
{
	/**
	 * Group keys compared against a record's title in setData to pick the wording of a section
	 * header row; any other title leaves the header text empty.
	 */
	final String OTHER_LIST		= "otherlist";
	final String COMPOSE_LIST	= "composelist";
	final String WRITE_LIST		= "writelist";
	protected Context	mContext	= null;
	boolean	m_bNoData		= false;	// 검색 결과 없을 경우
	/**
	 * Chooses the no-data message and which detail header height is subtracted; only "song_id",
	 * "album_id" and "artist_id" are matched.
	 */
	String	m_strFrom		= "";
	protected final String	FLAG_ADULT	= "Y";
	private static final int ITEM_ANIMATION_DURATION = 200;
	private static final String RANKING_NEW = "N";
	private static final String RANKING_UP = "U";
	private static final String RANKING_HOLDING = "H";
	private static final String RANKING_DOWN = "D";
    /**
     * Receives the aggregate checked/unchecked state computed by checkSongListAllCheck.
     */
    private OnSongItemSelectionListener mListener = null;
    /**
     * Notified on select-all and row taps, and queried for the visible range when an info panel is
     * opened.
     */
    private OnMusicListAdapterListener mAdapterListener = null;
    private boolean mShowChartNumber = false;
    /**
     * Compared with the real-chart fragment constant to decide whether a thumbnail play also sends
     * an analytics event.
     */
    private String	mFragmentName	= "";
    
    public interface OnSongItemSelectionListener
    {
        public void onSongItemSelectAll(boolean isSelected);
    }
    
    /**
     * getFirstVisiblePos and getVisibleCount are only consulted when another row's info panel is
     * being closed, to decide whether that row's previous state is reset.
     */
    public interface OnMusicListAdapterListener {
	public void onSelectAll(boolean isSelect);
	public void onItemSelect();
	public int getFirstVisiblePos();
	public int getVisibleCount();
    }
    
    public void setOnSongItemSelectionListener(OnSongItemSelectionListener l)
    {
        mListener = l;
    }
    
    public void setFragmentName(String name)
    {
    	this.mFragmentName = name;
    }
    
    /**
     * Call before rows are first created: createViewHolder fixes chart-number visibility only when
     * a view is inflated, so recycled rows keep the earlier setting.
     */
    public void isShowChartNumber(boolean value)
    {
    	this.mShowChartNumber = value;
    }
    
    public MainMusicListAdapter(Context context)
	{
		super(context);
		mContext = context;
	}
    
    public MainMusicListAdapter(Context context, OnMusicListAdapterListener onMusicListAdapterListener)
    {    
    		super(context);
    		mContext = context;
    		mAdapterListener = onMusicListAdapterListener;
    }

    /**
     * With _NoData true, every call to getItemView returns the no-data view instead of song rows.
     */
    public MainMusicListAdapter(Context context, String _strFrom, boolean _NoData)
	{
		super(context);
		mContext = context;
		m_strFrom	= _strFrom;
		m_bNoData	= _NoData;
	}

	/**
	 * Runs once per inflated row; the three views given click listeners here are later routed by
	 * id in onClick, which reads the Integer position that setData stores in each one's tag.
	 */
	public void createViewHolder(View convertView, ViewHolder viewHolder)
	{
		viewHolder.mSubTitle_Layout 		= (LinearLayout)convertView.findViewById(R.id.ll_subtitle_layout);
		viewHolder.mSubTitle_Up_Line_1 		= convertView.findViewById(R.id.subtitle_up_line_1);
		viewHolder.mSubTitle_Up_Line_2		= (RelativeLayout) convertView.findViewById(R.id.subtitle_up_line_2);
		viewHolder.mtvSongGroup_Title 		= (TextView) convertView.findViewById(R.id.tv_song_group_title);
		viewHolder.mImageThumb 				= (DownloadImageView) convertView.findViewById(R.id.image_music_thumb);
		viewHolder.mImageThumb.setOnClickListener(this);
		viewHolder.mImageAdult 				= (ImageView) convertView.findViewById(R.id.image_adult_icon);
		viewHolder.mImageAdult.setVisibility(View.GONE);
		viewHolder.mImageRightThumb 		= (DownloadImageView) convertView.findViewById(R.id.image_info_right_thumb);
		viewHolder.mImageRightThumb.setOnClickListener(this);
		viewHolder.mImageBackLine			= (ImageView) convertView.findViewById(R.id.image_back_line);
		viewHolder.mImageLine				= (LinearLayout) convertView.findViewById(R.id.image_line);
		viewHolder.mImageFirstLine			= (LinearLayout) convertView.findViewById(R.id.image_first_line);
		viewHolder.mImageLastLine			= (LinearLayout) convertView.findViewById(R.id.image_last_line);
		viewHolder.mImageInfoFirstLine 		= (LinearLayout) convertView.findViewById(R.id.info_image_first_line);
		viewHolder.mImageInfoLastLine 		= (LinearLayout) convertView.findViewById(R.id.info_image_last_line);
		viewHolder.mTextChartNo 			= (TextView) convertView.findViewById(R.id.text_chart_no);
		viewHolder.mTextChartIcon 			= (ImageView) convertView.findViewById(R.id.chart_icon);
		viewHolder.mTextChartUpDown 		= (TextView) convertView.findViewById(R.id.text_chart_updown);
		viewHolder.mTextChartNoLayout = (LinearLayout) convertView.findViewById(R.id.chart_number_layout);
		if (mShowChartNumber) {
			viewHolder.mTextChartNo.setVisibility(View.VISIBLE);
			viewHolder.mTextChartNoLayout.setVisibility(View.VISIBLE);
		}
		else 
		{
			viewHolder.mTextChartNo.setVisibility(View.GONE);
			viewHolder.mTextChartNoLayout.setVisibility(View.GONE);
		}
		viewHolder.mTextTitle 				= (TextView) convertView.findViewById(R.id.text_item_title);
		viewHolder.mTextSubTitle 			= (TextView) convertView.findViewById(R.id.text_item_sub_title);
		viewHolder.mLayoutItemInfoMain		= (RelativeLayout) convertView.findViewById(R.id.list_item_info_main);
		viewHolder.mLayoutItemInfoMain.setOnClickListener(this);
	}


	@Override
	public View getItemView(int position, View convertView, ViewGroup parent)
	{
		// The no-data view is inflated fresh on each call and never recycled or tagged with a
		// ViewHolder.
		if( m_bNoData )	// 검색 결과 없는 경우
		{
			View noListView = mInflater.inflate(R.layout.no_data_list_item, null);
			TextView tViewNoData = (TextView)noListView.findViewById(R.id.tv_no_data_text);
			String strMessage = mContext.getResources().getString(R.string.no_detail_song);
			WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE); 
			Display display = windowManager.getDefaultDisplay();
			int width = display.getWidth(); 
			int height = display.getHeight();
			int noDataHeight = 0;

			// Height taken by the common top title plus the panel, subtracted together with the
			// detail header so the empty view fills the remaining screen.
			int depInfoHeight = (int)(mContext.getResources().getDimension(R.dimen.common_top_title_height)+mContext.getResources().getDimension(R.dimen.panel_height));

			// Worked example: a 1920 px display, a 400 px song header and 300 px of title plus
			// panel give 1920 - 700 = 1220 px. Any other m_strFrom leaves the height at 0.
			if(m_strFrom.equals("song_id"))
			{
				strMessage = mContext.getResources().getString(R.string.no_detail_relation_song);
				int noDataReletionSongHeight = (int)(height - (mContext.getResources().getDimension(R.dimen.detail_song_header_height)+depInfoHeight));
				noDataHeight = noDataReletionSongHeight;
			}
			else if(m_strFrom.equals("album_id"))
			{
				
				int noDataHeightAlbum = (int)(height - (mContext.getResources().getDimension(R.dimen.detail_album_header_height)+depInfoHeight));
				noDataHeight = noDataHeightAlbum;
			}
			else if(m_strFrom.equals("artist_id"))
			{
				int noDataDetailHeight = (int)(height - (mContext.getResources().getDimension(R.dimen.detail_artist_header_height)+depInfoHeight));
				noDataHeight = noDataDetailHeight;
			}

			tViewNoData.setText(strMessage);
			// In landscape the per-source height is discarded: the tab height is added and then
			// subtracted again, so the result is just display height minus the top title height.
			if (display.getRotation() == Surface.ROTATION_90 || display.getRotation() == Surface.ROTATION_270)
			{
				int heightCalculation = (int)(height+mContext.getResources().getDimension(R.dimen.pager_sliding_tab_height));
				int searchListViewHeight = heightCalculation-(int)(mContext.getResources().getDimension(R.dimen.common_top_title_height)+mContext.getResources().getDimension(R.dimen.pager_sliding_tab_height));
				noDataHeight = searchListViewHeight;
			}
			LinearLayout mainLayout = (LinearLayout)noListView.findViewById(R.id.no_data_layout);
			LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams)mainLayout.getLayoutParams();
			layoutParam.height = noDataHeight;
			mainLayout.setLayoutParams(layoutParam);
			return noListView;
		}

		// layout inflate
		ViewHolder viewHolder;
		// Recycling path: a non-null convertView must have been inflated here, since its tag is
		// cast straight back to ViewHolder.
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.main_chart_music_list_item, null);

			viewHolder = new ViewHolder();
			createViewHolder(convertView, viewHolder);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// binding data
		MusicSongDataSet musicSongSet = (MusicSongDataSet)mDataList.get(position);
		// A null record leaves the recycled row showing whatever it was last bound to; only the
		// divider lines below are still updated.
		if(musicSongSet != null)
		{
			setData(position, viewHolder, musicSongSet);
		}
		
		// Divider scheme: a lone row uses the same lines as the last row; in longer lists row 0
		// shows only the first-line pieces, the last row adds the closing lines, and middle rows
		// show just the plain separators.
		if(mDataList.size() == 1)
		{
			viewHolder.mImageLine.setVisibility(View.VISIBLE);								
			viewHolder.mImageBackLine.setVisibility(View.VISIBLE);
			viewHolder.mImageFirstLine.setVisibility(View.GONE);
			viewHolder.mImageLastLine.setVisibility(View.VISIBLE);
			viewHolder.mImageInfoLastLine.setVisibility(View.VISIBLE);
			viewHolder.mImageInfoFirstLine.setVisibility(View.GONE);
		}
		else
		{
			if(position == 0)
			{
				viewHolder.mImageLine.setVisibility(View.GONE);
				viewHolder.mImageBackLine.setVisibility(View.GONE);
				viewHolder.mImageFirstLine.setVisibility(View.VISIBLE);
				viewHolder.mImageLastLine.setVisibility(View.GONE);
				viewHolder.mImageInfoFirstLine.setVisibility(View.VISIBLE);
				viewHolder.mImageInfoLastLine.setVisibility(View.GONE);
			}
			else if(position == mDataList.size() - 1)
			{
				viewHolder.mImageLine.setVisibility(View.VISIBLE);
				viewHolder.mImageBackLine.setVisibility(View.VISIBLE);
				viewHolder.mImageFirstLine.setVisibility(View.GONE);
				viewHolder.mImageLastLine.setVisibility(View.VISIBLE);
				viewHolder.mImageInfoLastLine.setVisibility(View.VISIBLE);
				viewHolder.mImageInfoFirstLine.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.mImageLine.setVisibility(View.VISIBLE);
				viewHolder.mImageBackLine.setVisibility(View.VISIBLE);
				viewHolder.mImageFirstLine.setVisibility(View.GONE);
				viewHolder.mImageLastLine.setVisibility(View.GONE);
				viewHolder.mImageInfoFirstLine.setVisibility(View.GONE);
				viewHolder.mImageInfoLastLine.setVisibility(View.GONE);
			}				
		}

		return convertView;
	}


	private void setData(int position, ViewHolder viewHolder, MusicSongDataSet musicSongSet)
	{
		//Music List 나열
		if(musicSongSet != null)
		{
			// Hidden first so a recycled row that previously headed a group does not keep its
			// header.
			viewHolder.mSubTitle_Layout.setVisibility(View.GONE);
			if (musicSongSet.isbTitel())
			{
				viewHolder.mSubTitle_Layout.setVisibility(View.VISIBLE);
				String subTitleName = "";
				
				if(musicSongSet.getTitle().equals(OTHER_LIST))
				{
					subTitleName = mContext.getResources().getString(R.string.this_song_other_version)+"  "+musicSongSet.getSubtitle_cnt();
				}
				else if(musicSongSet.getTitle().equals(COMPOSE_LIST))
				{
					 // Composer names are joined with ", " and no trailing separator, e.g. ["A",
					 // "B"] with count 5 gives "A, B" followed by the compose label and "  5".
					 StringBuilder sb=new StringBuilder();
						for(int i=0;i<musicSongSet.getComposerItemList().size(); i++)
						{
							sb.append(musicSongSet.getComposerItemList().get(i));
							if( i < musicSongSet.getComposerItemList().size() -1)
								sb.append(", ");
						}
						
					subTitleName = sb.toString()+" "+mContext.getResources().getString(R.string.compose_popular)+"  "+musicSongSet.getSubtitle_cnt();
				}
				else if(musicSongSet.getTitle().equals(WRITE_LIST))
				{
					 StringBuilder sb=new StringBuilder();
						for(int i=0;i<musicSongSet.getWriterItemList().size(); i++)
						{
							sb.append(musicSongSet.getWriterItemList().get(i));
							if( i < musicSongSet.getWriterItemList().size() -1)
								sb.append(", ");
						}
						
					subTitleName = sb.toString()+" "+mContext.getResources().getString(R.string.write_popular)+"  "+musicSongSet.getSubtitle_cnt();
				}
				
				// The very first row uses the top-line variant; headers further down use the
				// second variant instead.
				if( position == 0 )
				{
					viewHolder.mSubTitle_Up_Line_1.setVisibility(View.VISIBLE);
					viewHolder.mSubTitle_Up_Line_2.setVisibility(View.GONE);
				}
				else
				{
					viewHolder.mSubTitle_Up_Line_1.setVisibility(View.GONE);
					viewHolder.mSubTitle_Up_Line_2.setVisibility(View.VISIBLE);
				}
				viewHolder.mtvSongGroup_Title.setText(subTitleName);
			}

			// 이미지 Url
			String imgUrl = MSMnetImageUrlGen.getAlbumImageUrl(musicSongSet.getAlbumid(), "125", musicSongSet.getIMG_DT());
			// Each thumbnail's tag carries the row position so onClick can find the record; both
			// thumbnails load the same album image URL.
			viewHolder.mImageThumb.downloadImage(imgUrl);
			viewHolder.mImageThumb.setTag(position);
			viewHolder.mImageRightThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(musicSongSet.getAlbumid(), "125", musicSongSet.getIMG_DT()));
			
			// 곡명
			viewHolder.mTextTitle.setText(musicSongSet.getSongnm());
			
			{
				mMarqueeManager.setMarqueeState(mContext,musicSongSet, viewHolder.mTextTitle, position);
			}
			
			// Same test as isCheckAllow negated, so the dimmed title marks exactly the rows that
			// cannot be played or selected.
			if((musicSongSet.getAndstgb() != null && musicSongSet.getAndstgb().equals("0")) || !MusicUtils.isAdultSongUseEnable(mContext, musicSongSet.getAdultflg(), false, false, true))
			{
				viewHolder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
			}
			else 
			{
				viewHolder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
			}
			
			// 부제목 설정
			viewHolder.mTextSubTitle.setText(MusicUtils.getAlbumInfo(musicSongSet));
			if(FLAG_ADULT.equals(musicSongSet.getAdultflg()))
			{
				viewHolder.mImageAdult.setVisibility(View.VISIBLE);
			}
			else
			{
				viewHolder.mImageAdult.setVisibility(View.GONE);
			}
			if(mShowChartNumber)
			{
				viewHolder.mTextChartNo.setText(musicSongSet.getRanking());
				// The ranking string is parsed as a decimal integer; ranks 1 to 3 get color10 and
				// the rest the normal title selector.
				if(Integer.parseInt(musicSongSet.getRanking())<4)
					viewHolder.mTextChartNo.setTextColor(mContext.getResources().getColor(R.color.color10));
				else 
					viewHolder.mTextChartNo.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
				// getRankintericon is compared against N, U, D and H; only up and down also show
				// the rank change text from getRankinter.
				if( musicSongSet.getRankintericon().equals(RANKING_NEW))
				{
					viewHolder.mTextChartIcon.setImageResource(R.drawable.chart_new);
					viewHolder.mTextChartUpDown.setVisibility(View.GONE);
				}
				else if( musicSongSet.getRankintericon().equals(RANKING_UP))
				{
					viewHolder.mTextChartIcon.setImageResource(R.drawable.chart_up);
					viewHolder.mTextChartUpDown.setVisibility(View.VISIBLE);
					viewHolder.mTextChartUpDown.setText(musicSongSet.getRankinter());
				}
				else if( musicSongSet.getRankintericon().equals(RANKING_DOWN))
				{
					viewHolder.mTextChartIcon.setImageResource(R.drawable.chart_down);
					viewHolder.mTextChartUpDown.setVisibility(View.VISIBLE);
					viewHolder.mTextChartUpDown.setText(musicSongSet.getRankinter());
				}
				else if( musicSongSet.getRankintericon().equals(RANKING_HOLDING))
				{
					viewHolder.mTextChartIcon.setImageResource(R.drawable.chart_zero);
					viewHolder.mTextChartUpDown.setVisibility(View.GONE);
				}
			}

			viewHolder.mImageRightThumb.setTag(position);
			viewHolder.mLayoutItemInfoMain.setTag(position);

			// The row's selected state comes from the record, so redrawing after a selection
			// change is enough to update the checkmark styling.
			viewHolder.mLayoutItemInfoMain.setSelected(musicSongSet.isSelected());
			if(mShowChartNumber) viewHolder.mTextChartNo.setSelected(musicSongSet.isSelected());
		}
	}
	
	/**
	 * Splits on the single separator character and rejoins the pieces with ", ", e.g. "A",
	 * separator, "B" becomes "A, B"; null input gives "".
	 */
	String getTextToken(String token)
	{
		if(token == null)
			return ""; 
		final String PLACE_DOT = String.valueOf( (char)0x2669 );
		String[] splitArtist = token.split(PLACE_DOT);

		if(splitArtist == null)
			return "";

		String tStrArtist = "";
		for( int i = 0 ; i < splitArtist.length ; i++ )
		{
			tStrArtist += i == 0 ? "" : ", ";
			tStrArtist += splitArtist[i];
		}
		return tStrArtist;
	}
	
	private boolean checkAdult(MusicSongDataSet set)
	{
		if(!MusicUtils.isAdultSongUseEnable(mContext, set.getAdultflg(),false,false,true))
		{
			return false;
		}
		else 
		{
			return true;
		}
	}
	/**
	 * A record is allowed when its andstgb flag is not "0" and MusicUtils accepts its adult flag;
	 * this gates selection, single-song play and the full play list.
	 */
	private boolean isCheckAllow(MusicSongDataSet set)
	{
		if(set.getAndstgb() != null && set.getAndstgb().equals("0"))
		{
			
			return false;
		}
		return checkAdult(set);
	}
	/**
	 * Rebuilds the marquee manager's selected indexes from scratch: cleared first, then refilled
	 * with every index that ends up selected.
	 */
	public void selectAll(boolean isSelected)
	{
		if(mDataList == null || mDataList.size() <= 0)
			return;

		mMarqueeManager.clearList();
		int dataSize = mDataList.size();

		for(int i = 0 ; i < dataSize ; i++)
		{
			MusicSongDataSet dataSet = (MusicSongDataSet)mDataList.get(i);
			if(dataSet == null)
				continue;
			// Deselect clears every record, recommended ones included.
			if( !isSelected )
			{
				dataSet.setSelected(false);
			}
			else
			{
				// When selecting, recommended records are skipped entirely, so their previous
				// selection state is left unchanged.
				if(dataSet.getRecomflg() != null && dataSet.getRecomflg().equals("Y"))
					continue;
				if(isCheckAllow(dataSet))
				{
					dataSet.setSelected(isSelected);
					mMarqueeManager.addSelectedIndex(i);
				}
				else
				{
					dataSet.setSelected(false);
				}
			}
			
		}
		if (null != mAdapterListener) {
			mAdapterListener.onSelectAll(isSelected);
		}
		// Listener is told before the redraw is requested, so it observes the updated records but
		// not yet the refreshed views.
		super.notifyDataSetChanged();
	}

	/**
	 * 전체 선택 / 해제를 해당 플래그가 true가 아닌 시점 (ex - 스크롤)에 적용하기 위해서 쓰임
	 */
	public void checkSongListAllCheck()
	{
		// Without a selection listener there is nobody to report to, so no work is done.
		if(mListener == null)
			return;
		 
		int itemTotal = 0;
		int selectCount = 0;
		boolean isAllChkOn = true;

		// The loop stops at the first allowed, non-recommended, unselected record, so selectCount
		// only covers records before it. Example: [selected, unselected allowed, selected] breaks
		// at index 1 with selectCount 1 and reports false.
		if(mDataList != null)
		{
			itemTotal = mDataList.size();
			for(int i = 0 ; i < itemTotal  ; i++)
			{
				MusicSongDataSet musicSet = (MusicSongDataSet)mDataList.get(i);

				if(musicSet != null )
				{
					if( musicSet.getRecomflg() != null && musicSet.getRecomflg().equals("Y") )
					{
						// recommended items are neither required nor counted
						continue;
					}	
					else if(!musicSet.isSelected() && isCheckAllow(musicSet))
					{
						isAllChkOn = false;
						break;
					}
				}
				if(musicSet != null && musicSet.isSelected())
					selectCount++;
			}
			// Any list with items but no selection reports false; an empty non-null list skips
			// this branch and reports isAllChkOn, which stays true.
			if(itemTotal > 0 && selectCount==0)
			{
				mListener.onSongItemSelectAll(false);
			}
			else
			{
				mListener.onSongItemSelectAll(isAllChkOn);
			}
		}
		else
		{
			mListener.onSongItemSelectAll(false);
		}
	}

	/**
	 * The total counts every entry, including null records and recommended ones.
	 */
	public int getItemTotalCnt()
	{
		int  nCount = 0;

		if(mDataList == null)
			return nCount;

		return mDataList.size();
	}

	public int getSelectedCount()
	{
		int  iSum = 0;
		if(mDataList == null)
			return iSum;

		int dataSize = mDataList.size();
		for(int i = 0 ; i < dataSize ; i++)
		{
			// Any exception while reading the list abandons the whole count and returns 0 rather
			// than a partial sum.
			try
			{
				MusicSongDataSet dataSet = (MusicSongDataSet)mDataList.get(i);

				if(dataSet == null)
					continue;
				if(dataSet.isSelected())
				{
					iSum++;
				}
			}
			catch (Exception e)
			{
				MSMetisLog.e(getClass().getName(), e);
				return 0;
			}
		}
		MSMetisLog.d( "1================Music Select=========================@@@===>"+iSum+"");
		return iSum;
	}
	
	/**
	 * Returns null only when there is no data list; otherwise a possibly empty list in list order.
	 * Unlike getAlldMusicItemList, selected records are included without the recommended or allow
	 * checks.
	 */
	public ArrayList<MusicPlayItem> getSelectdMusicItemList()
	{
		if(mDataList == null)
			return null;

		ArrayList<MusicPlayItem> musicPlayItems = new ArrayList<MusicPlayItem>();
		int dataSize = mDataList.size();

		for(int i = 0 ; i < dataSize ; i++)
		{
			MusicSongDataSet dataSet = (MusicSongDataSet)mDataList.get(i);

			if(dataSet != null)
			{
				if(dataSet.isSelected())
				musicPlayItems.add(AudioPlayerUtil.makeMusicPlayItem(dataSet));
			}
		}

		return musicPlayItems;
	}
	
	/**
	 * Counts the items whose andstgb flag is not "0".
	 */
	public int getAndstgbSelectedCount()
	{
		int  iSum = 0;

		if(mDataList == null)
			return iSum;

		int dataSize = mDataList.size();
		for(int i = 0 ; i < dataSize ; i++)
		{
			MusicSongDataSet dataSet = (MusicSongDataSet)mDataList.get(i);

			if(dataSet == null)
				continue;
			if(!"0".equals(dataSet.getAndstgb()))
			{
				iSum++;
			}
		}
		return iSum;
	}
	
	/**
	 * Builds the playable set: skips null and recommended records and anything rejected by
	 * isCheckAllow, whatever their selection state.
	 */
	public ArrayList<MusicPlayItem> getAlldMusicItemList()
	{
		if(mDataList == null)
			return null;

		ArrayList<MusicPlayItem> musicPlayItems = new ArrayList<MusicPlayItem>();
		int dataSize = mDataList.size();

		for(int i = 0 ; i < dataSize ; i++)
		{
			MusicSongDataSet dataSet = (MusicSongDataSet)mDataList.get(i);

			if(dataSet == null)
				continue;
			if(dataSet.getRecomflg() != null && dataSet.getRecomflg().equals("Y"))
				continue;
			if(isCheckAllow(dataSet))
			{
				musicPlayItems.add(AudioPlayerUtil.makeMusicPlayItem(dataSet));
			}
		}

		return musicPlayItems;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// The detail-navigation branches expect the clicked view's tag to hold the row
			// position as an Integer, like the views tagged in setData.
			case R.id.button_info_song:
				{
					// 곡정보
					int position = (Integer)v.getTag();
					MusicSongDataSet dataSet = (MusicSongDataSet)mDataList.get(position);

					if(dataSet != null)
					{
						NavigationUtils.goto_DetailSongActivity(mContext,dataSet.getSongid());
					}
				}
				break;
			case R.id.button_info_album:
				{
					// 앨범정보
					int position = (Integer)v.getTag();
					MusicSongDataSet dataSet = (MusicSongDataSet)mDataList.get(position);

					if(dataSet != null)
					{
						NavigationUtils.goto_DetailAlbumActivity(mContext, dataSet.getAlbumid());
					}
				}
				break;
			case R.id.button_info_artist:
				// 가수정보
				{
					int position = (Integer)v.getTag();
					MusicSongDataSet dataSet = (MusicSongDataSet)mDataList.get(position);

					if(dataSet != null)
					{
						// ARTIST_IDS is preferred; otherwise the first entry of the artist item
						// list supplies the id.
						if(dataSet.getARTIST_IDS() != null && dataSet.getARTIST_IDS().length() > 0)
							NavigationUtils.goto_DetailArtistActivity(mContext, dataSet.getARTIST_IDS());
						else if( dataSet.getArtistItemList() != null && dataSet.getArtistItemList().get(0).getArtistid() != null )
							NavigationUtils.goto_DetailArtistActivity(mContext, dataSet.getArtistItemList().get(0).getArtistid());
					}
				}
				break;
			case R.id.button_info_video:
				{
					// 뮤직비디오
					int position = (Integer)v.getTag();
					MusicSongDataSet dataSet = (MusicSongDataSet)mDataList.get(position);

					if(dataSet != null)
					{
						NavigationUtils.goto_DetailVideoActivity(mContext,"song_id", dataSet.getSongid(),"");
					}
				}
				break;
			case R.id.image_info_right_thumb:
				{
					// 닫기
					int position = (Integer)v.getTag();
					MusicSongDataSet dataSet = (MusicSongDataSet)mDataList.get(position);

					if(dataSet != null)
					{
						// Closing only changes the record's state; the redraw applies it to the
						// row.
						dataSet.mInfoOpenCurrentState = MusicSongDataSet.ITEM_INFO_STATE_CLOSE;
					}
					notifyDataSetChanged();
				}
				break;
			case R.id.image_item_info:
				// 열기
				{
					// Opening one row closes at most one other open row, since the scan stops at
					// the first open record it finds.
					int position = (Integer)v.getTag();
					MusicSongDataSet dataSet = (MusicSongDataSet)mDataList.get(position);
					if(dataSet != null)
					{
						dataSet.mInfoOpenCurrentState = MusicSongDataSet.ITEM_INFO_STATE_OPEN;
					}

					int nSize = mDataList.size();
					for(int i=0; i < nSize; i++)
					{
						if(i==position)
							continue;
						
						final MusicSongDataSet songDataSet = (MusicSongDataSet)mDataList.get(i);
						if(songDataSet == null)
							continue;
						
						if(songDataSet.mInfoOpenCurrentState == MusicSongDataSet.ITEM_INFO_STATE_OPEN)
						{
							songDataSet.mInfoOpenCurrentState = MusicSongDataSet.ITEM_INFO_STATE_CLOSE;
							if(null!=mAdapterListener){
								int intFirstVisibleItem = mAdapterListener.getFirstVisiblePos();
								int intVisibleItemCount = mAdapterListener.getVisibleCount();

								// The upper bound is inclusive, so with first 10 and count 5,
								// positions 10 through 15 all count as on screen; only a row
								// outside that range gets mInfoOpenPreState = ITEM_INFO_STATE_CLOSE.
								if(i>=intFirstVisibleItem && i<=intFirstVisibleItem+intVisibleItemCount)
								{
									
								}else{
									songDataSet.mInfoOpenPreState = MusicSongDataSet.ITEM_INFO_STATE_CLOSE;
								}
							}
							break;
						}
					}
					notifyDataSetChanged();
				}
				break;
			case R.id.image_music_thumb:
				{
					int position = (Integer)v.getTag();
					MusicSongDataSet dataSet = (MusicSongDataSet)mDataList.get(position);
					
					// Returning here leaves onClick entirely, so neither playback nor analytics
					// happens for null or disallowed records.
					if(dataSet == null)
						return;
						
					if(!isCheckAllow(dataSet))
						return;
					
					// A one-item play list starts playback of just the tapped song.
					ArrayList<MusicPlayItem> playAlbum = new ArrayList<MusicPlayItem>(1);
					playAlbum.add(AudioPlayerUtil.makeMusicPlayItem(dataSet));
					AudioPlayListManager.getInstance(mContext).playPlayList(playAlbum);
					
					if( mFragmentName.equals(CommonConstants.NAME_FRAGMENT_REALCHART) )
					{
						String labelName = "";
						// The label is "songid_songnm", e.g. "123_Title"; if either value is null
						// an empty label is sent.
						if(dataSet.getSongid() != null && dataSet.getSongnm() != null)
							labelName = dataSet.getSongid()+"_"+dataSet.getSongnm();
						
						GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, 
								mContext.getString(R.string.category_ma_home), 
								mContext.getString(R.string.action_ma_home_chart_list_play), 
								labelName);
					}
				}
			break;
			case R.id.list_item_info_main :
				{
					int position = (Integer)v.getTag();													
					final MusicSongDataSet musicSet = (MusicSongDataSet)mDataList.get(position);
					// Only allowed records toggle, and the marquee index set is kept in step with
					// the new selection state.
					if(musicSet != null && isCheckAllow(musicSet))
					{
						musicSet.toggleSelection();	
	
						if(musicSet.isSelected())
						{
							mMarqueeManager.addSelectedIndex(position);
						}
						else
						{
							mMarqueeManager.removeSelectedIndex(position);						
						}
						
						notifyDataSetChanged();
					}
					// onItemSelect fires on every tap of the row, even when the record was null or
					// not allowed and nothing changed.
					if( null!=mAdapterListener)
						mAdapterListener.onItemSelect();
				}
			break;
		}
	}

	/**
	 * Returns true only when the record's adult flag, trimmed, equals "Y" and the user is not both
	 * marked adult and adult-authenticated; any exception, such as a missing tag or bad position,
	 * yields false.
	 */
	boolean AdultCheck(View v)
	{
		try
		{
			int position = (Integer)v.getTag();
			MusicSongDataSet curItem = (MusicSongDataSet)mDataList.get(position);
			CNUserData userData = CNUserDataManager.getInstance().getUserData(mContext);

			boolean adultNow = (curItem.getAdultflg() != null)&&(curItem.getAdultflg().trim().equals("Y"));

			if(!adultNow)	// no problem for normal content
				return false;

			boolean adultAllowed = userData.isAdultYN()&&CNAuthUserUtil.isAdultAuth(mContext);

			if(adultAllowed)// adult content ok! for allowed client
				return false;

			return true;
		}
		catch (Exception e)
		{
			MSMetisLog.e(getClass().getName(), e);
			return false;
		}
	}


	/**
	 * Same rule as the View overload, taking the position directly instead of reading it from a
	 * tag.
	 */
	boolean AdultCheck(int position)
	{
		try
		{
			MusicSongDataSet curItem = (MusicSongDataSet)mDataList.get(position);
			CNUserData userData = CNUserDataManager.getInstance().getUserData(mContext);

			boolean adultNow = (curItem.getAdultflg() != null)&&(curItem.getAdultflg().trim().equals("Y"));

			if(!adultNow)	// no problem for normal content
				return false;

			boolean adultAllowed = userData.isAdultYN()&&CNAuthUserUtil.isAdultAuth(mContext);

			if(adultAllowed)// adult content ok! for allowed client
				return false;

			return true;
		}
		catch (Exception e)
		{
			MSMetisLog.e(getClass().getName(), e);
			return false;
		}
	}

	/**
	 * Measures the tight glyph bounding box of the text with the view's current Paint, so the
	 * width reflects that view's font and size.
	 */
	public int getStringLengthToPixel(TextView _pTextView, String _pStrText)
	{
		Rect bounds = new Rect();

		Paint textPaint = _pTextView.getPaint();
		      
		textPaint.getTextBounds(_pStrText, 0, _pStrText.length(), bounds);

		return bounds.width();

	}

	/**
	 * Holds the views found once in createViewHolder and stored as the row's tag, so recycled rows
	 * skip repeated view lookups.
	 */
	public class ViewHolder
	{
		public LinearLayout		mSubTitle_Layout		= null;
		public View				mSubTitle_Up_Line_1		= null;
		public RelativeLayout	mSubTitle_Up_Line_2		= null;
		public TextView			mtvSongGroup_Title		= null;
		public DownloadImageView	mImageThumb			= null;
		public DownloadImageView	mImageRightThumb	= null;
		public ImageView		mImageAdult				= null;
		public ImageView		mImageBackLine			= null;
		public LinearLayout		mImageLine				= null;
		public LinearLayout		mImageFirstLine			= null;
		public LinearLayout		mImageLastLine			= null;
		public LinearLayout		mImageInfoFirstLine		= null;
		public LinearLayout		mImageInfoLastLine		= null;
		public LinearLayout		mTextChartNoLayout		= null;
		public TextView			mTextChartNo			= null;
		public ImageView		mTextChartIcon			= null;
		public TextView			mTextChartUpDown		= null;
		public TextView			mTextTitle				= null;
		public TextView			mTextSubTitle			= null;
		public RelativeLayout	mLayoutItemInfoMain		= null;
	}
}
