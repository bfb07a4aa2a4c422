/*
 * Builds a theme picker in two stages through one set of request callbacks. The first request
 * fetches curation themes and lays their names out as word-wrapped rows of tappable text, sized
 * and coloured by level; later requests fetch playlists for the themes the user has tapped. The
 * flag mShowThemeTitle decides which URL and parameters the requestor reads from the callback
 * methods and which parser reads the reply. Taps toggle entries in mArrSelectThemeData, up to
 * three, and each change requests playlists again or clears the list when nothing is selected. The
 * playlist list and the theme text frame slide in and out against each other as results appear or
 * vanish.
 */
package com.cj.android.mnet.discovery;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.listview.HorizontalListViewEX;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.discovery.fragment.adapter.ThemeListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.CurationThemeItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.parser.CurationThemeDataParser;
import com.fenretra.app.lib.parser.PlaylistDataParser;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Serves as its own request callback, title bar listener and click listener for every theme
 * TextView. requestData hands this activity to MnetRequestor, which reads the URL and parameters
 * from the onGetData* methods and reports back through onDataRequestCompleted.
 */
public class ThemeActivity  extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, MSDataCallback, View.OnClickListener {
	/**
	* 분석 툴 화면 명칭
	*/
	private String       m_strAnalCategory = ""; 

	/**
	* 타이틀을 표시하고 있는 뷰 
	*/
	private CommonTopTitleLayout mCommonTopTitleLayout = null;
	
	/**
	 * 리스트를 표시하고 있는 뷰
	 */
	private HorizontalListViewEX mSelectListView = null;
	
	/**
	 * 테마 명칭을 표시하고 있는 뷰
	 */
	private LinearLayout mUnSelectTextFrame = null;
	
	/**
	* 로딩 다이얼로그 
	*/
	private LoadingDialog mLoadingDialog = null;
	
	/**
	* Mnet 데이터 요청자 
	*/
	private MnetRequestor mRequestor = null;
	
	/**
	 * 화면 전체 사이즈
	 */
	private float mWinSizeWidth;
	
	/**
	* Context
	*/
	private Context mContext = null;
	
	/**
	 * Adapter
	 */
	private ThemeListAdapter mAdapter = null;
	
	/**
	 * Theme Data
	 */
	private ArrayList<MSBaseDataSet> mThemeData = null;
	
	/**
	 * Playlists returned for the current theme selection. Each playlist reply replaces the list,
	 * and it becomes null when the parser returns null.
	 */
	private ArrayList<MSBaseDataSet> mThemeListData = null;
	
	/**
	 * Theme Title
	 */
	private boolean mShowThemeTitle = false;
	
	/**
	 * 선택되어진 테마 데이터
	 */
	private ArrayList<MSBaseDataSet> mArrSelectThemeData = null;
	
	/**
	 * 줄 전체 사이즈(사용한 뒤 가변된다)
	 */
	private float mEmptyWidth = 0;
	
	/**
	 * 현재 선택된 테마 갯수
	 */
	private int mCurrentSelectCount = 0;
	
	/**
	 * 생성되어진 텍스트뷰 오브젝트
	 */
	private ArrayList<TextView> mArrTextView = null;
	
	/**
	 * Theme name from the launching intent's "theme" extra. Once the rows are built, the TextView
	 * whose text equals it is clicked in code, so the screen opens with that theme selected.
	 */
	private String mSelectTheme = null; 
	
	private static int MSG_THEME_ITEM = 1;
	
	@Override
	protected String getAnalyricsScreenName()
	{
		return getResources().getString(R.string.screen_theme);
	}
	
	@Override
	public void onDataCancelRequest() 
	{
		
	}

	@Override
	protected int getContentViewID() {
		return R.layout.theme_activity;
	}

	@Override
	public HashMap<String, String> onGetDataRequestHeaders() 
	{
		return null;
	}

