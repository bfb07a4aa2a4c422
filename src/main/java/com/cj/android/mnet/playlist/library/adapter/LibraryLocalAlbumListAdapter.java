/*
 * Lists locally stored albums as rows with artwork, a title and a line giving the artist and song
 * count, and lets a fast-scroll index jump to albums by the first letter of their title.
 * getItemView reuses rows through the view tag, and setData binds each album, filling in missing
 * artwork from the local media provider. Each row stores its position in its tags so onClick can
 * find the album and open its sub screen. Selection is not supported: selectAll does nothing and
 * the selected count stays zero.
 */
package com.cj.android.mnet.playlist.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.playlist.library.data.LibraryPlayListAlbumDataSet;
import com.cj.android.mnet.playlist.library.ui.MySoundSearcher;
import com.cj.android.mnet.provider.LocalMedaiProviderManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

public class LibraryLocalAlbumListAdapter extends BaseLibraryListAdapter implements SectionIndexer {
    /**
     * Holds the album bound most recently; every getItemView call overwrites it.
     */
    LibraryPlayListAlbumDataSet dataSet;
    private ViewHolder holder = null;


    public LibraryLocalAlbumListAdapter(Context context) {
        super(context);
    }

    private class ViewHolder {
        private DownloadImageView mImageThumb = null;
        private ImageView mImageAdult = null;
        private TextView mTextTitle = null;
        private TextView mTextSubTitle = null;
        private LinearLayout mLine = null;
        private LinearLayout mLastLine = null;
        private LinearLayout mLayoutItemInfoMain = null;
        private LinearLayout mLayoutAlbumType = null;
    }

    /**
     * Use this constructor when the host needs callbacks; the one-argument form leaves the
     * listener unset.
     */
    public LibraryLocalAlbumListAdapter(Context context, OnPlaylistLibrarylistAdapterListener listener) {
        super(context);
        setLibrarylistAdapterListener(listener);
    }

    public void createViewHolder(View v, ViewHolder holder) {
        holder.mImageThumb = (DownloadImageView) v.findViewById(R.id.image_album_thumb);
        holder.mImageThumb.setOnClickListener(this);
        holder.mImageAdult = (ImageView) v.findViewById(R.id.image_adult_icon);
        holder.mImageAdult.setVisibility(View.GONE);
        holder.mLine = (LinearLayout) v.findViewById(R.id.layout_list_line);
        holder.mLastLine = (LinearLayout) v.findViewById(R.id.layout_list_last_line);
        holder.mTextTitle = (TextView) v.findViewById(R.id.text_item_title);
        holder.mTextSubTitle = (TextView) v.findViewById(R.id.text_item_sub_title);

        holder.mLayoutItemInfoMain = (LinearLayout) v.findViewById(R.id.layout_album_item_main);
        holder.mLayoutItemInfoMain.setOnClickListener(this);
        holder.mLayoutAlbumType = (LinearLayout) v.findViewById(R.id.ll_album_layout);
        holder.mLayoutAlbumType.setVisibility(View.GONE);

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.album_list_item, null);
            holder = new ViewHolder();
            createViewHolder(convertView, holder);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty list binds nothing, and the row is returned just as it was inflated or
        // recycled.
        if (mDataList != null && mDataList.size() > 0) {
            dataSet = (LibraryPlayListAlbumDataSet) mDataList.get(position);
            if (dataSet != null) {
                setData(position, holder, dataSet);
            }
        }

