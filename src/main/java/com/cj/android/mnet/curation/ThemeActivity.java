/*
 * Fetches a catalogue of curation themes, lays their names out as rows of tappable labels, and
 * lets the user pick up to three themes to load matching playlists. The activity is the async
 * callback for two requests, and mShowThemeTitle picks which one: it is false for the theme
 * catalogue and is set true once that response passes the result check. After that, the URL and
 * parameter callbacks describe the playlist request built from mArrSelectThemeData. Tapping a
 * label changes the selection and sends a new request. Playlist results fill a horizontal list
 * that slides in over a placeholder frame, and an empty selection slides the placeholder back.
 */
package com.cj.android.mnet.curation;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.framework.asynctask.MSDataAsyncTaskCallback;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.listview.HorizontalListViewEX;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.curation.fragment.adapter.CurationThemeListAdapter;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ThemeActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, MSDataAsyncTaskCallback, View.OnClickListener {

	@Override
	protected String getAnalyricsScreenName() {
		return getResources().getString(R.string.screen_theme);
		
	}
	@Override
	protected int getContentViewID() {
		return R.layout.curation_theme_activity;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private static int MSG_THEME_ITEM = 1;
	private CommonTopTitleLayout mCommonTopTitleLayout = null;
	private HorizontalListViewEX mSelectListView = null;
	private LinearLayout mUnSelectTextFrame = null;
	private CurationThemeListAdapter mAdapter = null;
	private ArrayList<MSBaseDataSet> mThemeData = null;
	private ArrayList<MSBaseDataSet> mThemeListData = null;

	/**
	 * Only assigned here and in onDataAsyncTaskRequestCompleted, so once the catalogue has loaded
	 * every later request is the playlist request.
	 */
	private boolean mShowThemeTitle = false;	// 대분류/곡이름 (TRUE:곡)
	/**
	 * Selected CurationThemeItem objects in tap order; onClick adds and removes them, and their
	 * codes become the theme_cds parameter.
	 */
	private ArrayList<MSBaseDataSet> mArrSelectThemeData = null;
	
	/**
	 * Pixel width of the label container, read in updateView and used as the starting budget of
	 * each row.
	 */
	private float mWinSizeWidth;
	/**
	 * Width still free in the row updateView is filling; each placed label subtracts its text
	 * width plus one spacing dimension.
	 */
	private float mEmptyWidth =0f;
	/**
	 * Kept in step with mArrSelectThemeData by onClick; a fourth pick is refused while it is above
	 * 2.
	 */
	private int mCurrentSelectCount = 0; //현재 총 선택한 사이즈
	private Context mContext;
	private MnetRequestor mRequestor;		//데이터 요청
	private LoadingDialog mLoadingDialog;	// 로딩
	
	@Override
	protected void initView() {
		
		mContext = this;
		mCommonTopTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.theme);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		mSelectListView = (HorizontalListViewEX)findViewById(R.id.select_theme_layout);
		// List rows are PlaylistDataSet items; PLAY_NO must be a decimal integer string, as
		// Integer.parseInt throws on anything else.
		mSelectListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
			{
				if (mAdapter != null)
				{
					PlaylistDataSet item = (PlaylistDataSet)mAdapter.getItem(i);
					if (item != null) {
						if (MSMetisLog.isDebugLevel())
							MSMetisLog.d(item.getPLAY_NO());
						NavigationUtils.goto_DetailPublicPlayListActivity(mContext, Integer.parseInt(item.getPLAY_NO()));
					}
				}
			}
		});
		mUnSelectTextFrame = (LinearLayout)findViewById(R.id.unselect_theme_layout);
		
		// Created before the first request so onClick and the parameter callback always find a
		// list, even an empty one.
		mArrSelectThemeData= new ArrayList<MSBaseDataSet>();
		
		requestData();
	}

	//데이터요청
	void requestData()
	{
		// One loading dialog is reused across requests, and any request still pending is cancelled
		// so only the newest selection produces a callback.
		if (mLoadingDialog == null)
		{
			mLoadingDialog = new LoadingDialog(this);
		}

		if (mRequestor != null)
		{
			mRequestor.cancelRequest();
		}

		mRequestor = null;
		mRequestor = new MnetRequestor();
		// This activity is passed as the MSDataAsyncTaskCallback, so the method, URL and parameter
		// callbacks below describe the request according to the current mShowThemeTitle.
		mRequestor.request(this, this, mLoadingDialog);
	}

	@Override
	public void onDataAsyncTaskRequestCompleted(MSHttpResponse.SimpleHttpResponse httpResponse) {
		MnetJsonDataSet mnetJsonDataSet = Utils.createMnetJsonDataSet(httpResponse);

		//JSON정보에서 RESULT CODE를 체크한다.
		if (ResponseDataCheck.checkData(this, mnetJsonDataSet, true) == false)
		{
			// mShowThemeTitle is still false on a failed first response, so the next request asks
			// for the catalogue again.
			return;
		}
		
		if (!mShowThemeTitle)//요청한 데이터가 테마일경우
		{
			mShowThemeTitle = true;

			CurationThemeDataParser parser = new CurationThemeDataParser();
			ArrayList<MSBaseDataSet> datas = parser.parseArrayData(mnetJsonDataSet);

			// A null parse result keeps the previous theme list instead of replacing it.
			if (datas!=null && datas != null) {
				if ( mThemeData != null) {
					mThemeData.clear();
				}
				mThemeData = datas;
			}

			// getWidth returns 0 until a view has been laid out, and updateView reads the
			// container width, so the label layout runs 300 ms later rather than immediately.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					updateView();
				}
			}, 300);
		}
		else
		{
			//요청한 데이터가 테마/곡이름 리스트 일 경우
			PlaylistDataParser parser = new PlaylistDataParser();
			ArrayList<MSBaseDataSet> datas = parser.parseArrayData(mnetJsonDataSet);

			if ( mThemeListData != null) {
				mThemeListData.clear();
			}
			// The old list is cleared before the new one replaces it, and updatePlaylistView then
			// decides between showing the list and showing the placeholder.
			mThemeListData = datas;
			updatePlaylistView();
		}
	}
  
	/**
	 * Greedy row filling: themes are sorted by level, and each label costs its measured text width
	 * plus one spacing dimension. A label that does not fit is retried on a new row by stepping i
	 * back. Example: width 1000, spacing 20, text widths 300, 400 and 350. Row one takes 320 (680
	 * left), then 420 (260 left). The 370 needed next does not fit, so the row is added and a new
	 * row starts with 630 left. After the last label, the open row is added and then an empty
	 * spacer row of padding height.
	 */
	private void updateView() {
		
		LinearLayout mAddLayoutTitle = null;

		LinearLayout mScrollContent = (LinearLayout)findViewById(R.id.curation_theme_selection_layout);
		mWinSizeWidth = mScrollContent.getWidth();

		boolean isFirst = true;

		if(mThemeData != null && mThemeData.size() > 0) {
			Collections.sort(mThemeData,comparator);
			for (int i = 0; i < mThemeData.size(); i++) {
				CurationThemeItem item = (CurationThemeItem) mThemeData.get(i);

				float textPixelWidth = getPixelTextWidth(item.getTheme_name(), getTextSize(item.getLevel()));
				float itemSize = getResources().getDimension(R.dimen.curation_theme_selection_space) + textPixelWidth;
				// A row's first label is placed without a width check, so a label wider than the
				// container still gets a row of its own and the loop keeps advancing.
				if (isFirst) {
					isFirst = false;
					mEmptyWidth = mWinSizeWidth;
					mAddLayoutTitle = new LinearLayout(mContext);
					mAddLayoutTitle.setOrientation(LinearLayout.HORIZONTAL);
					mAddLayoutTitle.setGravity(Gravity.CENTER_VERTICAL);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							(int) getResources().getDimension(R.dimen.curation_theme_selection_layout_height));
					lp.topMargin = (int) getResources().getDimension(R.dimen.curation_theme_selection_space);
					mAddLayoutTitle.setLayoutParams(lp);

					TextView theme = (TextView)createTextView(null, item.getTheme_name(), item.getLevel(), true);
					mAddLayoutTitle.addView(theme);
					showThemeTitle(theme);
					mEmptyWidth = mEmptyWidth - itemSize;
					if(i == mThemeData.size()-1){
						mScrollContent.addView(mAddLayoutTitle);
						mAddLayoutTitle = new LinearLayout(mContext);
						mAddLayoutTitle.setOrientation(LinearLayout.HORIZONTAL);
						mAddLayoutTitle.setGravity(Gravity.CENTER_VERTICAL);
						lp = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								(int) getResources().getDimension(R.dimen.curation_theme_selection_padding));
						mAddLayoutTitle.setLayoutParams(lp);
						mScrollContent.addView(mAddLayoutTitle);
					}
				} else {
					if (mEmptyWidth - itemSize<0) {
						mScrollContent.addView(mAddLayoutTitle);
						// Undoes the loop increment so the same theme becomes the first label of
						// the fresh row.
						i--;
						isFirst=true;
					} else {
						mEmptyWidth = mEmptyWidth - itemSize;
						TextView theme = (TextView)createTextView(null, item.getTheme_name(), item.getLevel(), false);
						mAddLayoutTitle.addView(theme);
						showThemeTitle(theme);
						if(i == mThemeData.size()-1){
							mScrollContent.addView(mAddLayoutTitle);
							mAddLayoutTitle = new LinearLayout(mContext);
							mAddLayoutTitle.setOrientation(LinearLayout.HORIZONTAL);
							mAddLayoutTitle.setGravity(Gravity.CENTER_VERTICAL);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									(int) getResources().getDimension(R.dimen.curation_theme_selection_padding));
							mAddLayoutTitle.setLayoutParams(lp);
							mScrollContent.addView(mAddLayoutTitle);
						}
					}
				}
			}
			return;
		}
	}
	
	/**
	 * With results, the adapter is rebuilt each time. If the placeholder is showing, the list
	 * slides in from the right while the placeholder slides out left over 600 ms and is set GONE
	 * at the end. With no results, and if the list is showing, the reverse happens. If the views
	 * are already in the wanted state, no animation runs.
	 */
	private void updatePlaylistView()
	{
		if (mThemeListData != null && mThemeListData.size() > 0) {
			mAdapter = null;
			mAdapter = new CurationThemeListAdapter(this);

			mAdapter.setDataSetList(mThemeListData);
			mSelectListView.setAdapter(mAdapter);

			if (mUnSelectTextFrame.getVisibility() == View.VISIBLE)
			{
				int width = Utils.getScreenWidth(mContext);
				TranslateAnimation anim = new TranslateAnimation(width, 0, 0, 0);
				anim.setAnimationListener(new Animation.AnimationListener() {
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
				anim.setDuration(600);
				mSelectListView.startAnimation(anim);

				TranslateAnimation animReverse = new TranslateAnimation(0, -width, 0, 0);
				animReverse.setAnimationListener(new Animation.AnimationListener() {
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
				animReverse.setDuration(600);
				mUnSelectTextFrame.startAnimation(animReverse);
			}
		}
		else
		{
			if (mSelectListView.getVisibility() == View.VISIBLE)
			{
				int width = Utils.getScreenWidth(mContext);
				TranslateAnimation anim = new TranslateAnimation(-width, 0, 0, 0);
				anim.setAnimationListener(new Animation.AnimationListener()
				{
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
				anim.setDuration(600);
				mUnSelectTextFrame.startAnimation(anim);

				TranslateAnimation animReverse = new TranslateAnimation(0, width, 0, 0);
				animReverse.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mSelectListView.setVisibility(View.GONE);
					}
				});
				animReverse.setDuration(600);
				mSelectListView.startAnimation(animReverse);
			}
		}
	}
	
	@Override
	public void onDataAsyncTaskCancelRequest() {
		
	}

	@Override
	public int onGetDataAsyncTaskRequestMethod() {
		return 2;
	}

	@Override
	public String onGetDataAsyncTaskRequestUrl() {
		// Picks the catalogue URL before the first successful response and the playlist URL
		// afterwards.
		String url = "";
    	if(!mShowThemeTitle)
    		url = MnetApiSetEx.getInstance().getCurationThemeUrl();
    	else
    		url = MnetApiSetEx.getInstance().getCurationThemeListUrl();
		
		return url;
	}

	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestHeaders() {
		return null;
	}

	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestParameters() {
		// The playlist request asks for page 1 of 10 rows with an empty order_type. theme_cds
		// joins the selected codes with commas in tap order, so codes 01 then 07 give 01,07. The
		// catalogue request sends no parameters.
		if(mShowThemeTitle)
		{
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("page_num", String.valueOf(1)); // 데이터 조회할 페이지 번호
			parameters.put("page_size", String.valueOf(10)); 
			parameters.put("order_type","");

			StringBuilder sb = new StringBuilder();
			
			for (int i = 0; i < mArrSelectThemeData.size(); i++)
			{
				CurationThemeItem item = (CurationThemeItem) mArrSelectThemeData.get(i);
				sb.append(item.getTheme_code());
				
				if (i != (mArrSelectThemeData.size() - 1))
				{
					sb.append(",");
				}
			}
			parameters.put("theme_cds", sb.toString());
			
			return parameters;
		}
		
		return null;
	}
	/**
	 * Orders themes by ascending level; Collections.sort is stable, so themes of equal level keep
	 * the order the server returned.
	 */
	private Comparator<MSBaseDataSet> comparator = new Comparator<MSBaseDataSet>() {
		
			
		@Override
		public int compare(MSBaseDataSet lhs, MSBaseDataSet rhs) {
			return ((CurationThemeItem)lhs).getLevel() < ((CurationThemeItem)rhs).getLevel() ? -1 : ((CurationThemeItem)lhs).getLevel() > ((CurationThemeItem)rhs).getLevel() ? 1 : 0;
		}
	  
	};

	
	@Override
	public void onLeftMenuButtonClick() {
		finish();
	}

	public boolean existTextSpace() {
		return false;
	}
	/**
	 * Grows by one for every label animated in showThemeTitle, so each later label fades in more
	 * slowly.
	 */
	int mCountTheme = 1;
	/**
	 * Levels 1, 2 and 3 map to the big, medium and small sizes; any other value, such as the 0
	 * that onClick passes for a selected label, gets the selection size.
	 */
	public float getTextSize(int level) {
		float textSize;
		if(level == 1) {
			textSize = getResources().getDimension(R.dimen.curation_theme_selection_textsize_big);
		} else if(level == 2) {
			textSize = getResources().getDimension(R.dimen.curation_theme_selection_textsize_medium);
		} else if(level == 3) {
			textSize = getResources().getDimension(R.dimen.curation_theme_selection_textsize_small);
		} else {
			textSize = getResources().getDimension(R.dimen.curation_theme_selection_textsize_sel);
		}
		 
		return textSize;
	}
	
	/**
	 * Measures with a default Paint at the given pixel size; updateView uses it only to estimate
	 * row fit, and text must not be null.
	 */
	public float getPixelTextWidth(String text, float textSize) {
		Paint P = new Paint();
		P.setTextSize(textSize);
		return  P.measureText(text,0, text.length());
	}
	
  /**
   * With a null textview it builds a new label that stays INVISIBLE until showThemeTitle's fade
   * starts. Given an existing label, it restyles it to the unselected look for its level,
   * resetting bold to normal; padding is left as it was when fisrt is true. The theme name is both
   * text and tag, and onClick matches on the text.
   */
  public TextView createTextView(TextView textview, String text, int level, boolean fisrt) {
	  TextView themeName;
	  if(textview == null) {
		  themeName = new TextView(mContext);
		  themeName.setVisibility(View.INVISIBLE);
	  } else {
		  themeName = textview;
	  }
	   themeName.setText(text);
		themeName.setTag(text);
		themeName.setOnClickListener(this);
	  themeName.setSingleLine(true);
	  themeName.setEllipsize(TextUtils.TruncateAt.END);
	  themeName.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
	  if(!fisrt) // 첫번째 아니면 paddingLeft
		  themeName.setPadding((int) getResources().getDimension(R.dimen.curation_theme_selection_space), 0, 0, 0);
	  // TextView.setTextSize(float) reads its argument as sp, so the pixel dimension is converted
	  // before it is applied.
	  themeName.setTextSize(MSDensityScaleUtil.pixelToDip(mContext,(int)getTextSize(level)));
	  
	  if(level == 1) {
			themeName.setTextColor(getResources().getColor(R.color.color2));
		} else if(level == 2) {
			themeName.setTextColor(getResources().getColor(R.color.color5));
		} else if(level == 3) {
			themeName.setTextColor(getResources().getColor(R.color.color6));
		} else {
			themeName.setTextColor(getResources().getColor(R.color.color5));
		}


	  return themeName;
	}
  
  @Override
  public void onClick(View v)
  {
	  // Labels are matched to themes by displayed name, so themes sharing a name resolve to the
	  // first match. A tap on a selected theme deselects it and restores its style. A tap on any
	  // other theme selects it with the bold selection style, unless three are already chosen, in
	  // which case a toast is shown and the method returns before any request.
	  TextView theme = (TextView)v;
	  boolean contain = false;
	  for(int i=0; i < mArrSelectThemeData.size(); i++) {
		  CurationThemeItem cti= (CurationThemeItem)mArrSelectThemeData.get(i);
		   
		  if(theme.getText().equals(((CurationThemeItem)cti).getTheme_name())) {
			  contain = true;
			  
			  //현제 선택한 카운트 감소
			  mCurrentSelectCount --;
			  
			  //선택한 theme_name은 지우고 컬러스타일 변경
			  createTextView(theme, cti.getTheme_name(), cti.getLevel(), true);
			  //선택된 리스트에서 아이템 삭제
			  mArrSelectThemeData.remove(i);
			  break;
		  }

	  }
	  
	  if(!contain) {
		  for(int i=0; i < mThemeData.size(); i++) {
			  CurationThemeItem cti= (CurationThemeItem)mThemeData.get(i);
			  if(theme.getText().equals(((CurationThemeItem)cti).getTheme_name())) {
				  
				   //3개 이상 선택 되었을때
					  if (mCurrentSelectCount > 2) {
						  //선택하지 못함
						  CommonToast.showToastMessage(this, R.string.curataion_select_max);
						  return;
					  }
					//선택한 theme_name은 지우고 컬러스타일 변경
				  	  theme.setTextColor(getResources().getColor(R.color.color9));
				  	  theme.setTypeface(theme.getTypeface(), Typeface.BOLD);
				  	  theme.setTextSize(MSDensityScaleUtil.pixelToDip(mContext,(int)getTextSize(0)));
				  
					//현제 선택한 카운트 증가
					mCurrentSelectCount ++;
					
					//선택 리스트에 아이템 추가
					mArrSelectThemeData.add(cti);
					
					break;
			  }
		  }
	  }
	  
	  //요청한 items(들)
	  if (mArrSelectThemeData.size() > 0)
	  {
		  requestData();		//데이터 요청
	  }
	  else
	  {
		  if ( mThemeListData != null)
		  {
			  mThemeListData.clear();
		  }
		  
		  updatePlaylistView();
	  }
  }
  
  /**
   * Fades a label from transparent to opaque over mCountTheme × 200 ms, so the third label
   * animated takes 600 ms; the label is made visible when the animation starts.
   */
  private void showThemeTitle(final TextView theme) {

    	final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
    	animation.setDuration(mCountTheme*200);
		mCountTheme ++;
    	animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				theme.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
    	theme.startAnimation(animation);
    }

}
