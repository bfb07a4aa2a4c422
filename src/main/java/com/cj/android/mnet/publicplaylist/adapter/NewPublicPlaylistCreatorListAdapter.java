/*
 * Binds creator rows for a public playlist screen from PopularCreatorDataSet entries and opens a
 * creator's playlist page on tap. getItemView inflates a row once and caches its child views in a
 * ViewHolder kept as the row's tag. It then fills the name, counts, title, update date and rank
 * for the given position. It also stores that position on the row's clickable layout, so onClick,
 * which the adapter itself implements, can fetch the same entry from mDataList and pass its mcode
 * to NavigationUtils. A no-data mode chosen in the constructor skips all of this binding.
 */
package com.cj.android.mnet.publicplaylist.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.PopularCreatorDataSet;

public class NewPublicPlaylistCreatorListAdapter extends BaseListAdapter implements View.OnClickListener {
    private static final String TAG = NewPublicPlaylistCreatorListAdapter.class.getSimpleName();

    /**
     * When true, getItemView returns convertView untouched, so no row is inflated or filled; only
     * the two-argument constructor sets it, and it is false otherwise.
     */
    boolean m_bNoData = false;

    // 유저 프로필 이미지가 없을 경우를 위한 리소스 ID 배열.
    private int[] no_user_icon = {
            R.drawable.no_user_icon_01,
            R.drawable.no_user_icon_02,
            R.drawable.no_user_icon_03,
            R.drawable.no_user_icon_04,
            R.drawable.no_user_icon_05,
            R.drawable.no_user_icon_06,
            R.drawable.no_user_icon_07,
            R.drawable.no_user_icon_08,
            R.drawable.no_user_icon_09,
            R.drawable.no_user_icon_10
    };

    public NewPublicPlaylistCreatorListAdapter(Context context) {
        super(context);
    }

