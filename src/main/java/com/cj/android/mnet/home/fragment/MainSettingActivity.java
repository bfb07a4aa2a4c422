/*
 * Screen for reordering the home menu rows and restoring them from the server. The first stored
 * menu row is split off as a fixed header view, and the rest feed a MainSettingAdapter shared by
 * the drag-and-drop list and the option bar. A drop reorders the adapter list and its check
 * buttons and then shows the option bar. The adapter's change callback writes the list back to
 * MainMenuStore with a fresh display order. Rollback sends a DataRequest whose URL, parameters and
 * result all come through this activity's callbacks, then replaces the stored menu with the parsed
 * response and rebuilds the adapter.
 */
package com.cj.android.mnet.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.android.metis.data.ListItemData;
import com.cj.android.metis.util.NetworkUtils;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.MessageDialog;
import com.cj.android.mnet.common.widget.listview.DndListView;
import com.cj.android.mnet.home.MainMenuStore;
import com.cj.android.mnet.home.fragment.adapter.MainSettingAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.MainMenuDataSet;
import com.fenretra.app.lib.dataset.MenuDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.MainMenuParser;
import com.fenretra.app.lib.request.DataRequest;
import com.fenretra.app.lib.request.core.listener.DataRequestListener;
import com.fenretra.app.lib.request.core.response.JsonResponse;
import com.fenretra.app.lib.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;

public class MainSettingActivity extends BasePlayerActivity implements CommonTopTitleLayout.TopTitleListener, DndListView.DragListener, DndListView.DropListener, MainSettingAdapter.OnChangedDataListener, MainSettingAdapter.OnItemSelectionListener, DataRequestListener {
	protected CommonTopTitleLayout topTitleLayout = null;
	
	private DndListView listView = null;
	private MainSettingAdapter adapter = null;	
	private ArrayList<ListItemData> menuList = null;	
	/**
	 * First stored menu row. It is kept out of the adapter list and shown as the header view, and
	 * onChangedData puts it back at index 0 before saving.
	 */
	private MenuDataSet headerData = null;	
	private ItemSelectOptionLayout optionLayout = null;
	
	private ImageView rollbackImage;
	private TextView rollbackText;
	
	protected DataRequest dataRequest = null;
	private LoadingDialog progressDialog = null;
	private MnetJsonDataSet jsonDataSet = null;
	
	private MainMenuDataSet mainMenuDataSet = null;
	
	MainSettingHeaderLayout headerLayout;
	
	/**
	 * Set by drag and cleared only once a drop has moved an item, so a drop with no drag before it
	 * does nothing.
	 */
	private boolean dragging = false;
	
	@Override
	protected int getLayoutId() {
		return R.layout.main_setting_fragment;
	}
	
	/**
	 * Asks the user to confirm with OK or Cancel; only the positive button reaches
	 * RollbackListener.
	 */
	final void showRollbackDialog(){
		MessageDialog dialog = new MessageDialog(this, null, getResources().getString(R.string.main_setting_rollback_msg), MessageDialog.ButtonType.OK_CANCEL);
		dialog.setOnCommonMessageDialogPositiveListener(new RollbackListener(this));
		dialog.show();
	}
	
	/**
	 * Cancels any request still in flight so only the newest response reaches
	 * onDataRequestCompleted.
	 */
	protected void requestMainMenu(boolean isShowProgress){
		if(dataRequest!=null)
		{
			dataRequest.cancelRequest();
			dataRequest = null;
		}
		
		dataRequest = new DataRequest();

		// Both branches send the same request; the flag only decides whether the loading dialog
		// appears first, and onDataRequestCompleted hides it.
		if(isShowProgress){
			showProgress();
			dataRequest.request(this, this);		
		}else{
			dataRequest.request(this, this);
		}
	}
	
