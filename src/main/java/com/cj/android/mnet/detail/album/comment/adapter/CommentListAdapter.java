/*
 * Renders each CommentListDataSet in mDataList as a comment row and routes taps on that row. The
 * row shows the writer photo, the decoded writer name, a formatted date, the comment text rendered
 * as HTML and a reply count. getItemView inflates a row, and createViewHolder finds its views and
 * registers this adapter as their click listener. setData then fills the views and stores the row
 * position in the tag of each clickable view. onClick reads that tag back to fetch the item: the
 * count area opens the reply detail screen, while modify and delete are handed to the
 * OnUpdateModifyDelBtnListener passed to the constructor.
 */
package com.cj.android.mnet.detail.album.comment.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.DateUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.CommentListDataSet;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * @desc Comment List Adapter
 * */
public class CommentListAdapter extends BaseListAdapter implements OnClickListener {

	/**
	 * Context kept for colour lookups, date formatting and opening the reply detail screen.
	 */
	Context mContext = null;
	/**
	 * Receiver of modify and delete taps; onClick checks it for null, so with a null listener
	 * those buttons do nothing.
	 */
	OnUpdateModifyDelBtnListener mListener = null;
	/**
	 * Comment type passed unchanged to the reply detail screen when the count area is tapped.
	 */
	private String m_strType = null;

	/**
	 * 내정보 Data
	 * */
	private CNUserData mCNUserData = null;

	/**
	 * Constructor<br>
	 *
	 * @param context
	 * 		Context
	 * @return NONE
	 * */
	public CommentListAdapter(Context context, OnUpdateModifyDelBtnListener listener, String strType) {
		// The user data is read only once, here. The ownership check in setData therefore compares
		// against the user as of construction, not as of each bind.
		super(context);
		mListener = listener;
		mContext = context;

		/**
		 * 내정보 Data
		 * */
	    mCNUserData = CNUserDataManager.getInstance().getUserData(mContext);

	    m_strType = strType;

	}

	@Override
	public ArrayList<MSBaseDataSet> getDataSetList() {
		return mDataList;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder = null;
		View mView = null;
		
		// A new row is inflated on every call and convertView is not used, so every bind starts
		// from a fresh ViewHolder and the layout's default view states.
		mView = mInflater.inflate(R.layout.comment_list_item, null);
		mView.setOnClickListener( null );

		mViewHolder = new ViewHolder();
		createViewHolder(mView, mViewHolder);
		
		mView.setTag(mViewHolder);

		
		CommentListDataSet dataSet = (CommentListDataSet) mDataList.get(position);
		if (dataSet != null) {
			setData(position, mViewHolder, dataSet);
		}

		return mView;
	}

	public void createViewHolder(View convertView, ViewHolder viewHolder) {
		viewHolder.m_ivComment_Writer_Thum = (DownloadImageView) convertView.findViewById(R.id.iv_comment_writer_thum);
		// The placeholder is set before any download, so rows without a usable photo still show a
		// default image.
		viewHolder.m_ivComment_Writer_Thum.setDefaultImageResId(R.drawable.no_user_48);
		viewHolder.m_tvComment_Writer_Name = (TextView) convertView.findViewById(R.id.tv_comment_writer_name);
		viewHolder.m_tvComment_Writer_Date = (TextView) convertView.findViewById(R.id.tv_comment_writer_date);
		viewHolder.m_tvComment_Content = (TextView) convertView.findViewById(R.id.tv_comment_content);
		viewHolder.m_llComment_IconCount_Layout = (LinearLayout) convertView.findViewById(R.id.ll_comment_icon_count_layout);
		viewHolder.m_llComment_IconCount_Layout.setOnClickListener(CommentListAdapter.this);
		viewHolder.m_ivComment_Count = (ImageView) convertView.findViewById(R.id.iv_comment_count);
		viewHolder.m_tvComment_Count_Label = (TextView) convertView.findViewById(R.id.tv_comment_count_label);
		viewHolder.m_tvComment_Count = (TextView) convertView.findViewById(R.id.tv_comment_count);
		viewHolder.m_llComment_IconCount_Layout.setOnClickListener(CommentListAdapter.this);
		viewHolder.m_llComment_Modify_Delete_Btn_Layout = (LinearLayout) convertView.findViewById(R.id.ll_comment_modify_delete_btn_layout);
		// Hidden by default; setData decides whether the current user may see these buttons.
		viewHolder.m_llComment_Modify_Delete_Btn_Layout.setVisibility(View.GONE);
		viewHolder.m_tvComment_Modify_Btn = (TextView) convertView.findViewById(R.id.tv_comment_modify_btn);
		viewHolder.m_tvComment_Modify_Btn.setOnClickListener(CommentListAdapter.this);
		viewHolder.m_tvComment_Delete_Btn = (TextView)convertView.findViewById(R.id.tv_comment_delete_btn);
		viewHolder.m_tvComment_Delete_Btn.setOnClickListener(CommentListAdapter.this);

	}

