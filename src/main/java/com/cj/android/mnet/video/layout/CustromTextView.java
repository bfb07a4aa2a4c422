/*
 * A TextView that, when built from XML attributes, reads an asset path from the StyledTextView
 * styleable and uses the font at that path. When the attribute is absent or empty it falls back to
 * sans-serif. The context-only constructor skips this step and keeps the default typeface.
 */
package com.cj.android.mnet.video.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.R;

/***
 * Title CustromTextView
 * Reason 에셋에 들어있는 폰트를 사용하도록 하기 위한 텍스트뷰.
 */
public class CustromTextView extends TextView {

    public CustromTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		applyTypeface(context, attrs);
    }

    public CustromTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
		applyTypeface(context, attrs);	
    }

    public CustromTextView(Context context) {
        super(context);
    }

	
	private void applyTypeface(Context context, AttributeSet attrs) {        
	       TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.StyledTextView);
           String assetPath = styled.getString(0);
           
           try {
				// If the asset is missing, createFromAsset throws. The exception is only logged,
				// so the view keeps its previous typeface.
				this.setTypeface(
						(assetPath != null && !assetPath.equals("")) ?
								Typeface.createFromAsset(context.getAssets(), assetPath)
								: Typeface.SANS_SERIF);
	            
           } catch (Exception e) {
           	MSMetisLog.e(getClass().getName(), e);
           }
	      
	       styled.recycle();
	}
}
