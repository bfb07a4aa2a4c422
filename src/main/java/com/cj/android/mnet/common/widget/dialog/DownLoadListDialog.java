/*
 * Shows a transparent-themed list of text choices and hands the tapped item to a
 * ListDialogSelectListener before dismissing. Callers add entries with the addItem overloads, or
 * clear them with removeAll, and then set the listener. onCreate builds an ArrayAdapter over the
 * same listItems list, so the adapter and the click handler read the same entries by position.
 * Each row shows only the item's msg, and value is returned unchanged so the caller can tell the
 * choices apart.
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
import android.widget.ListView;
import android.widget.TextView;

import com.fenretra.app.R;

import java.util.ArrayList;

public class DownLoadListDialog extends Dialog implements View.OnClickListener {
    /**
     * Set to this in onCreate, and used by the item click handler to dismiss the dialog.
     */
    private DownLoadListDialog meDialog = null;
    private Context mContext = null;
    private LayoutInflater mInflater;
    public ListView listview;
    private listDialogArrayAdapter arAdapter;
    private ListDialogSelectListener listener;
    public ArrayList<ListItem> listItems = new ArrayList<ListItem>();
    

    public class ListItem {
        public String msg;
        public int value;
        ListItem(String _msg, int _value) {
            msg = _msg;
            value = _value;
        }
    }
    
    
    public interface ListDialogSelectListener {
        void onPopupItemClick(ListItem item);
    }
    
    public DownLoadListDialog(Context _context) {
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
     
     /**
      * Each string's array index becomes its value, so {"A", "B"} yields 0 and 1. A null array
      * adds nothing.
      */
     public void addItem(String[] texts) {
         if (texts != null) {
             for (int index = 0; index < texts.length; index++) {
                 listItems.add(new ListItem(texts[index], index));
             }
         }
    }
     
     /**
      * Empties the same list the adapter reads.
      */
     public void removeAll() {
         listItems.clear();
     }
     
     public int getCount() {
          return listItems.size();
      }
     
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         meDialog = this;
         super.setContentView(R.layout.download_dialog);
         // Touching outside the dialog cancels it without calling the listener.
         setCanceledOnTouchOutside(true);

         arAdapter = new listDialogArrayAdapter(mContext, R.layout.download_dialog_list_row, listItems);
         listview = (ListView) findViewById(R.id.popupList);
         listview.setAdapter(arAdapter);
         listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

             @Override
             public void onItemClick(AdapterView<?> parent, View v, int cPostion, long index) {
                 // The listener must be set before a row is tapped. The position indexes listItems
                 // directly.
                 listener.onPopupItemClick(listItems.get(cPostion));
                 meDialog.dismiss();
             }
         });
     }
     
     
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

         /**
          * Inflates download_dialog_list_row once for each new row. Recycled rows reuse the cached
          * title view through the ViewHolder tag.
          */
         @Override
         public View getView(int position, View convertView, ViewGroup parent) {
             View view = convertView;
             ViewHolder holder;
             if (view == null) {
                 view = mInflater.inflate(R.layout.download_dialog_list_row, null);
                 holder = new ViewHolder();
                 holder.listTitle = (TextView) view.findViewById(R.id.title);

                 view.setTag(holder);
             } else {
                 holder = (ViewHolder) view.getTag();
             }

             holder.listTitle.setText(getItem(position).msg);

             return view;
         }

         class ViewHolder
         {
             public TextView listTitle = null;
         }
     }

     @Override
     public void onClick(View v) {
         // Each handled id cancels the dialog without notifying the selection listener.
         switch (v.getId()) {
         case R.id.button_dialog_ok:
        	 cancel();
        	 break;
         case R.id.layout_back :
            cancel();
             break;
         case R.id.popupCancel:
              cancel();
             break;
         }
     }
     
     public void setOnItemClickListener(ListDialogSelectListener e) {
         listener = e;
     }
}
