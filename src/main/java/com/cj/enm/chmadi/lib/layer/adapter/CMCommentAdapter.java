/*
 * Binds comment rows for a list view, inflating one reusable row layout per
 * CMPTEndingCommentListItem. The view type string given at construction picks the layout mode:
 * "RE_COMMENT" rows show a reply icon with no thumbnail, reply button or edit control, while other
 * rows show an avatar, and "ENDING_COMMENT" also limits the text to two lines. getView fills the
 * text, counts, author-only controls and a Picasso-loaded avatar, then tags each clickable view
 * with its position. One shared click listener turns taps into calls on the
 * OnCommentItemClickListener, which must be set before any tap.
 */
package com.cj.enm.chmadi.lib.layer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTEndingCommentListItem;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMCircleImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class CMCommentAdapter extends BaseAdapter {

  /**
   * Held by reference with no copy, so changes the caller makes to this list show up after
   * notifyDataSetChanged.
   */
  private ArrayList<CMPTEndingCommentListItem> mItems;
  private Context mContext;
  private OnCommentItemClickListener mOnCommentItemClickListener;
  /**
   * Fixed for the adapter's life, so every reused row is bound in the same mode. Any value other
   * than the two compared strings gets the top-level layout without the two-line limit.
   */
  private String mViewType;

  public CMCommentAdapter(Context context, ArrayList<CMPTEndingCommentListItem> items,
      String viewType) {
    mContext = context;
    mItems = items;
    mViewType = viewType;
  }

  @Override
  public int getCount() {
    return mItems.size();
  }

  @Override
  public Object getItem(int position) {
    return mItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final ViewHolder holder;
    // Inflates only when no reused view is offered. The holder stored as the tag saves repeating
    // the findViewById lookups on later binds.
    if (convertView == null) {
      LayoutInflater inflater =
          (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.cm_item_pt_comment, parent, false);
      holder = new ViewHolder();
      holder.mIvThumbnail = (CMCircleImageView) convertView.findViewById(R.id.iv_thumbnail);
      holder.mIvReCommentIcon = (ImageView) convertView.findViewById(R.id.iv_recomment_icon);
      holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
      holder.mTvDate = (TextView) convertView.findViewById(R.id.tv_date);
      holder.mTvContent = (CMTextView) convertView.findViewById(R.id.tv_content);
      holder.mTvRecommentCount = (TextView) convertView.findViewById(R.id.tv_recomment_count);
      holder.mBtnComment = (LinearLayout) convertView.findViewById(R.id.btn_comment);
      holder.mTvLikeCount = (TextView) convertView.findViewById(R.id.tv_like_count);
      holder.mBtnLike = (LinearLayout) convertView.findViewById(R.id.btn_like);
      holder.mIvLike = (ImageView) convertView.findViewById(R.id.iv_like);
      holder.mIvDel = (ImageView) convertView.findViewById(R.id.iv_del);
      holder.mIvEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
      holder.mIvReport = (ImageView) convertView.findViewById(R.id.iv_report);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    CMPTEndingCommentListItem item = mItems.get(position);

    // Rows are reused, so visibility is set in both branches rather than relying on the layout's
    // defaults.
    if (mViewType.equals("RE_COMMENT")) {
      holder.mBtnComment.setVisibility(View.GONE);
      holder.mIvEdit.setVisibility(View.GONE);
      holder.mIvReCommentIcon.setVisibility(View.VISIBLE);
      holder.mIvThumbnail.setVisibility(View.GONE);
    } else {
      if (mViewType.equals("ENDING_COMMENT")) {
        holder.mTvContent.setMaxLines(2);
      }
      holder.mIvReCommentIcon.setVisibility(View.GONE);
      holder.mIvThumbnail.setVisibility(View.VISIBLE);
    }

    if (!Utils.isStringEmpty(item.getCommentText())) {
      // Comment text is parsed as HTML, so markup in the stored text becomes styled spans.
      holder.mTvContent.setText(Html.fromHtml(item.getCommentText()));
    } else {
      holder.mTvContent.setText("");
    }

    if (!Utils.isStringEmpty(item.getUserName())) {
      holder.mTvName.setText(item.getUserName());
    } else {
      holder.mTvName.setText("");
    }

    if (!Utils.isStringEmpty(item.getCreateDt())) {
      // Drops the last three characters of the date string
      holder.mTvDate.setText(item.getCreateDt().substring(0, item.getCreateDt().length() - 3));
    } else {
      holder.mTvDate.setText("");
    }

    // The row's gmCode is compared with the value from the host adaptor. On a match the comment
    // is the user's own and gets delete and edit; otherwise, or with no gmCode, it gets report.
    if (!Utils.isStringEmpty(item.getGmCode())
        && item.getGmCode().equals(CMSDK.getInstance().getAdaptor().getGmCode(mContext))) {
      holder.mIvDel.setVisibility(View.VISIBLE);
      // Replies never get the edit control, even for their author, in line with the hiding done
      // above.
      holder.mIvEdit.setVisibility(mViewType.equals("RE_COMMENT") ? View.GONE : View.VISIBLE);
      holder.mIvReport.setVisibility(View.GONE);
    } else {
      holder.mIvDel.setVisibility(View.GONE);
      holder.mIvEdit.setVisibility(View.GONE);
      holder.mIvReport.setVisibility(View.VISIBLE);
    }

    // The reply count is shown only for rows with comment text. An empty count shows 0, and any
    // other value must parse as an int. Counts of 999 or more show as "999+", so "1200" gives
    // "999+" while "998" stays as is.
    if (!Utils.isStringEmpty(item.getCommentText())) {
      String replyCnt = item.getReplyCnt();
      if (replyCnt != null) {
        if (Utils.isStringEmpty(replyCnt)) {
          holder.mTvRecommentCount.setText(mContext.getString(R.string.cm_string_reply, "0"));
        } else {
          replyCnt = (Integer.parseInt(replyCnt) >= 999) ? "999+" : replyCnt;
          holder.mTvRecommentCount.setText(mContext.getString(R.string.cm_string_reply, replyCnt));
        }
      }
    }

    // Same rules as the reply count: an empty value shows 0, and 999 or more shows "999+".
    if (item.getLikeCount() != null) {
      String likeCount = item.getLikeCount();

      if (Utils.isStringEmpty(likeCount)) {
        holder.mTvLikeCount.setText(mContext.getString(R.string.cm_string_sympathy_bracket_ps, "0"));
      } else {
        likeCount = (Integer.parseInt(likeCount) >= 999) ? "999+" : likeCount;
        holder.mTvLikeCount.setText(
            mContext.getString(R.string.cm_string_sympathy_bracket_ps, likeCount));
      }
    }

    // Reply rows hide the thumbnail, so no avatar is loaded for them.
    if (!mViewType.equals("RE_COMMENT")) {
      // Cancelling the earlier request stops an avatar still loading for this row's previous item
      // from landing on the reused row.
      if (holder.mThumbnailTarget != null) {
        Picasso.with(mContext).cancelRequest(holder.mThumbnailTarget);
        holder.mThumbnailTarget = null;
      }
      if (!Utils.isStringEmpty(item.getUserPhoto())) {
        final ViewHolder holderRef = holder;
        // The Target is stored in the holder because Picasso keeps only a weak reference to
        // targets. Without this strong reference it could be garbage-collected before the bitmap
        // arrives, and the image would never be set.
        Picasso.with(mContext)
            .load(item.getUserPhoto())
            .error(mContext.getResources().getDrawable(R.drawable.chm_base_profile))
            .into(holderRef.mThumbnailTarget = new Target() {
              @Override
              public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                holderRef.mIvThumbnail.setImageBitmap(bitmap);
              }

              @Override
              public void onBitmapFailed(Drawable placeHolder) {
                // The placeholder passed here is the chm_base_profile error drawable, so the cast
                // depends on that resource being a bitmap drawable.
                holderRef.mIvThumbnail.setImageBitmap(((BitmapDrawable) placeHolder).getBitmap());
              }

              @Override
              public void onPrepareLoad(Drawable placeHolder) {
              }
            });
      } else {
        // With no photo URL, the default profile bitmap is shown at once without a network load.
        final BitmapDrawable drawable =
            (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.chm_base_profile);
        holder.mIvThumbnail.setImageBitmap(drawable.getBitmap());
      }
    }

    // Only "Y" and "N" change the like icon and count color. Other values keep whatever the row
    // showed before.
    if (!Utils.isStringEmpty(item.getLikeChk())) {
      if ("Y".equals(item.getLikeChk())) {
        holder.mIvLike.setBackgroundResource(R.drawable.chm_ending_listicon_like_s);
        holder.mTvLikeCount.setTextColor(mContext.getResources().getColor(R.color.cm_color_10));
      } else if ("N".equals(item.getLikeChk())) {
        holder.mIvLike.setBackgroundResource(R.drawable.chm_ending_listicon_like);
        holder.mTvLikeCount.setTextColor(mContext.getResources().getColor(R.color.cm_color_38));
      }
    }

    // Each control carries its row position as its tag so the shared listener knows which item was
    // tapped. Retagging on every bind keeps reused rows pointing at their current item.
    holder.mBtnLike.setTag(position);
    holder.mIvDel.setTag(position);
    holder.mIvEdit.setTag(position);
    holder.mIvReport.setTag(position);
    holder.mBtnComment.setTag(position);

    holder.mBtnLike.setOnClickListener(mOnClickListener);
    holder.mIvDel.setOnClickListener(mOnClickListener);
    holder.mIvEdit.setOnClickListener(mOnClickListener);
    holder.mIvReport.setOnClickListener(mOnClickListener);
    holder.mBtnComment.setOnClickListener(mOnClickListener);

    return convertView;
  }

  public void setOnCommentItemClickListener(OnCommentItemClickListener onCommentItemClickListener) {
    mOnCommentItemClickListener = onCommentItemClickListener;
  }

  class ViewHolder {
    CMCircleImageView mIvThumbnail;
    ImageView mIvReCommentIcon;
    TextView mTvName;
    TextView mTvDate;
    CMTextView mTvContent;
    TextView mTvRecommentCount;
    LinearLayout mBtnComment;
    LinearLayout mBtnLike;
    TextView mTvLikeCount;
    ImageView mIvLike;
    ImageView mIvDel;
    ImageView mIvEdit;
    ImageView mIvReport;
    Target mThumbnailTarget;
  }

  private View.OnClickListener mOnClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      // Taps are passed on only when Utils.isClicking() returns false. The tapped view's id picks
      // the callback, which receives the row position.
      if (!Utils.isClicking()) {
        int pos = (int) v.getTag();
        int id = v.getId();

        if (id == R.id.btn_like) {
          mOnCommentItemClickListener.OnCommentLikeClick(pos);
        } else if (id == R.id.iv_del) {
          mOnCommentItemClickListener.OnCommentDeleteClick(pos);
        } else if (id == R.id.iv_edit) {
          mOnCommentItemClickListener.OnCommentEditClick(pos);
        } else if (id == R.id.iv_report) {
          mOnCommentItemClickListener.OnCommentReportClick(pos);
        } else if (id == R.id.btn_comment) {
          mOnCommentItemClickListener.OnReCommentClick(pos);
        }
      }
    }
  };
}
