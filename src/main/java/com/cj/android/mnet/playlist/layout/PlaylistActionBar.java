package com.cj.android.mnet.playlist.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretra.app.R;

/**
 * Action bar for the playlist detail screen. It switches between normal mode (count, edit, more)
 * and edit mode (select-all text, complete button).
 */
public class PlaylistActionBar extends RelativeLayout implements View.OnClickListener 
{
	/**
	 * 변수 선언 영역
	 */
	/** 리스너 정의 interface **/
	public interface OnItemActionBarButtonListener
	{
		public void onEditButton();
		public void onMoreButton();
		public void onEditSelectAll(boolean isAllSelectBtn);
	}
	
	/** xml 정의 **/
	private RelativeLayout mLayout;
	
	/** 생성자에 context를 받기위해 선언함 **/
	private Context	mContext = null;
	
	/** VIEW **/
	private TextView mEditButton;
	private TextView mEditCompleteButton;
	private TextView mButtonEditSelectAll;
	private ImageView mButtonMore;
	private TextView mCountText;				// 총 트랙수
	private TextView mActionBarText;				// 액션바 플레이리스트 문구
	private LinearLayout mDefaultTextLayot;		// 트랙수, 하트, 휴지통을 전체적으로 감싸고 있는 레이아웃
	private LinearLayout mEditTextLayot;			// 에디트 모드일때 나타나는 전체 선택 문구
	
	/** 리스너 instance 생성 **/
	private OnItemActionBarButtonListener mBtnListener = null;
	
	/** 리스너 리턴값을 판별하기 위한 boolean 값 **/
	private boolean mIsAllSelect = false;
	
	/**
	 * 생성자
	 * @param context
	 */
	public PlaylistActionBar(Context context)
	{
		super(context);
		registerHandler(context);
	}

	/**
	 * 생성자
	 * @param context
	 * @param attrs
	 */
	public PlaylistActionBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		registerHandler(context);
	}
	
	/**
	 * 생성자
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public PlaylistActionBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		registerHandler(context);
	}
	
	/**
	 * 뷰 정의 및 xml 을 뷰에 대입한다.
	 * @param context
	 */
	private void registerHandler(Context context)
	{
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.playlist_action_bar, this, true);
		
		mLayout = (RelativeLayout) findViewById(R.id.action_bar_layout);
		// 밑단에 리스트 들어왔을때 클릭 소모키 위해서 필요함
		mLayout.setOnTouchListener(new View.OnTouchListener()
		{
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1)
					{
						// Only touches that no child button consumed reach this listener.
						// Returning true stops their dispatch at this bar.
						return true;
					}
		});
		mEditButton = (TextView) findViewById(R.id.button_edit);
		mEditCompleteButton = (TextView) findViewById(R.id.button_edit_complete);
		mButtonEditSelectAll = (TextView) findViewById(R.id.button_select_all);
		mButtonEditSelectAll.setOnClickListener(this);
		mButtonMore = (ImageView) findViewById(R.id.button_more);
		
		mEditButton.setOnClickListener(this);
		mEditCompleteButton.setOnClickListener(this);
		mButtonMore.setOnClickListener(this);
		
		mDefaultTextLayot = (LinearLayout)findViewById(R.id.playlist_default_text_layout);
		mEditTextLayot = (LinearLayout)findViewById(R.id.playlist_edit_text_layout);
		
		mCountText = (TextView)findViewById(R.id.playlist_action_bar_count);
		mActionBarText = (TextView)findViewById(R.id.playlist_action_bar_text);
	}
	
	/**
	 * edit 모드가 되었을 때 노출되는 화면을 변경
	 * @param isEdit
	 * boolean isEdit : true if edit mode
	 */
	public void changeEditMode(boolean isEdit)
	{
		// The two branches show opposite sets of views. Any view added to one mode must also be
		// hidden in the other.
		if(isEdit == true)
		{
			mButtonMore.setVisibility(View.GONE);
			mEditButton.setVisibility(View.GONE);
			mDefaultTextLayot.setVisibility(View.GONE);
			mEditTextLayot.setVisibility(View.VISIBLE);
			mEditCompleteButton.setVisibility(View.VISIBLE);
		}
		else
		{
			mButtonMore.setVisibility(View.VISIBLE);
			mEditButton.setVisibility(View.VISIBLE);
			mEditCompleteButton.setVisibility(View.GONE);
			mDefaultTextLayot.setVisibility(View.VISIBLE);
			mEditTextLayot.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 리스너 할당을 한다.
	 * @param listener
	 */
	public void setOnItemActionBarLinstener(OnItemActionBarButtonListener listener)
	{
		mBtnListener = listener; 
	}
	
	/**
	 * 클릭 이벤트 받아서 이벤트 처리를 한다.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button_edit:
		// Edit and complete share one callback, so the listener has to track the current mode
		// itself and call changeEditMode.
		case R.id.button_edit_complete:
			{
				if(mBtnListener != null)
				{
					mBtnListener.onEditButton();
				}
			}
			break;
		case R.id.button_more:
			{
				if(mBtnListener != null)
				{
					mBtnListener.onMoreButton();
				}
			}
			break;
		case R.id.button_select_all:
			{
				if(mBtnListener != null)
				{
					// The request is the opposite of mIsAllSelect: after "select all" was applied,
					// the next tap asks to deselect. The flag changes only through setAllSelect,
					// so the caller must call it after handling onEditSelectAll, or repeated taps
					// send the same value.
					if(mIsAllSelect == true)
					{
						mBtnListener.onEditSelectAll(false);
					}
					else
					{
						mBtnListener.onEditSelectAll(true);
					}
				}
			}
			break;
		}
	}
	
	/**
	 * 전체 선택 버튼 selected/unselected 구분
	 * 디테일 화면에서 track list item 클릭시
	 * @param isSelected true if all select
	 */
	public void setAllSelect(boolean isSelected)
	{
		// The flag and the label change together. The label names the action the next tap will
		// request.
		if (isSelected == false)
		{
			mIsAllSelect = false;
			mButtonEditSelectAll.setText( getResources().getString(R.string.select_all));
		}
		else
		{
			mIsAllSelect = true;
			mButtonEditSelectAll.setText( getResources().getString(R.string.unselect_all));
		}
	}
	
	/**
	 * 총 트랙수
	 * @param count
	 */
	public void setPlaylistCount(int count)
	{
		// Concatenating with "" turns the int into text. setText(int) would treat the number as a
		// string resource id.
		mCountText.setText(""+count);
	}
	
	/**
	 * 액션바의 말머리 텍스트 표시
	 * @param boolean isVideo : 음악 플레이리스트 인지 비디오 플레이리스트 인지를 판별
	 */
	public void setPlaylistActionBarText(boolean isVideo)
	{
		if(mActionBarText != null)
		{
			// true shows the video text and false the music text.
			if(isVideo == true)
			{
				mActionBarText.setText(getResources().getString(R.string.playlist_actionbar_video_text));
			}
			else
			{
				mActionBarText.setText(getResources().getString(R.string.playlist_actionbar_music_text));
			}
		}
	}
}
