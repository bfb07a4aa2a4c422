/*
 * Binds CommentListDataSet items as reply rows that show the writer name, a formatted date and the
 * comment text, and turns modify and delete taps into calls on the hosting context. The
 * constructor requires that context to implement OnUpdateDetailCommentModifyBtnListener.
 * getItemView reuses convertView through the ViewHolder kept in its tag, and setData refreshes
 * text, visibility and position tags on every bind. onClick reads a position tag back to look up
 * the item in mDataList. Modify and delete controls are shown only when the item's GMCODE equals
 * the user code captured at construction.
 */
package com.cj.android.mnet.detail.album.comment.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.DateUtils;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.CommentListDataSet;

import java.util.ArrayList;

/**
 * @desc Detail Comment Adapter
 * */
public class DetailCommentAdapter extends BaseListAdapter implements OnClickListener {

	OnUpdateDetailCommentModifyBtnListener mListener = null;
	
	private CNUserData mCNUserData = null;

	/**
	 * Constructor<br>
	 *
	 * @param context
	 * @return NONE
	 * */
	public DetailCommentAdapter(Context context) {
		super(context);
		// The context must implement the listener interface, or this cast throws
		// ClassCastException.
		mListener = (OnUpdateDetailCommentModifyBtnListener) context;
		// Read once, so later binds compare against this user code.
		mCNUserData = CNUserDataManager.getInstance().getUserData(mContext); 
		
	}

	@Override
	public ArrayList<MSBaseDataSet> getDataSetList() {
		return mDataList;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder = null;
		View mView = convertView;

		// Views and listeners are created only for a new row. A recycled row keeps its listeners,
		// because the item is found through the position tag rather than captured here.
		if (mView == null) {
			mView = mInflater.inflate(R.layout.detailcomment_list_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.m_tvComment_Writer_Name = (TextView) mView.findViewById(R.id.tv_comment_writer_name);
			mViewHolder.m_tvComment_Writer_Date = (TextView) mView.findViewById(R.id.tv_comment_writer_date);
			mViewHolder.m_tvComment_Content = (TextView) mView.findViewById(R.id.tv_comment_content);
			mViewHolder.m_llComment_Modify_Delete_Btn_Layout = (LinearLayout) mView.findViewById(R.id.ll_comment_modify_delete_btn_layout);
			mViewHolder.m_llComment_Modify_Delete_Btn_Layout.setVisibility(View.GONE);
			mViewHolder.m_tvComment_Modify_Btn = (TextView) mView.findViewById(R.id.tv_comment_modify_btn);
			mViewHolder.m_tvComment_Modify_Btn.setOnClickListener(this);
			mViewHolder.m_tvComment_Delete_Btn = (TextView)mView.findViewById(R.id.tv_comment_delete_btn);
			mViewHolder.m_tvComment_Delete_Btn.setOnClickListener(this);
			mView.setTag(mViewHolder);
		} else {
			// Relies on the holder stored as the tag when the row was first created.
			mViewHolder = (ViewHolder) mView.getTag();
		}
		
		CommentListDataSet dataSet = (CommentListDataSet) mDataList.get(position);
		if (dataSet != null) {
			setData(position, mViewHolder, dataSet);
		}

		return mView;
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

		dataSet.getUSER_PHOTO();
		// The name is shown as stored, with no URL decoding, and the comment text below is not
		// parsed as HTML.
		viewHolder.m_tvComment_Writer_Name.setText(dataSet.getUSER_NAME());
		String date = dataSet.getCREATE_DT();
		viewHolder.m_tvComment_Writer_Date.setText(DateUtils.timeFormatBetweenDays(mContext, DateUtils.timeFormatChange(date)));
		
		viewHolder.m_tvComment_Content.setText(dataSet.getCOMMENT_TEXT());

		viewHolder.m_llComment_Modify_Delete_Btn_Layout.setVisibility(View.GONE);
		// Tags are rewritten on every bind so that a recycled row reports its current position,
		// not the one it was created for.
		viewHolder.m_tvComment_Modify_Btn.setTag(position);
		viewHolder.m_tvComment_Delete_Btn.setTag(position);

		// 본인 작성 댓글만 수정/삭제 버튼 노출
		if (dataSet.getGMCODE().equals(mCNUserData.getMcode())) {
			viewHolder.m_llComment_Modify_Delete_Btn_Layout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.m_llComment_Modify_Delete_Btn_Layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.tv_comment_delete_btn:

			// Position from the tag set in setData, used as an index into mDataList.
			int nDobutton_position = (Integer) v.getTag();
			CommentListDataSet delete_clModel = (CommentListDataSet) mDataList.get( nDobutton_position );
			if (mListener != null) {
				String strComment_ID = delete_clModel.getCOMMENT_ID(); 
				mListener.DelBtnAction(strComment_ID);
			}

			break;


		case R.id.tv_comment_modify_btn:

			// Passes the id and the current text so the host can prefill an edit of this reply.
			int nPosition_modify = (Integer) v.getTag();
			CommentListDataSet modify_clModel = (CommentListDataSet) mDataList.get( nPosition_modify );
			if (mListener != null) {

				String strComment_ID = modify_clModel.getCOMMENT_ID();
				String strComment_Text = modify_clModel.getCOMMENT_TEXT();
				mListener.ModifyBtnAction( strComment_ID, strComment_Text);
			}

			break;
		}
	}

	/**
	 * View references for one reply row, cached as the row's tag for reuse.
	 */
	private class ViewHolder {

		private TextView m_tvComment_Writer_Name = null;
		private TextView m_tvComment_Writer_Date = null;
		private TextView m_tvComment_Content = null;

		private LinearLayout m_llComment_Modify_Delete_Btn_Layout = null;

		private TextView m_tvComment_Modify_Btn = null;
		private TextView m_tvComment_Delete_Btn = null;

	}

	/**
	 * Implemented by the hosting context; onClick calls it for the tapped reply.
	 */
	public interface OnUpdateDetailCommentModifyBtnListener{
		void ModifyBtnAction( final String strComment_ID, final String strComment_Text );
		void DelBtnAction( final String strComment_ID );
	}
}
