/*
 * Shows artists related to one artist in a grid. initView reads the artist id and name from intent
 * extras, sets up the title bar and heading, and calls requestData, whose URL comes from
 * onGetDataRequestUrl. onDataRequestCompleted deserializes the response array with Gson into
 * m_arrRelationArtist, which the inner adapter reads directly for its count, items and cells. An
 * empty or rejected result shows a dialog whose OK button closes the activity, and tapping a cell
 * opens that artist's detail screen.
 */
package com.cj.android.mnet.detailnew.artist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.base.BaseRequestorActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class RelationArtistActivity extends BaseRequestorActivity implements
        CommonTopTitleLayout.OnCommonTopTitleLayoutListener {
    private CommonTopTitleLayout mCommonTopTitleLayout;
    private TextView m_tvRelation_Artist;
    private GridView m_gvGridView;

    private RelationArtistAdapter cAdapter;


    /**
     * Empty strings until initView copies the extras; m_arrRelationArtist stays null until a
     * response is parsed, and both the adapter and the click listener read it.
     */
    private String mArtistID;
    private String mArtistName;
    private ArrayList<ArtistItem> m_arrRelationArtist;

    public RelationArtistActivity() {
        mCommonTopTitleLayout = null;
        cAdapter = null;
        m_tvRelation_Artist = null;
        m_gvGridView = null;

        mArtistID = "";
        mArtistName = "";
        m_arrRelationArtist = null;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.relation_artist_layout;
    }

    @Override
    protected void initView() {

        // Extras "artist_id" feed the request URL and "artist_name" prefixes the heading text.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            mArtistID = bundle.getString("artist_id");
            mArtistName = bundle.getString("artist_name");
        }

        mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setTitle(R.string.relation_artist);
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setRightMenuButtonView(false);

        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        m_tvRelation_Artist = (TextView) findViewById(R.id.tv_relation_artist);

        // For a name "A", the heading reads "A " followed by the related-artist string.
        String title = mArtistName + " " + getResources().getString(R.string.relation_artist);
        m_tvRelation_Artist.setText(title);

        m_gvGridView = (GridView) findViewById(R.id.gv_relation_artist_gridview);
        m_gvGridView.setOnItemClickListener(mGridItemClickListener);

        // Issued last, so the grid and its click listener are ready before the result is bound.
        requestData(true);
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    /**
     * Headers and parameters are both null; the artist id is carried in the URL.
     */
    @Override
    public HashMap<String, String> onGetDataRequestHeaders() {
        return null;
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        return null;
    }

    @Override
    public String onGetDataRequestUrl() {
        return MnetApiSetEx.getInstance().getRelationArtistUrl(mArtistID);
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        if (response != null) {
            MnetJsonDataSet jsonData = Utils.createMnetJsonDataSet(response);
            if (ResponseDataCheck.checkData(RelationArtistActivity.this, jsonData, true)) {

                Gson gson = new Gson();
                JSONArray arrList = jsonData.getDataJsonArray();

                // When the data array is absent, neither the grid nor a dialog is shown.
                if (arrList != null) {
                    // TypeToken keeps the generic element type, so Gson builds ArtistItem objects
                    // instead of generic maps.
                    Type searchListType = new TypeToken<ArrayList<ArtistItem>>() {
                    }.getType();
                    m_arrRelationArtist = gson.fromJson(arrList.toString(), searchListType);

                    // An empty array parses to an empty list and shows the no-data dialog;
                    // otherwise the adapter is bound to the parsed list.
                    if (m_arrRelationArtist == null || m_arrRelationArtist.size() == 0) {
                        NoDataAlrimDialog();
                    } else {
                        cAdapter = new RelationArtistAdapter(RelationArtistActivity.this);
                        m_gvGridView.setAdapter(cAdapter);

                    }

                    MSMetisLog.d("1============Relation Artist Total ===>" + m_arrRelationArtist.size());
                }
            } else {
                NoDataAlrimDialog();
            }
        } else {
            NoDataAlrimDialog();
        }
    }

    /**
     * With no network, shows the network error message; otherwise shows the no-data alert. Both
     * dialogs finish the activity on OK, and any exception while building or showing them is
     * logged, leaving the activity open.
     */
    void NoDataAlrimDialog() {
        try {
            if (!MSNetworkUtil.getNetworkStatus(RelationArtistActivity.this)) {
                CommonMessageDialog.show(RelationArtistActivity.this,
                        getString(R.string.alert_network_error),
                        CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                            @Override
                            public void onPopupOK() {
                                finish();
                            }
                        }, null);
            } else {
                String title = getResources().getString(R.string.alert);
                String contents = getResources().getString(R.string.relation_info_no_data);
                CommonMessageDialog commonMessageDialog = new CommonMessageDialog(RelationArtistActivity.this, title, contents, CommonMessageDialog.CommonMessageDialogMode.OK);
                commonMessageDialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() {
                        finish();
                    }
                });
                commonMessageDialog.show();
            }
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    @Override
    public void onTopCenterImageLogoButtonClick() {

    }

    /**
     * The back button in the title bar closes the screen.
     */
    @Override
    public void onLeftMenuButtonClick() {
        finish();
    }

    @Override
    public void onDataCancelRequest() {

    }

    /**
     * The grid position is used directly as an index into m_arrRelationArtist, the same order
     * getView and getItem use; taps before data arrives are ignored.
     */
    AdapterView.OnItemClickListener mGridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            if (m_arrRelationArtist == null)
                return;

            MSMetisLog.d("1===========Grid Click Pos============>>" + position);

            if (m_arrRelationArtist != null) {

                NavigationUtils.goto_DetailArtistActivity(RelationArtistActivity.this, m_arrRelationArtist.get(position).getArtistid());
            }
        }
    };

    /**
     * Holds no data of its own and reads the outer m_arrRelationArtist on every call; it is
     * created only after a non-empty parse, so getCount sees a non-null list.
     */
    class RelationArtistAdapter extends BaseAdapter {
        LayoutInflater mInflater = null;

        public RelationArtistAdapter(Context c) {
            mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * A new cell is inflated and its image and name views cached in a tag holder; a recycled
         * cell reuses that holder and only its contents are rebound.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            RelationArtistAdapter.ViewHolder holder;

            if (convertView == null) {
                holder = new RelationArtistAdapter.ViewHolder();
                view = mInflater.inflate(R.layout.relation_artist_gridview_item, null);

                holder.m_divArtistThumb = (DownloadImageView) view.findViewById(R.id.div_relation_artist_img);
                holder.m_tvArtistName = (TextView) view.findViewById(R.id.tv_relation_artist_name);

                view.setTag(holder);
            } else {
                holder = (RelationArtistAdapter.ViewHolder) convertView.getTag();
            }

            String cUrlPath = "";

            // 아티스트 이미지 가져오기
            cUrlPath = MSMnetImageUrlGen.getArtistImageUrl(m_arrRelationArtist.get(position).getArtistid(), "130", m_arrRelationArtist.get(position).getIMG_DT());
            holder.m_divArtistThumb.downloadImageCircle(cUrlPath);

            holder.m_tvArtistName.setText(m_arrRelationArtist.get(position).getArtistnm());

            return view;
        }

        @Override
        public int getCount() {
            return m_arrRelationArtist.size();
        }

        @Override
        public ArtistItem getItem(int position) {
            return m_arrRelationArtist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply the grid position.
            return position;
        }

        private class ViewHolder {
            DownloadImageView m_divArtistThumb = null;
            TextView m_tvArtistName = null;
        }
    }

    /**
     * No analytics screen name is given for this screen.
     */
    @Override
    protected String getAnalyricsScreenName() {
        return null;
    }
}
