/*
 * Shows an artist's photos from a server, first as a thumbnail grid and, on a tap or the view
 * toggle, as a swipeable full-size pager with an "n/total" counter. initView reads the artist id
 * and an optional main photo URL from the intent extras, wires the widgets and starts the request.
 * onDataRequestCompleted parses the reply into m_arrArtistPhotoData, which both inner adapters
 * read directly, so that list is shared state and must be filled before either adapter is
 * attached. m_bZoom records which view is showing, and largeView and onClick swap the visibility
 * of grid, pager and counter. A failed or empty load shows a dialog that closes the activity.
 */
package com.cj.android.mnet.detailnew.artist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.base.BaseRequestorActivity;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.AtistDetailPhoto_DataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.photoview.SquareImageView;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * One onClick serves the close button and both view-toggle widgets, and onItemClick opens the
 * pager at the tapped grid cell.
 */
public class ArtistDetailPhoto extends BaseRequestorActivity implements View.OnClickListener, AdapterView.OnItemClickListener 
{


	/**
	 *   Variable Define
	 */

    //  Widget
    ImageView   m_iv_detail_artistphoto_close       = null; //  닫기 버튼
    GridView    m_gv_artist_photo_gridview          = null; //  이미지 GridView
    ViewPager   m_vp_PhotoPager                     = null; //  확대용 이미지 ViewPager
    LinearLayout    m_ll_Zoom_or_List_layout        = null; //  Zoom or List
    ImageView   m_iv_view_type_icon                 = null;
    TextView    m_tv_view_type_text                 = null;
    TextView    m_tv_artist_photo_page              = null;

    /**
     * Stays "" only when the intent has no extras at all; with extras but no "artist_id" key,
     * getString gives null, and that value goes unchanged into the request URL.
     */
    String      mArtistID                           = ""; //  a. 파라미터 아티스트 id
    /**
     * Null until a response passes the check; the adapters' getCount and getView and the page
     * counter all index this list directly.
     */
    ArrayList<AtistDetailPhoto_DataSet> m_arrArtistPhotoData = null;
    PhotoPagerAdapter cPagerAdapter                 = null;
    /**
     * True while the pager is showing, false while the grid is showing.
     */
    boolean m_bZoom             					= false;
    /**
     * One-based page number for the counter, while the ViewPager positions are zero-based; for
     * example, position 4 of 12 photos shows "5/12".
     */
    int m_nNowPage = 1;

//  string Add
    String mMainArtistPhoto = null;


    @Override
    protected void initView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle cBundle = getIntent().getExtras();
        if (cBundle != null)
        {
            mArtistID = cBundle.getString("artist_id");
            mMainArtistPhoto = cBundle.getString("mainArtistPhotoUrl");
        }
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        m_iv_detail_artistphoto_close = (ImageView) findViewById(R.id.iv_detail_artistphoto_close);
        m_iv_detail_artistphoto_close.setOnClickListener(this);

        m_gv_artist_photo_gridview = (GridView)findViewById(R.id.gv_artist_photo_gridview);
        m_gv_artist_photo_gridview.setOnItemClickListener(this);

