/*
 * Binds each row of a public playlist list, either as a single full-height "no data" message or as
 * a playlist card with thumbnail, title, like count, tags, date, ranking and bottom line. The play
 * type code and the no-data flag are fixed in the constructor and steer every row the same way.
 * For a card, the thumbnail comes from the item's image URL if it has one, otherwise from URLs
 * built from its ♩-separated album ids, otherwise from a placeholder. Recycled rows reuse a
 * ViewHolder stored in the view's tag, so each bind must overwrite everything a previous item set.
 */
package com.cj.android.mnet.curation.fragment.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.utils.MSMnetImageUrlGen;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.AlbumImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGenX;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.PublicPlaylistDataSet;

public class CurationPublicPlaylistAdapter extends BaseListAdapter {
    private static final String TAG = CurationPublicPlaylistAdapter.class.getSimpleName();

    /**
     * The constructor's play type is compared with these two codes. Any other value skips both
     * thumbnail branches, so the recycled row keeps whatever visibility it had before.
     */
    private static final String MUSIC = "01";
    private static final String VIDEO = "02";

    private String mPlayGb = "";
    /**
     * When true, every row renders the no-data layout whatever its position, and the data list is
     * never read.
     */
    boolean m_bNoData = false;

    public CurationPublicPlaylistAdapter(Context context, String playGb, boolean bNoData) {
        super(context);
        mPlayGb = playGb;
        m_bNoData = bNoData;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if(m_bNoData){
            // The no-data branch inflates a new view on each call and sets no tag, so it never
            // reuses convertView.
            convertView = mInflater.inflate(R.layout.no_data_list_item, null);
            TextView textNodata= (TextView) convertView.findViewById(R.id.tv_no_data_text);

            Resources resources = mContext.getResources();

            int emptyLayoutHeight = 0;

            // Portrait means width is less than height. The message height is the screen height
            // minus the status bar, the playlist header and the top title bar. For example, 1920 -
            // (60 + 300 + 150) = 1410 px.
            if(Utils.getScreenWidth(mContext) < Utils.getScreenHeight(mContext)){

                emptyLayoutHeight = Utils.getScreenHeight(mContext)
                        - (Utils.getStatusBarHeight(mContext) + resources.getDimensionPixelSize(R.dimen.user_public_playlist_header_height)+ resources.getDimensionPixelSize(R.dimen.common_top_title_height)) ;
            }else{

                // In landscape, panel_height is added to the screen height before the same three
                // bars are subtracted. With a 100 px panel and the numbers above, that gives 1510
                // px.
                emptyLayoutHeight = (Utils.getScreenHeight(mContext) + resources.getDimensionPixelSize(R.dimen.panel_height))
                        - (Utils.getStatusBarHeight(mContext) + resources.getDimensionPixelSize(R.dimen.user_public_playlist_header_height)+ resources.getDimensionPixelSize(R.dimen.common_top_title_height));
            }

            // Full width and the computed height, so the message fills the space left below the
            // header.
            LinearLayout.LayoutParams paramsHomeEmpty = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, emptyLayoutHeight);
            textNodata.setLayoutParams(paramsHomeEmpty);
        }else{
            PublicPlaylistDataSet dataSet = (PublicPlaylistDataSet) mDataList.get(position);

            // A new holder and layout are made only when there is no view to recycle. Otherwise
            // the holder cached in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.curation_public_playlist_list_item, null);
                holder.mThumbBackLayout = (RelativeLayout)convertView.findViewById(R.id.thumb_layout);
                holder.mImageAlbumThumb = (AlbumImageView) convertView.findViewById(R.id.image_album_thumb);
                holder.mImageVideoThumb = (AlbumImageView) convertView.findViewById(R.id.image_video_thumb);
                holder.mTextTitle = (TextView) convertView.findViewById(R.id.text_item_title);
                holder.mTextLikeCount = (TextView) convertView.findViewById(R.id.text_item_like_count);
                holder.mTextTag = (TextView) convertView.findViewById(R.id.text_item_tag);
                holder.mTextDate = (TextView) convertView.findViewById(R.id.text_item_date);
                holder.mNumber = (TextView)convertView.findViewById(R.id.text_item_number);
                holder.mVideoIcon = (ImageView)convertView.findViewById(R.id.video_icon);
                holder.mUnderLine = convertView.findViewById(R.id.under_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Music rows show only the album thumbnail on one background colour. Video rows show
            // the video thumbnail, center-cropped, plus the video icon on another colour.
            if (MUSIC.equals(mPlayGb)) {
                holder.mThumbBackLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color1));
                holder.mVideoIcon.setVisibility(View.GONE);
                holder.mImageVideoThumb.setVisibility(View.GONE);
                holder.mImageAlbumThumb.setVisibility(View.VISIBLE);

            } else if (VIDEO.equals(mPlayGb)) {
                holder.mThumbBackLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
                holder.mVideoIcon.setVisibility(View.VISIBLE);
                holder.mImageVideoThumb.setVisibility(View.VISIBLE);
                holder.mImageAlbumThumb.setVisibility(View.GONE);
                holder.mImageVideoThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // For a null item, the recycled row keeps the texts and images of whatever it showed
            // before.
            if (dataSet != null) {
                // Both thumbnails are cleared of the playing state because a recycled view may
                // have been marked playing for another item.
                holder.mImageAlbumThumb.setIsPlaying(false);
                holder.mImageVideoThumb.setIsPlaying(false);

                // The literal string "null" counts as missing, just like null or empty. In that
                // case the album ids are tried next.
                if (dataSet.getImgUrl() != null && !dataSet.getImgUrl().equals("") && !dataSet.getImgUrl().equals("null")) {
                    if (MUSIC.equals(mPlayGb)) {
                        holder.mImageAlbumThumb.setImage(dataSet.getImgUrl());
                    } else if (VIDEO.equals(mPlayGb)) {
                        holder.mImageVideoThumb.setImage(dataSet.getImgUrl());
                    }
                }else if (dataSet.getAlbumId() != null && !"".equals(dataSet.getAlbumId())) {

                    // Several album ids separated by ♩ give the music thumbnail several URLs.
                    // Video uses only the first id.
                    String[] albumIdList = dataSet.getAlbumId().split("♩");
                    // String.split drops trailing empty strings, so an id made only of separators
                    // yields zero elements and takes the else branch.
                    if(albumIdList != null && albumIdList.length > 0){//get album image
                        if (MUSIC.equals(mPlayGb)) {

                            // If no URLs are built, the thumbnail falls back to the no_album_79
                            // placeholder.
                            String[] urls = MSMnetImageUrlGenX.getAlbumImageUrls(albumIdList);
                            if(urls == null){
                                holder.mImageAlbumThumb.setImageResource(R.drawable.no_album_79);
                            }else{
                                holder.mImageAlbumThumb.setImage(urls);
                            }

                        } else if (VIDEO.equals(mPlayGb)) {
                            holder.mImageVideoThumb.setImage(MSMnetImageUrlGen.getVodImageUrl(albumIdList[0], "327_184"));
                        }
                    }else{

                        // This branch also splits the image date field on ♩ and passes those parts
                        // along with the ids when building URLs.
                        String[] imgDts = dataSet.getImgDt().split("♩");
                        if (MUSIC.equals(mPlayGb)) {

                            String[] urls = MSMnetImageUrlGenX.getAlbumImageUrls(albumIdList, imgDts);
                            if(urls == null){
                                holder.mImageAlbumThumb.setImageResource(R.drawable.no_album_79);
                            }else{
                                holder.mImageAlbumThumb.setImage(urls);
                            }

                        } else if (VIDEO.equals(mPlayGb)) {
                            holder.mImageVideoThumb.setImage(MSMnetImageUrlGen.getVodImageUrl(albumIdList[0], "327_184",imgDts[0]));
                        }
                    }
                }else {
                    // With neither a URL nor album ids, both thumbnails get the placeholder, and
                    // only the one made visible above is seen.
                    holder.mImageAlbumThumb.setImageResource(R.drawable.no_album_91);
                    holder.mImageVideoThumb.setImageResource(R.drawable.no_album_91);
                }

                holder.mTextTitle.setText(dataSet.getTitle());
                // The integer like count is turned into a string and passed through
                // MSStringUtil.getNumberFormat before display.
                holder.mTextLikeCount.setText(MSStringUtil.getNumberFormat(String.valueOf(dataSet.getLikeCnt())));

                /* tag 설정 */
                String theme = dataSet.getTheme();
                String tag = dataSet.getTag();
                String resultTheme = "";
                String resultTag = "";
                // The theme and the tag are each dropped when null, empty or the string "null". A
                // comma is added only when both are present, so theme "A" with tag "B" shows
                // "A,B", and either one alone shows without a comma.
                if(theme != null && !"".equals(theme) && !"null".equals(theme)){
                    resultTheme = theme;
                }

                if(tag != null && !"".equals(tag) && !"null".equals(tag)){
                    resultTag = tag;
                    if(!"".equals(resultTheme)){
                        resultTheme += ",";
                    }
                }
                holder.mTextTag.setText(resultTheme + resultTag);

                /* 날짜 형식 설정 */
                String releaseYmd = dataSet.getUpdateDt();
                if (releaseYmd != null) {
                    try {
                        if (releaseYmd.length() > 0) {
                            // Keeps characters 0-3, 5-6 and 8-9, so a value shaped "YYYY-MM-DD..."
                            // becomes "YYYY.MM.DD". An empty string is shown unchanged.
                            releaseYmd = releaseYmd.substring(0, 4) + "." + releaseYmd.substring(5, 7) + "."
                                    + releaseYmd.substring(8, 10);
                        }
                    } catch (Exception e) {
                        // A string shorter than 10 characters makes substring throw. The error is
                        // logged and the raw update date is shown instead.
                        Log.e(TAG, e == null ? "date parsing error" : e.toString());
                        releaseYmd = dataSet.getUpdateDt();
                    }
                }
                holder.mTextDate.setText(releaseYmd);

                // The rank number appears only for positive rankings, so 0 or a negative value
                // hides it.
                if (dataSet.getRanking() > 0) {
                    holder.mNumber.setVisibility(View.VISIBLE);
                    holder.mNumber.setText(String.valueOf(dataSet.getRanking()));
                } else {
                    holder.mNumber.setVisibility(View.GONE);
                }

                // The bottom line appears only under the last row. Every other row hides it,
                // because a recycled view may come from a former last row.
                if (position == getCount() - 1 && holder.mUnderLine != null) {
                    holder.mUnderLine.setVisibility(View.VISIBLE);
                } else {
                    holder.mUnderLine.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    /**
     * Caches the row's child views in the view tag so findViewById runs only once per inflated
     * row.
     */
    class ViewHolder {

        private ImageView mVideoIcon;
        private AlbumImageView mImageAlbumThumb = null;
        private AlbumImageView mImageVideoThumb = null;
        private TextView mTextTitle = null;
        private TextView mTextLikeCount = null;
        private TextView mTextTag = null;
        private TextView mTextDate = null;
        private TextView mNumber = null;
        private View mUnderLine = null;
        private RelativeLayout mThumbBackLayout = null;
    }

}
