/*
 * Fills grid cells for subscribed playlists, each with a thumbnail, item count, "new" badge,
 * nickname and title, plus a footer on the last cell. On every getItemView the cell's ViewHolder
 * is created or reused, initView resets all of its views, and setData switches on only what the
 * entry needs. This order matters because setData touches only the views of its own branch. The
 * thumbnail depends on the PLAY_GB code and on whether LIST_CNT is "0". Album art URLs are built
 * with MSMnetImageUrlGen from album ids and image dates split on "♩". isNewList compares the
 * update date with the current time to decide whether the badge shows.
 */
package com.cj.android.mnet.playlist.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.utils.MSMnetImageUrlGen;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.AlbumImageView;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.PlaylistSubscriptionDataSet;

import java.util.Calendar;

public class PlaylistSubscriptionAllAdapter extends BaseListAdapter {

    private PlaylistSubscriptionDataSet mDataSet = null;
    /**
     * Overwritten on each getItemView, so it only refers to the cell bound most recently.
     */
    private ViewHolder holder = null;

    public PlaylistSubscriptionAllAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    public View getItemView(int position, View pConvertView, ViewGroup pParent) {

        if (pConvertView == null) {
            holder = new ViewHolder();

            pConvertView = mInflater.inflate(R.layout.playlist_subscription_all_list_item, pParent, false);
            holder.mImageDefault = (ImageView) pConvertView.findViewById(R.id.playlist_subscription_all_default_image);
            holder.mImageAlbumImageView = (AlbumImageView) pConvertView.findViewById(R.id.playlist_subscription_all_list_image);
            holder.mImageShadow = (ImageView) pConvertView.findViewById(R.id.playlist_subscription_thumbnail_shadow_imgae);
            holder.mImageVideoView = (DownloadImageView) pConvertView.findViewById(R.id.playlist_subscription_video_image);
            holder.mImageNew = (ImageView) pConvertView.findViewById(R.id.playlist_subscription_all_new_image);
            holder.mImageVideo = (ImageView) pConvertView.findViewById(R.id.playlist_subscription_all_video_image);
            holder.mTextItemNumber = (TextView) pConvertView.findViewById(R.id.playlist_subscription_all_item_number);
            holder.mTextListNickName = (TextView) pConvertView.findViewById(R.id.playlist_subscription_all_list_nickname);
            holder.mTextListPlayTitle = (TextView) pConvertView.findViewById(R.id.playlist_subscription_all_list_name);
            // A footer view that getItemView shows only on the last cell.
            holder.mFooter = pConvertView.findViewById(R.id.v_gridfooter);

            pConvertView.setTag(holder);
        } else {
            holder = (ViewHolder) pConvertView.getTag();
        }

        // Resets the cell before binding so a recycled cell carries nothing over. A null entry is
        // left in this reset state: images hidden, count "0" and empty texts.
        initView(holder);
        if (mDataList.get(position) != null) {
            mDataSet = (PlaylistSubscriptionDataSet) mDataList.get(position);
            this.setData(position, holder, mDataSet);
        }

        // Hidden first and then shown only for the last position; for example, with 10 entries
        // only position 9 shows it.
        holder.mFooter.setVisibility(View.GONE);
        if (position == (mDataList.size() - 1)) {
            holder.mFooter.setVisibility(View.VISIBLE);
        }

        return pConvertView;
    }

    /**
     * Hides every image view, clears the default image's background, resets the album view's scale
     * type and playing flag, and blanks the texts. The count text's visibility is not touched
     * here, only its text.
     */
    private void initView(ViewHolder holder) {
        holder.mImageDefault.setVisibility(View.GONE);
        holder.mImageDefault.setBackgroundResource(0);
        holder.mImageShadow.setVisibility(View.GONE);
        holder.mImageAlbumImageView.setVisibility(View.GONE);
        holder.mImageAlbumImageView.setScaleType(null);
        holder.mImageAlbumImageView.setIsPlaying(false);
        holder.mImageVideoView.setVisibility(View.GONE);
        holder.mImageVideo.setVisibility(View.GONE);
        holder.mImageNew.setVisibility(View.GONE);
        holder.mTextItemNumber.setText("0");
        holder.mTextListNickName.setText("");
        holder.mTextListPlayTitle.setText("");
    }

    private class ViewHolder {
        private ImageView mImageDefault = null;
        private ImageView mImageShadow = null;
        private AlbumImageView mImageAlbumImageView = null;
        private DownloadImageView mImageVideoView = null;
        private ImageView mImageNew = null;
        private ImageView mImageVideo = null;
        private TextView mTextItemNumber = null;
        private TextView mTextListNickName = null;
        private TextView mTextListPlayTitle = null;
        private View mFooter = null;
    }

