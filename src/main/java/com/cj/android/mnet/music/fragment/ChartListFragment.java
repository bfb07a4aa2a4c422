/*
 * Shows a music chart as a scrolling song list in one of five modes, chosen by the "chart_mode"
 * argument. The base request fragment builds the load from the onGetDataRequestUrl,
 * onGetDatRequestParameters and onGetDataRequestMethod hooks after onActivityCreated calls
 * requestData(true), and hands the reply to onDataRequestCompleted. That callback parses the
 * songs, adds header views to the list once (an optional recommended or countdown layout, then a
 * date bar and an action bar), and attaches one MusicListAdapter shared by the list, both action
 * bars and the selection option layout. A fixed copy of the date bar and action bar sits outside
 * the list, and onScroll shows it once the big header has scrolled away. Weekly and period modes
 * can reload for a chosen week or year through requestWeeklyChart and requestYearlyChart, which
 * replace mDataList and refresh the existing adapter.
 */
package com.cj.android.mnet.music.fragment;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListView;
import com.cj.android.mnet.music.MusicChartActivity;
import com.cj.android.mnet.music.dialog.SettingWeekDialog;
import com.cj.android.mnet.music.dialog.SettingYearsDialog;
import com.cj.android.mnet.music.layout.DefaultDateLayout;
import com.cj.android.mnet.music.layout.McountDownMusicItemLayout;
import com.cj.android.mnet.music.layout.RecommendMsuicItemlayout;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.enm.chmadi.ChannelMADIBannerLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list's scroll listener, the adapter's selection callback target and the footer's
 * listener, so all three report back into the same mDataList, mAdapter and view fields.
 */
public class ChartListFragment extends BaseRequestFragment implements AbsListView.OnScrollListener, MusicListAdapter.OnMusicListAdapterListener, ListViewFooter.OnListViewFooterListener {
	// =============================================================
	// Constants
	// =============================================================

	public static final int CHART_MODE_REALTIME = 1;
	/**
	 * Mode values are compared in every switch below, and a mode outside 1 to 5 falls through to
	 * the hourly chart URL.
	 */
	public static final int CHART_MODE_DAILY 	= 2;
	public static final int CHART_MODE_WEEKLY 	= 3;
	public static final int CHART_MODE_MCOUNTDOWN 	= 4;
	public static final int CHART_MODE_PERIOD 	= 5;

	/**
	 * Sent as page_size on every load and reload; only page 1 is ever requested, so a chart holds
	 * at most this many rows before the first item is removed.
	 */
	public final int PAGE_SIZE_DEFAULT = 100;

	// =============================================================
	// Variables
	// =============================================================
	private Context mContext = null;

	/**
	 * Fixed bar in the fragment layout, hidden at first and toggled by onScroll;
	 * mMusicActionBarHeader is its twin, built in code and added to the list as a header, and both
	 * get the same adapter and listener.
	 */
	private ItemActionBar mMusicActionBar = null;
	private ItemActionBar mMusicActionBarHeader = null;
	/**
	 * Fixed date bar from the layout; its year type also picks the era URL in PERIOD mode, and
	 * only this copy gets the week and year picker buttons.
	 */
	private DefaultDateLayout mDefaultLayout = null;
	private DefaultDateLayout mDefaultLayoutHeader = null;


	private LinearLayout mLayoutEmpty = null;
	private ParallaxListView mListView = null;
	private ListViewFooter mListViewFooter = null;
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;
	private MusicListAdapter mAdapter = null;
	/**
	 * Created on the first response that carries a recommended song, then reused; reloads only
	 * swap its song data.
	 */
	private RecommendMsuicItemlayout mRecommendMsuicItemlayout = null;
	/**
	 * Created once on the first countdown response, with or without song data, and kept as the
	 * parallax header.
	 */
	private McountDownMusicItemLayout mMcountDownMusicItemlayout = null;
	private LoadingDialog mLoadingDialog = null;

	/**
	 * Overwritten from the arguments in onCreate before any request is built.
	 */
	private int mChartMode = CHART_MODE_REALTIME;
	/**
	 * Null until the first successful response; the first load keeps the parser's list itself,
	 * while the reload methods replace it outright.
	 */
	private ArrayList<MSBaseDataSet> mDataList = null;

	private OnBottomPlayerViewControlListener mListener = null;
	/**
	 * Song to preselect, taken from the "song_id" argument; it is used by the first adapter
	 * creation only, then cleared.
	 */
	private String mSelectSongID = null;
	private ChannelMADIBannerLayout mViewChannelMadi = null;