	/**
	 * Replaces the stored menu with the server's version held in jsonDataSet and rebuilds the
	 * screen from the store; if the parser returns null, nothing changes.
	 */
	private void applyMainMenuData(){
		mainMenuDataSet = (MainMenuDataSet)new MainMenuParser().parseData(jsonDataSet);
		if(mainMenuDataSet!=null)
		{
			ArrayList<ListItemData> mDatas = mainMenuDataSet.mMenuList;
			
			//갱신 설정
			MainMenuStore.setMainMenuUpdateDatePreferences(this, mainMenuDataSet.mAppInfoDataSet.mMenuUpdateData);
			// Marks the menu as not user-arranged, the opposite of the "Y" that onChangedData
			// writes.
			MainMenuStore.setMainRegistMenuPreferences(MainSettingActivity.this, "N");
			
			//데이터 저장
			
			for(int i=0 ; i<mDatas.size(); i++)
			{
				// Copies each row's new flag into its setting flag so the server's new markers
				// survive in the stored copy.
				MenuDataSet mSetData = (MenuDataSet)mDatas.get(i);
				mSetData.setSetting_newflg(mSetData.getNew_flag());
			}
			// Wipes the table before inserting, so the store ends up holding only the parsed list.
			MainMenuStore.removetAllMenuData(MainSettingActivity.this);
			MainMenuStore.insertMenuData(MainSettingActivity.this, mDatas);
			MainMenuStore.setMainMenuJustOneNewFlgPreferences(this, "N");
			
			// Reads the rows back from the store rather than using mDatas and splits off row 0 as
			// the header, the same way initView does; this needs at least one stored row.
			menuList = MainMenuStore.queryMenuData(this);
			headerData = (MenuDataSet)menuList.get(0);
			menuList.remove(0);
			
			// A new adapter is attached to both the option bar and the list so that neither keeps
			// showing the old rows.
			adapter = new MainSettingAdapter(this);
			adapter.setDataSetList(menuList);
			optionLayout.setAdapter(adapter);											
			adapter.setOnChangedDataListener(this);
			adapter.setOnItemSelectionListener(this);		
			listView.setAdapter(adapter);
			
			// Hides the option bar and brings the player back.
			onItemSelect(false);
			
			Toast.makeText(this,  R.string.main_setting_rollback_success, Toast.LENGTH_SHORT).show();
			// RESULT_OK tells the calling screen that the menu changed.
			setResult(Activity.RESULT_OK);
			
		}
	}
	
	@Override
	public void drag(int from, int to) {
		if(!dragging){
			dragging = true;
		}
	}

	@Override
	public void drop(int from, int to) {
		
		if(dragging){
			
			// List positions count the header view, so they are shifted to adapter indexes. With
			// one header, from 3 and to 1 become idxFrom 2 and idxTo 0.
			int idxFrom = from-listView.getHeaderViewsCount();
			int idxTo = to-listView.getHeaderViewsCount();
				
			// A drop on the header row gives -1 and is pulled to the first item.
			if (idxTo == -1) {
				idxTo = 0;
			}

			// A drop past the last row is pulled to the last index; with 5 items, idxTo 7 becomes
			// 4.
			if (idxTo >= adapter.getDataSetList().size()) {
				idxTo = adapter.getDataSetList().size()-1;
			}						
			
			// The same slot, or an empty list that leaves idxTo at -1, ends the drop with no
			// change, and dragging stays set.
			if (idxFrom == idxTo || idxTo < 0) {
				return;
			}
			
			dragging = false;
			
			ArrayList<ImageView> tempCheckBtns = new ArrayList<>();
			ArrayList<ListItemData> tempData = adapter.getDataSetList();
			ListItemData mData = tempData.get(idxFrom);
			
			tempData.remove(idxFrom);
			tempData.add(idxTo, mData);

			// The check buttons are moved in step with the data so each check image stays on its
			// own row.
			tempCheckBtns = adapter.getCheckBtnsList();
			ImageView tempChk = tempCheckBtns.get(idxFrom);
			
			tempCheckBtns.remove(idxFrom);
			tempCheckBtns.add(idxTo, tempChk);

			adapter.setDataSetList(tempData);
			adapter.notifyDataSetChanged();
			
			// Shows the option bar so the new order can be confirmed.
			onItemSelect(true);
						
		}
		
	}
	
	protected void updateTitle() {
		topTitleLayout.setTitle(getResources().getString(R.string.main_setting_title));
	}
	
	protected void showProgress() {
		if(progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		
		progressDialog.show();
	}
	
	protected void hideProgress() {
		if(progressDialog != null) {		
			progressDialog.dismiss();				
		}
		
		// Nulled so that the next showProgress builds a fresh dialog.
		progressDialog = null;
	}	
		
	@Override
	protected void initView() {
		topTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
		topTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		topTitleLayout.setOnCommonTopTitleLayoutListener(this);
		
		optionLayout = (ItemSelectOptionLayout)findViewById(R.id.layout_item_select_option);
		optionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.OptionMode.MAIN_SETTING);
		optionLayout.setVisibility(View.GONE);
		
		rollbackImage = (ImageView)findViewById(R.id.rollback_img);
		rollbackText = (TextView)findViewById(R.id.rollback_text);
		rollbackImage.setOnClickListener(new RollbackImageClickListener(this));
		rollbackText.setOnClickListener(new RollbackTextClickListener(this));
		
		listView = (DndListView)findViewById(R.id.scroll);
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setDragListener(this);
		listView.setDropListener(this);
		
		// Row 0 of the stored menu becomes the header and the rest go to the adapter; this needs
		// at least one stored row.
		menuList = MainMenuStore.queryMenuData(this);
		headerData = (MenuDataSet)menuList.get(0);
		menuList.remove(0);		
		
		adapter = new MainSettingAdapter(this);
		adapter.setDataSetList(menuList);
		optionLayout.setAdapter(adapter);
		adapter.setOnChangedDataListener(this);
		adapter.setOnItemSelectionListener(this);
		
		// The header is added before setAdapter, which older ListView versions require.
		headerLayout = new MainSettingHeaderLayout(this);
		headerLayout.setHeaderData(headerData);
		listView.addHeaderView(headerLayout);
		listView.setAdapter(adapter);
		
		updateTitle();	
		
	}
	
