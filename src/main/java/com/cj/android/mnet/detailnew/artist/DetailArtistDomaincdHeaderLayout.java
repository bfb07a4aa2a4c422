/*
 * Renders a header strip of four tappable labels, each standing for one of the integer codes 0 to
 * 3 named by the DOMAINCD constants. Every constructor inflates the layout into this FrameLayout
 * and makes the view its own click handler for all four labels. setDomainCd recolours the labels
 * for a code set from outside. A tap also recolours them, then passes the code to the listener's
 * updateList. setSubListCnt writes a count after each label's text.
 */
package com.cj.android.mnet.detailnew.artist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenretra.app.R;

public class DetailArtistDomaincdHeaderLayout extends FrameLayout implements View.OnClickListener {
    
    /**
     * Codes 0 to 3 are the values passed to updateList and accepted by setDomainCd; any other
     * value leaves the label colours unchanged.
     */
    private static final int DOMAINCD_RELESE = 0;
    private static final int DOMAINCD_WRITE = 1;
    private static final int DOMAINCD_COMPOSE = 2;
    private static final int DOMAINCD_JOIN = 3;
    
    private Context mContext = null;
    
    /**
     * Current selection; it is 0 until set, and no colours are applied until setDomainCd or a tap.
     */
    private int mDomaincd;
    
    private FrameLayout mDomaincdLayout = null;
    private TextView mDomaincdReleseText = null;
    private TextView mDomaincdWriteText = null;
    private TextView mDomaincdComposeText = null;
    private TextView mDomaincdJoinText = null;
    
    private TextView mTextViewCount = null;
    
    private OnDetailDomaincdHeaderListener mListener = null;
    
    public DetailArtistDomaincdHeaderLayout(Context context) {
        super(context);
        // All three constructors share one setup, so views built from XML or from code get the
        // same children and click wiring.
        registerHandler(context);
    }
    
    public DetailArtistDomaincdHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerHandler(context);
    }
   
    public DetailArtistDomaincdHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerHandler(context);
    }
    
    private void registerHandler(Context context) {
        mContext = context;
        
        // attachToRoot true adds the inflated children into this layout, which is why findViewById
        // on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_detail_artist_song_header, this, true);
        
        mDomaincdReleseText = (TextView) findViewById(R.id.domaincd_release);
        mDomaincdReleseText.setOnClickListener(this);
        mDomaincdWriteText = (TextView) findViewById(R.id.domaincd_write);
        mDomaincdWriteText.setOnClickListener(this);
        mDomaincdComposeText = (TextView) findViewById(R.id.domaincd_compose);
        mDomaincdComposeText.setOnClickListener(this);
        mDomaincdJoinText = (TextView) findViewById(R.id.domaincd_join);
        mDomaincdJoinText.setOnClickListener(this);
        
    }
    
    public void setOnDetailDomaincdHeaderListener(OnDetailDomaincdHeaderListener listener) {
        mListener = listener;
    }
    
    /**
     * Unlike a tap, this recolours without calling the listener, so setting the code from outside
     * triggers no list update.
     */
    public void setDomainCd(int domainCd) {
        mDomaincd = domainCd;
        domaincdTextColorSet();
    }
    
    private void domaincdTextColorSet() {
        
        // The selected label gets color10 and the other three get color6.
        switch (mDomaincd) {
        case DOMAINCD_RELESE:
            mDomaincdReleseText.setTextColor(mContext.getResources().getColor(R.color.color10));
            mDomaincdWriteText.setTextColor(mContext.getResources().getColor(R.color.color6));
            mDomaincdComposeText.setTextColor(mContext.getResources().getColor(R.color.color6));
            mDomaincdJoinText.setTextColor(mContext.getResources().getColor(R.color.color6));
            break;
        case DOMAINCD_WRITE:
            mDomaincdReleseText.setTextColor(mContext.getResources().getColor(R.color.color6));
            mDomaincdWriteText.setTextColor(mContext.getResources().getColor(R.color.color10));
            mDomaincdComposeText.setTextColor(mContext.getResources().getColor(R.color.color6));
            mDomaincdJoinText.setTextColor(mContext.getResources().getColor(R.color.color6));
            break;
        case DOMAINCD_COMPOSE:
            mDomaincdReleseText.setTextColor(mContext.getResources().getColor(R.color.color6));
            mDomaincdWriteText.setTextColor(mContext.getResources().getColor(R.color.color6));
            mDomaincdComposeText.setTextColor(mContext.getResources().getColor(R.color.color10));
            mDomaincdJoinText.setTextColor(mContext.getResources().getColor(R.color.color6));
            break;
        case DOMAINCD_JOIN:
            mDomaincdReleseText.setTextColor(mContext.getResources().getColor(R.color.color6));
            mDomaincdWriteText.setTextColor(mContext.getResources().getColor(R.color.color6));
            mDomaincdComposeText.setTextColor(mContext.getResources().getColor(R.color.color6));
            mDomaincdJoinText.setTextColor(mContext.getResources().getColor(R.color.color10));
            break;

        default:
            break;
        }
    }
    
    
    
    @Override
    public void onClick(View view) {
                
        // Each case stores the code, recolours, then notifies; mListener must be set before any
        // tap, or updateList throws NullPointerException.
        switch (view.getId()) {
        case R.id.domaincd_release:
            mDomaincd = DOMAINCD_RELESE;
            domaincdTextColorSet();
            mListener.updateList(mDomaincd);
            break;
        case R.id.domaincd_write:
            mDomaincd = DOMAINCD_WRITE;
            domaincdTextColorSet();
            mListener.updateList(mDomaincd);
            break;
        case R.id.domaincd_compose:
            mDomaincd = DOMAINCD_COMPOSE;
            domaincdTextColorSet();
            mListener.updateList(mDomaincd);
            break;
        case R.id.domaincd_join:
            mDomaincd = DOMAINCD_JOIN;
            domaincdTextColorSet();
            mListener.updateList(mDomaincd);
            break;

        default:
            break;
        }
    }
     
    public void setSubListCnt(int[] subArray) {
        // Needs at least four entries; a shorter array leaves the labels unchanged and entries
        // past index 3 are ignored. Example: {12, 3, 0, 5} puts " 12" after the release label and
        // " 5" after the join label.
        if (subArray.length > 3) {
            mDomaincdReleseText.setText(mContext.getString(R.string.detail_artist_song_domaincd_relese) + " " + subArray[0]);
            mDomaincdWriteText.setText(mContext.getString(R.string.detail_artist_song_domaincd_write) + " " + subArray[1]);
            mDomaincdComposeText.setText(mContext.getString(R.string.detail_artist_song_domaincd_compose) + " " + subArray[2]);
            mDomaincdJoinText.setText(mContext.getString(R.string.detail_artist_song_domaincd_join) + " " + subArray[3]);
        }
    }
    
    
    /**
     * Receives the newly selected code, 0 to 3, each time a label is tapped.
     */
    public interface OnDetailDomaincdHeaderListener {
        void updateList(int DomainCd);
    }
}
