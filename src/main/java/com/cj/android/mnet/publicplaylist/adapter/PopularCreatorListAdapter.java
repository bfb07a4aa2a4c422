/*
 * Shows a ranked list of popular creators and lets the user follow or unfollow each one from its
 * row. getItemView reuses rows through a ViewHolder and fills the profile image, name, counts,
 * title, formatted update date and rank. It marks the follow icon selected when the entry's
 * FOLLOWER_YN is "Y". Tapping that icon first requires a logged-in user via IsLoginCheck, then
 * sends a delete or register request keyed by the creator's mcode. On a success code, the callback
 * shows a toast, broadcasts the new follow state through FollowCheckBroadcastReceiver and calls
 * notifyDataSetChanged to rebind the rows.
 */
package com.cj.android.mnet.publicplaylist.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.receiver.FollowCheckBroadcastReceiver;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PopularCreatorDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import org.json.JSONObject;

public class PopularCreatorListAdapter extends BaseListAdapter {
    private static final String TAG = PopularCreatorListAdapter.class.getSimpleName();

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

    public PopularCreatorListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Inflate and look up child views only for a new row; a recycled convertView already holds
        // its ViewHolder as its tag.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.popular_creator_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mImageView = (DownloadImageView) convertView.findViewById(R.id.image_user_profile);
            viewHolder.mTextUserName = (TextView) convertView.findViewById(R.id.text_user_name);
            viewHolder.mTextPlaylistCount = (TextView) convertView.findViewById(R.id.text_playlist_count);
            viewHolder.mTextFollowerCount = (TextView) convertView.findViewById(R.id.text_follower_count);
            viewHolder.mTextTitle = (TextView) convertView.findViewById(R.id.text_title);
            viewHolder.mTextUpdateDate = (TextView) convertView.findViewById(R.id.text_update_date);
            viewHolder.mTextRanking = (TextView) convertView.findViewById(R.id.text_item_ranking);
            viewHolder.mImageRss = (ImageView) convertView.findViewById(R.id.image_rss_btn);
            viewHolder.mUnderLine = convertView.findViewById(R.id.under_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PopularCreatorDataSet data = (PopularCreatorDataSet) mDataList.get(position);

        if (data != null) {
            // The placeholder cycles through the ten drawables by position; for example, position
            // 27 gives 27 % 10 = 7, which is no_user_icon_08. The same icon is the download
            // fallback.
            viewHolder.mImageView.setDefaultImageResId(no_user_icon[position % no_user_icon.length]);
            viewHolder.mImageView.downloadImageCircle(data.getProfileImgUrlFull(), no_user_icon[position % no_user_icon.length]);
            // For a null, empty or "null" nickname, the text is cleared but the view stays
            // visible, so no name from a recycled row remains.
            if (data.getNickname() != null && ! "".equals(data.getNickname()) && ! "null".equals(data.getNickname()) ) {
                viewHolder.mTextUserName.setText(data.getNickname());
            } else {
                viewHolder.mTextUserName.setText("");
            }
            viewHolder.mTextPlaylistCount.setText(MSStringUtil.getNumberFormat(String.valueOf(data.getPlayListCnt())));
            viewHolder.mTextFollowerCount.setText(MSStringUtil.getNumberFormat(String.valueOf(data.getFollowerCnt())));
            // The title is set exactly as returned, without the null, empty or "null" checks used
            // for the nickname.
            viewHolder.mTextTitle.setText(data.getTitle());
            String mUpdateDt = data.getUpdateDt();
            String mTempUpdateDt = "";
            if (mUpdateDt != null && ! "".equals(mUpdateDt) && ! "null".equals(mUpdateDt) ) {
                try {
                    // Turns a value shaped like YYYY-MM-DD... into YYYY.MM.DD from characters 0-3,
                    // 5-6 and 8-9. A string shorter than ten characters throws, and the catch
                    // falls back to the raw value.
                    mTempUpdateDt = mUpdateDt.substring(0, 4) + "." + mUpdateDt.substring(5, 7) + "." + mUpdateDt.substring(8, 10);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    mTempUpdateDt = data.getUpdateDt();
                }
            }
            // The date view always stays visible and shows an empty string when no usable date
            // exists.
            viewHolder.mTextUpdateDate.setText(mTempUpdateDt);
            viewHolder.mTextRanking.setText(String.valueOf(data.getRanking()));

            // Only the last row shows its under line; all others hide it, which resets recycled
            // rows.
            if (position == getCount() - 1 && viewHolder.mUnderLine != null) {
                viewHolder.mUnderLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mUnderLine.setVisibility(View.GONE);
            }

            boolean isSelected = false;
            // The match is case-insensitive, so "Y" or "y" selects the icon; null or any other
            // value leaves it unselected.
            if (data.getFOLLOWER_YN() != null && data.getFOLLOWER_YN().equalsIgnoreCase("Y") == true) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            viewHolder.mImageRss.setSelected(isSelected);
            // The position goes in the icon's tag so the listener reads it at click time; each
            // bind sets a new listener, replacing the previous one.
            viewHolder.mImageRss.setTag(Integer.valueOf(position));
            viewHolder.mImageRss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The entry is re-read from mDataList when clicked, so the decision uses the
                    // FOLLOWER_YN it holds at that moment rather than at bind time.
                    int position = (int) v.getTag();
                    PopularCreatorDataSet popularCreatorDataSet = (PopularCreatorDataSet) mDataList.get(position);

                    // A checkTag of 1 means the creator is already followed, so the tap unfollows;
                    // 0 means the tap follows.
                    final int checkTag = (popularCreatorDataSet.getFOLLOWER_YN() != null && popularCreatorDataSet.getFOLLOWER_YN().equalsIgnoreCase("Y") == true) ? 1 : 0;
                    final int maker_mcode = popularCreatorDataSet.getMcode();

                    // Nothing is sent for a logged-out user; IsLoginCheck has already shown the
                    // login prompt in that case.
                    if (! IsLoginCheck()) {
                        return;
                    }

                    if (checkTag == 1) {
                        // follow delete
                        JSONObject jsonRequest = new JSONObject();
                        // An mcode of -1 leaves maker_mcode out, so the request carries an empty
                        // JSON object.
                        if (maker_mcode != -1) {
                            try {
                                jsonRequest.put("maker_mcode", String.valueOf(maker_mcode));
                            } catch (Exception e) {
                                MSMetisLog.e(getClass().getName(), e);
                            }
                        }
                        String apiUrl = MnetApiSetEx.getInstance().getPlaylistIsFollowDelUrl();
                        MnetSimpleRequestorJson mRequestor = new MnetSimpleRequestorJson(1, jsonRequest, apiUrl);
                        MnetSimpleRequestorJson.MnetJsonDataSimpleCallback requestJsonDataSimpleCallback =  new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
                            @Override
                            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                                // A null result is ignored, so no toast, broadcast or redraw
                                // follows.
                                if (jsonDataSet == null) {
                                    return;
                                }

                                String code = jsonDataSet.getApiResultCode();
                                // Only the result code "S0000", after trimming, counts as success;
                                // any other code gives no message and leaves the rows as they are.
                                if ( code != null && code.trim().equals("S0000") ) {
                                    CommonToast.showToastMessage(mContext, R.string.follow_delete_playlist_artist_message, Toast.LENGTH_SHORT);
                                    // Broadcasts the creator's mcode with state 0 after an
                                    // unfollow; the register branch sends 1.
                                    FollowCheckBroadcastReceiver.sendBroadcast(mContext, maker_mcode, 0);

                                    // Rebinds every visible row, recomputing each icon's selected
                                    // state from the entry's current FOLLOWER_YN.
                                    notifyDataSetChanged();
                                }
                            }
                        };

                        mRequestor.request(mContext, requestJsonDataSimpleCallback);
                    } else {
                        // follow register
                        JSONObject jsonRequest = new JSONObject();
                        if (maker_mcode != -1) {
                            try {
                                jsonRequest.put("maker_mcode", String.valueOf(maker_mcode));
                            } catch (Exception e) {
                                MSMetisLog.e(getClass().getName(), e);
                            }
                        }
                        // This branch builds the same request body as the unfollow branch; only
                        // the API URL, the toast message and the broadcast state differ.
                        String apiUrl = MnetApiSetEx.getInstance().getPlaylistIsFollowSelUrl();
                        MnetSimpleRequestorJson mRequestor = new MnetSimpleRequestorJson(1, jsonRequest, apiUrl);
                        MnetSimpleRequestorJson.MnetJsonDataSimpleCallback requestJsonDataSimpleCallback =  new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
                            @Override
                            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                                if (jsonDataSet == null) {
                                    return;
                                }

                                String code = jsonDataSet.getApiResultCode();
                                if ( code != null && code.trim().equals("S0000") ) {
                                    CommonToast.showToastMessage(mContext, R.string.follow_add_playlist_artist_message, Toast.LENGTH_SHORT);
                                    FollowCheckBroadcastReceiver.sendBroadcast(mContext, maker_mcode, 1);

                                    notifyDataSetChanged();
                                }
                            }
                        };

                        mRequestor.request(mContext, requestJsonDataSimpleCallback);
                    }
                }
            });
        } else {
            MSMetisLog.d("--------------------------------------");
        }

        return convertView;
    }

    /**
     * Returns the login state from CNUserDataManager. When logged out, it also shows an OK/Cancel
     * alert: OK opens the login screen, and Cancel just closes the alert. Callers must stop when
     * it returns false.
     */
    boolean IsLoginCheck() {
        boolean bLogin = CNUserDataManager.getInstance().isLogin(mContext);
        if (bLogin == false) {
            CommonMessageDialog.show(mContext
                    , mContext.getString(R.string.alert)
                    , mContext.getString(R.string.login_alert_need_to_login)
                    , CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL
                    , new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            NavigationUtils.goto_LoginActivity(mContext, 0);
                        }
                    }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                        @Override
                        public void onPopupCancel() {
                        }
                    });
        }
        return bLogin;
    }


    /**
     * Cached child views of one row, kept as the row's tag; mImageRss is the follow toggle whose
     * selected state mirrors FOLLOWER_YN.
     */
    class ViewHolder {
        private DownloadImageView mImageView = null;
        private TextView mTextUserName = null;
        private TextView mTextPlaylistCount = null;
        private TextView mTextFollowerCount = null;
        private TextView mTextTitle = null;
        private TextView mTextUpdateDate = null;
        private TextView mTextRanking = null;
        private ImageView mImageRss = null;
        private View mUnderLine = null;
    }
}
