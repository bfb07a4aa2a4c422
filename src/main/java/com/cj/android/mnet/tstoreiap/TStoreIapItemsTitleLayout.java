/*
 * A category header view that shows a bold title, an optional multi-line description and a title
 * background chosen by the caller. The constructors inflate the layout with the description
 * section hidden, and setDescription shows it only when given a non-empty list.
 */
package com.cj.android.mnet.tstoreiap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.utils.MSBoldUtil;
import com.fenretra.app.R;

import java.util.ArrayList;

/**
 * IAP Item 타이틀 및 설명 뷰 클래스
 * 
 * 
 */
public class TStoreIapItemsTitleLayout extends LinearLayout {

	// IAP Title 텍스트 뷰
	private TextView mTextIapTitle = null;

	// IAP 설명 텍스트 뷰
	private TextView mTextIapDiscription = null;

	// IAP 설명 레이아웃
	private LinearLayout mLayoutIapDiscription = null;

	public TStoreIapItemsTitleLayout(Context context) {
		super(context);
		registerHandler(context);
	}

	public TStoreIapItemsTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public TStoreIapItemsTitleLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}

	/**
	 * 레이아웃 생성
	 * 
	 * @param context
	 */
	private void registerHandler(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.tstore_iap_item_title, this, true);

		// IAP 타이틀
		mTextIapTitle = (TextView) findViewById(R.id.text_iap_item_title);
		MSBoldUtil.setBold(mTextIapTitle);

		// IAP 설명
		mTextIapDiscription = (TextView) findViewById(R.id.text_iap_discription);
		mLayoutIapDiscription = (LinearLayout) findViewById(R.id.layout_iap_discription);
		// Starts hidden so that a header with no description takes no space until setDescription
		// supplies lines.
		mLayoutIapDiscription.setVisibility(View.GONE);
	}

	/**
	 * 타이틀 설정
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// A null title leaves whatever text the layout already had.
		if (title != null) {
			mTextIapTitle.setText(title);
		}
	}

	/**
	 * 설명 설정
	 * 
	 * @param descriptionList
	 */
	public void setDescription(ArrayList<String> descriptionList) {
		if (descriptionList != null && descriptionList.size() > 0) {
			mLayoutIapDiscription.setVisibility(View.VISIBLE);
			int descriptionCount = descriptionList.size();

			StringBuilder sb = new StringBuilder();
			// Joins entries with a newline between them and none at the end, so ["a", "b"] becomes
			// "a\nb".
			for (int i = 0; i < descriptionCount; i++) {
				if (i != 0) {
					sb.append("\n");
				}
				sb.append(descriptionList.get(i));
			}

			mTextIapDiscription.setText(sb.toString());
		} else {
			// A null or empty list hides the section again, so reusing the view with no details
			// clears it.
			mLayoutIapDiscription.setVisibility(View.GONE);
		}
	}

	public void setTitleBackground(int resID) {
		mTextIapTitle.setBackgroundResource(resID);
	}
}
