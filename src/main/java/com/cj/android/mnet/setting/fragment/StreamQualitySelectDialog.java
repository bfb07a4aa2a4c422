/*
 * A radio-selection dialog for streaming sound quality that can show an icon beside some rows. The
 * constructor chooses an icon table by comparing the array resource against the premium quality
 * list. The overridden makeItem then builds each row: it tags the row and its button with the
 * position, shows an icon where the table entry is positive, and makes the dialog the click
 * listener. It also hides the divider on the last row, preselects the current row, and registers
 * the button in mArrBtns and the row in mLayout.
 */
package com.cj.android.mnet.setting.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.fenretra.app.R;

/**
 * 스트리밍 음질 음질 선택을 다이얼로그<br>
 * 현재 프리미엄 권한 보유자의 경우 CDQ/MAQ 정보를 보여주기 위함
 */
public class StreamQualitySelectDialog extends RadioSelectDialog {

    final int[] DEFAULT_ICON = new int[] {
            0,0,0
    };
    /**
     * Only the fourth and fifth rows carry icons. Rows are indexed into this table by position, so
     * the premium list must have at most five entries and any other list at most three.
     */
    final int[] PREMIUM_ICON = new int[] {
            0,0,0,R.drawable.setting_popup_cdq_ic,R.drawable.setting_popup_maq_ic
    };

    int[] iconResourceIds;

    public StreamQualitySelectDialog(Context context, int arrayResId,
                                     int currentPos, OnSelectItemListener mItemListener) {
        super(context, arrayResId, currentPos, mItemListener);

        if (arrayResId == R.array.setting_streaming_sound_quality_premium)
            iconResourceIds = PREMIUM_ICON;
        else
            iconResourceIds = DEFAULT_ICON;
    }

    @Override
    protected void makeItem(final int position ,String text)
    {
        LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.radio_select_dialog_item, null);
        TextView textView = (TextView)item.findViewById(R.id.radio_select_item_text);

        ImageButton iBtn = (ImageButton)item.findViewById(R.id.radio_select_btn);
        ImageView iLine = (ImageView)item.findViewById(R.id.radio_select_line);

        ImageView iIconImage = (ImageView)item.findViewById(R.id.icon_image);

        item.setTag(position);
        iBtn.setTag(position);

        textView.setText(text);

        // A zero entry means no icon, and the icon view is removed from the row's layout.
        if(iconResourceIds[position] > 0) {
            iIconImage.setImageResource(iconResourceIds[position]);
            iIconImage.setVisibility(View.VISIBLE);
        }
        else {
            iIconImage.setVisibility(View.GONE);
        }

        item.setOnClickListener(this);
        iBtn.setOnClickListener(this);

        // The divider is hidden under the final row only.
        if(arrBtnName.length - 1 == position)	{
            iLine.setVisibility(View.GONE);
        }
        // Marks the row matching the dialog's current position as selected when it opens.
        if(position == mCurrentBtn) {
            iBtn.setSelected(true);
        }

        mArrBtns.add(iBtn);
        mLayout.addView(item);
    }
}
