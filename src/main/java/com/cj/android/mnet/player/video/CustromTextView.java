/*
 * A TextView that, when built from layout XML, sets its typeface from the first StyledTextView
 * attribute. That attribute names a font file that is loaded from assets; when it is absent or
 * empty, sans-serif is used. The code-only constructor skips this and keeps the default typeface.
 */
package com.cj.android.mnet.player.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenretra.app.R;

public class CustromTextView  extends TextView  {

	//for android layout
	public CustromTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context, attrs);
    }

	//for java new
	public CustromTextView(Context context) {
		super(context);
	}

	public CustromTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTypeface(context, attrs);
	}


	/** for layout xml로 부터 layout을 만들때에만 사용됨 */
	private void applyTypeface(Context context, AttributeSet attrs) {
        // Index 0 is the first attribute declared in the StyledTextView styleable.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.StyledTextView);
        String typefaceName = arr.getString(0);
        // If loading the asset throws, the exception is printed and the typeface stays as it was,
        // because setTypeface is never reached.
        try {
            Typeface typeface = Typeface.SANS_SERIF;
	        if (typefaceName != null && !typefaceName.equals("")) {
	        	 typeface = Typeface.createFromAsset(context.getAssets(), typefaceName);
	        }
       	    this.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recycled after the try so the TypedArray is released on both the success and the failure
        // path.
        arr.recycle();
    }
}