	// =============================================================
	// Override Methods
	// =============================================================
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		mContext = activity;
		// The host activity must implement OnBottomPlayerViewControlListener, or this cast throws
		// and the fragment cannot attach.
		mListener = (OnBottomPlayerViewControlListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if(args != null) {
			// A missing key yields 0, which matches no mode, so the URL falls back to the hourly
			// chart and no date parameter is sent.
			mChartMode = args.getInt("chart_mode");
			if(args.getString("song_id") != null) {
				mSelectSongID = args.getString("song_id");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.music_chart_list_fragment, container, false);

		mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
		// Stays hidden until onItemSelect or selectAll finds at least one selected row.
		mItemSelectOptionLayout.setVisibility(View.GONE);

		mViewChannelMadi = (ChannelMADIBannerLayout)view.findViewById(R.id.top_banner_channel_madi);

		mMusicActionBar = (ItemActionBar) view.findViewById(R.id.music_action_bar);
		mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
		mMusicActionBar.setVisibility(View.GONE);
		mMusicActionBar.SetMoreBtn_IsVisible(false);


		// Header copy built in code so it can scroll with the list; it shares the listener class
		// with the fixed bar, so both drive selectAll.
		mMusicActionBarHeader = new ItemActionBar(mContext);
		mMusicActionBarHeader.setOnItemActionBarLinstener(new MusicActionBarListener());
		mMusicActionBarHeader.SetMoreBtn_IsVisible(false);

		mDefaultLayout = (DefaultDateLayout) view.findViewById(R.id.default_date_bar);
		// Both date bars open the same chart info page through chartStandardMove.
		mDefaultLayout.setOnChartStandardMoveListener(new DefaultDateLayout.ChartStandardMoveListener() {
			@Override
			public void onChartStandardMove() {
				chartStandardMove();
			}
		});
		mDefaultLayout.setVisibility(View.GONE);

		mDefaultLayoutHeader = new DefaultDateLayout(mContext);
		mDefaultLayoutHeader.setOnChartStandardMoveListener(new DefaultDateLayout.ChartStandardMoveListener() {
			@Override
			public void onChartStandardMove() {
				chartStandardMove();
			}
		});


		mListView = (ParallaxListView) view.findViewById(R.id.list_chart);
		// onScroll below decides which of the fixed bars are visible from the first visible
		// position.
		mListView.setOnScrollListener(this);

		mLayoutEmpty = (LinearLayout) view.findViewById(R.id.empty);

		mListViewFooter = new ListViewFooter(mContext);
		mListViewFooter.setOnListViewFooterListener(this);

		// Registered here and released in onDestroyView; mIsReceiverRegistered keeps the two calls
		// paired.
		registerReceiver();

		return view;
	}

	@Override
	public void onDestroyView() {
		// The receiver and pending request are released before the base class tears down the view
		// they would touch.
		unregisterReceiver();
		cancelRequest();
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The load starts here rather than in onCreateView, after all the views and header copies
		// the hooks touch exist.
		requestData(true);
	}

	@Override
	public String onGetDataRequestUrl() {
		// Used for REALTIME and as the fallback for unknown modes.
		String caltype = "hourly";

		switch(mChartMode) {
			case CHART_MODE_REALTIME: {
				return MnetApiSetEx.getInstance().getMusicChartUrl(caltype);
			}
			case CHART_MODE_DAILY: {
				caltype = "daily";
				return MnetApiSetEx.getInstance().getMusicChartUrl(caltype);
			}
			case CHART_MODE_WEEKLY: {
				caltype = "weekly";
				return MnetApiSetEx.getInstance().getMusicChartUrl(caltype);
			}
			case CHART_MODE_MCOUNTDOWN:
				return MnetApiSetEx.getInstance().getMusicMCountDownChartUrl();
			case CHART_MODE_PERIOD:
				// PERIOD picks one of two era chart URLs from the date bar's year type; a null or
				// any other value selects the K-pop URL.
				if(mDefaultLayout.getYearType()!= null && mDefaultLayout.getYearType().equals("02")) {
					return MnetApiSetEx.getInstance().getMusicEraPopChartUrl();
				} else {
					return MnetApiSetEx.getInstance().getMusicEraKpopChartUrl();
				}
		}

		// Reached only when mChartMode is none of the five constants.
		return MnetApiSetEx.getInstance().getMusicChartUrl(caltype);
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		HashMap<String, String> params = new HashMap<String, String>();

		SimpleDateFormat df = null;
		switch(mChartMode) {
			case CHART_MODE_REALTIME:
				// Hour precision gives ten digits, the date followed by a two-digit hour, so the
				// realtime chart is asked for the current hour.
				df = new SimpleDateFormat("yyyyMMddHH");
				// Every mode except MCOUNTDOWN hides the chart info button on both date bars.
				mDefaultLayout.setChartInfoButtonVisibility(false);
				mDefaultLayoutHeader.setChartInfoButtonVisibility(false);

				break;

			case CHART_MODE_DAILY:
				df = new SimpleDateFormat("yyyyMMdd");
				mDefaultLayout.setChartInfoButtonVisibility(false);
				mDefaultLayoutHeader.setChartInfoButtonVisibility(false);
				break;

			case CHART_MODE_WEEKLY:
				df = new SimpleDateFormat("yyyyMMdd");
				mDefaultLayout.setChartInfoButtonVisibility(false);
				mDefaultLayoutHeader.setChartInfoButtonVisibility(false);
				break;
			case CHART_MODE_MCOUNTDOWN:
				df = new SimpleDateFormat("yyyyMMdd");
				break;
			case CHART_MODE_PERIOD:
				df = new SimpleDateFormat("yyyyMMdd");
				mDefaultLayout.setChartInfoButtonVisibility(false);
				mDefaultLayoutHeader.setChartInfoButtonVisibility(false);
			break;
		}

		// Mobile network operator code, sent with every chart request including the reloads.
		params.put("mnc", MSTelecomUtil.getNetworkOperator (mContext));

		// df stays null only for an unknown mode, in which case no date parameter is sent.
		if(df != null) {
			String date = df.format(new Date(System.currentTimeMillis()));
			params.put("date", date);
		}
		params.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));
		params.put("page_num", String.valueOf(1));

