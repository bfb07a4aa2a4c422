/*
 * A LinearLayout row that inflates its own title, icon, description and bottom-line children, and
 * opens or closes its description when the icon is tapped. Every constructor goes through
 * registerHandler, so the child views exist once construction ends. As a result, setTitle, setMsg
 * and setInvisibleBottomLine can be called as soon as the row is found in a parent layout.
 */
package com.cj.android.mnet.tutorial.permission;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.R;

public class PermissionNoticeItemLayout extends LinearLayout {
    protected TextView mTitle = null;

    protected ImageView mIcon = null;

    protected TextView mDescription = null;

    private Context mContext;

    public PermissionNoticeItemLayout(Context context) {
        super(context);
        registerHandler(context);
    }

    public PermissionNoticeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerHandler(context);
    }

    public PermissionNoticeItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerHandler(context);
    }

    protected void registerHandler(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root with attachToRoot set to true places the inflated children
        // directly under this layout, so the findViewById calls below find them.
        inflater.inflate(R.layout.permission_notice_item_layout, this, true);

        mTitle = (TextView) findViewById(R.id.permission_title);

        mIcon = (ImageView) findViewById(R.id.permission_icon);
        // The listener reads mDescription, which is assigned a few lines below; that works because
        // a click can only arrive after registerHandler has returned.
        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state tracks whether the description is open. A GONE
                // description opens and selects the icon; VISIBLE or INVISIBLE closes it to GONE
                // and clears the selection.
                if (mDescription.getVisibility() == View.GONE) {
                    mIcon.setSelected(true);
                    mDescription.setVisibility(View.VISIBLE);
                } else {
                    mIcon.setSelected(false);
                    mDescription.setVisibility(View.GONE);
                }
            }
        });

        mDescription = (TextView) findViewById(R.id.permission_msg);
    }

    public void setTitle(int resourceId) {
        mTitle.setText(mContext.getString(resourceId));
    }

    public void setMsg(int resourceId) {
        mDescription.setText(mContext.getString(resourceId));
    }

    public void setInvisibleBottomLine() {
        findViewById(R.id.bottom_line).setVisibility(View.INVISIBLE);
    }
}
