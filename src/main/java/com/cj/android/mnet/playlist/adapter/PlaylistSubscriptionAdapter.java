/*
 * Binds subscription records to rows of one layout, in one of two modes held in mType.
 * MUSIC_STYLER shows a framed album-style image with a new-music badge, and USER shows a circular
 * profile image with a new-user badge. getItemView reuses rows through a tag-stored holder and
 * calls setData, which fills the texts and formats the update date. setData relies on isNewList to
 * decide the badge from how many days old that date is. Because the mode is read on every bind, a
 * setter change takes effect at the next redraw.
 */
package com.cj.android.mnet.playlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.PlaylistSubscriptionDataSet;

import java.util.Calendar;

public class PlaylistSubscriptionAdapter extends BaseListAdapter {

	/**
	 * Defaults to MUSIC_STYLER until setPlaylistSubscriptionAdapterTypeMode changes it.
	 */
	private PlaylistSubscriptionAdapterType mType = PlaylistSubscriptionAdapterType.MUSIC_STYLER;

	/**
	 * Holds whichever record getItemView bound last, and is overwritten on every bind.
	 */
	private PlaylistSubscriptionDataSet mDataSet = null;
	private ViewHolder holder = null;

	@SuppressWarnings("unused")
	private class ViewHolder {

		// View
		private DownloadImageView mImageDownloadView = null; // 다운로드 뷰
		private ImageView mImageStroke = null; // 테두리
		private TextView mTextTitle = null; // 타이틀
		private TextView mTextItemNumber = null; // 항목 개수
		private TextView mTextFollowingNubmer = null; // 팔러워 개수
		private TextView mTextDescription = null; // 플레이 리스트 설명 (한줄)
		private TextView mTextUpdateDate = null; // 업데이트 일자
		private ImageView mImageNewMusic = null; // 새 플레이 리스트 New 표시
		private ImageView mImageNewUser = null; // 새 유저 New 표시

	}

	public static enum PlaylistSubscriptionAdapterType {
		MUSIC_STYLER, USER
	}