	/**
	 * Returns parameters only in the playlist stage; the first theme fetch sends none. theme_cds
	 * joins the selected codes with commas and no trailing comma, so codes A, B and C give
	 * "A,B,C". Page 1 with a size of 10 is requested every time.
	 */
	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		if(mShowThemeTitle)
		{
			HashMap<String,String> hashMap = new HashMap<String, String>();				
			hashMap.put("page_num", String.valueOf(1));
			hashMap.put("page_size", String.valueOf(10));
			hashMap.put("order_type", "");

			StringBuilder sb = new StringBuilder();
			for(int i=0; i<mArrSelectThemeData.size(); i++)
			{
				CurationThemeItem item = (CurationThemeItem)mArrSelectThemeData.get(i);
				sb.append(item.getTheme_code());
				if(i != mArrSelectThemeData.size()-1)
					sb.append(",");
			}
			hashMap.put("theme_cds", sb.toString());
			return hashMap;
		}
		return null;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		String strUrl = "";
		// Before the first successful reply the flag is false, so the theme catalogue URL is used.
		// Every request after that fetches the playlist list.
		if(!mShowThemeTitle)
			strUrl = MnetApiSetEx.getInstance().getCurationThemeUrl();
		else
			strUrl = MnetApiSetEx.getInstance().getCurationThemeListUrl();
		return strUrl;
	}

	@Override
	public void onLeftMenuButtonClick() {
		finish();
	}

	
	/**
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cj.android.mnet.common.widget.CommonTopTitleLayout.OnCommonTopTitleLayoutListener
	 * #onTopCenterImageLogoButtonClick()
	 */
	@Override
	public void onTopCenterImageLogoButtonClick() {
	}
	
	/**
	 * View 들을 초기화 시키는 함수
	 */
	@Override
	protected void initView() {
		m_strAnalCategory = getResources().getString(R.string.screen_theme);
		mContext = this;
		
		// The extras may be absent, which leaves mSelectTheme null so that no theme is
		// preselected.
		if(getIntent().getExtras() != null){
			mSelectTheme =  getIntent().getExtras().getString("theme");
		}
		
		mArrTextView = new ArrayList<TextView>();
		
		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.theme);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		
		mSelectListView = (HorizontalListViewEX) findViewById(R.id.select_theme_layout);

		// listview item click
		mSelectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		    {
		          if (mAdapter != null) 
					{
						// Each adapter row is cast to PlaylistDataSet. Its play number and play
						// type are passed on to open the playlist detail screen.
						PlaylistDataSet item =(PlaylistDataSet) mAdapter.getItem(position);
						
						if (item != null) 
						{
							if(MSMetisLog.isDebugLevel())
								MSMetisLog.d(item.getPLAY_NO());
							
                            sendAnalyricsEvent(m_strAnalCategory ,
                                    getString(R.string.action_click),
                                    getString(R.string.label_curation_open_playlist));	

							NavigationUtils. goto_PlaylistDetailListActivity(mContext, item.getPLAY_NO(),  item.getPLAY_GB(), true, true);
						}
				   }
		    }
		});
		
		mUnSelectTextFrame = (LinearLayout) findViewById(R.id.unselect_theme_layout);
		
		// Must exist before the first reply, because onClick and onGetDatRequestParameters both
		// read it.
		mArrSelectThemeData = new ArrayList<MSBaseDataSet>();
		
		requestData();
	}
	
	/**
	 * Each call cancels any request still held and starts a new MnetRequestor for the current
	 * stage and selection. The loading dialog is created once and reused for every request.
	 */
	void requestData()
	{
		// 다이얼로그 생성
		if (mLoadingDialog == null)
			mLoadingDialog = new LoadingDialog(this);

		// 기존 리퀘스터 제거
		if (mRequestor != null) {
			mRequestor.cancelRequest();
		}
		mRequestor = null;

		mRequestor = new MnetRequestor();

		// 데이터 리퀘스트 요청
		mRequestor.request(this, this, mLoadingDialog);
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse respone) 
	{
		MnetJsonDataSet jsonData = Utils.createMnetJsonDataSet(respone);
		// A reply that fails the check changes no state. If the first reply fails, the flag stays
		// false, so the next request would fetch the catalogue again.
		if (ResponseDataCheck.checkData(this, jsonData, true)) 
		{
			if(!mShowThemeTitle)
			{
				// The flag flips before parsing. Every later request, including the one fired by a
				// preselected theme, therefore uses the playlist URL and parameters.
				mShowThemeTitle = true;
				CurationThemeDataParser parser = new CurationThemeDataParser();
				ArrayList<MSBaseDataSet> dataSet = null;
				dataSet = parser.parseArrayData(jsonData);

				if (dataSet != null) 
				{
					// A null parse keeps the previous list. On the first reply that list is null,
					// and updateView then draws nothing.
					if (mThemeData != null) {
						mThemeData.clear();
					} 
					mThemeData = dataSet;
				}	
				// Row building is deferred 300 ms through a Handler. updateView measures the
				// container's width at that moment, and a width of 0 would leave each theme alone
				// on its own row.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						updateView();
					}
				}, 300);		
			}else 
			{
				PlaylistDataParser parser = new PlaylistDataParser();
				ArrayList<MSBaseDataSet> dataSet = parser.parseArrayData(jsonData);
				
				// Clears the old list before swapping in the new one, which may be null.
				// updatePlaylistView treats null and empty alike.
				if (mThemeListData != null) {
					mThemeListData.clear();
				}
				
				mThemeListData = dataSet;
				updatePlaylistView();
			}
		}
	}
	
	
	/**
	 * Orders themes by ascending level only, so level 1, which has the largest text, comes first.
	 * Equal levels compare as 0, and because Collections.sort is stable they keep the parser's
	 * order.
	 */
	private Comparator<MSBaseDataSet> comparator = new Comparator<MSBaseDataSet>() 
	{
		@Override
		public int compare (MSBaseDataSet item1, MSBaseDataSet item2) {
			int ret = 0;
			CurationThemeItem data1 = (CurationThemeItem) item1;
			CurationThemeItem data2 = (CurationThemeItem) item2;
			
			if (data1.getLevel() < data2.getLevel() ) {
				ret = -1;
			}else if (data1.getLevel() > data2.getLevel() ) {
				ret = 1;
			}
			return ret;
		}
	};
	
	/**
	 * 데이터 표시
	 */
	private void updateView()
	{
		LinearLayout layout = (LinearLayout)findViewById(R.id.curation_theme_selection_layout);
		// Row capacity in pixels for the greedy wrapping below.
		mWinSizeWidth = layout.getWidth();
	
		// 받은 데이터가 있는지 유무 확인
		if (mThemeData != null && mThemeData.size() > 0) 
		{
			Collections.sort(mThemeData, comparator);
			LinearLayout subLayout = null;
			// Greedy line filling: bNewLine starts a row, and mEmptyWidth tracks the width still
			// free in it. Each theme costs its measured text width plus the spacing dimension.
			boolean bNewLine = true;
			
			for(int i = 0; i < mThemeData.size(); i++)
			{
				CurationThemeItem item = (CurationThemeItem) mThemeData.get(i);
				
				// The cost includes the spacing dimension even for a row's first view, which has
				// no left padding, so rows are filled slightly short of their real capacity.
				float textWidth = getResources().getDimension(R.dimen.curation_theme_selection_space) + getPixelTextWidth(item.getTheme_name(), getTextSize(item.getLevel()));
				/*********************************************************************************************************************
				 * 줄에 대한 처리 시작
				 *********************************************************************************************************************/
				
				// 새로운 줄이 필요한지에 대한 유무 확인
				if(bNewLine)
				{
					// 해당 줄에 대한 남은 공간 확보
					mEmptyWidth = mWinSizeWidth;
					
					subLayout = new LinearLayout(mContext);
					subLayout.setOrientation(LinearLayout.HORIZONTAL);
					subLayout.setGravity(Gravity.CENTER_VERTICAL);
					@SuppressWarnings("deprecation")
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.FILL_PARENT,
							(int)getResources().getDimension(R.dimen.curation_theme_selection_layout_height));
					params.topMargin = (int)getResources().getDimension(R.dimen.curation_theme_selection_space);
					subLayout.setLayoutParams(params);
					
					// A row's first view is created with hasGone true, so it gets no left padding.
					// It is placed even when it is wider than the whole row, which keeps the i--
					// retry below from looping forever.
					TextView textView = createTextView(null, item.getTheme_name(), item.getLevel(), true);
					subLayout.addView(textView);
					mArrTextView.add(textView);
					showThemeTitle(textView);
					
					// 줄에 대한 남은 여뷕 가변을 위해 텍스트 크기 제거
					mEmptyWidth -= textWidth;
					
					// 마지막 데이터에 대한 처리
					if (i == mThemeData.size()-1)
					{
						// When the last theme opens a row, that row is committed and followed by
						// an empty spacer row of the padding height.
						layout.addView(subLayout);
						// 마지막 데이터 완료(여백 처리)
						subLayout = new LinearLayout(mContext);
						subLayout.setOrientation(LinearLayout.HORIZONTAL);
						subLayout.setGravity(Gravity.CENTER_VERTICAL);
						subLayout.setLayoutParams(new LinearLayout.LayoutParams(
								android.view.ViewGroup.LayoutParams.FILL_PARENT,
								(int)getResources().getDimension(R.dimen.curation_theme_selection_padding)));
						layout.addView(subLayout);
					}
					
					bNewLine = false;
				}
				else
				{
					// 최소 데이터보다 남은 공간이 적다면 새로운 줄에 출력을 한다.
					if ((mEmptyWidth - textWidth) < 0)
					{
						// 줄이 바뀌었으므로 현재 줄을 레이아웃에 추가한다.
						layout.addView(subLayout);
						// 새로운 줄이 생겼으므로 줄 변경 유무를 설정한다.
						bNewLine = true;
						// Commits the full row and steps back one index, so the same theme is
						// handled again as the first view of a new row. Example: a width of 1000
						// with costs 400, 400 and 300 leaves 600, then 200; since 200 - 300 < 0,
						// the third theme starts a new row with 700 left.
						i--;
					}else{
						// 아직은 줄의 공간이 남았으므로 사이즈를 가변한다.
						mEmptyWidth -= textWidth;
						
						// Views after the first in a row get left padding equal to the spacing
						// dimension.
						TextView textView = createTextView(null, item.getTheme_name(), item.getLevel(), false);
						
						subLayout.addView(textView);
						showThemeTitle(textView);
						mArrTextView.add(textView);
						// 데이터가 끝났으므로 여백 처리
						if (i == mThemeData.size()-1)
						{
							// The last theme fitted into an open row, so that row is committed and
							// followed by the same spacer row.
							layout.addView(subLayout);
							subLayout = new LinearLayout(mContext);
							subLayout.setOrientation(LinearLayout.HORIZONTAL);
							subLayout.setGravity(Gravity.CENTER_VERTICAL);
							subLayout.setLayoutParams(new LinearLayout.LayoutParams(
									android.view.ViewGroup.LayoutParams.FILL_PARENT,
									(int)getResources().getDimension(R.dimen.curation_theme_selection_padding)));
							layout.addView(subLayout);
						}
					}
				}
				
				/*********************************************************************************************************************
				 * 줄에 대한 처리 끝
				 *********************************************************************************************************************/
			}
			
			// Runs after every row exists. Each TextView whose text equals the extra is clicked,
			// which goes through onClick and fires the first playlist request. callOnClick is used
			// from API 15 up; older versions use performClick.
			if( mSelectTheme !=null && mSelectTheme.length() > 0){
				
				for(int i = 0; i < mArrTextView.size(); i++){
					TextView mSelectTextView = mArrTextView.get(i);
					
					if(mSelectTextView.getText().equals(mSelectTheme)){
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
							mSelectTextView.callOnClick();
						} 
						else {
							mSelectTextView.performClick();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Installs a new adapter whenever playlists exist, but animates only when the state changes.
	 * The visibility checks keep a repeated state from replaying the slide.
	 */
	private void updatePlaylistView()
	{
		if (mThemeListData != null && mThemeListData.size() > 0) 
		{
			mAdapter = null;
			mAdapter  = new ThemeListAdapter(this);
			mAdapter.setDataSetList(mThemeListData);
			mSelectListView.setAdapter(mAdapter);
			
			
			// Runs only while the theme frame is still showing. Over 600 ms the list slides in
			// from the screen's right edge while the frame slides left by the screen width, and
			// the frame is set GONE when its animation ends.
			if(mUnSelectTextFrame.getVisibility() == View.VISIBLE)
			{
				int nDpiWidth = MSDensityScaleUtil.getScreenWidth(mContext);
				final TranslateAnimation mSelectView = new TranslateAnimation(nDpiWidth , 0 , 
																0, 0);
				mSelectView.setAnimationListener(new Animation.AnimationListener() {		
					@Override
					public void onAnimationStart(Animation animation) {
						mSelectListView.setVisibility(View.VISIBLE);
					}
					@Override
					public void onAnimationRepeat(Animation animation) {	
					}
					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});
				mSelectView.setDuration(600);	
				mSelectListView.startAnimation(mSelectView);
				
				final TranslateAnimation mUnSelectView = new TranslateAnimation(0 , -nDpiWidth, 
																	0, 0);
				mUnSelectView.setAnimationListener(new Animation.AnimationListener() {		
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
				
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						mUnSelectTextFrame.setVisibility(View.GONE);
					}
				});
				mUnSelectView.setDuration(600);	
				mUnSelectTextFrame.startAnimation(mUnSelectView);	
			}
		}else
		{
			// With no playlists and the list showing, the frame slides back in from the left while
			// the list slides right. The list is set GONE at the end, so the theme text is usable
			// again.
			if(mSelectListView.getVisibility() == View.VISIBLE)
			{
				int nDpiWidth = MSDensityScaleUtil.getScreenWidth(mContext);
				final TranslateAnimation mSelectView = new TranslateAnimation(-nDpiWidth, 0 , 
						0, 0);
				mSelectView.setAnimationListener(new Animation.AnimationListener() {		
						@Override
						public void onAnimationStart(Animation animation) {
							mUnSelectTextFrame.setVisibility(View.VISIBLE);
						}
						@Override
						public void onAnimationRepeat(Animation animation) {	
						}
						@Override
						public void onAnimationEnd(Animation animation) {
						}
				});
				mSelectView.setDuration(600);	
				mUnSelectTextFrame.startAnimation(mSelectView);
				
				final TranslateAnimation mUnSelectView = new TranslateAnimation(0 , nDpiWidth, 
						0, 0);
				mUnSelectView.setAnimationListener(new Animation.AnimationListener() {		
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						mSelectListView.setVisibility(View.GONE);
					}
				});
				mUnSelectView.setDuration(600);	
				mSelectListView.startAnimation(mUnSelectView);	
			}
		}
	}
	
	/**
	 * 공간이 남았는 유무 확인하는 함수
	 */
	public boolean existTextSpace()
	{
		return false;
	}
	
	/**
	 * Maps a level to a text-size dimension in pixels: 1 gives big, 2 medium, 3 small, and any
	 * other value the selection size. onClick passes 0 to get the selection size.
	 */
	public float getTextSize(int currentLevel)
	{
		if(currentLevel == 1)
		{
			return getResources().getDimension(R.dimen.curation_theme_selection_textsize_big);
		}else if(currentLevel == 2)
		{
			return getResources().getDimension(R.dimen.curation_theme_selection_textsize_medium);
		}else if(currentLevel == 3)
		{
			return getResources().getDimension(R.dimen.curation_theme_selection_textsize_small);
		}else
		{
			return getResources().getDimension(R.dimen.curation_theme_selection_textsize_sel);
		}
	}
	
	/**
	 * Measures the string's width in pixels at the given size with a default Paint. updateView
	 * uses it to decide where rows wrap.
	 */
	public float getPixelTextWidth(String text , float fTextSize)
	{
		Paint paint = new Paint();
		paint.setTextSize(fTextSize);
		return paint.measureText(text ,0 , text.length());
	}
	
	/**
	 * Creates a view when textView is null, or otherwise restyles an existing one back to its
	 * level's unselected look. New views start INVISIBLE and become visible when showThemeTitle's
	 * fade starts. The text and the tag both hold the theme name, and onClick matches themes by
	 * this text.
	 */
	public TextView createTextView(TextView textView , String strThemeName , int nCuraType , boolean hasGone)
	{
		if(textView == null)
		{
			textView = new TextView(mContext);
			textView.setVisibility(View.INVISIBLE);
		}
			
		
		textView.setText(strThemeName);
		textView.setTag(strThemeName);
		textView.setOnClickListener(this);
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		// With hasGone true, setPadding is skipped, so a restyled view keeps whatever padding it
		// already had.
		if(!hasGone)
			textView.setPadding((int)getResources().getDimension(R.dimen.curation_theme_selection_space), 0, 0, 0);
		// The pixel dimension is converted because TextView.setTextSize(float) takes scaled units
		// rather than pixels.
		textView.setTextSize(MSDensityScaleUtil.pixelToDip(mContext,(int)getTextSize(nCuraType)));
		
		if(nCuraType == 1)
			textView.setTextColor(getResources().getColor(R.color.color2));
		else if(nCuraType == 2)
			textView.setTextColor(getResources().getColor(R.color.color5));
		else if(nCuraType == 3)
			textView.setTextColor(getResources().getColor(R.color.color6));
		else
			textView.setTextColor(getResources().getColor(R.color.color5));
		
		return textView;
	}

	/**
	 * Toggles a theme. If the tapped text matches a selected theme, that theme is removed and
	 * restyled; otherwise the matching catalogue theme is added and shown in color9, bold, at the
	 * selection size. The change then triggers a request for the new selection, or, when nothing
	 * is left selected, a cancel and the hiding branch of updatePlaylistView.
	 */
	@Override
	public void onClick(View v) 
	{	
		TextView textView = (TextView)v; 

		// 재선택시 테마 삭제
		boolean hasTheme = false;
		for(int i = 0; i < mArrSelectThemeData.size(); i++)
		{
			CurationThemeItem item = (CurationThemeItem)mArrSelectThemeData.get(i);
			// Themes are compared by their displayed name, so the first selected entry with an
			// equal name is the one removed.
			if(textView.getText().equals(item.getTheme_name()))
			{
				hasTheme = true;
				mCurrentSelectCount--;
				createTextView(textView , item.getTheme_name(), item.getLevel(), true);
				mArrSelectThemeData.remove(i);
				break;
			}
		}
		
		if(!hasTheme) {
			// 원활한 테마 선택을 위해 테마 제한 설정(3 이하 설정 가능)
			for(int i = 0; i < mThemeData.size(); i++)
			{
				CurationThemeItem item = (CurationThemeItem)mThemeData.get(i);
				if(textView.getText().equals(item.getTheme_name()))
				{
					// mCurrentSelectCount counts the current selections. With three already
					// chosen, a fourth tap shows a toast and returns before any request, so
					// theme_cds never carries more than three codes.
					if(mCurrentSelectCount > 2)
					{
						CommonToast.showToastMessage(this, R.string.curataion_select_max);
						return ;
					}
					else
					{
						textView.setTextColor(getResources().getColor(R.color.color9));
						textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
						textView.setTextSize(MSDensityScaleUtil.pixelToDip(mContext,(int)getTextSize(0)));
						mCurrentSelectCount++;
						
						mArrSelectThemeData.add(item);
						sendAnalyricsEvent(m_strAnalCategory, 
	                             getString(R.string.action_click),
	                             getString(R.string.label_curation_theme_item));
						break;
					}	
				}
			}
		}
		
		// After a toggle, a non-empty selection requests again with every selected code. An empty
		// selection cancels the held request and clears the list, so updatePlaylistView takes its
		// hiding branch.
		if(mArrSelectThemeData.size() > 0)
		{
			requestData();	
		}else{
			if (mRequestor != null) {
				mRequestor.cancelRequest();
			}
			if(mThemeListData != null)
				mThemeListData.clear();
			updatePlaylistView();
		}
	}
	
	/**
	 * Grows by one on each fade, so each theme fades in 200 ms longer than the one before: 200,
	 * 400, 600 ms and so on. Only showThemeTitle changes it, and nothing resets it.
	 */
	int mCountTheme = 1;
	
	private void showThemeTitle(final TextView view)
	{
		AlphaAnimation a = new AlphaAnimation(0, 1);
		a.setDuration(mCountTheme*200);
		mCountTheme++;
		a.setAnimationListener(new Animation.AnimationListener() {		
			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {}
		});
		view.startAnimation(a);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	/**
	 * Cancels the held request and drops the requestor before the activity is torn down.
	 */
	@Override
	protected void onDestroy() 
	{
		if (mRequestor != null) {
			mRequestor.cancelRequest();
			mRequestor = null;
		}
		super.onDestroy();
	}
}
