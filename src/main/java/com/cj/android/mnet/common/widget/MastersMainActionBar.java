/*
 * Builds a section header bar with a title text and a "more" button from main_content_action_bar.
 * init, run by each constructor, inflates the layout, keeps the title and button views, and
 * registers this bar as the button's click listener. setTextViewTitle and setMoreIsVisible change
 * those views later. Button clicks are passed to the registered OnMastersActionBarMoreLinstener.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.R;

public class MastersMainActionBar extends LinearLayout implements View.OnClickListener {

	private Context mContext;
	private TextView mTextViewTitle = null;
	private Button mButtonMore = null;
	private OnMastersActionBarMoreLinstener mMoreListener = null;

	public MastersMainActionBar(final Context context) {
		super(context);
		init(context);
	}

	public MastersMainActionBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MastersMainActionBar(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	public void setOnMastersActionBarMoreLinstener(final OnMastersActionBarMoreLinstener moreListener) {
		this.mMoreListener = moreListener;
	}

	private void init(final Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.main_content_action_bar, this, true);
		mTextViewTitle = (TextView)findViewById(R.id.tv_title);
		mButtonMore = (Button)findViewById(R.id.btn_main_more);
		// Registered once here. setMoreIsVisible(false) sets the button to GONE, so a hidden
		// button receives no clicks while this listener stays attached.
		mButtonMore.setOnClickListener(this);
	}

	public void setMoreIsVisible(final boolean isShow) {
		if (isShow) {
			mButtonMore.setVisibility(View.VISIBLE);
		} else {
			mButtonMore.setVisibility(View.GONE);
		}
	}

	public void setTextViewTitle(final String title) {
		mTextViewTitle.setText(title);
	}

	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.btn_main_more) {
			// With no listener set, a click on the button is silently ignored.
			if (mMoreListener != null) {
				mMoreListener.onMoreButtonClick();
			}
		}
	}

	public interface OnMastersActionBarMoreLinstener {

		void onMoreButtonClick();
	}
}
