/*
 * Shows the album-info tab of a detail screen: an artist block, genre and company rows, an intro
 * text that collapses to 15 lines behind a more/hide toggle, and report and request links. Album
 * data comes in through updateContent. If the fragment is not yet added, the data is only cached,
 * and onCreateView replays it after InitView has bound the views, so binding always comes before
 * filling. A Handler message posted after the intro text is set decides whether to collapse it.
 * Scroll callbacks from the parallax base tell the host DetailContentActivity when the scroll
 * crosses the header height.
 */
package com.cj.android.mnet.detailnew.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.Common;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.ExpandableHeightGridView;
import com.cj.android.mnet.common.widget.ScrollViewX;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.CommonMessageDialogMode;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogPositiveListener;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolderFragment;
import com.cj.android.mnet.detailnew.DetailContentActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MultiArtistDataSet;
import com.fenretra.app.lib.dataset.MusicAlbumInfoDataSet;

import java.util.ArrayList;

/**
 * A tab page of the parallax holder; it also listens for clicks on the multi-artist cells that
 * InitView wires up.
 */
public class DetailAlbumInfoFragment extends ParallaxScrollViewTabHolderFragment implements OnClickListener
{
	/**
	 * Size of the fixed multi-artist view table, as 4 group layouts of 4 cells each, found by
	 * generated resource names; the height is read only when InitView allocates the arrays.
	 */
	final int MULTI_ARTIST_WIDTH = 4;
	int MULTI_ARTIST_HEIGHT = 4;

    /**
     * Indexed [group][cell] and filled by InitView, which starts every group layout as GONE and
     * every cell as INVISIBLE.
     */
    private View[] 				              				m_vMulti_Artist_All_layout;
    private LinearLayout[][] 				  				m_llMulti_artist_layout;
    private DownloadImageView[][] 				  			m_divMultiAtist_img;
    private TextView[][] 									m_tvMultiAtist_name;

    /**
     * Read from the arguments in onCreate; mAlbumID feeds the report link, the request link and
     * the thumbnail click.
     */
    private String 								mAlbumID = null;
    private String 								mFrom = null;

    private FrameLayout 								mLayoutHeaderview = null;
    private LinearLayout 								m_llBase_Info_layout, mCompanyLayout, mPlaningLayout;
    TextView 								m_tvArtist_Title = null;
    View 												m_icArtist_info;
    DownloadImageView 									m_divArtist_Thumbnail;
    ExpandableHeightGridView 							mMultiArtistGridView;
    MultiArtistAdapter 									mMultiArtistAdapter;

    TextView m_tvAtist_Name;
    TextView m_tvInfo_1;
    TextView m_tvInfo_1_0;
    TextView m_tvInfo_1_1;
    TextView m_tvInfo_2;
    TextView m_tvInfo_2_0;
    TextView m_tvInfo_3;
    TextView m_tvInfo_3_0;
    TextView m_tvInfo_4;
    TextView m_tvInfo_4_0;
    LinearLayout m_llGenre_Layout_0;
    LinearLayout m_llGenre_Layout_1;

    /**
     * Set in updateContent to the intro text view's current height plus the line-gap dimension.
     */
    int m_nTextBaseGap = 0; //line margin
    private View emptySizeView;

    /**
     * Root of the inflated layout; InitView and updateContent look up and measure views through
     * it, so they work only after onCreateView.
     */
    View v = null;

    ImageView m_ivInfo_1_division;
    ImageView m_ivInfo_1_0_division;
    ImageView m_ivInfo_2_division;
    ImageView m_ivInfo_3_division;
    ImageView m_ivInfo_4_division;

    private TextView m_tvAlbum_Info_Text;
    private ScrollViewX m_svAlbum_Info_Scroll;
    private FrameLayout m_flAlbum_Info_More;
    private FrameLayout m_flAlbum_Info_More_None;
    private LinearLayout m_llAlbum_Info_Report;
    private LinearLayout m_llAlbum_Info_Request;
    private TextView m_tvMore_Btn_Text;
    /**
     * Full intro text, kept so that ShowText_All can put it back after a collapse.
     */
    String m_strDetail_Album_Info = "";

