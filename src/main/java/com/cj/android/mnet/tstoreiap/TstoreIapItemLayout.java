/*
 * Row view for one in-app product: it inflates its own layout, shows the product name and price in
 * bold, and hands the bound product to a listener when the buy button is tapped. setIapData
 * supplies the product and setOnTstoreIapItemLayoutListener the receiver; a tap does nothing until
 * both are set.
 */
package com.cj.android.mnet.tstoreiap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.utils.MSBoldUtil;
import com.cj.android.mnet.tstoreiap.data.TStoreIapProductData;
import com.fenretra.app.R;

public class TstoreIapItemLayout extends LinearLayout implements View.OnClickListener{
    
    private TextView mTextItemTitle = null;
    private TextView mTextItemPrice = null;
    
    /**
     * Product last passed to setIapData; stays null until then, and is what a buy tap reports.
     */
    private TStoreIapProductData mDataSet = null;
    private OnTstoreIapItemLayoutListener mListener = null;
    
    public TstoreIapItemLayout(Context context) {
        super(context);
        registerHandler(context);
    }

    public TstoreIapItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerHandler(context);
    }
    
    public TstoreIapItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerHandler(context);
    }

    /**
     * Every constructor runs this. Inflating with attachToRoot true makes the layout's views
     * children of this LinearLayout, which is why the findViewById calls below on this view find
     * them.
     */
    private void registerHandler(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tstore_iap_item, this, true);
        
        Button buttonBuy = (Button)findViewById(R.id.button_iap_buy);
        buttonBuy.setOnClickListener(this);
        
        mTextItemTitle = (TextView)findViewById(R.id.text_iap_title);
        
        MSBoldUtil.setBold(mTextItemTitle);
        
        mTextItemPrice = (TextView)findViewById(R.id.text_iap_price);
        MSBoldUtil.setBold(mTextItemPrice);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.button_iap_buy:
                // Both checks matter: a tap before setIapData, or with no listener set, is
                // silently dropped.
                if(mListener != null && mDataSet != null) {
                    mListener.onTStoreIapRequest(mDataSet);
                }
                break;
        }
    }
    
    public void setIapData(TStoreIapProductData dataSet) {
        // A null product is ignored, leaving the previous product and texts in place.
        if(dataSet != null) {
            mDataSet = dataSet;
            
            mTextItemTitle.setText(dataSet.mProductName);
            mTextItemPrice.setText(dataSet.mPrice);
        }
    }
    
    public void setPriceTextColor(int color) {
        mTextItemPrice.setTextColor(color);
    }
    
    public void setOnTstoreIapItemLayoutListener(OnTstoreIapItemLayoutListener lisetner) {
        mListener = lisetner;
    }

    public interface OnTstoreIapItemLayoutListener {
        public abstract void onTStoreIapRequest(TStoreIapProductData dataSet);
    }
}