    private void setData(int position, ViewHolder holder, PlaylistSubscriptionDataSet pDataSet) {
        // The default image is made visible for every non-null entry, and the branches below
        // decide what it shows.
        holder.mImageDefault.setVisibility(View.VISIBLE);

        if (pDataSet != null) {
            // Any code other than "02", null included, gets the album layout with the album
            // placeholder. "02" gets the video layout with a colored background, the video
            // placeholder and the video icon.
            if (!"02".equals(pDataSet.getPLAY_GB())) {
                holder.mImageDefault.setImageResource(R.drawable.no_album_76_mini);
                holder.mImageAlbumImageView.setVisibility(View.VISIBLE);
                holder.mImageVideoView.setVisibility(View.GONE);
                holder.mImageVideo.setVisibility(View.GONE);
                holder.mImageShadow.setVisibility(View.GONE);
            } else {
                holder.mImageDefault.setImageResource(0);
                holder.mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
                holder.mImageAlbumImageView.setVisibility(View.GONE);
                holder.mImageShadow.setVisibility(View.GONE);
                holder.mImageVideoView.setVisibility(View.VISIBLE);
                holder.mImageVideo.setVisibility(View.VISIBLE);
                holder.mImageVideoView.setImageResource(R.drawable.no_video_93_48);
            }

            // An empty playlist shows only placeholders. For "02" the video view keeps its
            // placeholder but the video icon is hidden. The count text is made visible but keeps
            // the "0" set by initView.
            if ("0".equals(pDataSet.getLIST_CNT())) {
                holder.mImageShadow.setVisibility(View.GONE);
                holder.mImageAlbumImageView.setVisibility(View.GONE);
                holder.mTextItemNumber.setVisibility(View.VISIBLE);
                holder.mImageDefault.setImageResource(0);
                if (!"02".equals(pDataSet.getPLAY_GB())) {
                    holder.mImageDefault.setImageResource(R.drawable.no_album_76_mini);
                } else {
                    holder.mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
                    holder.mImageVideoView.setVisibility(View.VISIBLE);
                    holder.mImageVideo.setVisibility(View.GONE);
                    holder.mImageVideoView.setImageResource(R.drawable.no_video_93_48);
                }

            } else {
                // Codes "01" and "02" both read their thumbnails from album ids and image dates.
                if ("01".equals(pDataSet.getPLAY_GB()) || "02".equals(pDataSet.getPLAY_GB())) {
                    String[] arrAlbumId = null;
                    // Ids are split on "♩". Text without the separator becomes one element, and a
                    // null or empty value becomes one empty string, so arrAlbumId[0] always
                    // exists.
                    if (pDataSet.getALBUM_IDS() != null && pDataSet.getALBUM_IDS().length() > 0) {
                        if (pDataSet.getALBUM_IDS().contains("♩")) {
                            arrAlbumId = pDataSet.getALBUM_IDS().split("♩");
                        } else {
                            arrAlbumId = new String[] {pDataSet.getALBUM_IDS()};
                        }
                    } else {
                        arrAlbumId = new String[] {""};
                    }

                    // Image dates are parsed the same way and default to a single empty string, so
                    // index 0 is always valid below.
                    String[] arrAlbumUpdateDate = {""};
                    if (pDataSet.getIMG_DT() != null && pDataSet.getIMG_DT().length() > 0) {
                        if (pDataSet.getIMG_DT().contains("♩")) {
                            arrAlbumUpdateDate = pDataSet.getIMG_DT().split("♩");
                        } else {
                            arrAlbumUpdateDate = new String[] {pDataSet.getIMG_DT()};
                        }
                    }

                    if ("01".equals(pDataSet.getPLAY_GB())) {
                        // Thumbnail sizes follow the number of ids. One or two ids all get "240".
                        // With three, the first gets "240" and the others "95". Four ids all get
                        // "95". With five or more, no branch matches and every size stays null.
                        String[] arrAlbumSize = new String[arrAlbumId.length];
                        for (int i = 0; i < arrAlbumId.length; i++) {
                            if (arrAlbumId.length == 1 || arrAlbumId.length == 2) {
                                arrAlbumSize[i] = "240";
                            }
                            else if (arrAlbumId.length == 3) {
                                if (i == 0) {
                                    arrAlbumSize[i] = "240";
                                } else {
                                    arrAlbumSize[i] = "95";
                                }
                            }
                            else if (arrAlbumId.length == 4) {
                                arrAlbumSize[i] = "95";
                            }
                        }

                        // An empty first id means no album art, so a placeholder is set and the
                        // shadow is hidden.
                        if ("".equals(arrAlbumId[0])) {
                            holder.mImageAlbumImageView.setImageResource(0);
                            holder.mImageShadow.setVisibility(View.GONE);
                            if (pDataSet.getPLAY_GB().equals("01")) {
                                holder.mImageAlbumImageView.setImageResource(R.drawable.no_album_76_mini);
                            } else if (pDataSet.getPLAY_GB().equals("02")) {
                                holder.mImageAlbumImageView.setImageResource(R.drawable.no_video_93_48);
                            }
                        } else {
                            // One URL is built per id, using the date at the same index when there
                            // is one and the first date otherwise. For example, with three ids and
                            // one date, all three URLs use that date.
                            String[] arrAlbumImg = new String[arrAlbumId.length];
                            for (int i = 0; i < arrAlbumImg.length; i++) {
                                arrAlbumImg[i] = MSMnetImageUrlGen.getAlbumImageUrl(arrAlbumId[i], arrAlbumSize[i], arrAlbumUpdateDate.length > i ? arrAlbumUpdateDate[i] : arrAlbumUpdateDate[0]);
                            }

                            holder.mImageAlbumImageView.setImage(arrAlbumImg);
                            holder.mImageShadow.setVisibility(View.VISIBLE);
                        }
                    } else { // VIDEO 일 경우에만
                        // A video cell uses only the first id, with the fixed size "101_57". An
                        // empty id is still passed to getVodImageUrl.
                        String rsize = "101_57";
                        holder.mImageShadow.setVisibility(View.GONE);
                        holder.mImageDefault.setImageResource(0);
                        holder.mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
                        holder.mImageVideoView.downloadImage(MSMnetImageUrlGen.getVodImageUrl(arrAlbumId[0], rsize));
                        holder.mImageVideo.setVisibility(View.VISIBLE);
                    }

                } else if ("04".equals(pDataSet.getPLAY_GB()) || "05".equals(pDataSet.getPLAY_GB())) {
                    // Codes "04" and "05" load Img_url directly with center crop. An empty or null
                    // URL shows the album placeholder without the shadow.
                    if (pDataSet.getImg_url() != null && pDataSet.getImg_url().length() > 0) {
                        holder.mImageAlbumImageView.setImage(pDataSet.getImg_url());
                        holder.mImageAlbumImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        holder.mImageShadow.setVisibility(View.VISIBLE);
                    } else {
                        holder.mImageShadow.setVisibility(View.GONE);
                        holder.mImageAlbumImageView.setImageResource(R.drawable.no_album_76_mini);
                    }
                }

                // For any LIST_CNT other than "0", null included, the count shows the raw value.
                holder.mTextItemNumber.setVisibility(View.VISIBLE);
                holder.mTextItemNumber.setText(pDataSet.getLIST_CNT());
            }

            // The badge depends only on UPDATE_DT, whatever the list's type or size.
            if (this.isNewList(pDataSet.getUPDATE_DT())) {
                holder.mImageNew.setVisibility(View.VISIBLE);
            } else {
                holder.mImageNew.setVisibility(View.GONE);
            }

            holder.mTextListNickName.setText(pDataSet.getNICKNAME());
            holder.mTextListPlayTitle.setText(pDataSet.getPLAY_TITLE());
        }
    }

    /**
     * Keeps the part of updateDate before the first space and splits it on "-" into year, month
     * and day, turning the 1-based month into Calendar's 0-based one. set keeps the current time
     * of day, so the difference from now divides into whole days. For example, an update three
     * days ago gives 3 and returns true, four days ago gives 4 and returns false, and a future
     * date gives a negative count and returns true. Text without three numeric parts separated by
     * "-" throws instead of returning.
     */
    private boolean isNewList(String updateDate) {
        // 3일 이내에 새로 업데이트 된 리스트에 대해서만 new 아이콘을 표시함.
        if (updateDate != null) {
            String rDate = updateDate.split(" ")[0];
            String tDate = rDate;

            String[] arrBeginDate = tDate.split("-");
            Calendar cBeginDate = Calendar.getInstance();
            cBeginDate.set(Integer.parseInt(arrBeginDate[0]), Integer.parseInt(arrBeginDate[1]) - 1, Integer.parseInt(arrBeginDate[2]));

            Calendar cEndDate = Calendar.getInstance();

            long diffTime = (cEndDate.getTimeInMillis() - cBeginDate.getTimeInMillis()) / 1000;
            long diffDay = diffTime / (24 * 60 * 60);

            if (diffDay <= 3) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