	/**
	 * Set UI data<br>
	 *
	 * @param position
	 *            item position
	 * @param viewHolder
	 *            View obj
	 * @param dataSet
	 *            item data
	 * @return void
	 * */
	void setData(int position, ViewHolder viewHolder, CommentListDataSet dataSet) {

		if (dataSet == null) {
			return;
		}

		String photo = dataSet.getUSER_PHOTO();

		// Any value that contains the text "null" anywhere is treated as missing and gets the
		// placeholder image.
		if( photo != null && !"".equals( photo ) && !"null".equals( photo ) && !photo.contains("null")  ) {

			// Keeps only what follows the last "url=". For example, "a?url=b" splits to ["a?",
			// "b"] and gives "b". "aurl=" splits to ["a"], because trailing empty strings are
			// dropped, so the photo becomes null and the placeholder is used.
			if( photo.contains("url=")){
				String[] split = photo.split("url=");
				if( split.length > 1 ){
					photo = split[split.length-1];
				}else{
					photo = null;
				}
			}

			if( photo != null ) {
				try{
					photo = Uri.decode(photo);
				}catch( Exception e ){
					MSMetisLog.e( getClass().getName(), e );
				}
				viewHolder.m_ivComment_Writer_Thum.downloadImageCircle( photo );
			}
			else viewHolder.m_ivComment_Writer_Thum.setDefaultImageResId(R.drawable.no_user_48);
		}else{
			viewHolder.m_ivComment_Writer_Thum.setDefaultImageResId(R.drawable.no_user_48);
		}
		try {
			// Form decoding turns "+" into a space and %xx sequences into UTF-8 characters, e.g.
			// "A+B%21" is shown as "A B!".
			viewHolder.m_tvComment_Writer_Name.setText(URLDecoder.decode(dataSet.getUSER_NAME(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String date = dataSet.getCREATE_DT();
		// CREATE_DT is first converted by timeFormatChange, and that result is formatted by
		// timeFormatBetweenDays with the context.
		viewHolder.m_tvComment_Writer_Date.setText(DateUtils.timeFormatBetweenDays(mContext, DateUtils.timeFormatChange(date)));
		// HTML in the comment is interpreted, so tags are not shown literally and "&amp;" is
		// displayed as "&".
		viewHolder.m_tvComment_Content.setText(Html.fromHtml(dataSet.getCOMMENT_TEXT()));
		viewHolder.m_tvComment_Count.setText(dataSet.getREPLY_CNT());

		// tag에 position을 넣어놓고 listener에서 꺼내 쓴다.
		viewHolder.m_tvComment_Count.setTag(position);
		viewHolder.m_llComment_IconCount_Layout.setTag(position);
		// Hidden again before the ownership test, so only the test below can make the buttons
		// visible.
		viewHolder.m_llComment_Modify_Delete_Btn_Layout.setVisibility(View.GONE);
		viewHolder.m_tvComment_Modify_Btn.setTag(position);
		viewHolder.m_tvComment_Delete_Btn.setTag(position);

		// 본인 작성 댓글만 수정/삭제 버튼 노출
		if (dataSet.getGMCODE().equals(mCNUserData.getMcode())) {
			viewHolder.m_llComment_Modify_Delete_Btn_Layout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.m_llComment_Modify_Delete_Btn_Layout.setVisibility(View.GONE);
		}

		// ParseInt yields 0 if REPLY_CNT is null, empty or not a decimal integer. A
		// count above 0 switches to the "on" icon and colours.
		int reply_cnt = ParseInt(dataSet.getREPLY_CNT());
		if( reply_cnt > 0 ){
			viewHolder.m_ivComment_Count.setImageResource(R.drawable.selector_detail_review_com_ic_on);
			viewHolder.m_tvComment_Count_Label.setTextColor(mContext.getResources().getColor(R.color.selector_comment_on_text_color));
			viewHolder.m_tvComment_Count.setTextColor(mContext.getResources().getColor(R.color.selector_comment_on_text_color));
		}else{
			viewHolder.m_ivComment_Count.setImageResource(R.drawable.selector_detail_review_com_ic);
			viewHolder.m_tvComment_Count_Label.setTextColor(mContext.getResources().getColor(R.color.selector_comment_text_color));
			viewHolder.m_tvComment_Count.setTextColor(mContext.getResources().getColor(R.color.selector_comment_text_color));
		}
	}

	/**
	 * Returns 0 for null or blank input and for anything Integer.parseInt rejects; those
	 * rejections are logged. The input is not trimmed before parsing, so "12" gives 12 but "12 "
	 * gives 0.
	 */
	int ParseInt( String data )
	{
		int resultValue = 0;
		
		if ( data == null || data.trim().equals("") ) 
			return resultValue;

		try {
			resultValue = Integer.parseInt( data );
		} catch( Exception e ) {

			MSMetisLog.e(getClass().getName(), e);
		}
		
		return resultValue;
	}

	@Override
	public void onClick(View v) {
		
		
		// The icon-count layout has no statements of its own and falls through, so it shares the
		// reply-screen branch with tv_comment_count.
		switch (v.getId()) {
		
		case R.id.ll_comment_icon_count_layout:
			
		case R.id.tv_comment_count:
			
			// The position comes from the tag set in setData and indexes mDataList. If the list
			// changes after binding without a redraw, it can point at another comment or past the
			// end.
			int nPosition = (Integer) v.getTag();
			CommentListDataSet cl = (CommentListDataSet) mDataList.get( nPosition );
			ParseInt( cl.getLIKE_COUNT() );
			
			
			// The receiver reads these fields by index: photo, name, date, text, like count,
			// content id and comment id, in that order.
			String commentsComentInfo[] = { 
										cl.getUSER_PHOTO(),
										cl.getUSER_NAME(),
										cl.getCREATE_DT(),
										cl.getCOMMENT_TEXT(),
										cl.getLIKE_COUNT(),
										cl.getCONTENT_ID(),
										cl.getCOMMENT_ID() };
		
			// 답글 영역 상세 진입
			NavigationUtils.goto_DetailCommentActivity(mContext, m_strType, commentsComentInfo );
			
			break;


		// Delete passes only the comment id; the listener performs the actual removal.
		case R.id.tv_comment_delete_btn:

			int nDobutton_position = (Integer) v.getTag();
			CommentListDataSet delete_clModel = (CommentListDataSet) mDataList.get( nDobutton_position );
			if (mListener != null) {
				String strComment_ID = delete_clModel.getCOMMENT_ID(); 
				mListener.DelBtnAction(strComment_ID);
			}

			break;


		// Modify passes the id together with the current raw text, so the editor can be prefilled.
		case R.id.tv_comment_modify_btn:

			int nPosition_modify = (Integer) v.getTag();
			CommentListDataSet modify_clModel = (CommentListDataSet) mDataList.get( nPosition_modify );
			if (mListener != null) {

				String strComment_ID = modify_clModel.getCOMMENT_ID(); 
				String strComment_Text = modify_clModel.getCOMMENT_TEXT();

				mListener.ModifyBtnAction(strComment_ID, strComment_Text);
			}

			break;
		}
	}
	
	/**
	 * View references for one row, filled by createViewHolder and then written by setData.
	 */
	private class ViewHolder {

		private DownloadImageView m_ivComment_Writer_Thum = null;
		private TextView m_tvComment_Writer_Name = null;
		private TextView m_tvComment_Writer_Date = null;
		private TextView m_tvComment_Content = null;

		private LinearLayout m_llComment_IconCount_Layout = null;
		private ImageView m_ivComment_Count = null;
		private TextView m_tvComment_Count_Label = null;
		private TextView m_tvComment_Count = null;

		private LinearLayout m_llComment_Modify_Delete_Btn_Layout = null;

		private TextView m_tvComment_Modify_Btn = null;
		private TextView m_tvComment_Delete_Btn = null;

	}

	/**
	 * Implemented by the owner of the list; onClick calls it with the id, and the text where
	 * relevant, of the tapped comment.
	 */
	public interface OnUpdateModifyDelBtnListener{
		void ModifyBtnAction( final String commentId , final String commentTxt );
		void DelBtnAction( final String commentId );
	}
}