        return convertView;
    }

    public void setData(int position, ViewHolder holder, LibraryPlayListAlbumDataSet dataSet) {
        if (dataSet != null) {
            int sizeWidth = Integer.valueOf("125");
            String albumArt = "";
            if (dataSet.getAlbumartUrl() != null && !dataSet.getAlbumartUrl().equals("")) {
                albumArt = dataSet.getAlbumartUrl();
            } else {
                // The path found here is written back into the item, so later binds of the same
                // album skip the provider lookup; a null or empty result shows the placeholder
                // image.
                dataSet.setAlbumartUrl(LocalMedaiProviderManager.getinstance().getFilePath(mContext, dataSet.getId()));
                albumArt = dataSet.getAlbumartUrl();
            }
            if (albumArt != null && !albumArt.equals("")) {
                holder.mImageThumb.downloadImageResize(albumArt, sizeWidth, R.drawable.no_album_76);
            } else {
                holder.mImageThumb.setImageResource(R.drawable.no_album_76);
            }

            // The position is stored as a tag on both clickable views so onClick can map a tap
            // back to its album.
            holder.mImageThumb.setTag(position);
            holder.mLayoutItemInfoMain.setTag(position);
            holder.mTextTitle.setText(dataSet.getAlbum());
            holder.mTextSubTitle.setText(dataSet.getArtist() + " | " + String.format(mContext.getResources().getString(R.string.list_songcount), dataSet.getNumberOfSongs()));
        }
        // The last row and a single row show both line views; every other row shows only the plain
        // line.
        if (mDataList.size() > 1) {
            if (position == 0) {
                holder.mLine.setVisibility(View.VISIBLE);
                holder.mLastLine.setVisibility(View.GONE);

            } else if (position == mDataList.size() - 1) {
                holder.mLine.setVisibility(View.VISIBLE);
                holder.mLastLine.setVisibility(View.VISIBLE);
            } else {
                holder.mLine.setVisibility(View.VISIBLE);
                holder.mLastLine.setVisibility(View.GONE);
            }
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
            holder.mLastLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void selectAll(boolean allSelect) {
    }

    public int getSelectedCount() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_album_thumb:
            case R.id.layout_album_item_main:
                // The tag holds the position stored by setData; it is converted to an int through
                // its text form and used as an index into the data list.
                LibraryPlayListAlbumDataSet item = (LibraryPlayListAlbumDataSet) getDataSetList().get(Integer.valueOf(String.valueOf(v.getTag())));
                NavigationUtils.goto_LibraryLocalSubActivity(mContext, item.getAlbum(), 3, item.getId());
                break;
            default:
                break;
        }
    }

    @Override
    public int getPositionForSection(int section) {
        // Section 35 always jumps to the last album; with an empty list that gives -1.
        if (section == 35) {
            return mDataList.size() - 1;
        }
        int[] sectionArray = new int[mDataList.size()];

        for (int i = 0; i < mDataList.size(); i++) {
            LibraryPlayListAlbumDataSet tmp = ((LibraryPlayListAlbumDataSet) mDataList.get(i));
            String album = tmp.getAlbum();
            //초성일 경우 초성 값으로 변환해서 저장하는 소스
            char cho = album.toUpperCase().charAt(0);
            if (MySoundSearcher.isHangul(cho))
                sectionArray[i] = MySoundSearcher.getInitialSound(cho);
            else
                sectionArray[i] = cho;
            // The first album whose key equals the section wins and the scan stops. Only when
            // there is no exact match is every key computed and the closest one chosen.
            if (sectionArray[i] == section) return i;
        }
        return getNearPosition(sectionArray, section);
    }


    /**
     * 입력받은 배열 내에 입력받은 숫자와 가장 가까운 수의 값을 가지고 있는 배열의 위치를 반환한다.
     *
     * @param sectionArray 배열
     * @param section      int형 숫자
     * @return 가장 가까운 값의 위치
     */
    public int getNearPosition(int[] sectionArray, int section) {
        // Scans linearly for the smallest absolute difference; the strict comparison keeps the
        // earliest index on a tie. If no difference falls below 100000, or the array is empty, it
        // returns 0. For [65, 66, 70] and section 68 the distances are 3, 2 and 2, so it returns
        // 1.
        int minimalDistace = 100000;
        int minimalDistacePos = 0;
        int pos = 0;
        for (int targetValue : sectionArray) {
            int distance = Math.abs(targetValue - section);
            if (distance < minimalDistace) {
                minimalDistacePos = pos;
                minimalDistace = distance;
            }

            pos++;
        }
        return minimalDistacePos;
    }


    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0 and getSections gives no labels, so only the
        // section-to-position direction carries data.
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
