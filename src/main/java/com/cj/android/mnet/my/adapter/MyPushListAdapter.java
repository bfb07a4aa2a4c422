/*
 * Shows a list of stored push notifications, one row per PushItem taken from the base adapter's
 * mDataList, or a single empty-state row when built with the no-data flag. getItemView fills each
 * row, marks unopened items as new, and, as a side effect of drawing, removes any item created
 * more than seven days ago through PushManager. Tapping a row opens MnetBroadcastReceiverActivity
 * with the item's URI scheme, while tapping its delete button asks for confirmation in a dialog.
 * After a confirmed delete, the OnChangedDataListener set through setOnChangedDataListener is told
 * so the owner can reload the list.
 */
package com.cj.android.mnet.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.push.PushManager;
import com.fenretra.app.MnetBroadcastReceiverActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.PushItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyPushListAdapter extends BaseListAdapter implements View.OnClickListener {

    private String TAG = "MyPushListAdapter";
    private OnChangedDataListener mOnChangedDataListener = null;
    /**
     * When true, every row is the empty-state layout and the push data is not read at all.
     */
    boolean m_bNoData = false;

    public MyPushListAdapter(Context context) {
        super(context);
    }

    public MyPushListAdapter(Context context, Boolean bnodata) {
        super(context);
        m_bNoData = bnodata;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (m_bNoData) {
            // A fresh view is inflated on each call, so convertView is not reused in this mode.
            return mInflater.inflate(R.layout.no_data_push_list_item, null);
        }

        ViewHolder holder;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.my_push_item, null);

            holder = new ViewHolder();
            holder.mLayoutPush = (RelativeLayout)convertView.findViewById(R.id.layout_push);
            holder.mTextTitle = (TextView)convertView.findViewById(R.id.text_title);
            holder.mTextMessage = (TextView)convertView.findViewById(R.id.text_message);
            holder.mTextCreateDt = (TextView)convertView.findViewById(R.id.text_create_dt);
            holder.mButtonDelete = (ImageView)convertView.findViewById(R.id.image_delete_button);
            holder.mImageNew = (ImageView) convertView.findViewById(R.id.image_new);
            // Hidden by default; the open flag below decides whether it shows for the bound item.
            holder.mImageNew.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        PushItem item = (PushItem)mDataList.get(position);
        if( item == null ) return convertView;

        // Only the exact flag "N" counts as unopened, so any other value hides the marker.
        if (item.getOpen_flg().equals("N" )) {
            holder.mImageNew.setVisibility(View.VISIBLE);
        } else {
            holder.mImageNew.setVisibility(View.GONE);
        }

        // The item is stored as the tag so onClick can recover it from whichever view was tapped.
        holder.mLayoutPush.setTag(item);
        holder.mLayoutPush.setOnClickListener(this);

        holder.mTextTitle.setText(item.getTitle());
        holder.mTextMessage.setText(item.getMessage());

        String create_dt = item.getCreate_dt();

        long now = System.currentTimeMillis();
        Date today = new Date(now);
        // create_dt is expected as a 14-digit timestamp, for example 20240105093000 for 5 January
        // at 09:30:00.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date createDt = new Date();
        try
        {
            createDt = dateFormat.parse(create_dt);
        }
        catch(ParseException e)
        {
            // On a parse failure createDt keeps the current time, so diff is about zero and the
            // item is not removed.
            MSMetisLog.e(TAG, e.getMessage());
        }

        long diff = today.getTime() - createDt.getTime();

        // The limit is 604,800,000 ms, which still fits in an int; an item exactly seven days old
        // is kept.
        if(diff > 1000 * 60 * 60 * 24 * 7)
        {
            // 1주일 이상 등록된 알람은 삭제
            PushManager.removePushData(mContext, item.getId());
        }

        // Turns the first eight characters into a dotted date, so 20240105093000 is shown as
        // 2024.01.05; this needs at least eight characters.
        String strDate = create_dt.substring(0, 4) + "." + create_dt.substring(4, 6) + "." + create_dt.substring(6, 8);
        holder.mTextCreateDt.setText(strDate);

        holder.mButtonDelete.setTag(item);
        holder.mButtonDelete.setOnClickListener(this);

        return convertView;
    }

    public interface OnChangedDataListener {
        public void  onChangedData();
    }

    private class ViewHolder {
        private RelativeLayout mLayoutPush = null;
        private TextView mTextTitle = null;
        private TextView mTextMessage = null;
        private TextView mTextCreateDt = null;
        private ImageView mButtonDelete = null;
        private ImageView mImageNew = null;
    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry the bound PushItem as their tag, set in getItemView.
        PushItem item = (PushItem) v.getTag();
        switch (v.getId()) {
            case R.id.layout_push:
                try {
                    Intent intent = new Intent(mContext, MnetBroadcastReceiverActivity.class);
                    intent.setData(Uri.parse(item.getUriScheme()));
                    // The adapter's context may not be an activity, so the activity is started in
                    // a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("push", true);
                    intent.putExtra("push_id", (long) item.getId());

                    // The type is passed as a string extra only when getType() equals the Integer
                    // 4.
                    if(item.getType().equals(4))
                    {
                        intent.putExtra("type", item.getType() + "");
                    }
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    MSMetisLog.e(TAG, e);
                }
                break;
            case R.id.image_delete_button:
                IsDelete(item);
                break;
        }
    }

    public void setOnChangedDataListener(OnChangedDataListener listener) {
        mOnChangedDataListener = listener;
    }

    /**
     * Shows an OK/Cancel dialog; the item is removed only on OK, and Cancel leaves everything
     * unchanged.
     */
    private void IsDelete(final PushItem pushItem) {

        CommonMessageDialog.show(mContext, this.mContext.getString(R.string.alert),
                this.mContext.getString(R.string.my_push_message_delete),
                CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                new CommonMessageDialog.OnCommonMessageDialogPositiveListener() { // 확인을 눌렀을 경우

                    @Override
                    public void onPopupOK() {
                        try {
                            PushManager.removePushData(mContext, pushItem.getId());
                            // Exceptions from the removal or from the listener are logged rather
                            // than rethrown, so set a listener before rows can be deleted.
                            mOnChangedDataListener.onChangedData();
                        } catch (Exception e) {
                            MSMetisLog.e(TAG, e);
                        }
                    }
                },
                new CommonMessageDialog.OnCommonMessageDialogNegativeListener() { // 취소를 눌렀을 경우

                    @Override
                    public void onPopupCancel() {
                    }
                }
        );
    }
}
