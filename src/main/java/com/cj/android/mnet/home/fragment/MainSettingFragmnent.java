/*
 * Fragment form of the menu-ordering list: it shows every stored menu row, with no pinned header,
 * in a drag-and-drop list that has a footer view. Drops move an item within the adapter's list,
 * and the adapter's change callback writes that list back to MainMenuStore. Item selection events
 * go to the parent fragment, which must implement MainSettingAdapter.OnItemSelectionListener.
 */
package com.cj.android.mnet.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.cj.android.metis.data.ListItemData;
import com.cj.android.mnet.common.widget.MainItemFooterLayout;
import com.cj.android.mnet.common.widget.listview.DndListView;
import com.cj.android.mnet.home.MainMenuStore;
import com.cj.android.mnet.home.fragment.adapter.MainSettingAdapter;
import com.fenretra.app.R;

import java.util.ArrayList;

public class MainSettingFragmnent extends Fragment implements DndListView.DragListener, DndListView.DropListener, MainSettingAdapter.OnChangedDataListener {
	private DndListView listView = null;
	private MainSettingAdapter adapter = null;
	private ArrayList<ListItemData> menuList = null;
	
	private Context context = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {		
		View view = inflater.inflate(R.layout.main_setting_fragment, parent, false);
		
		listView = (DndListView)view.findViewById(R.id.scroll);
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		listView.setDragListener(this);
		listView.setDropListener(this);
		
		// context is set in onAttach, which runs before onCreateView.
		menuList = MainMenuStore.queryMenuData(context);
		adapter = new MainSettingAdapter(context);
		adapter.setDataSetList(menuList);
		// The cast needs the parent fragment to implement OnItemSelectionListener.
		adapter.setOnItemSelectionListener((MainSettingAdapter.OnItemSelectionListener)getParentFragment());
		adapter.setOnChangedDataListener(this);
		
		listView.addFooterView(new MainItemFooterLayout(context));
		listView.setAdapter(adapter);
		
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		this.context = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void drag(int from, int to) {		
		
	}
	
	@Override
	public void drop(int from, int to) {
		// Positions are used as adapter indexes as they come, since this list has no header. A -1
		// target becomes the first row.
		if (to == -1) {
			to = 0;
		}
		
		// A drop on the footer or past the end is pulled to the last row; with 5 rows, a target of
		// 5 becomes 4.
		if (to >= adapter.getDataSetList().size()) {
			to = adapter.getDataSetList().size()-1;
		}
		
		if (from == to || to < 0) {
			return;
		}
		
		ArrayList<ListItemData> tempData = adapter.getDataSetList();
		ListItemData data = (ListItemData)tempData.get(from);
		
		tempData.remove(from);
		tempData.add(to, data);
		
		adapter.setDataSetList(tempData);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onChangedData() {
		// Marks the menu as user-arranged, then replaces every stored row with the adapter list in
		// its current order.
		MainMenuStore.setMainRegistMenuPreferences(context, "Y");
		MainMenuStore.removetAllMenuData(context);
		MainMenuStore.insertMenuData(context, adapter.getDataSetList());

		Toast.makeText(context, R.string.main_setting_complete, Toast.LENGTH_SHORT).show();
	}	
}