    /**
     * Passing true for bNoData puts the adapter in the no-data mode that getItemView checks first.
     */
    public NewPublicPlaylistCreatorListAdapter(Context context, boolean bNoData) {
        super(context);
        m_bNoData = bNoData;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        if ( m_bNoData ) {
            return convertView;
        }

        ViewHolder viewHolder = null;
        // Inflate and look up child views only for a new row; a recycled convertView already
        // carries its ViewHolder as its tag, so repeated findViewById calls are avoided.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.new_public_playlist_creator_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mLayoutItem = (android.widget.RelativeLayout) convertView.findViewById(R.id.layout_item);
            // The listener is attached once per inflated row; the position it acts on comes from
            // the tag that is refreshed on every bind below.
            viewHolder.mLayoutItem.setOnClickListener(this);
            viewHolder.mImageView = (DownloadImageView) convertView.findViewById(R.id.image_user_profile);
            viewHolder.mTextUserName = (TextView) convertView.findViewById(R.id.text_user_name);
            viewHolder.mTextPlaylistCount = (TextView) convertView.findViewById(R.id.text_playlist_count);
            viewHolder.mTextFollowerCount = (TextView) convertView.findViewById(R.id.text_follower_count);
            viewHolder.mTextTitle = (TextView) convertView.findViewById(R.id.text_title);
            viewHolder.mLayoutUpdate = (android.widget.LinearLayout) convertView.findViewById(R.id.layout_update);
            viewHolder.mTextUpdateDate = (TextView) convertView.findViewById(R.id.text_update_date);
            viewHolder.mTextRanking = (TextView) convertView.findViewById(R.id.text_item_ranking);
            viewHolder.mUnderLine = convertView.findViewById(R.id.under_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PopularCreatorDataSet data = (PopularCreatorDataSet) mDataList.get(position);

        if (data != null) {
            // The placeholder icon cycles through the ten drawables by position; for example,
            // position 13 gives 13 % 10 = 3, which is no_user_icon_04. The same icon is also the
            // fallback for the circular download.
            viewHolder.mImageView.setDefaultImageResId(no_user_icon[position % no_user_icon.length]);
            viewHolder.mImageView.downloadImageCircle(data.getProfileImgUrlFull(), no_user_icon[position % no_user_icon.length]);

            // The name view is cleared and set to GONE when the nickname is null, empty or the
            // literal string "null", so a recycled row keeps no old name and reserves no space.
            if (data.getNickname() != null && ! "".equals(data.getNickname()) && ! "null".equals(data.getNickname()) ) {
                viewHolder.mTextUserName.setVisibility(View.VISIBLE);
                viewHolder.mTextUserName.setText(data.getNickname());
            } else {
                viewHolder.mTextUserName.setText("");
                viewHolder.mTextUserName.setVisibility(View.GONE);
            }

            viewHolder.mTextPlaylistCount.setText(MSStringUtil.getNumberFormat(String.valueOf(data.getPlayListCnt())));
            viewHolder.mTextFollowerCount.setText(MSStringUtil.getNumberFormat(String.valueOf(data.getFollowerCnt())));

            // The title uses the same null, empty and "null" rule as the name, hiding the view
            // rather than showing blank text.
            if (data.getTitle() != null && ! "".equals(data.getTitle()) && ! "null".equals(data.getTitle()) ) {
                viewHolder.mTextTitle.setVisibility(View.VISIBLE);
                viewHolder.mTextTitle.setText(data.getTitle());
            } else {
                viewHolder.mTextTitle.setText("");
                viewHolder.mTextTitle.setVisibility(View.GONE);
            }

            String mUpdateDt = data.getUpdateDt();
            String mTempUpdateDt = "";
            if (mUpdateDt != null && ! "".equals(mUpdateDt) && ! "null".equals(mUpdateDt) ) {
                // Turns a value shaped like YYYY-MM-DD... into YYYY.MM.DD by taking characters
                // 0-3, 5-6 and 8-9. A string shorter than ten characters throws here, and the
                // catch then shows the raw value instead.
                try {
                    mTempUpdateDt = mUpdateDt.substring(0, 4) + "." + mUpdateDt.substring(5, 7) + "." + mUpdateDt.substring(8, 10);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    mTempUpdateDt = data.getUpdateDt();
                }
            }
            // The update block is hidden only when no usable date was found, which leaves
            // mTempUpdateDt as the empty string.
            if (mTempUpdateDt.equalsIgnoreCase("")) {
                viewHolder.mLayoutUpdate.setVisibility(View.GONE);
            } else {
                viewHolder.mTextUpdateDate.setText(mTempUpdateDt);
                viewHolder.mLayoutUpdate.setVisibility(View.VISIBLE);
            }
            viewHolder.mTextRanking.setText(String.valueOf(data.getRanking()));

            // Only the last row shows its under line; every other row hides it, which also resets
            // recycled rows that were last once.
            if (position == getCount() - 1 && viewHolder.mUnderLine != null) {
                viewHolder.mUnderLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mUnderLine.setVisibility(View.GONE);
            }

            // 리스트 아이템 클릭 수동 지정
            viewHolder.mLayoutItem.setTag(Integer.valueOf(position));
        } else {
            MSMetisLog.d("--------------------------------------");
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the row position set in getItemView, so the click resolves to whatever
        // entry that recycled row currently shows.
        Integer position = (Integer) v.getTag();

        PopularCreatorDataSet data = (PopularCreatorDataSet) mDataList.get(position);
        if (data != null) {
            NavigationUtils.goto_UserPublicPlaylistActivity(mContext, data.getMcode());
        }
    }

    /**
     * Cached child views of one row, stored as the row's tag so that rebinding a recycled row
     * skips the lookups.
     */
    class ViewHolder {
        private android.widget.RelativeLayout mLayoutItem = null;
        private DownloadImageView mImageView = null;
        private TextView mTextUserName = null;
        private TextView mTextPlaylistCount = null;
        private TextView mTextFollowerCount = null;
        private TextView mTextTitle = null;
        private android.widget.LinearLayout mLayoutUpdate = null;
        private TextView mTextUpdateDate = null;
        private TextView mTextRanking = null;
        private View mUnderLine = null;
    }
}