	/**
	 * Header row built from the same item layout as the list rows, but with a fixed check image
	 * and no new or info icon, so it reads as a pinned entry.
	 */
	public class MainSettingHeaderLayout extends LinearLayout{
		Context context;
		public MainSettingHeaderLayout(Context context) {
			super(context);
			
			this.context = context;
			
			LayoutInflater inflater = LayoutInflater.from(context);
			inflater.inflate(R.layout.main_setting_item, this, true);			
		}
		
		public void setHeaderData(MenuDataSet menuData){
			((TextView)findViewById(R.id.main_item_title)).setText(menuData.getTitle());
			findViewById(R.id.main_item_new_icon).setVisibility(View.GONE);
			((ImageView)findViewById(R.id.main_item_check)).setImageResource(R.drawable.main_setting01);
			((ImageView)findViewById(R.id.image_item_info)).setVisibility(View.INVISIBLE);
			((TextView)findViewById(R.id.main_item_title)).setOnClickListener(new MainTitleClickListener(this));
			((ImageView)findViewById(R.id.main_item_check)).setOnClickListener(new CheckClickListener(this));
		}
	}

	@Override
	public void onChangedData() {
		// "Y" marks the menu as user-arranged.
		MainMenuStore.setMainRegistMenuPreferences(this, "Y");		
		MainMenuStore.removetAllMenuData(this);
		
		// tempData is the adapter's own list. The header goes back in at index 0 and every row is
		// renumbered from 0, so a header plus three rows gets display orders 0 to 3.
		ArrayList<ListItemData> tempData = adapter.getDataSetList();
		
		tempData.add(0, headerData);
		for(int i=0;i<tempData.size();i++){			
			((MenuDataSet)tempData.get(i)).setDisplay_ord(i);
		}

		MainMenuStore.insertMenuData(this, tempData);
		onItemSelect(false);
		
		Toast.makeText(this, R.string.main_setting_complete, Toast.LENGTH_SHORT).show();
		setResult(Activity.RESULT_OK);	
		
		// The rows are reread from the store and the header is dropped again, so the rebuilt
		// adapter matches the saved order.
		menuList = MainMenuStore.queryMenuData(this);		
		menuList.remove(0);
		
		adapter = new MainSettingAdapter(this);
		adapter.setDataSetList(menuList);
		optionLayout.setAdapter(adapter);
		adapter.setOnChangedDataListener(this);
		adapter.setOnItemSelectionListener(this);		
		listView.setAdapter(adapter);
	}	

	@Override
	public void onLeftMenuButtonClick() {
		this.finish();
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {
	}
	
	/**
	 * true hides the player and shows the option bar bound to the current adapter; false reverses
	 * both.
	 */
	@Override
	public void onItemSelect(boolean isSelect) {
		if(isSelect){
			onPlayerHide(true);
			optionLayout.setVisibility(View.VISIBLE);		
		}else{
			onPlayerHide(false);
			optionLayout.setVisibility(View.GONE);	
		}	
	}

	@Override
	protected String getCategoryTitle() {
		return getResources().getString(R.string.category_main_setting);
	}

	@Override
	public void onDataCancelRequest() {
	}

	@Override
	public void onDataRequestCompleted(JsonResponse iResponse) {
		hideProgress();
		
		if(dataRequest!=null)
			dataRequest = null;
		
		// A null response only closes the dialog and changes nothing.
		if(iResponse == null) {
			//fail
		}else {
			JsonResponse response = iResponse;
			jsonDataSet = DataSetFactory.createMnetJsonDataSet(response);		
			
			// Data that fails the check leaves the stored menu as it is and shows an error toast.
			if(DataChecker.checkData(this, jsonDataSet))
				applyMainMenuData();
			else
				Toast.makeText(this,  R.string.main_setting_rollback_error, Toast.LENGTH_SHORT).show();
		}		
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		HashMap<String, String> params = new HashMap<String, String>();
		
		String mcode = UserManager.getInstance().getUserData(this).getMcode();
		// Sends the user's mcode only when logged in with a non-empty code; otherwise "0".
		if(UserManager.getInstance().isLogin(this)) {
			if(mcode!=null&&mcode.length()>0) {
				params.put("mcode", mcode);
			}else {
				params.put("mcode", "0");				
			}
		}else {
			params.put("mcode", "0");
		}
		
		// Adds the device's network operator code as mnc.
		String mnc = NetworkUtils.getNetworkOperator(this);		
		params.put("mnc", mnc);
		
		return params;
	}

	@Override
	public HashMap<String, String> onGetDataRequestHeaders() {
		return null;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		return ApiUrlProvider.getInstance().getMainMenuUrl();
	}
}