		return params;
	}

	@Override
	public int onGetDataRequestMethod() {
		// 0 is Volley's Request.Method.GET, the same method the reload methods name explicitly.
		return 0;
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		super.onDataRequestCompleted(response);

		if(response != null) {
			MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
			// Only a response that passes ResponseDataCheck is parsed; every failing path ends in
			// NoData_View.
			if(ResponseDataCheck.checkData(mContext, dataSet, true)) {

				JSONObject jsonInfoObj = dataSet.getinfoJsonObj();
				String chartDate = "";
				String chartTime = "";
				if(jsonInfoObj != null) {
					// Every mode but MCOUNTDOWN reads the banner array, and only its first entry
					// is shown.
					if(mChartMode == CHART_MODE_DAILY || mChartMode == CHART_MODE_REALTIME || mChartMode == CHART_MODE_WEEKLY|| mChartMode == CHART_MODE_PERIOD) {
						JSONArray bannerArray = jsonInfoObj.optJSONArray("banner");
						if(bannerArray != null && bannerArray.length() > 0) {
							Gson gson = new Gson();
							// The anonymous TypeToken subclass carries the generic list type,
							// which Gson needs to build BannerDataSet elements.
							Type bannerSet = new TypeToken<ArrayList<BannerDataSet>>() {}.getType();
							ArrayList<MSBaseDataSet> bannerDataList = gson.fromJson(bannerArray.toString(), bannerSet);

							if(bannerDataList != null && bannerDataList.size() > 0) {
								mViewChannelMadi.setBannerDataSet(bannerDataList.get(0));
								mViewChannelMadi.setVisibility(View.VISIBLE);
							}
						}
					}

					try {
						// REALTIME splits one value: the first ten characters become the date, and
						// the eight characters after index 10 become the time. If the value is too
						// short, substring throws, the catch logs it, and chartDate keeps the full
						// unsplit string while chartTime stays empty.
						if (mChartMode == CHART_MODE_REALTIME) {
							chartDate = jsonInfoObj.getString("chartDate");
							chartDate = chartDate.substring(0, 10);
							chartTime = jsonInfoObj.getString("chartDate");
							chartTime = chartTime.substring(11, 19);
						} else if(mChartMode == CHART_MODE_PERIOD) {
							// The year value gets the suffix 년 appended before display.
							chartDate = jsonInfoObj.getString("chartDate") + "년";
						} else {
							chartDate = jsonInfoObj.getString("chartDate");
						}
					} catch (Exception e) {
						MSMetisLog.e(getClass().getName(), e);
					}
				}

				// Countdown mode keeps the first song in the list, unlike the other modes, and
				// builds its parallax layout only once.
				if(mChartMode == CHART_MODE_MCOUNTDOWN) {
					MusicSongDataParser dataParser = new MusicSongDataParser();
					ArrayList<MSBaseDataSet> parsingDataSetList = dataParser.parseArrayData(dataSet);
					if (parsingDataSetList != null) {
						MusicSongDataSet firstSongDt = (MusicSongDataSet) parsingDataSetList.get(0);
						// A recommended first song fills the countdown layout with its data;
						// otherwise the layout is added empty.
						if (firstSongDt.getRecomflg().equals("Y")) {
							if (mMcountDownMusicItemlayout == null) {
								mMcountDownMusicItemlayout = new McountDownMusicItemLayout(mContext);
								mMcountDownMusicItemlayout.setMusicDataSet(firstSongDt);
								// Headers show in the order they are added, so the countdown
								// layout sits above the date bar and action bar; they are added
								// before setAdapter below on the first load.
								mListView.addParallaxedHeaderView(mMcountDownMusicItemlayout);
								mListView.addHeaderView(mDefaultLayoutHeader);
								mListView.addHeaderView(mMusicActionBarHeader);
							}
						} else {
							if (mMcountDownMusicItemlayout == null) {
								mMcountDownMusicItemlayout = new McountDownMusicItemLayout(mContext);
								mListView.addParallaxedHeaderView(mMcountDownMusicItemlayout);
								mListView.addHeaderView(mDefaultLayoutHeader);
								mListView.addHeaderView(mMusicActionBarHeader);
							}
						}

						// The first load keeps the parsed list itself; later responses append to
						// it.
						if (mDataList == null) {
							mDataList = parsingDataSetList;
						} else {
							mDataList.addAll(parsingDataSetList);
						}

						// The footer is given the current row count each time data arrives.
						mListViewFooter.show(mDataList.size(), mListView);

						// First load only: one adapter is shared by both action bars, the option
						// layout and the list, so selection state stays consistent across them,
						// and the date text is set once.
						if (mAdapter == null) {
							mAdapter = new MusicListAdapter(mContext, this);
							mAdapter.setDataSetList(mDataList);
							mAdapter.isShowChartNumber(true);
							mMusicActionBar.setAdapter(mAdapter);
							mMusicActionBarHeader.setAdapter(mAdapter);

							mDefaultLayout.setChartDefaultDateSet(chartDate, chartTime);
							mDefaultLayoutHeader.setChartDefaultDateSet(chartDate, chartTime);

							mItemSelectOptionLayout.setAdapter(mAdapter);
							mListView.setAdapter(mAdapter);

							// The preselected row is marked and scrolled to; the header count is
							// added because list positions include the header views.
							if (mSelectSongID != null && mSelectSongID.length() > 0) {

								for (int i = 0; i < mDataList.size(); i++) {
									MusicSongDataSet data = (MusicSongDataSet) parsingDataSetList.get(i);
									if (data.getSongid().equals(mSelectSongID)) {
										data.setSelected(true);
										mListView.setSelection(i + mListView.getHeaderViewsCount());
										onItemSelect();
									}
								}

								// Cleared so that a later response does not select the row again.
								mSelectSongID = null;
							}
						}
						else {
							// Later responses push the combined list into the existing adapter.
							mAdapter.setDataSetList(mDataList);
							mAdapter.notifyDataSetChanged();
						}

						// Tags the adapter, both bars and the option layout with the countdown
						// fragment name on every countdown response.
						mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_MCOUNT);
						mMusicActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_MCOUNT);
						mMusicActionBarHeader.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_MCOUNT);
						mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_MCOUNT);

					}

				}else {
					/* 메디 배너 추가 */
					if(mViewChannelMadi.getVisibility() == View.VISIBLE) {

						// When a banner is showing, an extra banner header is inflated and added
						// before the other headers, so it sits at the top.
						View viewBanner = View.inflate(mContext, R.layout.channel_madi_banner, null);
						mListView.addHeaderView(viewBanner);
					}
					MusicSongDataParser dataParser = new MusicSongDataParser();
					ArrayList<MSBaseDataSet> parsingDataSetList = dataParser.parseArrayData(dataSet);
					if (parsingDataSetList != null) {
						MusicSongDataSet firstSongDt = (MusicSongDataSet) parsingDataSetList.get(0);
						// A recommended first song is taken out of the rows and used instead for
						// the bars' top-100 listen item and the recommended parallax layout.
						if (firstSongDt.getRecomflg().equals("Y")) {
							mMusicActionBarHeader.setTop100Listen(AudioPlayerUtil.makeMusicPlayItem(firstSongDt));
							mMusicActionBar.setTop100Listen(AudioPlayerUtil.makeMusicPlayItem(firstSongDt));
							parsingDataSetList.remove(0);

							if (mRecommendMsuicItemlayout == null) {
								mRecommendMsuicItemlayout = new RecommendMsuicItemlayout(mContext);
								mRecommendMsuicItemlayout.setMusicDataSet(firstSongDt);
								mRecommendMsuicItemlayout.setOnRecommendLikeChangeListener(new RecommendMsuicItemlayout.RecommendLikeChangeListener() {

									@Override
									public void onChangeRecommendLike(int listPos, String isLike) {
										try {
											((MusicChartActivity) getActivity()).onChangeRecommendLike(listPos, isLike);
										} catch (final Exception e) {
											MSMetisLog.e(getClass().getName(), e);
										}
									}
								});

								// Order sets the layout: recommended song, then date bar, then
								// action bar.
								mListView.addParallaxedHeaderView(mRecommendMsuicItemlayout);
								mListView.addHeaderView(mDefaultLayoutHeader);
								mListView.addHeaderView(mMusicActionBarHeader);
							}
						} else {
							// Without a recommended song, every mode but PERIOD still drops the
							// first item, so 101 parsed songs in DAILY mode leave 100 rows, while
							// PERIOD keeps all of them.
							if(mChartMode != CHART_MODE_PERIOD) {
								parsingDataSetList.remove(0);
							}
							// In this branch only the date bar and action bar copies become
							// headers.
							mListView.addHeaderView(mDefaultLayoutHeader);
							mListView.addHeaderView(mMusicActionBarHeader);
						}

						if (mDataList == null) {
							mDataList = parsingDataSetList;
						} else {
							mDataList.addAll(parsingDataSetList);
						}

						mListViewFooter.show(mDataList.size(), mListView);

						if (mAdapter == null) {
							mAdapter = new MusicListAdapter(mContext, this);
							mAdapter.setDataSetList(mDataList);
							mAdapter.isShowChartNumber(true);
							mMusicActionBar.setAdapter(mAdapter);
							mMusicActionBarHeader.setAdapter(mAdapter);

							mDefaultLayout.setChartDefaultDateSet(chartDate, chartTime);
							mDefaultLayoutHeader.setChartDefaultDateSet(chartDate, chartTime);

							mItemSelectOptionLayout.setAdapter(mAdapter);
							mListView.setAdapter(mAdapter);

							if (mSelectSongID != null && mSelectSongID.length() > 0) {

								for (int i = 0; i < mDataList.size(); i++) {
									MusicSongDataSet data = (MusicSongDataSet) parsingDataSetList.get(i);
									if (data.getSongid().equals(mSelectSongID)) {
										data.setSelected(true);
										mListView.setSelection(i);
										onItemSelect();
									}
								}

								mSelectSongID = null;
							}
						}
						else {
							mAdapter.setDataSetList(mDataList);
							mAdapter.notifyDataSetChanged();
						}

						// The fragment name follows the mode, and the final else covers REALTIME.
						if (mChartMode == CHART_MODE_DAILY) {
							mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_DAY);
							mMusicActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_DAY);
							mMusicActionBarHeader.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_DAY);
							mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_DAY);
						} else if (mChartMode == CHART_MODE_WEEKLY) {
							try {
								// The week picker button appears only when the current time is
								// after a fixed minimum date, and its OK callback reloads through
								// requestWeeklyChart.
								long checkDate = System.currentTimeMillis();
								String minDate = "2009-06-30";
								SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd");
								Date min = defaultFormat.parse(minDate);
								Calendar tempMinCalendar = Calendar.getInstance();
								tempMinCalendar.setTime(min);
								if (checkDate > tempMinCalendar.getTimeInMillis()) {
									mDefaultLayout.setSettingWeekButtonVisibility(View.VISIBLE);
									mDefaultLayout.setSettingWeekPositiveListener(new SettingWeekDialog.OnSettingWeekDialogPositiveListener() {

										@Override
										public void onPopupOK(String date) {
											requestWeeklyChart(date);
										}
									});
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}

							mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_WEEK);
							mMusicActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_WEEK);
							mMusicActionBarHeader.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_WEEK);
							mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_WEEK);
						} else if(mChartMode == CHART_MODE_PERIOD) {
							try {
								// Same minimum-date check as weekly mode, but it shows the year
								// picker, whose OK reloads through requestYearlyChart.
								long checkDate = System.currentTimeMillis();
								String minDate = "2009-06-30";
								SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd");
								Date min = defaultFormat.parse(minDate);
								Calendar tempMinCalendar = Calendar.getInstance();
								tempMinCalendar.setTime(min);
								if (checkDate > tempMinCalendar.getTimeInMillis()) {
									mDefaultLayout.setSettingYearButtonVisibility(View.VISIBLE);
									mDefaultLayout.setSettingYearPositiveListener(new SettingYearsDialog.OnSettingYearDialogPositiveListener() {

										@Override
										public void onPopupOK(String date) {
											requestYearlyChart(date);
										}
									});
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}

							mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_PERIOD);
							mMusicActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_PERIOD);
							mMusicActionBarHeader.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_PERIOD);
							mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_PERIOD);
						}else {
							mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_REAL);
							mMusicActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_REAL);
							mMusicActionBarHeader.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_REAL);
							mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_CHART_REAL);
						}
					}

				}

				// An empty or null list after parsing is treated the same as a failed response.
				if (mDataList != null && mDataList.size() != 0) {
					mLayoutEmpty.setVisibility(View.GONE);

				} else {
					NoData_View();
				}

			} else {
				NoData_View();
			}
		} else
		{
			NoData_View();
		}

	}


	/**
	 * Hides both action bars and shows the empty layout; mLayoutEmpty must already exist, so this
	 * needs onCreateView to have run.
	 */
	void NoData_View() {

		if(mMusicActionBar != null) mMusicActionBar.setVisibility(View.GONE);
		if(mMusicActionBarHeader != null) mMusicActionBarHeader.setVisibility(View.GONE);
		mLayoutEmpty.setVisibility(View.VISIBLE);
	}

	// =============================================================
	// Listeners, Callbacks
	// =============================================================

	public void onChangeRecommendLike(int listPos, String likeMsg) {

		// The activity calls this after a like change; it is a no-op until a recommended layout
		// exists.
		if(mRecommendMsuicItemlayout != null) {
			mRecommendMsuicItemlayout.onChangeRecommendLike(listPos, likeMsg);
		}

	}

	public int getSelectCount() {
		// Returns 0 before the first response creates the adapter.
		if(mAdapter != null) {
			return mAdapter.getSelectedCount();
		}

		return 0;
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if(mChartMode == CHART_MODE_MCOUNTDOWN) {
			if (mDataList != null && mDataList.size() > 0 && firstVisibleItem >= (mMcountDownMusicItemlayout == null ? 0 : 1)) {
				mMusicActionBar.setVisibility(View.VISIBLE);
				mDefaultLayout.setVisibility(View.VISIBLE);
			} else {
				mMusicActionBar.setVisibility(View.GONE);
				mDefaultLayout.setVisibility(View.GONE);
			}

		}else {
			if (mDataList != null && mDataList.size() > 0 && firstVisibleItem >= (mRecommendMsuicItemlayout == null ? 0 : 1)) {
				mMusicActionBar.setVisibility(View.VISIBLE);
				mDefaultLayout.setVisibility(View.VISIBLE);
			} else {
				// PERIOD keeps the fixed date bar visible even at the top, so the year picker
				// stays reachable.
				if(mChartMode == CHART_MODE_PERIOD) {
					mDefaultLayout.setVisibility(View.VISIBLE);
					mMusicActionBar.setVisibility(View.GONE);
				} else {
					mMusicActionBar.setVisibility(View.GONE);
					mDefaultLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Switches the option layout, the all-select state of both bars and the bottom player
	 * together, so they never disagree.
	 */
	private void selectAll(boolean isSelected) {
		if(isSelected) {
			if(mListener != null)
				mListener.onPlayerHide(true);

			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
			mMusicActionBar.setAllSelect(true);
			mMusicActionBarHeader.setAllSelect(true);
		} else {
			if(mListener != null)
				mListener.onPlayerHide(false);

			mItemSelectOptionLayout.setVisibility(View.GONE);
			mMusicActionBar.setAllSelect(false);
			mMusicActionBarHeader.setAllSelect(false);
		}
	}

	/**
	 * Each chart mode appends its own code to the chart info base URL; PERIOD matches no case and
	 * navigates with an empty URL.
	 */
	public void chartStandardMove() {
		String url = "";
		switch (mChartMode) {
			case CHART_MODE_REALTIME:
				url =   MnetApiSetEx.getInstance().getChartInfoStandardMove() + "2" ;
				break;
			case CHART_MODE_DAILY:
				url =   MnetApiSetEx.getInstance().getChartInfoStandardMove() + "4" ;
				break;
			case CHART_MODE_WEEKLY:
				url =   MnetApiSetEx.getInstance().getChartInfoStandardMove() + "5" ;
				break;
			case CHART_MODE_MCOUNTDOWN:
				url =   MnetApiSetEx.getInstance().getChartInfoStandardMove() + "3" ;
				break;
		}

		NavigationUtils.goto_WebView(mContext, url);
	}

	// =============================================================
	// Public
	// =============================================================

	@Override
	public void onItemSelect() {
		// With 3 of 100 rows selected, selectAll(false) first hides the option layout and resets
		// both bars; the two lines below then show the layout again and hide the player because
		// the count is not zero.
		if(mAdapter.getSelectedCount() == mAdapter.getCount()) {
			selectAll(true);
		} else {
			selectAll(false);
		}
		// 옵션 메뉴 보여주기.
		if(mListener != null)
			mListener.onPlayerHide(mAdapter.getSelectedCount() == 0 ? false : true);
		mItemSelectOptionLayout.setVisibility(mAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public int getFirstVisiblePos() {
		// Converts a list position to an adapter row: a first visible position of 4 with 3 headers
		// gives row 1, and while headers are on screen the result is negative.
		return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}

	@Override
	public int getVisibleCount() {
		// Added by the adapter to getFirstVisiblePos, which already subtracts the headers.
		return mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition();
	}

	@Override
	public void onSelectAll(boolean isSelected) {
		selectAll(isSelected);
	}

	// =============================================================
	// inner, subclass, private class
	// =============================================================
	@Override
	protected void showLoading() {
		// Shows nothing once the fragment is detached; one dialog is created lazily and reused
		// while it stays open.
		if(isAdded()) {
			if(mLoadingDialog == null) {
				mLoadingDialog = new LoadingDialog(mContext);
			}

			mLoadingDialog.show();
		}
	}

	@Override
	protected void hideLoading() {
		if(mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}

		// Dropped after dismissing, so the next showLoading builds a new dialog.
		mLoadingDialog = null;
	}

	/**
	 * Routes the all-select and unselect-all buttons of both action bars into selectAll.
	 */
	private class MusicActionBarListener implements ItemActionBar.OnItemActionBarLinstener {

		@Override
		public void onUnselectAll() {
			selectAll(false);
		}

		@Override
		public void onSelectAll() {
			selectAll(true);
		}
	}

	@Override
	public void onGoFirst() {
		// Position 0 is the first header view, so this scrolls to the very top of the list.
		mListView.setSelection(0);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Other broadcasts registered under this filter are ignored; only app widget updates
			// redraw the rows.
			if(AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
				if(mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * True only between a successful registerReceiver and unregisterReceiver.
	 */
	private boolean mIsReceiverRegistered = false;

	private void registerReceiver() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

			mContext.registerReceiver(mBroadcastReceiver, filter);
			// If registration throws, the flag stays false and unregisterReceiver skips the call.
			mIsReceiverRegistered = true;
		} catch (final Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}

	private void unregisterReceiver() {
		try {
			if(mIsReceiverRegistered) {
				mContext.unregisterReceiver(mBroadcastReceiver);
				// Clearing the flag makes a second unregister call skip, instead of throwing
				// for an unregistered receiver.
				mIsReceiverRegistered = false;
			}
		} catch (final Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}
	//주간차트 재 가져오기
	public void requestWeeklyChart(String date) {

		// Sends the same parameters as the initial load, but with the caller's week date and the
		// weekly URL, through its own GET request.
		HashMap<String, String> params = new HashMap<String, String>();

		String url = MnetApiSetEx.getInstance().getMusicChartUrl("weekly");

		params.put("mnc", MSTelecomUtil.getNetworkOperator (mContext));
		params.put("date", date);
		params.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));
		params.put("page_num", String.valueOf(1));
		new MnetSimpleRequestor(Request.Method.GET, params, url)
				.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

					@Override
					public void onRequestJsonDataCompleted(MnetJsonDataSet responseSet) {
						if (responseSet != null) {
							if (ResponseDataCheck.checkData(mContext, responseSet, true)) {
								String chartDate = "";
								try {
									// A missing chartDate is printed and leaves the date text
									// empty.
									chartDate = responseSet.getinfoJsonObj().getString("chartDate");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								MusicSongDataParser dataParser = new MusicSongDataParser();
								ArrayList<MSBaseDataSet> parsingDataSetList = dataParser.parseArrayData(responseSet.getDataJsonArray());
								if (parsingDataSetList != null) {
									MusicSongDataSet firstSongDt = (MusicSongDataSet) parsingDataSetList.get(0);
									if (firstSongDt.getRecomflg().equals("Y")) {
										mMusicActionBarHeader.setTop100Listen(AudioPlayerUtil.makeMusicPlayItem(firstSongDt));
										mMusicActionBar.setTop100Listen(AudioPlayerUtil.makeMusicPlayItem(firstSongDt));
										parsingDataSetList.remove(0);

										// A layout created here is not added as a list header;
										// only the first load in onDataRequestCompleted adds
										// headers.
										if (mRecommendMsuicItemlayout == null) {
											mRecommendMsuicItemlayout = new RecommendMsuicItemlayout(mContext);
											mRecommendMsuicItemlayout.setOnRecommendLikeChangeListener(new RecommendMsuicItemlayout.RecommendLikeChangeListener() {

												@Override
												public void onChangeRecommendLike(int listPos, String isLike) {
													try {
														((MusicChartActivity) getActivity()).onChangeRecommendLike(listPos, isLike);
													} catch (final Exception e) {
														MSMetisLog.e(getClass().getName(), e);
													}
												}
											});
										}
										// Runs for an existing layout too, so the recommended
										// header shows the new week's song.
										mRecommendMsuicItemlayout.setMusicDataSet(firstSongDt);
									} else {
										// The first item is removed whether or not it is
										// recommended.
										parsingDataSetList.remove(0);
									}

									// Replaces the whole list instead of appending, and the
									// adapter and date bars update only if a first load already
									// built the adapter.
									mDataList = parsingDataSetList;

									mListViewFooter.show(mDataList.size(), mListView);
									if (mAdapter != null) {
										mDefaultLayout.setChartDefaultDateSet(chartDate, "");
										mDefaultLayoutHeader.setChartDefaultDateSet(chartDate, "");
										mAdapter.setDataSetList(mDataList);
										mAdapter.notifyDataSetChanged();
									}
								}
							} 
						} 
					}
				});

		
	}
	
	//기간 차트 날짜적용
	public void requestYearlyChart(String date) {
		
		// A non-numeric date throws NumberFormatException here; a numeric one is re-sent in
		// normalized form, so "0199" is sent as "199".
		int settingYear = Integer.parseInt(date);
		HashMap<String, String> params = new HashMap<String, String>();

		String url = null;
		// Same era URL choice as onGetDataRequestUrl, so the reload matches the current year type.
		if(mDefaultLayout.getYearType()!= null && mDefaultLayout.getYearType().equals("02")) {
			url = MnetApiSetEx.getInstance().getMusicEraPopChartUrl();
		} else {
			url = MnetApiSetEx.getInstance().getMusicEraKpopChartUrl();
		}

		params.put("mnc", MSTelecomUtil.getNetworkOperator (mContext));
		params.put("date", String.valueOf(settingYear));
		params.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));
		params.put("page_num", String.valueOf(1));
		new MnetSimpleRequestor(Request.Method.GET, params, url)
				.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

					@Override
					public void onRequestJsonDataCompleted(MnetJsonDataSet responseSet) {
						if (responseSet != null) {
							if (ResponseDataCheck.checkData(mContext, responseSet, true)) {
								String chartDate = "";
								try {
									chartDate = responseSet.getinfoJsonObj().getString("chartDate") + "년";
								} catch (JSONException e) {
									e.printStackTrace();
								}
								MusicSongDataParser dataParser = new MusicSongDataParser();
								ArrayList<MSBaseDataSet> parsingDataSetList = dataParser.parseArrayData(responseSet.getDataJsonArray());

								if (parsingDataSetList != null) {
									// Unlike the weekly reload, a non-recommended first song stays
									// in the list.
									MusicSongDataSet firstSongDt = (MusicSongDataSet) parsingDataSetList.get(0);
									if (firstSongDt.getRecomflg().equals("Y")) {
										mMusicActionBarHeader.setTop100Listen(AudioPlayerUtil.makeMusicPlayItem(firstSongDt));
										mMusicActionBar.setTop100Listen(AudioPlayerUtil.makeMusicPlayItem(firstSongDt));
										parsingDataSetList.remove(0);

										if (mRecommendMsuicItemlayout == null) {
											mRecommendMsuicItemlayout = new RecommendMsuicItemlayout(mContext);
											mRecommendMsuicItemlayout.setOnRecommendLikeChangeListener(new RecommendMsuicItemlayout.RecommendLikeChangeListener() {

												@Override
												public void onChangeRecommendLike(int listPos, String isLike) {
													try {
														((MusicChartActivity) getActivity()).onChangeRecommendLike(listPos, isLike);
													} catch (final Exception e) {
														MSMetisLog.e(getClass().getName(), e);
													}
												}
											});

										}
										mRecommendMsuicItemlayout.setMusicDataSet(firstSongDt);
									}

									// The year list replaces the current rows, and the date text
									// gets the same year suffix as the first load.
									mDataList = parsingDataSetList;

									mListViewFooter.show(mDataList.size(), mListView);
									if (mAdapter != null) {
										mDefaultLayout.setChartDefaultDateSet(chartDate, "");
										mDefaultLayoutHeader.setChartDefaultDateSet(chartDate, "");
										mAdapter.setDataSetList(mDataList);
										mAdapter.notifyDataSetChanged();
									}
									// A successful reload hides the empty layout in case an
									// earlier request showed it, and shows the bars NoData_View hid.
									mLayoutEmpty.setVisibility(View.GONE);
									if(mMusicActionBar != null) mMusicActionBar.setVisibility(View.VISIBLE);
									if(mMusicActionBarHeader != null) mMusicActionBarHeader.setVisibility(View.VISIBLE);
								}
								else {
									// A reload with no data clears mDataList, so onScroll keeps
									// the fixed bars hidden, except the PERIOD date bar.
									mDataList = null;
									NoData_View();
								}

							} else {
								mDataList = null;
								NoData_View();
							}
						}
						else {
							mDataList = null;
							NoData_View();
						}
					}
				});
	
	}

}
