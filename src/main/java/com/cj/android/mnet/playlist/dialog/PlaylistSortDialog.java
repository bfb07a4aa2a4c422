/*
 * Shows a sort-and-visibility choice dialog and reports the user's picks to an
 * OnSelectItemListener when OK is pressed. A constructor seeds the sort index and switch states,
 * onCreate inflates the layout and copies that seed into the buttons' selected states, and onClick
 * updates them. On OK, the sort index and the current selected state of each switch button go to
 * the listener, and the dialog closes. The video constructor hides the mobile row and relabels the
 * public switch.
 */
package com.cj.android.mnet.playlist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretra.app.R;
import com.fenretra.app.lib.auth.CNAuthUserUtil;

import java.util.ArrayList;

public class PlaylistSortDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * 0 selects the update-order radio and any other seed value selects the name radio; clicks
	 * then set it to 0 or 1, and it is passed to the listener on OK.
	 */
	public int mCurrentBtn = 0;
	/**
	 * These two flags only seed the switch buttons in onCreate; later toggles live in the buttons'
	 * selected state, which is what OK reports, not in these fields.
	 */
	public boolean mVisibleMobile = false;
	public boolean mVisiblePublic = false;
	//휴대폰 공개 불가.(비디오) 항목삭제.
	public boolean isVideoPlaylist = false;
	
	private FrameLayout mBackgroundLayout;
	private RelativeLayout mOKBtn;

	private ImageButton mSortNameBtn;
	private ImageButton mSortUpdateBtn;
	
	private RelativeLayout mMobileLayout;
	private ImageButton mVisibleMobiileBtn;
	private ImageButton mVisiblePublicBtn;
	private LinearLayout mSwitchLayout;
	private TextView mPulbicBtnText;
	
	private Context mContext;
	public PlaylistSortDialog mDialog;
	public ArrayList<ImageButton> mArrBtns;

	public interface OnSelectItemListener {
		public void onSelectItem(int postion,boolean mVisibleMobile,boolean mVisiblePublic);
	}
	
	public OnSelectItemListener mOnSelectItemListener;

	/**
	 * Constructor for ordinary playlists, seeding both the mobile and public switches.
	 */
	public PlaylistSortDialog(Context context, OnSelectItemListener listener, int currentBtn, boolean mVisibleMobile, boolean mVisiblePublic) {
		super(context, R.style.Transparent);
		mContext = context;
		mDialog = this;
		mOnSelectItemListener = listener;
		mCurrentBtn = currentBtn;
		this.mVisibleMobile = mVisibleMobile;
		this.mVisiblePublic = mVisiblePublic;
	}

	/**
	 * Constructor for video playlists: mVisibleMobile stays false and isVideoPlaylist makes
	 * onCreate hide the mobile row.
	 */
	public PlaylistSortDialog(Context context, OnSelectItemListener listener, int currentBtn, boolean mVisiblePublic) {
		super(context, R.style.Transparent);
		mContext = context;
		mDialog = this;
		mOnSelectItemListener = listener;
		mCurrentBtn = currentBtn;
		isVideoPlaylist = true;
		this.mVisiblePublic = mVisiblePublic;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playlist_sort_dialog);
		setCanceledOnTouchOutside(true);

		mSortUpdateBtn = (ImageButton) findViewById(R.id.radio_select_btn_update);
		mSortNameBtn = (ImageButton)findViewById(R.id.radio_select_btn_name);
		mSortNameBtn.setOnClickListener(this);
		mSortUpdateBtn.setOnClickListener(this);
		findViewById(R.id.radio_select_item_text_update).setOnClickListener(this);
		findViewById(R.id.radio_select_item_text_name).setOnClickListener(this);

		// Both radios are cleared before one is set, so exactly one shows selected; for example, a
		// seed of 5 selects the name radio.
		mSortUpdateBtn.setSelected(false);
		mSortNameBtn.setSelected(false);

		if(mCurrentBtn == 0){
			mSortUpdateBtn.setSelected(true);
		}else{
			mSortNameBtn.setSelected(true);
		}

		// 모바일 / 공개여부
		mVisibleMobiileBtn = (ImageButton) findViewById(R.id.switch_select_btn_mobile);
		mVisiblePublicBtn = (ImageButton) findViewById(R.id.switch_select_btn_public);
		mVisibleMobiileBtn.setOnClickListener(this);
		mVisiblePublicBtn.setOnClickListener(this);
		mVisiblePublicBtn.setSelected(mVisiblePublic);
		mVisibleMobiileBtn.setSelected(mVisibleMobile);
		
		mMobileLayout = (RelativeLayout) findViewById(R.id.mobile_layout);
		mPulbicBtnText = (TextView) findViewById(R.id.switch_select_item_text_public);
		// Video playlists have no mobile option, so that row is removed and the public switch gets
		// a video-specific label.
		if(isVideoPlaylist){
			mMobileLayout.setVisibility(View.GONE);
			mPulbicBtnText.setText(mContext.getString(R.string.playlist_visibile_video_public));
		}
		
		mOKBtn = (RelativeLayout) findViewById(R.id.radio_select_ok_btn);
		mOKBtn.setOnClickListener(this);
		
		mSwitchLayout = (LinearLayout) findViewById(R.id.switch_select_item_layout);
		
		// A user who is not logged in gets no switch row, but the buttons still exist, so OK
		// reports their seeded states unchanged.
		if(!CNAuthUserUtil.isLogined(mContext)) mSwitchLayout.setVisibility(View.GONE);
		
	}

	@Override
	public void onClick(View v) {
		// The visibility values come from the buttons' selected state, so the result matches what
		// the user last saw.
		if (v.getId() == R.id.radio_select_ok_btn) {
			mOnSelectItemListener.onSelectItem(mCurrentBtn,mVisibleMobiileBtn.isSelected(),mVisiblePublicBtn.isSelected());
			dismiss();
			return;
		} else if (v.getId() == R.id.radio_select_background_layout) {
			dismiss();
			return;
		} else if (v.getId() == R.id.radio_select_btn_update || v.getId() == R.id.radio_select_item_text_update) {
			mSortUpdateBtn.setSelected(true);
			mSortNameBtn.setSelected(false);
			mCurrentBtn = 0;
		} else if (v.getId() == R.id.radio_select_btn_name || v.getId() == R.id.radio_select_item_text_name) {
			mSortUpdateBtn.setSelected(false);
			mSortNameBtn.setSelected(true);
			mCurrentBtn = 1;
		}
		
		// The switch IDs differ from the sort IDs, so a sort click passes this check with no
		// effect; a switch click flips only that switch.
		if(v.getId() == R.id.switch_select_btn_mobile){
			if(mVisibleMobiileBtn.isSelected()){
				mVisibleMobiileBtn.setSelected(false);
			}else{
				mVisibleMobiileBtn.setSelected(true);
			}
		}else if(v.getId() == R.id.switch_select_btn_public){
			if(mVisiblePublicBtn.isSelected()){
				mVisiblePublicBtn.setSelected(false);
			}else{
				mVisiblePublicBtn.setSelected(true);
			}
		}

	}

}
