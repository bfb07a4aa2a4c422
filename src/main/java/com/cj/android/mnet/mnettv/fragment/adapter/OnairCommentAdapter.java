/*
 * Binds a list of on-air chat comments to recycled row views for the portrait layout. getItemView
 * inflates a row or reuses one, keeps an OnairCommentViewHolder in the view tag, and then calls
 * setCommentData. That method draws either an alert strip or a comment bubble. A bubble shows a
 * round profile image fetched through a resize service, the nickname, a time text and the message.
 * A day header appears above the first row and wherever the day differs from the previous comment,
 * and close buttons on alert rows delete their entry from the shared data list.
 */
package com.cj.android.mnet.mnettv.fragment.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.OnairCommentDataSet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * On-air comment ListView Adapter
 * </p>
 */
public class OnairCommentAdapter extends BaseListAdapter {
    // region Constructor
    public OnairCommentAdapter(Context context) {
        super(context);
    }
    // endregion

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        OnairCommentViewHolder holder;

        // A new row is inflated only when there is no view to recycle. The holder is stored as the
        // view's tag so later calls reuse its looked-up children instead of searching the view
        // tree again.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.onair_comment_list_item, null);
            holder = new OnairCommentViewHolder();
            holder.createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OnairCommentViewHolder)convertView.getTag();
        }

        // The entry is cast to OnairCommentDataSet, so the list must hold only that type; a null
        // entry skips binding.
        OnairCommentDataSet item = (OnairCommentDataSet)mDataList.get(position);
        if(item != null) {
            holder.setCommentData(item, position);
        }

        return convertView;
    }

    /**
     * 프로필 이미지 리사이즈 url
     */
    private final String RESIZE_URL = "http://s.image-resize.example/profile_chat.php";

    /**
     * OnairCommentViewHolder
     */
    private class OnairCommentViewHolder {
        /**
         * References to the row's child views, set once by createViewHolder. The three main
         * layouts hold the day header, the comment bubble and the alert strip, which
         * setCommentData shows or hides for each binding.
         */
        LinearLayout mLayoutTopMargin;
        RelativeLayout mLayoutDate;
        RelativeLayout mLayoutComment;
        RelativeLayout mLayoutCommentText;

        TextView mTextAlert;
        RelativeLayout mLayoutAlert;
        ImageView mImageAlertClose;

        TextView mTextDate;
        DownloadImageView mImagePicture;
        TextView mTextNickname;
        TextView mTextCommentTime;
        TextView mTextComment;

        /**
         * Must run once for each inflated row before setCommentData, since every field stays null
         * until these lookups fill it.
         */
        public void createViewHolder(View view) {
            mLayoutTopMargin = (LinearLayout)view.findViewById(R.id.top_margin_layout);
            mLayoutDate = (RelativeLayout)view.findViewById(R.id.onair_comment_date_layout);
            mLayoutComment = (RelativeLayout)view.findViewById(R.id.onair_comment_layout);
            mLayoutCommentText = (RelativeLayout)view.findViewById(R.id.onair_comment_text_layout);

            mLayoutAlert = (RelativeLayout)view.findViewById(R.id.onair_commnet_alert_layout);
            mTextAlert = (TextView)view.findViewById(R.id.onair_comment_alert_text);
            mImageAlertClose = (ImageView)view.findViewById(R.id.onair_commnet_image_close);

            mTextDate = (TextView)view.findViewById(R.id.onair_comment_center_text);
            mImagePicture = (DownloadImageView)view.findViewById(R.id.onair_comment_picture);
            mTextNickname = (TextView)view.findViewById(R.id.onair_comment_nickname);
            mTextCommentTime = (TextView)view.findViewById(R.id.onair_comment_time);
            mTextComment = (TextView)view.findViewById(R.id.onair_comment_text);
        }

        /**
         * Picks one of three row forms: duplication alert, filtered-word alert or normal comment.
         * Both alert forms return early, so the bubble fields keep whatever a recycled row last
         * held, hidden behind GONE layouts.
         */
        public void setCommentData(OnairCommentDataSet item, int position) {
            if (item.isDuplicationAlert()) {
                mLayoutAlert.setVisibility(View.VISIBLE);
                mLayoutDate.setVisibility(View.GONE);
                mLayoutComment.setVisibility(View.GONE);

                // The duplication alert shows fixed resource text, while the filtered-word alert
                // below shows the entry's own message.
                String text = mContext.getResources().getString(R.string.onair_comment_duplication_alert);
                mTextAlert.setText(text);

                // The index lives in the close button's tag, so the listener reads the position
                // the row was most recently bound to rather than one captured when it was
                // attached. Tapping removes that entry and refreshes, so every later row moves up
                // by one and is bound again.
                mImageAlertClose.setTag(position);
                mImageAlertClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int)mImageAlertClose.getTag();
                        mDataList.remove(pos);
                        notifyDataSetChanged();
                    }
                });
                return;
            }

            if (item.isDirtyWordAlert()) {
                mLayoutAlert.setVisibility(View.VISIBLE);
                mLayoutDate.setVisibility(View.GONE);
                mLayoutComment.setVisibility(View.GONE);

                mTextAlert.setText(item.getMsg());

                mImageAlertClose.setTag(position);
                mImageAlertClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int)mImageAlertClose.getTag();
                        mDataList.remove(pos);
                        notifyDataSetChanged();
                    }
                });
                return;
            }

            // From here the row is a normal comment, so an alert strip left visible by a recycled
            // alert row is hidden.
            mLayoutAlert.setVisibility(View.GONE);
            mLayoutComment.setVisibility(View.VISIBLE);

            String url;
            String resize_url = "";
            // A profile counts as present only if it is non-null, non-empty and not the text
            // "null". Otherwise the resize address is requested with no query at all.
            if(item.getProfile() != null && !item.getProfile().equals("") && !item.getProfile().equals("null")) {
                try {
                    // The profile address is URL-encoded as UTF-8 so its own ? and & characters
                    // cannot split the outer query. UTF-8 is a charset Java always supports, so
                    // the catch only logs.
                    resize_url = "?rt=42&c=42&url="+ URLEncoder.encode(item.getProfile(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    MSMetisLog.e(getClass().getName(), e);
                }
            }
            url = RESIZE_URL + resize_url;
            mImagePicture.downloadImageCircle(url);

            // The day text is computed for every comment row, even when the header stays hidden,
            // because it is also compared with the previous row's day below.
            String strdate = getDateText(item.getDate());

            mTextDate.setText(strdate);
            // The header starts hidden so a recycled row that showed one does not keep it; the
            // position checks below turn it back on.
            mLayoutDate.setVisibility(View.GONE);

            mLayoutAlert.setVisibility(View.GONE);

            // Row 0 always gets the top margin and the header. A later row shows the header only
            // when the previous entry is a comment whose day text differs, for example Thursday
            // then Friday; an alert just before it never triggers one.
            if(position == 0) {
                mLayoutTopMargin.setVisibility(View.VISIBLE);
                mLayoutDate.setVisibility(View.VISIBLE);
            } else if(position > 0) {
                mLayoutTopMargin.setVisibility(View.GONE);
                OnairCommentDataSet perv_dataset = (OnairCommentDataSet)mDataList.get(position - 1);
                if (perv_dataset.isDirtyWordAlert() || perv_dataset.isDuplicationAlert()) {
                    // 이전 데이터가 에러 처리 데이터이면 날자 표시하지 않는다.
                } else {
                    // 날자가 다르면 날자 표시
                    String perv_strdate = getDateText(perv_dataset.getDate());
                    if (!strdate.equals(perv_strdate)) {
                        mLayoutDate.setVisibility(View.VISIBLE);
                    }
                }
            }

            mTextNickname.setText(item.getNick());

            mTextCommentTime.setText(getTimeText(item.getDate()));
            mTextComment.setText(item.getMsg());

            mTextComment.invalidate();
            mTextNickname.invalidate();
            mTextCommentTime.invalidate();

            // 크기 제한 없이(UNSPECIFIED) 측정
            mTextNickname.measure(0, 0);
            mTextCommentTime.measure(0, 0);
            mTextComment.measure(0, 0);

            // The bubble takes the larger of two widths: the message width, and the header-line
            // width (nickname plus time plus title margin). For example, a 120px message with a
            // 60px nickname, 50px time and 16px margin gives 126px, so a short message cannot clip
            // the nickname and time.
            int comm_width = mTextComment.getMeasuredWidth();
            int chat_width = mTextNickname.getMeasuredWidth() + mTextCommentTime.getMeasuredWidth();

            chat_width += (int)mContext.getResources().getDimension(R.dimen.onair_comment_title_margin);

            if(comm_width < chat_width) {
                comm_width = chat_width;
            }

            // Writing the width into the bubble's layout params overrides the width from the
            // layout file or from an earlier binding of this recycled row.
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)mLayoutCommentText.getLayoutParams();
            layoutparams.width = comm_width;
            mLayoutCommentText.setLayoutParams(layoutparams);

            // Only a manager flag of exactly "Y" gets the admin background and colour; any other
            // value, null included, gets the normal look. Both branches set the background and all
            // three text colours, so a recycled row never keeps the other style.
            if (item.getManagerYn() != null && item.getManagerYn().equals("Y")) {
                mLayoutCommentText.setBackgroundResource(R.drawable.onair_reply_bg_admin);
                mTextNickname.setTextColor(ContextCompat.getColor(mContext, R.color.color1));
                mTextComment.setTextColor(ContextCompat.getColor(mContext, R.color.color1));
                mTextCommentTime.setTextColor(ContextCompat.getColor(mContext, R.color.color1));
            } else {
                mLayoutCommentText.setBackgroundResource(R.drawable.onair_reply_bg);
                mTextNickname.setTextColor(ContextCompat.getColor(mContext, R.color.color2));
                mTextComment.setTextColor(ContextCompat.getColor(mContext, R.color.color6));
                mTextCommentTime.setTextColor(ContextCompat.getColor(mContext, R.color.color2));
            }
        }
    }

    /**
     * Response value's date parser
     * 파싱한 시간에 9시간을 더해 날짜와 요일로 표시한다.
     */
    public String getDateText(String date) {
        // Returns a Korean year-month-day text followed by the weekday, or an empty string when
        // parsing fails.
        String text = "";
        String wday = "";

        // The trailing Z is quoted as a literal, so the time is read in the device's default time
        // zone and then moved forward nine hours. For example, 23:10 becomes 08:10, and the day
        // text moves to the next day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        try {
            Date format = sdf.parse(date);

            Calendar cal = Calendar.getInstance();
            cal.setTime(format);
            cal.add(Calendar.HOUR, 9);

            SimpleDateFormat sdff = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.KOREA);
            text = sdff.format(cal.getTime());

            int yy = cal.get(Calendar.YEAR);
            int mm = cal.get(Calendar.MONTH) + 1;
            int dd = cal.get(Calendar.DATE);
            // Calendar numbers weekdays from 1 for Sunday to 7 for Saturday, and the switch maps
            // each to its Korean name appended after a space.
            int week = cal.get(Calendar.DAY_OF_WEEK);

            switch(week) {
                case 1:
                    wday = "일요일";
                    break;
                case 2:
                    wday = "월요일";
                    break;
                case 3:
                    wday = "화요일";
                    break;
                case 4:
                    wday = "수요일";
                    break;
                case 5:
                    wday = "목요일";
                    break;
                case 6:
                    wday = "금요일";
                    break;
                case 7:
                    wday = "토요일";
                    break;
            }

            text += " "+wday;
        } catch (ParseException e) {
            // A malformed timestamp is logged and yields an empty string; two such rows then
            // compare equal in setCommentData, so no header appears between them.
            MSMetisLog.e(getClass().getName(), e);
        }

        return text;
    }

    /**
     * Response Value's Time parser
     * 파싱한 시간에 9시간을 더해 오전/오후 시각으로 표시한다.
     */
    public String getTimeText(String date){
        // Uses the same parsing and nine-hour shift as getDateText, then formats a Korean AM/PM
        // marker with a 12-hour clock. For example, 13:05 after the shift shows as 오후 01:05, and a
        // parse failure gives an empty string.
        String time = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        try {
            Date format = sdf.parse(date);

            Calendar cal = Calendar.getInstance();
            cal.setTime(format);
            cal.add(Calendar.HOUR, 9);
            SimpleDateFormat sdft = new SimpleDateFormat("a hh:mm", Locale.KOREA);
            time = sdft.format(cal.getTime());
        } catch (ParseException e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        return time;
    }

    /**
     * Reports zero rows when no data list has been set, instead of failing on a null list.
     */
    public int getItemCount() {
        if(mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }
}
