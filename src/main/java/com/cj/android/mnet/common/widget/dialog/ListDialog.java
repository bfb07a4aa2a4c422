/*
 * Shows a list of labelled integer values in a dialog and reports the one the user taps. Items are
 * collected in listItems before the dialog is shown. onCreate then binds that same list to a
 * ListView through the inner adapter, which renders each item's msg into a reused row. Tapping a
 * row hands its ListItem to the registered listener and dismisses, while the button only cancels.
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
import android.widget.ListView;
import android.widget.TextView;

import com.fenretra.app.R;

import java.util.ArrayList;

public class ListDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private ListDialog meDialog;
    public ArrayList<ListItem> listItems = new ArrayList<ListItem>();
    private listDialogArrayAdapter arAdapter;
    public ListView listview;
    private ListDialogSelectListener listener;
    private String mButtonText;
    private Button mButton;

    public ListDialog(Context context) {
        super(context, R.style.Transparent);

        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.setCanceledOnTouchOutside(true);

    }

    /**
     * Items keep insertion order and duplicates are allowed, so the same label or value may appear
     * in several rows.
     */
    public void addItem(String item, int value) {
        this.listItems.add(new ListItem(item, value));
    }
    
    public void addItem(int resId, int value) {
        this.listItems.add(new ListItem(this.getContext().getString(resId), value));
    }

    /**
     * 배열의 순서는 Value가 된다.
     * @param array
     */
    public void addItem(String[] array) {
        // Each label's index becomes its value, so {"Low", "High"} adds Low=0 and High=1. A null
        // array adds nothing.
        if (array != null ) {
            for (int i = 0; i < array.length; i++) {
                this.listItems.add(new ListItem(array[i], i));
            }            
        }
    }

    public void removeAll() {
        this.listItems.clear();
    }

    public int getCount() {
        return this.listItems.size();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        meDialog = this;

        super.setContentView(R.layout.popup_list);

        mButton = (Button) this.findViewById(R.id.button_dialog_ok);
        mButton.setOnClickListener(meDialog);
        // The custom label is applied only here, so setButtonText must be called before the dialog
        // is first shown. Null or empty keeps the layout's label.
        if (mButtonText != null && !"".equals(mButtonText) )
        {
        	mButton.setText(mButtonText);
        }
        arAdapter = new listDialogArrayAdapter(mContext, R.layout.popup_list_row, listItems);
        listview = (ListView) this.findViewById(R.id.popupList);
        listview.setAdapter(arAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setOnItemClickListener must have been called before a row is tapped, since the
                // listener is used without a null check.
                listener.onPopupItemClick(listItems.get(position));
                ListDialog.this.dismiss();
            }
        });
        

    }

	/**
	 * @param mButtonText the mButtonText to set
	 */
	public void setButtonText(String mButtonText) {
		this.mButtonText = mButtonText;
	}


    public void setOnItemClickListener(ListDialogSelectListener listener) {
        this.listener = listener;
    }

    public class ListItem {
        public String msg;
        public int value;

        ListItem(String item, int value) {
            msg = item;
            this.value = value;
        }
    }

    public class listDialogArrayAdapter extends ArrayAdapter<ListItem> {

        private ArrayList<ListItem> items = new ArrayList<ListItem>();

        public listDialogArrayAdapter(Context context, int textViewResourceId, ArrayList<ListItem> items) {

            super(context, textViewResourceId, items);
            // The adapter keeps the very list passed in, which is the dialog's listItems, so its
            // getItem and the click handler read the same items by position.
            this.items = items;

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
            ViewHolder holder;

            // Rows are inflated only when no recycled view is offered. A recycled row carries its
            // ViewHolder as its tag, so the title view is found once per row rather than on each
            // bind.
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.popup_list_row, null);
                holder = new ViewHolder();
                holder.listTitle = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();

            }

            holder.listTitle.setText(getItem(position).msg);

            return convertView;
        }

        class ViewHolder {

            TextView listTitle = null;

        }
    }

    public interface ListDialogSelectListener {
        void onPopupItemClick(ListItem item);
    }

    @Override
    public void onClick(View v) {
        // Both cases cancel the dialog without notifying the item listener.
        switch (v.getId()) {
            case R.id.button_dialog_ok:
                this.cancel();
                break;
            case R.id.popupCancel:
                this.cancel();
                break;
        }
    }

}