        // Only in landscape is the column count changed here, otherwise the layout's own
        // count applies.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            m_gv_artist_photo_gridview.setNumColumns(6);
        }

        m_vp_PhotoPager = (ViewPager)findViewById(R.id.vp_photo_pager);

        m_ll_Zoom_or_List_layout = (LinearLayout)findViewById(R.id.ll_zoom_or_list_layout);
        m_iv_view_type_icon = (ImageView)findViewById(R.id.iv_view_type_icon);
        m_iv_view_type_icon.setOnClickListener(this);

        m_tv_view_type_text = (TextView)findViewById(R.id.tv_view_type_text);
        m_tv_view_type_text.setOnClickListener(this);

        m_tv_artist_photo_page = (TextView)findViewById(R.id.tv_artist_photo_page);

        // The counter is only refreshed while it is visible and data exists, so swipes made while
        // it is hidden leave it stale until largeView resets it.
        m_vp_PhotoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {


                if (m_tv_artist_photo_page != null) {
                    if (m_tv_artist_photo_page.getVisibility() == View.VISIBLE) {
                        if (m_arrArtistPhotoData != null) {

                            m_nNowPage = position + 1;
                            String Page = m_nNowPage + "/" + m_arrArtistPhotoData.size();
                            m_tv_artist_photo_page.setText(Page);
                        }

                    }
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called last, after every widget field is found, because the completion callback sets
        // adapters on the grid and the pager.
        requestData(true);
    }



    @Override
    protected int getContentViewID() {

        return R.layout.artistdetailphoto;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Guards a configuration change that arrives before initView has found the grid.
        if (m_gv_artist_photo_gridview == null) {
            return;
        }

        // Portrait gets 3 columns and landscape 6, and any other orientation value leaves the
        // current count unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){            //세로모드 3열
            m_gv_artist_photo_gridview.setNumColumns(3);
        }else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){      //가로모드 6열
            m_gv_artist_photo_gridview.setNumColumns(6);
        }
    }

    @Override
    public String onGetDataRequestUrl() {
        return MnetApiSetEx.getInstance().getArtisDetailPhototUrl(mArtistID);
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        return null;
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
    public void onDataCancelRequest() {

    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse cResponse) {
        if (cResponse != null){
            MnetJsonDataSet cMnetJsonDataSet = Utils.createMnetJsonDataSet(cResponse);
            // The payload is parsed only when this check passes, and every other outcome,
            // including a null response, goes to the same dialog.
            if (ResponseDataCheck.checkData(this, cMnetJsonDataSet, true) == true){
                Gson cGson = new Gson();
                JSONArray cJsonArray = cMnetJsonDataSet.getDataJsonArray();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // AtistDetailPhoto_DataSet objects instead of generic maps.
                Type cType = new TypeToken<ArrayList<AtistDetailPhoto_DataSet>>() {}.getType();
                m_arrArtistPhotoData = cGson.fromJson(cJsonArray.toString(), cType);

                //  string Add
                if (mMainArtistPhoto != null) {
                    AtistDetailPhoto_DataSet cDataSet = new AtistDetailPhoto_DataSet();
                    cDataSet.setImgurl(mMainArtistPhoto);
                    m_arrArtistPhotoData.add(0, cDataSet);
                }


                // Both adapters are created only here, once the list is set, since their counts
                // read its size directly.
                if (m_arrArtistPhotoData != null && m_arrArtistPhotoData.size() != 0) {

                    DetailArtistPhotoAdapter cAdapter = new DetailArtistPhotoAdapter(this);
                    m_gv_artist_photo_gridview.setAdapter(cAdapter);

                    cPagerAdapter = new PhotoPagerAdapter(this);
                    m_vp_PhotoPager.setAdapter(cPagerAdapter);

                }else {
                    NoDataAlrimDialog();
                }

            }else {
                NoDataAlrimDialog();
            }
        }else {
            NoDataAlrimDialog();
        }
    }


    /**
     * With no network, an error dialog finishes the activity on OK. Otherwise a no-data dialog
     * finishes it on OK and also on dismiss, so closing it any way leaves the screen. Exceptions
     * are only logged.
     */
    void NoDataAlrimDialog(){
        try
        {

            if (!MSNetworkUtil.getNetworkStatus(this))
            {
                CommonMessageDialog.show(this, getString(R.string.alert_network_error), CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
                {
                    @Override
                    public void onPopupOK() {
                        finish();
                    }
                }, null);
            }
            else {
                String sTitle = getResources().getString(R.string.alert);
                String sMsg = getResources().getString(R.string.relation_info_no_data);
                CommonMessageDialog cDialog = new CommonMessageDialog(this, sTitle, sMsg, CommonMessageDialog.CommonMessageDialogMode.OK);
                cDialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() {
                        finish();
                    }
                });

                cDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                cDialog.show();
            }
        }catch (Exception e){
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    @Override
    protected String getAnalyricsScreenName() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // largeView first resets the pager to item 0, and then setCurrentItem moves to the tapped
        // cell. Grid and pager read the same list, so positions match. The counter is already
        // visible by then, so the page listener updates it; for example, tapping the third cell
        // shows "3/total".
        if (m_vp_PhotoPager == null) { return; }

        largeView();

        // m_bZoom is already true after largeView, so the label offers the switch back to the
        // list.
        m_tv_view_type_text.setText(getResources().getString(R.string.listtypeview));
        m_vp_PhotoPager.setCurrentItem(position);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_detail_artistphoto_close:
                finish();
                break;
            case R.id.iv_view_type_icon:
            case R.id.tv_view_type_text:
                // The zoom label is the default, for the switch back to the grid, and the else
                // branch replaces it with the list label.
                String viewString = getResources().getString(R.string.zoomview);

                if (m_bZoom) {
                    m_bZoom = false;
                    m_gv_artist_photo_gridview.setVisibility(View.VISIBLE);
                    m_vp_PhotoPager.setVisibility(View.GONE);
                    m_tv_artist_photo_page.setVisibility(View.GONE);
                    m_iv_view_type_icon.setImageResource(R.drawable.selector_detail_photo_zoom_ic);
                } else {
                    viewString = getResources().getString(R.string.listtypeview);
                    largeView();
                }

                m_tv_view_type_text.setText(viewString);

                break;
        }
    }


    /**
     * Always opens on the first photo whatever was shown before. When there is no data the counter
     * is hidden instead, so "1/0" never appears.
     */
    void largeView(){
        m_bZoom = true;

        m_nNowPage = 1;
        m_vp_PhotoPager.setVisibility(View.VISIBLE);
        // Converts the one-based page number back to the pager's zero-based index.
        m_vp_PhotoPager.setCurrentItem(m_nNowPage-1);

        m_gv_artist_photo_gridview.setVisibility(View.GONE);

        m_tv_artist_photo_page.setVisibility(View.VISIBLE);
        m_iv_view_type_icon.setImageResource(R.drawable.selector_detail_photo_list_ic);

        if (m_arrArtistPhotoData != null && m_arrArtistPhotoData.size() != 0) {
            String Page = m_nNowPage + "/" + m_arrArtistPhotoData.size();
            m_tv_artist_photo_page.setText(Page);
        }else {
            m_tv_artist_photo_page.setVisibility(View.GONE);
        }
    }




    /**
     * 아티스트 이미지 그리드뷰뷰 어댑터
     */
    class DetailArtistPhotoAdapter extends BaseAdapter
    {
        /**
         * Created once, in the adapter constructor, and reused for every grid cell.
         */
        LayoutInflater mInflater = null;

        public DetailArtistPhotoAdapter(Context context)
        {
            mInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }



        @Override
        public int getCount() {
            // Assumes the list is already loaded, which holds because the adapter is attached only
            // after a successful parse.
            return m_arrArtistPhotoData.size();
        }

        @Override
        public AtistDetailPhoto_DataSet getItem(int position) {
            return m_arrArtistPhotoData.get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder cViewHolder = null;
            View viewRet = null;

            // A new cell is inflated and gets its holder as a tag, and a recycled cell reuses that
            // tag, which avoids a view lookup on every bind.
            if (convertView == null) {
                cViewHolder = new ViewHolder ();
                viewRet = mInflater.inflate(R.layout.artistdetail_photo_gridview_item, null);
                cViewHolder.m_divArtistThumb = (SquareImageView)viewRet.findViewById(R.id.div_detail_artist_photo_img);
                viewRet.setTag(cViewHolder);
            }else {
                viewRet = convertView;
                cViewHolder = (ViewHolder) viewRet.getTag();
            }


            //--------------------------------------------------------------------------------------
            //  Thumb
            //--------------------------------------------------------------------------------------
            //  Thumb 이미지 URL


            String cImageUrl;
            // An explicit image URL, such as the prepended main photo, wins. Otherwise the URL is
            // built from IMG_ID and IMG_DT at size "240" for the small cells, while the pager asks
            // for "610".
            if(m_arrArtistPhotoData.get(position).getImgurl() != null)
            {
                cImageUrl = m_arrArtistPhotoData.get(position).getImgurl();
            }
            else
            {
                cImageUrl = MSMnetImageUrlGen.getArtistImageUrl(m_arrArtistPhotoData.get(position).getIMG_ID(), "240", true, m_arrArtistPhotoData.get(position).getIMG_DT());
            }

            // A load failure is only logged, and the cell is still returned, with whatever image
            // it held before.
            try {
                Picasso.with(getApplicationContext()).load(cImageUrl).into(cViewHolder.m_divArtistThumb);
            }catch (Exception e){
                MSMetisLog.e(getApplicationContext().getClass().getName(), e.getMessage());
            }


            return viewRet;
        }

        private class ViewHolder
        {
            SquareImageView m_divArtistThumb = null;
        }
    }


    class PhotoPagerAdapter extends PagerAdapter {

        LayoutInflater mInflater = null;


        /**
         * Holds only the image view of the most recently created page and is overwritten on each
         * instantiateItem.
         */
        DownloadImageView m_divZoomImg = null;


        public PhotoPagerAdapter(Context context){
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            View mPagerview = mInflater.inflate(R.layout.artist_photo_zoom_pager_item, null);

            m_divZoomImg = (DownloadImageView)mPagerview.findViewById(R.id.div_artist_zoom_img);
            // The container's tag likewise ends up pointing at the newest page's image view, not
            // at the page on screen.
            container.setTag(m_divZoomImg);

            String cImageUrl;
            // Uses the same URL choice as the grid, but builds the larger "610" image for
            // full-screen viewing.
            if(m_arrArtistPhotoData.get(position).getImgurl() != null)
            {
                cImageUrl = m_arrArtistPhotoData.get(position).getImgurl();
            }
            else
            {
                cImageUrl = MSMnetImageUrlGen.getArtistImageUrl(m_arrArtistPhotoData.get(position).getIMG_ID(), "610", true, m_arrArtistPhotoData.get(position).getIMG_DT());
            }

            m_divZoomImg.downloadImage(cImageUrl);


            ((ViewPager) container).addView(mPagerview, 0);

            return mPagerview;
        }

        @Override
        public int getCount() {
            // Uses the same list as the grid, so page counts and positions line up with the grid
            // cells.
            return m_arrArtistPhotoData.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }






}
