/*
 * Shows a transparent-themed list of choices and passes the tapped one to a
 * ListDialogSelectListener, then dismisses. Callers fill listItems through the addItem overloads
 * and register the listener before showing, and onCreate builds the adapter over that same list.
 * Rows that carry rating data show an average score. Tapping such a row reveals a star bar inside
 * the row, and its confirm button sends the item together with a score string. Rows without rating
 * data report the item at once. The score is held in one field shared by all rows, so a value
 * picked on one row stays in effect until the bar is moved again.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.R;

import java.util.ArrayList;

public class DetailContentDialog extends Dialog implements View.OnClickListener {
	private DetailContentDialog mDialog = null;
	private Context mContext = null;
	private LayoutInflater mInflater;
	private FrameLayout mLayoutTitle;
    public ListView listview;
    private listDialogArrayAdapter arAdapter;
    private ListDialogSelectListener listener;
    
    public ArrayList<ListItem> listItems = new ArrayList<ListItem>();
    /**
     * Score sent with a rated row, as a string of twice the star value. The starting "10" matches
     * the five stars the bar is set to, and it only changes when the user moves a bar.
     */
    private String mStarEnterPoint = "10";
    private int mCommentCount = 0;
    /**
     * One list entry. value is a caller-chosen tag that is handed back on click. The two-argument
     * constructor leaves the rating fields null, which makes the row a plain text choice.
     */
    public class ListItem {
        public String msg;
        public int value;
        public Double totalStarPoint;
        public Double totalStarCount;
        public Double myStarPoint;
        public String starCheck;
        ListItem(String _msg, int _value) {
            msg = _msg;
            value = _value;
        }
        
        ListItem(String _msg, int _value, Double totalStar, Double totalCount, Double myStar, String check) {
            msg = _msg;
            value = _value;
            totalStarPoint = totalStar;
            totalStarCount = totalCount;
            myStarPoint = myStar;
            starCheck = check;
        }
    }
    
    
    /**
     * The one-argument method receives plain rows. The two-argument method receives rated rows
     * together with the confirmed score string.
     */
    public interface ListDialogSelectListener {
        void onPopupItemClick(ListItem item);
        void onPopupItemClick(ListItem item, String starPoint);
    }
    
    /**
     * The inflater is kept so the adapter's getView can build rows.
     */
    public DetailContentDialog(Context _context) {
        super(_context, R.style.Transparent);
        mContext = _context;
        mInflater = LayoutInflater.from(_context);
    }
    
    public void addItem(String text, int arg) {
        listItems.add(new ListItem(text, arg));
     }

    public void addItem(int resourceId, int arg) {
        listItems.add(new ListItem(getContext().getString(resourceId), arg));
     }
    
    public void addItem(int resourceId, int arg , Double _totalStarPoint, Double _totalStarCount, Double _myStarPoint , String _starCheck) {
        listItems.add(new ListItem(getContext().getString(resourceId), arg, _totalStarPoint, _totalStarCount, _myStarPoint, _starCheck));
     }
    
    public void setCommentCount(int _commentCount){
    	mCommentCount = _commentCount;
    }
	 
	 
     /**
      * Each string's array index becomes its value, so {"A", "B"} yields values 0 and 1. A null
      * array adds nothing.
      */
     public void addItem(String[] texts) {
         if (texts != null) {
             for (int index = 0; index < texts.length; index++) {
                 listItems.add(new ListItem(texts[index], index));
             }
         }
    }
     
     public int getCount() {
          return listItems.size();
      }
     
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         mDialog = this;
         super.setContentView(R.layout.detail_content_dialog);
         // Touching outside the dialog cancels it without calling the listener.
         setCanceledOnTouchOutside(true);
         
         mLayoutTitle = (FrameLayout) findViewById(R.id.layout_back);
         mLayoutTitle.setOnClickListener(this);
         
         // getItem and the click handler both index into this same listItems object, so a position
         // means the same entry in both.
         arAdapter = new listDialogArrayAdapter(mContext, R.layout.download_dialog_list_row, listItems);
         listview = (ListView) findViewById(R.id.popupList);
         listview.setAdapter(arAdapter);
         listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

             @Override
             public void onItemClick(AdapterView<?> parent, View v, final int cPostion, long index) {
                 // A totalStarPoint that is null, or -1 or lower, marks a plain row. For a rated
                 // row, the views are looked up inside the tapped row v, so the title is swapped
                 // for the rating panel only in that row.
                 if(listItems.get(cPostion).totalStarPoint != null && listItems.get(cPostion).totalStarPoint > -1) {
                     LinearLayout ratingLayout = (LinearLayout) v.findViewById(R.id.layout_ratingbar);
                     RatingBar mRatingbar = (RatingBar) v.findViewById(R.id.rb_detail_star_rating);
                     Button mRatingOk = (Button) v.findViewById(R.id.bt_star_value_confirm);
                     TextView listTitle = (TextView) v.findViewById(R.id.title);
                     
                     listTitle.setVisibility(View.GONE);
                     ratingLayout.setVisibility(View.VISIBLE);
                     
                     // The bar is set before its listener is attached, so this call leaves
                     // mStarEnterPoint unchanged. Later moves store twice the rating, so 3.5 stars
                     // becomes "7".
                     mRatingbar.setRating(5);
                     mRatingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                         
                         @Override
                         public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                             mStarEnterPoint = "" +  (int)(rating * 2);
                         }
                     });
                     mRatingOk.setOnClickListener(new View.OnClickListener() {
                         
                         @Override
                         public void onClick(View v) {
                             // Confirm hands over the row that was tapped earlier, through the
                             // captured cPostion, together with the current shared score.
                             listener.onPopupItemClick(listItems.get(cPostion), mStarEnterPoint);
                             dismiss();
                         }
                     });
                 } else {
                     listener.onPopupItemClick(listItems.get(cPostion));
                     dismiss();
                 }
             }
         });
     }
     
     
     /**
      * Draws each row from detail_content_dialog_list_row and caches the row's views in a
      * ViewHolder stored as the view's tag.
      */
     public class listDialogArrayAdapter extends ArrayAdapter<ListItem> {
         private ArrayList<ListItem> items = new ArrayList<ListItem>();

         public listDialogArrayAdapter(Context context, int textViewResourceId, ArrayList<ListItem> objects) {
             super(context, textViewResourceId, objects);
             items = objects;
         }

         @Override
         public ListItem getItem(int position) {
             if (items != null) {
                 return items.get(position);
             }
             return null;
         }

         @Override
         public View getView(int position, View convertView, ViewGroup parent) {
             View view = convertView;
             ViewHolder holder;
             if (view == null) {
                 view = mInflater.inflate(R.layout.detail_content_dialog_list_row, null);
                 holder = new ViewHolder();
                 holder.listTitle = (TextView) view.findViewById(R.id.title);
                 holder.layoutRating = (LinearLayout)view.findViewById(R.id.layout_ratingbar);
                 holder.detailStarRating = (RatingBar)view.findViewById(R.id.rb_detail_star_rating);
                 holder.buttonRatingOk = (Button)view.findViewById(R.id.bt_star_value_confirm);
                 view.setTag(holder);
             } else {
                 holder = (ViewHolder) view.getTag();
             }
             // A recycled row may still show a rating panel opened by an earlier tap, so each bind
             // restores the title and hides the panel.
             holder.listTitle.setVisibility(View.VISIBLE);
             holder.layoutRating.setVisibility(View.GONE);

             if(listItems.get(position).totalStarPoint != null && listItems.get(position).totalStarPoint > -1) {
                 // The average is total points divided by total count, so 45.0 over 10.0 prints
                 // "4.5". When both are 0 the division is skipped and the value stays 0.0. An
                 // exception, such as from unboxing a null count, is logged and also leaves 0.0.
                 double  avarageStar = 0.0;
                 try{
                     if(!(listItems.get(position).totalStarPoint == 0 && listItems.get(position).totalStarCount == 0)){
                         avarageStar = listItems.get(position).totalStarPoint/listItems.get(position).totalStarCount;
                     }
                 }catch(Exception e){
                	 MSMetisLog.e(this.getClass().getName(),e);
                 }
                 
                 String viewTitle = getItem(position).msg + " "+String.format("%.1f", avarageStar);
                 
                 // The user's own score is appended as an integer only when myStarPoint is set and
                 // starCheck is not "0". This gives, for example, "Title 4.5(8)".
                 if(getItem(position).myStarPoint != null && !getItem(position).starCheck.equals("0")) {
                     viewTitle = viewTitle + "("+getItem(position).myStarPoint.intValue()+")";
                 }
                 holder.listTitle.setText(viewTitle);
                 // Rated rows use color10 and plain rows use color2.
                 holder.listTitle.setTextColor(getContext().getResources().getColor(R.color.color10));
             } else {
                 holder.listTitle.setText(getItem(position).msg);
                 holder.listTitle.setTextColor(getContext().getResources().getColor(R.color.color2));
             }

             return view;
         }

         class ViewHolder
         {
             public TextView listTitle = null;
             public LinearLayout layoutRating = null;
             public RatingBar detailStarRating = null;
             public Button buttonRatingOk = null;
         }
     }

     @Override
     public void onClick(View v) {
         // Each handled id cancels the dialog without notifying the selection listener.
         switch (v.getId()) {
         case R.id.layout_back :
        	 cancel();
             break;
         case R.id.popupCancel:
             cancel();
             break;
         case R.id.button_dialog_ok:
        	 cancel();
        	 break;
         }
         
     }
     
     public void setOnItemClickListener(ListDialogSelectListener e) {
         listener = e;
     }
}