	public PlaylistSubscriptionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.playlist_subscription_music_styler_list_item, parent, false);
			holder.mImageDownloadView = (DownloadImageView) convertView
					.findViewById(R.id.playlist_subscription_styler_image);
			holder.mImageStroke = (ImageView) convertView.findViewById(R.id.playlist_subscription_image_stroke);
			holder.mTextTitle = (TextView) convertView.findViewById(R.id.playlist_subscription_styler_title);
			holder.mTextItemNumber = (TextView) convertView
					.findViewById(R.id.playlist_subscription_styler_icon_item_number);
			holder.mTextFollowingNubmer = (TextView) convertView
					.findViewById(R.id.playlist_subscription_styler_icon_following);
			holder.mTextDescription = (TextView) convertView
					.findViewById(R.id.playlist_subscription_styler_description);
			holder.mTextUpdateDate = (TextView) convertView.findViewById(R.id.playlist_subscription_styler_date);
			// Holds a placeholder built with an empty date until setData writes the real one.
			holder.mTextUpdateDate.setText(mContext.getResources().getString(
					R.string.playlist_subscription_user_update_text, ""));
			holder.mImageNewMusic = (ImageView) convertView.findViewById(R.id.playlist_subscription_new_music_image);
			holder.mImageNewUser = (ImageView) convertView.findViewById(R.id.playlist_subscription_new_user_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mDataList.get(position) != null) {
			mDataSet = (PlaylistSubscriptionDataSet) mDataList.get(position);
			setData(position, holder, mDataSet);
		}
		return convertView;
	}

	public PlaylistSubscriptionAdapterType getPlaylistSubscriptionAdapterTypeMode() {
		return mType;
	}

	public void setPlaylistSubscriptionAdapterTypeMode(PlaylistSubscriptionAdapterType type) {
		mType = type;
	}

	private void setData(int position, ViewHolder holder, PlaylistSubscriptionDataSet dataSet) {
		if (dataSet == null) {
			return;
		}

		if (mType == PlaylistSubscriptionAdapterType.MUSIC_STYLER) {
			holder.mImageStroke.setVisibility(View.VISIBLE);
			holder.mImageNewUser.setVisibility(View.GONE);
			String imageUrl = dataSet.getImg_url();

			holder.mImageDownloadView.setDefaultImageResId(R.drawable.no_album_91);
			// Empty URLs and the literal text "null" are not downloaded.
			if (imageUrl != null && imageUrl.length() != 0 && !("null").equals(imageUrl)) {
				holder.mImageDownloadView.downloadImage(dataSet.getImg_url());
			}

			if (this.isNewList(dataSet.getUPDATE_DT())) {
				holder.mImageNewMusic.setVisibility(View.VISIBLE);
			} else {
				holder.mImageNewMusic.setVisibility(View.GONE);
			}
		} else if (mType == PlaylistSubscriptionAdapterType.USER) {
			holder.mImageDownloadView.setDefaultImageResId(R.drawable.no_user_93);
			holder.mImageStroke.setVisibility(View.GONE);
			holder.mImageNewMusic.setVisibility(View.GONE);
			// A null profile URL shows the default user image directly; any other value is
			// downloaded as a circle.
			if (dataSet.getPROFILE_IMG_URL() == null) {
				// 원 형태 유저 기본 이미지
				holder.mImageDownloadView.setImageResource(R.drawable.no_user_93);
			} else {
				holder.mImageDownloadView.downloadImageCircle(dataSet.getPROFILE_IMG_URL());
			}

			if (this.isNewList(dataSet.getUPDATE_DT())) {
				holder.mImageNewUser.setVisibility(View.VISIBLE);
			} else {
				holder.mImageNewUser.setVisibility(View.GONE);
			}
		}
		holder.mTextTitle.setText(dataSet.getNICKNAME());
		holder.mTextItemNumber.setText(dataSet.getPLAY_LIST_CNT());
		holder.mTextFollowingNubmer.setText(dataSet.getFOLLOWER_CNT());
		holder.mTextDescription.setText(dataSet.getPLAY_TITLE());

		String updateDate;
		if (dataSet.getUPDATE_DT() != null) {
			// Keeps the part before the first space and turns "YYYY-MM-DD" into "YYYY.MM.DD". Date
			// parts of nine characters or fewer are shown unchanged.
			updateDate = dataSet.getUPDATE_DT().split(" ")[0];
			if (updateDate != null && updateDate.length() > 9) {
				updateDate = updateDate.substring(0, 4) + "." + updateDate.substring(5, 7) + "."
						+ updateDate.substring(8, 10);
			}
		} else {
			updateDate = "";
		}

		holder.mTextUpdateDate.setText(mContext.getResources().getString(
				R.string.playlist_subscription_user_update_text, updateDate));

	}

	/**
	 * UPDATE_DT must start with a hyphen-separated year-month-day; other text makes parseInt or
	 * the array index throw.
	 */
	private boolean isNewList(String updateDate) {
		if (updateDate == null) {
			return false;
		}
		String data = updateDate.split(" ")[0];
		String[] newUpdateDate = data.split("-");

		Calendar c = Calendar.getInstance();

		// Month is reduced by one for Calendar's zero-based months; the time of day stays that of
		// now.
		c.set(Integer.parseInt(newUpdateDate[0]), Integer.parseInt(newUpdateDate[1]) - 1,
				Integer.parseInt(newUpdateDate[2]));

		long difInMillis = Calendar.getInstance().getTimeInMillis() - c.getTimeInMillis();
		// Integer division truncates to whole days before the float conversion, so 2 days and 23
		// hours counts as 2 and is still new. A future date gives a negative value and is also
		// new.
		float diiInDays = difInMillis / 1000 / 86400; // 밀리초 -> 일

		if (diiInDays < 3) { // 3일 이내 New
			return true;
		} else {
			return false;
		}
	}
}
