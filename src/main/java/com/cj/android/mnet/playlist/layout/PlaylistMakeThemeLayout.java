package com.cj.android.mnet.playlist.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.playlist.PlaylistMakeActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.Utils;

import java.util.LinkedHashMap;

/**
 * Grid of selectable theme labels, MAX_ITEM per row. Selected codes go into the shared
 * PlaylistMakeActivity.mMapCode. Selected names go into mMapName, keyed by item index.
 */
public class PlaylistMakeThemeLayout extends LinearLayout implements View.OnClickListener
{
	/**
	 * 인터페이스 정의
	 */
	public interface onPlaylistMakeThemeListener
	{
		public void onSelected(boolean isOver);
	}
	
	/**
	 * 멤버 변수 정의
	 */
	private static int MAX_SELECTED_THEME = 9;			// 테마 선택의 최대 선택숫자
	
	/**
	 * Read only while setItems builds the grid, so setMaxItemInRow has to be called before
	 * setItems.
	 */
	private int MAX_ITEM = 4;	// 테마가 나오는 한라인에 들어가는 아이템 개수
	
	private Context mContext = null;					// 컨텍스트
	private LinearLayout[] mLayoutItemsParent = null;	// 아이템 감싸는 레이아웃
	private TextView[] mTextItems = null;				// 테마 아이템
	private String[] mOptions = null; 					// 선택될 아이템 스크링 배열(해쉬 멥 키값)
	private String[] mItemsCode = null;					// 아아템 이름에 대응 하는 테마 코드
	// key- 0~ mItemcount	, value- mOptions[i];
	private LinkedHashMap<Integer, String> mMapName = new LinkedHashMap<Integer,String>();	// 선택한 아이템 이름

	private int mItemCount = 0;							// 총 아이템 개수
	
	/**
	 * Advances once per grid cell in setItems, so it equals the cell index in row-major order.
	 */
	private int mLastItemNumber = 0;					// 아이템 넘버
	
	/**
	 * 생성자
	 * @param context
	 */
	public PlaylistMakeThemeLayout(Context context)
	{
		super(context);
		mContext = context;
		initView(mContext);
	}