    Context mContext = null;
    private LoadingDialog mLoadingDialog = null;
    /**
     * Latest album data; it is also the cache that onCreateView replays when updateContent ran
     * before the fragment was added.
     */
    private MusicAlbumInfoDataSet mMusicAlbumInfoDataSet;
    /**
     * Page index from the "position" argument, handed to the parallax base by getPosition; it
     * stays 0 when there are no arguments or the key is missing.
     */
    private int mPosition;


	public DetailAlbumInfoFragment() {
		super();
	}

    @Override
	public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	// The Activity is kept as the context; the no-data dialog later casts it back to Activity
    	// to finish it.
    	mContext = activity;
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them the album id and origin stay null.
        Bundle bundle = getArguments();
		if (bundle != null) {
			mAlbumID = bundle.getString("album_id");
			mFrom = bundle.getString("from");
			mPosition = bundle.getInt("position");
		}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Not attached to the container, because the returned view is added by the fragment
    	// framework.
    	v = inflater.inflate(R.layout.detail_album_info_fragment, container, false);
    	MSMetisLog.d("1==========================Tablet======####+=================>"+Utils.isTablet(mContext));

    	InitView();
    	// the album's info may have come before the pager added this page (or before its view was made anew)
    	if (mMusicAlbumInfoDataSet != null) {
    		updateContent(mMusicAlbumInfoDataSet);
    	}
    	return v;
    }

	@Override
	public void onDestroyView()
	{
		cancelRequest();

		super.onDestroyView();
	}

    /**
     * Binds every view from the root. A failure inside the try block is logged and skips the rest
     * of that block, leaving those fields null. The intro, more and report views after the catch
     * are bound either way.
     */
    void InitView()
	{
		try
		{
			m_tvArtist_Title = (TextView)v.findViewById(R.id.tv_artist_title);
			m_icArtist_info = v.findViewById(R.id.ic_artist_info);
		        	// The thumbnail and the name come from inside the included artist-info block,
		        	// not from the root.
		        	m_divArtist_Thumbnail = (DownloadImageView)m_icArtist_info.findViewById(R.id.div_thumbnail);
        		mMultiArtistGridView = (ExpandableHeightGridView)v.findViewById(R.id.gv_artist_info_multiartist);
        		m_llBase_Info_layout = (LinearLayout)v.findViewById(R.id.ll_base_thumbnail_info_layout);

			m_tvAtist_Name       = (TextView)m_icArtist_info.findViewById(R.id.tv_name);
			m_tvInfo_1           = (TextView)m_icArtist_info.findViewById(R.id.tv_info_1);
			m_tvArtist_Title.setVisibility(View.VISIBLE);
			m_icArtist_info.setVisibility(View.VISIBLE);

        		// PLACE-HOLDER VIEW
        		mLayoutHeaderview = (FrameLayout) v.findViewById(R.id.layout_empty_header);
        		emptySizeView = v.findViewById(R.id.empty_size_view);

			m_llGenre_Layout_0 = (LinearLayout)v.findViewById(R.id.ll_genre_layout_0);

			// Replaces the earlier lookup of the same id inside the artist include; the genre
			// methods write to the view found here.
			m_tvInfo_1      = (TextView)v.findViewById(R.id.tv_info_1);
			m_ivInfo_1_division      = (ImageView)v.findViewById(R.id.iv_info_1_division);
			m_tvInfo_1_0    = (TextView)v.findViewById(R.id.tv_info_1_0);
			m_ivInfo_1_0_division      = (ImageView)v.findViewById(R.id.iv_info_1_0_division);
			m_tvInfo_1_1     = (TextView)v.findViewById(R.id.tv_info_1_1);

			m_llGenre_Layout_1 = (LinearLayout)v.findViewById(R.id.ll_genre_layout_1);
			m_tvInfo_2     = (TextView)v.findViewById(R.id.tv_info_2);
			m_ivInfo_2_division      = (ImageView)v.findViewById(R.id.iv_info_2_division);
			m_tvInfo_2_0     = (TextView)v.findViewById(R.id.tv_info_2_0);

			// 기획사/배급사 레이아웃 - PLANING COMPANY, DISTRIBUTE
			mPlaningLayout = (LinearLayout)v.findViewById(R.id.planing_layout);
			m_tvInfo_3     = (TextView)v.findViewById(R.id.tv_info_3);
			m_ivInfo_3_division      = (ImageView)v.findViewById(R.id.iv_info_3_division);
			m_tvInfo_3_0 = (TextView)v.findViewById(R.id.tv_info_3_0);

			mCompanyLayout = (LinearLayout)v.findViewById(R.id.company_layout);
			m_tvInfo_4     = (TextView)v.findViewById(R.id.tv_info_4);
			m_ivInfo_4_division      = (ImageView)v.findViewById(R.id.iv_info_4_division);
			m_tvInfo_4_0 = (TextView)v.findViewById(R.id.tv_info_4_0);

			mMultiArtistAdapter = new MultiArtistAdapter(mContext);

			// Ids are resolved by name. For example, group 2 and cell 3 use
			// "ic_multi_artist_all_layout_2" and then "ll_multi_artist_layout_3" inside it.
			// getIdentifier returns 0 for a missing name, so the lookup finds no view and the next
			// call throws into the catch.
			m_vMulti_Artist_All_layout 					= new View[MULTI_ARTIST_WIDTH];
			m_llMulti_artist_layout 					= new LinearLayout[MULTI_ARTIST_WIDTH][MULTI_ARTIST_HEIGHT];
			m_divMultiAtist_img 						= new DownloadImageView[MULTI_ARTIST_WIDTH][MULTI_ARTIST_HEIGHT];
			m_tvMultiAtist_name 						= new TextView[MULTI_ARTIST_WIDTH][MULTI_ARTIST_HEIGHT];

			MSMetisLog.d("1========@@@@@@@@@@===========MULTI_ARTIST_WIDTH============>>" + MULTI_ARTIST_WIDTH);
			MSMetisLog.d("2========@@@@@@@@@@===========MULTI_ARTIST_WIDTH============>>" + MULTI_ARTIST_HEIGHT);
			for (int i = 0; i < MULTI_ARTIST_WIDTH; i++)
			{
			    int nLayoutRes_ID = getResources().getIdentifier("ic_multi_artist_all_layout_" + i, "id", mContext.getPackageName());
	            m_vMulti_Artist_All_layout[i] = m_icArtist_info.findViewById(nLayoutRes_ID);
	            m_vMulti_Artist_All_layout[i].setVisibility(View.GONE);

	            for (int j = 0; j < MULTI_ARTIST_HEIGHT; j++)
	            {
			        MSMetisLog.d(i + "=======" + j + "================MULTI IMG==========>>>>");
	                nLayoutRes_ID = getResources().getIdentifier("ll_multi_artist_layout_" + j, "id", mContext.getPackageName());
	                m_llMulti_artist_layout[i][j] = (LinearLayout)m_vMulti_Artist_All_layout[i].findViewById(nLayoutRes_ID);
	                // The tag holds the cell index inside its group, not the group index.
	                m_llMulti_artist_layout[i][j].setTag(j);
	                m_llMulti_artist_layout[i][j].setOnClickListener(this);

	                nLayoutRes_ID = getResources().getIdentifier("div_multiatist_img_" + j, "id", mContext.getPackageName());
	                m_divMultiAtist_img[i][j] = (DownloadImageView)m_vMulti_Artist_All_layout[i].findViewById(nLayoutRes_ID);

	                nLayoutRes_ID = getResources().getIdentifier("tv_multiatist_name_" + j, "id", mContext.getPackageName());
	                m_tvMultiAtist_name[i][j] = (TextView)m_vMulti_Artist_All_layout[i].findViewById(nLayoutRes_ID);

	                m_llMulti_artist_layout[i][j].setVisibility(View.INVISIBLE);
	            }
			}
		}
		catch (Exception e)
		{
			MSMetisLog.e(getClass().getName(), e);
		}

		m_tvAlbum_Info_Text = (TextView)v.findViewById(R.id.tv_detail_album_info);
		m_svAlbum_Info_Scroll = (ScrollViewX)v.findViewById(R.id.sv_detail_album_info_scroll);
		m_flAlbum_Info_More = (FrameLayout)v.findViewById(R.id.fl_detail_info_more);
		m_flAlbum_Info_More_None = (FrameLayout)v.findViewById(R.id.fl_detail_info_more_none);
		m_tvMore_Btn_Text = (TextView)v.findViewById(R.id.tv_more_btn_text);
		// The button's current label is the state. The more label expands the text and the hide
		// label collapses it; ShowText_Hide and ShowText_All each set the opposite label. Any
		// other label does nothing.
		m_flAlbum_Info_More.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String more = m_tvMore_Btn_Text.getText().toString().trim();

				String _more = getResources().getString(R.string.more).trim();
				String hide = getResources().getString(R.string.hide).trim();
				if(more.equals(_more))
				{
					ShowText_All();
				}
				else if(more.equals(hide))
				{
					ShowText_Hide();
				}
			}
		});

		m_llAlbum_Info_Report = (LinearLayout)v.findViewById(R.id.ll_report);
		m_llAlbum_Info_Request = (LinearLayout)v.findViewById(R.id.ll_request);
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns {song total, video total} from the info JSON; both are 0 when the info object is
     * absent, and each is 0 when its key is missing.
     */
    int[] ListTabCnt(MnetJsonDataSet entity)
    {
    	int [] cnts = new int[2];
    	if(entity.getinfoJsonObj() == null)
    	{
    		return cnts;
    	}
    	cnts[0] = entity.getinfoJsonObj().optInt("SONG_TOT_CNT", 0);
    	cnts[1] = entity.getinfoJsonObj().optInt("VIDEO_TOT_CNT", 0);

    	return cnts;
    }

	/**
	 * Ids and names are parallel lists split on "♩". For example, ids "10♩22" with names "A♩B"
	 * give grid entries (10, A) and (22, B). More than one id shows the grid and hides the single
	 * block; one id shows the single circular thumbnail instead.
	 */
	void ArtistInfoSetting(MusicAlbumInfoDataSet musicAlbumInfoDataSet)
	{
		String[] ids = getText_ID_Token(musicAlbumInfoDataSet.getARTIST_IDS());
		String[] names = getText_ID_Token(musicAlbumInfoDataSet.getARTIST_NMS());

		ArrayList<MultiArtistDataSet> list = new ArrayList<MultiArtistDataSet>();
		for (int i = 0; i < ids.length; i++)
		{
			MultiArtistDataSet data = new MultiArtistDataSet();
			data.setArtistId(ids[i]);
			data.setArtistName(names[i]);
			list.add(data);
		}
		mMultiArtistAdapter.setDataSetList((ArrayList) list);
		mMultiArtistGridView.setAdapter(mMultiArtistAdapter);
		if (ids.length > 1)
		{
		    m_llBase_Info_layout.setVisibility(View.GONE);
			mMultiArtistGridView.setVisibility(View.VISIBLE);
		}
		else
		{
		    mMultiArtistGridView.setVisibility(View.GONE);
		    m_llBase_Info_layout.setVisibility(View.VISIBLE);
    		m_divArtist_Thumbnail.setVisibility(View.VISIBLE);

    		// With a single artist, the whole id string is that one id; it builds a size-181 image
    		// URL with the image date.
    		String listImageUrl = MSMnetImageUrlGen.getArtistImageUrl(musicAlbumInfoDataSet.getARTIST_IDS(), "181", musicAlbumInfoDataSet.getIMG_DT());
    		m_divArtist_Thumbnail.downloadImageCircle(listImageUrl);

			final String strArtistID = musicAlbumInfoDataSet.getARTIST_IDS();
    		final String strArtistName = musicAlbumInfoDataSet.getARTIST_NMS();
    		m_divArtist_Thumbnail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Navigation happens only for a non-empty id other than "0" and a name other
					// than "Various Artists".
					if(strArtistID != null && strArtistName != null && !strArtistID.equals("") && !strArtistID.equals("0"))
					{
						if(!strArtistName.equals("Various Artists"))
							NavigationUtils.goto_DetailArtistActivity(mContext,strArtistID);
					}
				}
			});
		}

		// Joins the names with ", " and, when there are several, also hides the name view.
		String text = getTextToken(musicAlbumInfoDataSet.getARTIST_NMS());
		m_tvAtist_Name.setText(text);
		if (musicAlbumInfoDataSet != null)
		{
			if (musicAlbumInfoDataSet.getArtistItemList() != null && musicAlbumInfoDataSet.getArtistItemList().size() > 0)
			{
				ArtistItem artistItem = musicAlbumInfoDataSet.getArtistItemList().get(0);
				artistItem.getArtistgender();
			}
		}

        // A company row is filled only when its name is non-empty and is not the literal "null";
        // otherwise the whole row is set to GONE.
        if(musicAlbumInfoDataSet.getPlanningcompanynm() != null &&
           musicAlbumInfoDataSet.getPlanningcompanynm().length() > 0 &&
           !musicAlbumInfoDataSet.getPlanningcompanynm().equals("null"))
        {
        	m_tvInfo_3.setText(getString(R.string.info_album_planing));
        	m_ivInfo_3_division.setVisibility(View.VISIBLE);
        	m_tvInfo_3_0.setVisibility(View.VISIBLE);
        	m_tvInfo_3_0.setText(musicAlbumInfoDataSet.getPlanningcompanynm());
        }
        else
        {
        	mPlaningLayout.setVisibility(View.GONE);
        }

        if(musicAlbumInfoDataSet.getDistributecompanynm() != null &&
           musicAlbumInfoDataSet.getDistributecompanynm().length() > 0 &&
           !musicAlbumInfoDataSet.getDistributecompanynm().equals("null"))
        {
        	m_tvInfo_4.setText(getString(R.string.info_album_distribute));
        	m_ivInfo_4_division.setVisibility(View.VISIBLE);
        	m_tvInfo_4_0.setVisibility(View.VISIBLE);
        	m_tvInfo_4_0.setText(musicAlbumInfoDataSet.getDistributecompanynm());
        }
        else
        {
        	mCompanyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the genre row only for a non-empty genre string, which goes into a single text view
     * unsplit; otherwise the row keeps its layout default.
     */
    void GenreViewSetting(MusicAlbumInfoDataSet musicAlbumInfoDataSet)
    {
		if(musicAlbumInfoDataSet != null && musicAlbumInfoDataSet.getGenrenms() != null && musicAlbumInfoDataSet.getGenrenms().length() != 0)
    	{
    		m_llGenre_Layout_0.setVisibility(View.VISIBLE);
    		m_tvInfo_1.setText(getString(R.string.info_album_genre));
    		m_ivInfo_1_division.setVisibility(View.VISIBLE);
    		m_tvInfo_1_0.setText(musicAlbumInfoDataSet.getGenrenms());
    	}
    }


    /**
     * Parses the form "Main>Sub, Main2>Sub2" into two rows. For example, "Pop>Ballad, Rock" gives
     * row 0 as Pop | Ballad and row 1 as Rock with no sub-genre. It needs at least one ", "
     * because strs[1] is read unconditionally.
     */
    void TwoGenre_ViewSetting(String strGenre)
    {
    	m_tvInfo_1.setText(getString(R.string.info_album_genre));
    	m_ivInfo_1_division.setVisibility(View.VISIBLE);

    	String[] strs = strGenre.split(", ");
    	String[] strs_0 = strs[0].split(">");

    	m_tvInfo_1_0.setText(strs_0[0]);
    	if(strs_0.length == 2)
    	{
    		m_ivInfo_1_0_division.setVisibility(View.VISIBLE);
    		m_tvInfo_1_1.setVisibility(View.VISIBLE);
    		m_tvInfo_1_1.setText(strs_0[1]);
    	}

		m_llGenre_Layout_1.setVisibility(View.VISIBLE);
		String[] strs_1 = strs[1].split(">");
		m_tvInfo_2.setText(strs_1[0]);
		if(strs_1.length > 1)
		{
			m_ivInfo_2_division.setVisibility(View.VISIBLE);
			m_tvInfo_2_0.setVisibility(View.VISIBLE);
			m_tvInfo_2_0.setText(strs_1[1]);
		}
    }


    /**
     * Sends the song and video broadcast actions, then shows a dialog whose OK finishes the host
     * activity. The text is the network-error message when offline and the no-data message
     * otherwise. Any exception is only logged.
     */
    void NoDataAlrimDialog()
    {
    	try
    	{
    		Intent tintent = new Intent();   //인텐트 생성
    		tintent.setAction("broad_action_song");
			mContext.sendBroadcast(tintent);


        	Intent tintent2 = new Intent();   //인텐트 생성
        	tintent2.setAction("broad_action_video");
			mContext.sendBroadcast(tintent2);


			if( !MSNetworkUtil.getNetworkStatus(mContext))
			{
				CommonMessageDialog.show(mContext, getString(R.string.alert_network_error), CommonMessageDialogMode.OK,
						new OnCommonMessageDialogPositiveListener() {
							@Override
							public void onPopupOK() {
								((Activity)mContext).finish();
							}
						}, null);
			}
			else
			{
				String title = getResources().getString(R.string.alert);
       	 		String subTitle = getResources().getString(R.string.relation_info_no_data);
       	 		CommonMessageDialog dialog = new CommonMessageDialog(mContext, title, subTitle, CommonMessageDialogMode.OK);
       	 		dialog.setOnCommonMessageDialogPositiveListener(new OnCommonMessageDialogPositiveListener() {

					@Override
					public void onPopupOK() {
						((Activity)mContext).finish();
					}
				});

           	 	dialog.show();
			}
    	}
    	catch(Exception ee)
    	{
    		MSMetisLog.e(getClass().getName(), ee);
    	}
    }




	/**
	 * Joins the "♩"-separated tokens with ", ", so "A♩B♩C" becomes "A, B, C". Null, blank or
	 * literal "null" input gives "". When there is more than one token, it hides the artist name
	 * view as a side effect.
	 */
	String getTextToken(String version_text)
	{
		if(version_text == null) return "";

		String[] strs = null;
		strs = version_text.split("♩");
		if(strs == null)
		{
			return "";
		}

		String version = "";

		for(int i=0; i < strs.length; i++)
		{
			String strToken = "";
			if(i != 0)
			{
				strToken = ", ";
			}
			version += strToken ;
			version += strs[i];
		}

		if(strs.length > 1)
		{
			m_tvAtist_Name.setVisibility(View.GONE);
		}

		if(version == null || version.trim().equals("") || version.trim().equals("null"))
			version = "";

		return version;
	}

	/**
	 * Returns the raw split, or null for null input; a string without the separator gives a
	 * one-element array.
	 */
	String[] getText_ID_Token(String artist_name)
	{
		if(artist_name == null) return null;

		String[] strs = null;
		strs = artist_name.split("♩");

		return strs;
	}



	/**
	 * Collapsed state: 15 lines with an end ellipsis, the more button visible, the empty frame
	 * hidden, and the label set to the more string that the toggle compares against.
	 */
	void ShowText_Hide()
	{
		if(m_tvAlbum_Info_Text == null)
		{
			return;
		}

		m_tvAlbum_Info_Text.setMaxLines(15);
		m_tvAlbum_Info_Text.setEllipsize(TextUtils.TruncateAt.END);
		m_flAlbum_Info_More.setVisibility(View.VISIBLE);
		m_flAlbum_Info_More_None.setVisibility(View.GONE);
		final String str = getResources().getString(R.string.more);
		m_tvMore_Btn_Text.setText(str);
	}

	/**
	 * Expanded state: restores the full text with no line limit and no ellipsis, and sets the
	 * label to hide; the more and empty frames are left as they are.
	 */
	void ShowText_All()
	{
		if(m_tvAlbum_Info_Text == null)
		{
			return;
		}

		m_tvAlbum_Info_Text.setText(m_strDetail_Album_Info);
		m_tvAlbum_Info_Text.setMaxLines(Integer.MAX_VALUE);
		m_tvAlbum_Info_Text.setEllipsize(null);
		final String str = getResources().getString(R.string.hide);
		m_tvMore_Btn_Text.setText(str);
	}

	/**
	 * Converts dp to px with half-up rounding: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
	 */
	public float getpixels(float dips) {
	    final float scale = getResources().getDisplayMetrics().density;
        return (int) (dips * scale + 0.5f);
	}

	/**
	 * The parallax base tracks scrolling through this view.
	 */
	@Override
    protected ScrollViewX getScrollView() {
        return m_svAlbum_Info_Scroll;
    }

    /**
     * Created lazily; hideLoading dismisses it and drops it, so the next show builds a new dialog.
     */
    @Override
    protected void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.show();
    }

    @Override
    protected void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    @Override
	protected int getPosition() {
		return mPosition;
	}

    /**
     * Remembers which side of the header threshold the last scroll was on, so the host is told
     * only when the scroll crosses it.
     */
    private boolean isTopScroll = false;
    @Override
	protected void onScrollForParallax(ScrollViewX view, int x, int y, int oldx, int oldy)
	{
		// With a 200px threshold, scrolling from 150 to 210 sends null once, further scrolling
		// sends nothing, and going back to 190 sends "onLeaveTop".
		if (y >= getResources().getDimensionPixelSize(R.dimen.detail_content_header_info_height))
		{
			if (!isTopScroll)
			{
				if (getActivity() instanceof DetailContentActivity)
				{
					((DetailContentActivity) getActivity()).setCommonTopTitleLayoutChange(null);
				}
				isTopScroll = true;
			}
		}
		else
		{
			if (isTopScroll)
			{
				if (getActivity() instanceof DetailContentActivity)
				{
					((DetailContentActivity) getActivity()).setCommonTopTitleLayoutChange("onLeaveTop");
				}
				isTopScroll = false;
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Any outstanding requestor is cancelled and released after the base teardown.
		if (mMnetRequestor != null)
		{
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
	}
    /**
     * Message 0, posted by updateContent after the intro text is set, is handled on a later pass
     * of the queue. It collapses the text only when it has more than 15 lines and the fragment is
     * not detached.
     */
    Handler m_cHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if(msg.what == 0)
			{
				if(m_tvAlbum_Info_Text.getLineCount() <= 15)
				{
					return;
				}

				try {
					if(!isDetached())
					{
						ShowText_Hide();
					}
				} catch (Exception e) {
					MSMetisLog.e(getClass().getName(), e);
				}

			}
		}
	};



    @Override
	public void onClick(View v)
	{
		// Only the album thumbnail id is handled, and it opens album detail for mAlbumID; clicks
		// on multi-artist cells match no case.
		int nID = v.getId();
		switch(nID)
		{
			case R.id.div_thumbnail: // BASE INFO
				NavigationUtils.goto_DetailAlbumActivity(mContext, mAlbumID);
				break;
		}
	}

    /**
     * Sets the top spacer that places content under the parallax header. It does nothing before
     * InitView, and it requires the spacer's parent to use LinearLayout params.
     */
    public void setPlaceHolderViewHeight(int nHeight)
    {
        if(mLayoutHeaderview != null)
        {
            LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mLayoutHeaderview.getLayoutParams();
            mParams.height = nHeight;
            mLayoutHeaderview.setLayoutParams(mParams);
        }
    }

    public void updateContent(MusicAlbumInfoDataSet data)
	{
		// Info that comes before the pager has added this page is kept and shown from onCreateView.
		if (!isAdded() && data != null)
		{
			mMusicAlbumInfoDataSet = data;
			return;
		}
		// Null data is treated as no data and ends in the finishing dialog.
		if (data == null)
		{
			NoDataAlrimDialog();
			return;
		}

		mMusicAlbumInfoDataSet = data;
		try
		{
			ArtistInfoSetting(mMusicAlbumInfoDataSet);

			m_llAlbum_Info_Report.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Posts content type AL and the album id to a web page opened in the in-app
					// web view.
					final String postdata = "content_gb=AL"+"&content_id="+ mAlbumID;
					final String strUrl = "http://www.music-portal.example/common/popup/report/index.asp";
					NavigationUtils.goto_WebView(mContext,strUrl,postdata,mContext.getString(R.string.error_request));
				}
			});

			// The request link is shown only when the service count is exactly the string "0".
			if(mMusicAlbumInfoDataSet.getSONG_SERVICE_CNT() != null &&
			   mMusicAlbumInfoDataSet.getSONG_SERVICE_CNT().equals("0"))
			{
				m_llAlbum_Info_Request.setVisibility(View.VISIBLE);
				m_llAlbum_Info_Request.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Common.SendServiceRequest_Request(mContext, "AL", mAlbumID);
					}
				});
			}

			GenreViewSetting(mMusicAlbumInfoDataSet);
		}
		catch(Exception ee)
		{
			MSMetisLog.e(getClass().getName(), ee);
		}
		/**************************************
		 * 소개 뷰
		 */
		m_strDetail_Album_Info = mMusicAlbumInfoDataSet.getAlbumintro();

		int nTextline_gap = mContext.getResources().getDimensionPixelSize(R.dimen.detail_album_info_line_gap);
		m_nTextBaseGap = m_tvAlbum_Info_Text.getHeight() + nTextline_gap;

		// The text is set only when it is non-blank and not "null"; message 0 then runs the
		// collapse check.
		if(m_strDetail_Album_Info != null && !m_strDetail_Album_Info.trim().equals("null") &&
		   !m_strDetail_Album_Info.trim().equals(""))
		{
			m_tvAlbum_Info_Text.setText(m_strDetail_Album_Info);
			m_cHandler.sendEmptyMessage(0);
		}
		/*************************************
		 * 높이 조정
		 */
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		int h = metrics.heightPixels;
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int c = v.getMeasuredHeight() - getResources().getDimensionPixelSize(R.dimen.detail_content_header_tap_height) + getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height) + getResources().getDimensionPixelSize(R.dimen.common_top_title_height);

		int nh = h - c;
		if(nh > 0)
		{
			emptySizeView.setLayoutParams(new LinearLayout.LayoutParams(0, nh));
		}
	}

	/**
	 * Grid adapter for several artists; each cell shows a circular image and a name, and a tap on
	 * the image opens artist detail for the entity held in its tag.
	 */
	class MultiArtistAdapter extends BaseListAdapter implements OnClickListener
	{
		public MultiArtistAdapter(Context ctx)
		{
			super(ctx);
		}

		@Override
		public View getItemView(int position, View itemView, ViewGroup parent)
		{
			ViewHolder viewHolder;
			// Reuses recycled rows through the holder stored in the tag, so only new rows inflate
			// and look up views.
			if (itemView == null) {
				itemView = mInflater.inflate(R.layout.artist_info_multi_artist_item, null);
				viewHolder = new ViewHolder();
				viewHolder.mImageArtist = (DownloadImageView) itemView.findViewById(R.id.div_multiatist_img);
				viewHolder.mTextArtistName = (TextView) itemView.findViewById(R.id.tv_multiatist_name);

				itemView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) itemView.getTag();
			}
			MultiArtistDataSet entity = (MultiArtistDataSet) mDataList.get(position);

			if (entity != null) {
				// The image, its click listener and the entity tag are set only when there is an
				// id, and the name only when there is one.
				if (entity.getArtistId() != null) {
					String listImageUrl = MSMnetImageUrlGen.getArtistImageUrl(entity.getArtistId(), "181", entity.getImageDt());
					viewHolder.mImageArtist.downloadImageCircle(listImageUrl);
					viewHolder.mImageArtist.setOnClickListener(this);
					viewHolder.mImageArtist.setTag(entity);
				}
				if (entity.getArtistName() != null)
				{
					viewHolder.mTextArtistName.setText(entity.getArtistName());
				}
			}
			return itemView;
		}

		@Override
		public void onClick(View v)
		{
			if(v.getId() == R.id.div_multiatist_img)
			{
				// The tag is the entity set in getItemView, so the click needs no position lookup.
				MultiArtistDataSet item = (MultiArtistDataSet)v.getTag();
				if (item != null && item.getArtistId() != null)
				{
					NavigationUtils.goto_DetailArtistActivity(mContext, item.getArtistId());
				}
			}
		}

		private class ViewHolder {
			private DownloadImageView mImageArtist = null;
			private TextView mTextArtistName = null;
		}
	}
}
