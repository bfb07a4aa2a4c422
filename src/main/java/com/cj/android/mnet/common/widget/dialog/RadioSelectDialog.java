/*
 * Shows a translucent, title-less dialog with one radio row for each string in a string-array
 * resource, and reports the chosen index only when OK is pressed. The constructor loads the names
 * and the starting index. onCreate builds one row per name through makeItem, which tags both the
 * row and its button with the row's position so onClick can map any tap back to an index.
 * mCurrentBtn holds the shared selection: tapping a row changes it, OK passes it to the listener,
 * and a tap on the background dismisses without any callback.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretra.app.R;

import java.util.ArrayList;

public class RadioSelectDialog extends Dialog implements View.OnClickListener {
    protected FrameLayout mBackgroundLayout;
    protected LinearLayout mLayout;
    public RadioSelectDialog mDialog;
    public OnSelectItemListener mOnSelectItemListener;
    protected RelativeLayout mOKBtn;
    public ArrayList<ImageButton> mArrBtns;
    protected Context mContext;
    /**
     * Index of the selected row. It is passed to the listener unchanged, so an out-of-range
     * starting value highlights no row but is still reported if OK is pressed without a tap.
     */
    public int mCurrentBtn = 0;
    protected String[] arrBtnName;

    public interface OnSelectItemListener {
        void onSelectItem(int itemId);
    }

    public RadioSelectDialog(Context context, int btnNameArrayId, int currentBtnId, OnSelectItemListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mDialog = this;
        mOnSelectItemListener = listener;
        mCurrentBtn = currentBtnId;
        arrBtnName = mContext.getResources().getStringArray(btnNameArrayId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radio_select_dialog);
        mBackgroundLayout = (FrameLayout) findViewById(R.id.radio_select_background_layout);
        mBackgroundLayout.setOnClickListener(this);
        mLayout = (LinearLayout) findViewById(R.id.radio_select_item_layout);
        mArrBtns = new ArrayList<ImageButton>();
        for (int i = 0; i < arrBtnName.length; i++) {
            makeItem(i, arrBtnName[i]);
        }
        mOKBtn = (RelativeLayout) findViewById(R.id.radio_select_ok_btn);
        mOKBtn.setOnClickListener(this);
    }

    protected void makeItem(int pos, String name) {
        LinearLayout itemLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.radio_select_dialog_item, null);
        TextView nameTxt = (TextView) itemLayout.findViewById(R.id.radio_select_item_text);
        ImageButton itemBtn = (ImageButton) itemLayout.findViewById(R.id.radio_select_btn);
        ImageView itemLine = (ImageView) itemLayout.findViewById(R.id.radio_select_line);

        itemLayout.setTag(pos);
        itemBtn.setTag(pos);
        itemLayout.setOnClickListener(this);
        itemBtn.setOnClickListener(this);
        nameTxt.setText(name);

        // The last row hides its divider line; with three names, only position 2 hides it.
        if (pos == arrBtnName.length - 1) {
            itemLine.setVisibility(View.GONE);
        }
        if (pos == mCurrentBtn) {
            itemBtn.setSelected(true);
        }
        mArrBtns.add(itemBtn);
        mLayout.addView(itemLayout);
    }

    protected void unSelectBtns() {
        for (int i = 0; i < mArrBtns.size(); i++)
            mArrBtns.get(i).setSelected(false);
    }

    @Override
    public void onClick(View clickedView) {
        if (clickedView.getId() == R.id.radio_select_ok_btn) {
            mOnSelectItemListener.onSelectItem(mCurrentBtn);
            this.dismiss();
        } else if (clickedView.getId() == R.id.radio_select_background_layout) {
            this.dismiss();
        } else {
            // Clearing every button first keeps exactly one selected. With three rows and row 1
            // selected, tapping row 2 clears all three, selects index 2 and sets mCurrentBtn to 2,
            // which OK then reports.
            unSelectBtns();
            mArrBtns.get((Integer) clickedView.getTag()).setSelected(true);
            mCurrentBtn = (Integer) clickedView.getTag();
        }
    }
}