	/**
	 * 생성자
	 * @param context
	 * @param attrs
	 */
	public PlaylistMakeThemeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		initView(mContext);
	}
	
	/**
	 * 생성자
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public PlaylistMakeThemeLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = context;
		initView(mContext);
	}
	
	/**
	 * 인플레이션 xml
	 * @param context
	 */
	public void initView(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.playlist_make_item, this, true);
	}
	
	/**
	 * options and codes are parallel: codes[i] is the theme code for options[i]. Cells past
	 * options.length stay blank as padding. Options that match a detailTheme entry are
	 * pre-selected by simulating a click.
	 */
	public void setItems(String[] options, String[] codes, String[] detailTheme)
	{
		mOptions = options;
		mItemsCode = codes;
		mLastItemNumber = 0;
		
		LinearLayout[] allLayout = null;			// 모든 레이아웃 감싸는 레이아웃
		
		int vertical = (int)mContext.getResources().getDimension(R.dimen.playlist_make_empty_line_height);
		int emptyLine = getLineSize(vertical);		// 빈 라인의 높이
		int horizontal = (int)mContext.getResources().getDimension(R.dimen.playlist_make_one_line_height);
		int oneLine = getLineSize(horizontal);
		
		LinearLayout layoutAll = (LinearLayout) findViewById(R.id.playlist_make_theme_layout);
		
		mItemCount = mOptions.length;
		
		// The row count is the item count divided by MAX_ITEM, rounded up, with a minimum of 1.
		// For example, 10 items at 4 per row gives 2 + 1 = 3 rows and 12 cells, with the last 2
		// cells blank.
		int row = mItemCount / MAX_ITEM;	// 라인 수
		
		if(mItemCount <= MAX_ITEM)	// 아이템 개수가 한 라인에 들어가는 개수보다 작거나 같으면 1줄의 row
		{
			row = 1;
		}
		else if(mItemCount % MAX_ITEM != 0)
		{
			row += 1;
		}
		
		mLayoutItemsParent = new LinearLayout[MAX_ITEM * row];
		mTextItems =  new TextView[MAX_ITEM * row];
		
		for(int i = 0; i < mLayoutItemsParent.length; i++)
		{
			mLayoutItemsParent[i] = new LinearLayout(mContext);
			mLayoutItemsParent[i].setBackgroundColor(mContext.getResources().getColor(R.color.color7));
			mTextItems[i] = new TextView(mContext);
			mTextItems[i].setOnClickListener(this);
			mTextItems[i].setTag(i);
		}
		
		allLayout =  new LinearLayout[row];
		
		for(int i = 0; i < row; i++)
		{
			allLayout[i] = new LinearLayout(mContext);
			// 전체 레이아웃
				// 전체 레이아웃 전체 넓이, 한 라인 높이
			LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, oneLine);	 
			Params.weight = 1;
			allLayout[i].setLayoutParams(Params);
				// 오리엔테이션 가로
			allLayout[i].setOrientation(LinearLayout.HORIZONTAL);
			// A weight sum of MAX_ITEM, with each cell at width 0 and weight 1, gives equal-width
			// cells.
			allLayout[i].setWeightSum(MAX_ITEM);
						
			for(int k = 0; k < MAX_ITEM; k++)
			{			
					// 레이아웃 파라메터 가로 무게
				LinearLayout.LayoutParams layoutParetnsParams
						= new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				layoutParetnsParams.gravity = Gravity.CENTER;
				layoutParetnsParams.weight = 1;
				mLayoutItemsParent[mLastItemNumber].setLayoutParams(layoutParetnsParams);

				// 아이템 개별 크기 설정
				LinearLayout.LayoutParams itemParams
						= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
				
				// Every cell gets emptyLine margins on the left, top and right; the last row also
				// gets one at the bottom. Cells after the first then drop the left margin so gaps
				// between neighbours are not doubled.
				if(row-1 == i) // 마지막 열이라면 밑으로 마진 줌
				{
					itemParams.setMargins(emptyLine, emptyLine, emptyLine, emptyLine);
				}
				else
				{
					itemParams.setMargins(emptyLine, emptyLine, emptyLine, 0);
				}
								
				// Padding cells get no text. In a single-row grid they have no margins; otherwise
				// they get only a top margin.
				if(mItemCount <= mLastItemNumber)
				{
					if(i == 0 && i == row - 1) // 하나의 Row로 이루어져 있을때 
					{
						itemParams.setMargins(0, 0, 0, 0);
					}
					else
					{
						itemParams.setMargins(0, getLineSize(emptyLine), 0, 0);
					}
				}
				else
				{
					if(k != 0) // 첫번째가 아니면 왼쪽 마진이 없다
					{
						itemParams.leftMargin = 0;
					}
					
					mTextItems[mLastItemNumber].setText(mOptions[mLastItemNumber]);
					mTextItems[mLastItemNumber].setTextColor(mContext.getResources().getColor(R.color.color4));
				}
				
				// 레이아웃 백그라운드 색 설정
				mLayoutItemsParent[mLastItemNumber].setBackgroundColor(mContext.getResources().getColor(R.color.color7));	
				// 텍스트 센터 셋팅
				mTextItems[mLastItemNumber].setGravity(Gravity.CENTER);
				// 백그라운드 색 설정
				mTextItems[mLastItemNumber].setBackgroundColor(mContext.getResources().getColor(R.color.color1));
				// 텍스트 사이즈 설정
				int textSizeInt = 13;
				// The size is in sp, the default unit of setTextSize(float).
				if(Utils.isTablet(mContext) == true)
				{
					textSizeInt = 28;
				}
				
				mTextItems[mLastItemNumber].setTextSize(textSizeInt);
				mTextItems[mLastItemNumber].setLayoutParams(itemParams);
				// 스크링 값 동영상을 받았다면 스크링 값 검색 및 테마 디테일이 있는 곳으로 들어가면 테마선택에 해당 아이템 다시 클릭						
				
				if(detailTheme != null && detailTheme.length > 0)
				{
					for(int j = 0; j < detailTheme.length; j++)
					{
						String temp = mTextItems[mLastItemNumber].getText().toString();
						if(detailTheme[j].equals(temp))
						{
							// performClick runs onClick, so a pre-selected theme is also added to
							// mMapCode and counts toward the limit of 9.
							mTextItems[mLastItemNumber].performClick();
						}
					}
				}
				
				// 가운데 정렬, 레이아웃에 자식 뷰 선언
				mLayoutItemsParent[mLastItemNumber].setGravity(Gravity.CENTER);
				mLayoutItemsParent[mLastItemNumber].addView(mTextItems[mLastItemNumber]);
				allLayout[i].addView(mLayoutItemsParent[mLastItemNumber]);
				
				mLastItemNumber++;
			}
			layoutAll.addView(allLayout[i]);
		}
	}

	@Override
	public void onClick(View textItemView)
	{
		// The tag is the cell index set in setItems.
		int index = Integer.parseInt(textItemView.getTag().toString());	
		
		// Only i == index is handled. A blank padding cell (index >= mItemCount) does nothing.
		for(int i = 0; i < mItemCount; i++)
		{
			if(i != index)
			{
				continue;
			}
			
			if(mTextItems[i].isSelected() == false)
			{				
				// The limit counts the activity-wide mMapCode, not this layout's mMapName. At the
				// limit the tap is refused and a dialog is shown.
				if(PlaylistMakeActivity.mMapCode.size() >= MAX_SELECTED_THEME)	// 최대 선택 개수에 도달한 경우
				{		
					String overMax = mContext.getResources().getString(R.string.playlist_make_selected_theme_over_9);
					CommonMessageDialog.show(mContext, overMax, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
					break;
				}
				
				mTextItems[i].setTextColor(mContext.getResources().getColor(R.color.color1));
				mTextItems[i].setBackgroundColor(mContext.getResources().getColor(R.color.color10));
				mTextItems[i].setSelected(true);
				mTextItems[i].setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
				PlaylistMakeActivity.mMapCode.add(mItemsCode[i]);
				mMapName.put(i, mTextItems[i].getText().toString());
				break;
			}
			else
			{
				mTextItems[i].setTextColor(mContext.getResources().getColor(R.color.color4));
				mTextItems[i].setBackgroundColor(mContext.getResources().getColor(R.color.color1));
				mTextItems[i].setSelected(false);
				mTextItems[i].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
				
				// Removes entries equal to this item's theme code.
				for(int l = 0; l < PlaylistMakeActivity.mMapCode.size(); l++)
				{
					if(PlaylistMakeActivity.mMapCode.get(l).equals(mItemsCode[i]) == true)
					{
						PlaylistMakeActivity.mMapCode.remove(l);
					}
				}
				
				// i is boxed to an Integer, so this removes by key from the map.
				mMapName.remove(i);
				break;
			}
		}
	}
	
	/**
	 * 아이템 높이에 대한 라인사이즈 정의
	 * @param lineSize
	 * @return
	 */
	private int getLineSize(float lineSize)
	{	
		// With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so this only truncates
		// to int.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, lineSize, mContext.getResources().getDisplayMetrics());
	}
	
	/**
	 * 한 라인에 넣을 아이템 갯수 정의(초기값=4)
	 * @param intnum
	 */
	public void setMaxItemInRow(int intnum)
	{
		// Arrays already built keep their old row width. Only a later setItems call uses the new
		// value.
		PlaylistMakeThemeLayout.this.MAX_ITEM = intnum;
	}
	
	/**
	 * 선택된 테마 이름 넘기기(값, 해시맵)
	 * @return
	 */
	public LinkedHashMap<Integer, String> getSelectedName()
	{		
		// Returns the live map, not a copy. Its iteration order is the order in which items were
		// selected.
		return mMapName;
	}
}
