/*
 * Text view that swaps every ordinary space for a no-break space before display, so lines do not
 * wrap at spaces; null text is shown as empty.
 */
package com.cj.enm.chmadi.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CMTextView extends TextView{

    public CMTextView(Context context) {
        super(context);
    }

    public CMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if( text != null ) {
            super.setText(text.toString().replace(" ", "\u00A0"), type);
        }else {
            super.setText("", type);
        }
    }
}
