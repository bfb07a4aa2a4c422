package com.cj.android.mnet.playlist.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretra.app.R;

/**
 * Action bar for the playlist list screen. It holds the title, the add, edit and sort ("more")
 * buttons, and sends every button click to a single listener.
 */
public class MyPlaylistActionBar extends RelativeLayout implements View.OnClickListener 
{
	/**
	 * 변수 선언 영역
	 */
	/** 리스너 정의 interface **/
	public interface OnItemActionBarButtonListener
	{
		public void onAddButton();
		public void onEditButton();
		public void onMoreButton();
	}
	
	/** 생성자에 context를 받기위해 선언함 **/
	private Context	mContext = null;
	
	/** VIEW **/
	private TextView mActionBarText;
	private ImageView mAddBtn;
	private ImageView mEditButton;
	private TextView mButtonMore;
	
	/** 리스너 instance 생성 **/
	private OnItemActionBarButtonListener mBtnListener = null;
	
	/**
	 * 생성자
	 * @param context
	 */
	public MyPlaylistActionBar(Context context)
	{
		super(context);
		registerHandler(context);
	}

	/**
	 * 생성자
	 * @param context
	 * @param attrs
	 */
	public MyPlaylistActionBar(Context context, AttributeSet attrs)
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
	public MyPlaylistActionBar(Context context, AttributeSet attrs, int defStyle)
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
		// This inflates straight into this view (attachToRoot true), so the findViewById calls
		// below search this view's children. They must come after the inflate.
		LayoutInflater.from(context).inflate(R.layout.my_playlist_action_bar, this, true);
		
		mActionBarText = (TextView) findViewById(R.id.playlist_action_bar_title);
		
		mAddBtn = (ImageView) findViewById(R.id.add_playlist_btn);
		mEditButton = (ImageView) findViewById(R.id.button_edit);
		mButtonMore = (TextView) findViewById(R.id.button_more);
		
		mAddBtn.setOnClickListener(this);
		mEditButton.setOnClickListener(this);
		mButtonMore.setOnClickListener(this);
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
		// Clicks are dropped when no listener is set. Ids other than the three buttons are
		// ignored.
		switch (v.getId())
		{
		case R.id.add_playlist_btn:
			{
				if(mBtnListener != null)
				{
					mBtnListener.onAddButton();
				}
			}
			break;
		case R.id.button_edit:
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
		}
	}
	
	/**
	 * 액션바의 말머리 텍스트 표시
	 * @param boolean isVideo : 음악 플레이리스트 인지 비디오 플레이리스트 인지를 판별
	 */
	public void setPlaylistActionBarText(boolean isVideo)
	{
		if(mActionBarText != null)
		{
			// false shows the music playlist title and true the video title.
			if(isVideo == false)
			{
				mActionBarText.setText(getResources().getString(R.string.playlist_main_title_musicplaylist));
			}
			else
			{
				mActionBarText.setText(getResources().getString(R.string.playlist_main_title_videoplaylist));
			}
		}
	}
	
	/**
	 * 플레이리스트 소팅된 텍스트 표시
	 * boolean sortByUpdate : 업데이트순 or 이름순
	 */
	public void setPlaylistSortText(boolean sortByUpdate)
	{
		if(mButtonMore != null)
		{
			// The sort label is written on the more button, so it replaces that button's text.
			if(sortByUpdate == false)
			{
				mButtonMore.setText(getResources().getString(R.string.playlist_sort_name));
			}
			else
			{
				mButtonMore.setText(getResources().getString(R.string.playlist_sort_update));
			}
		}
	}
	
	/**
	 * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
	 */
	public void setVisibleEditBtn(int visibility)
	{
		mEditButton.setVisibility(visibility);	
	}
}
