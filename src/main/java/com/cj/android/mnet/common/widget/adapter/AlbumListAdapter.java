/*
 * Binds album rows in a list: each row shows a thumbnail, title, artists, a two-level genre, album
 * type and release date, and like, review and star-score counts, and carries buttons that call the
 * server. getItemView reuses row views through AlbumListViewHolder, whose setAlbumDataSet fills
 * the views and attaches new click listeners on every bind. Play fetches the album's songs and
 * queues the streamable ones; like first looks up the current like state and then sends a like or
 * unlike; the star button opens an inline rating bar whose confirm button posts the score. The
 * like, review and score actions first require login and report the row's three count views and
 * album id to the registered OnListCntUpdateListener so the host can refresh them. Open rating
 * panels are tracked by album id at adapter level so their state survives view recycling.
 */
package com.cj.android.mnet.common.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.CommentType;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.common.widget.toast.FavoriteToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicAlbumDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AlbumListAdapter extends BaseListAdapter {
	
	/**
	 * Raised to true by IsLike_Request when a like or unlike request goes out.
	 */
	boolean m_bLike_Active = false;
	
	/**
	 * Optional; when null, like, review and score actions still run but nothing is told to refresh
	 * counts.
	 */
	private OnListCntUpdateListener mCntUptateListener = null;
	/**
	 * Kept at adapter level rather than per holder because a recycled row view may show a
	 * different album; setAlbumDataSet checks this list to restore each album's panel, and the
	 * contains check before adding keeps ids unique.
	 */
	private ArrayList<String> mOpenRatingLayoutItemsId = null;  //앨범 별점 주는 팝업레이아웃 오픈 여부.
	/**
	 * Compared with the new-music fragment name before sending a play analytics event; it stays
	 * empty, so no event is sent, until setFragmentName is called.
	 */
	private String mFragmentName = "";
	
	/**
	 * Implemented by the host to refresh counts; it receives the like, review and star-score
	 * TextViews in that order, plus the album id.
	 */
	public interface OnListCntUpdateListener {
		public void onListCntUpdate ( TextView[] mTextViews, String strAlbumID );
	}
	
	public AlbumListAdapter(Context context) {
		super(context);
		// The field starts null, so this always creates the list, once per adapter.
		if ( mOpenRatingLayoutItemsId == null ) {
			mOpenRatingLayoutItemsId = new ArrayList<String>();
		}
	}
	
	public void setOnListCntUpdateListener ( OnListCntUpdateListener listener ) {
		mCntUptateListener = listener;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		AlbumListViewHolder holder;
        
        // A new row inflates the layout and stores its holder as the view tag; a recycled row gets
        // the holder back from that tag, so the tag must stay the holder.
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.new_album_list_item, null);
        	holder = new AlbumListViewHolder();
        	holder.createViewHolder(convertView);
        	convertView.setTag(holder);
        } else {
        	holder = (AlbumListViewHolder)convertView.getTag();
        }
        
        // Each entry is cast to MusicAlbumDataSet, so the data list must hold only that type.
        MusicAlbumDataSet info = (MusicAlbumDataSet) mDataList.get(position);
        
        if (info != null) {
        	//전달 받은 전체 데이터 넣기.
        	holder.setAlbumDataSet(info);
        }
        
        // Only the final position shows the bottom line; every other row hides it, which matters
        // because a recycled row may have shown it before.
        if (position == mDataList.size()-1) {
            //마지막 아이템이면 ListView의 그림자 라인을 처리하기 위한.
    		holder.setLastVisibleLine(true);
    	} else {
    		holder.setLastVisibleLine(false);
    	}
        
        return convertView;
	}
	
	/**
	 * Holds the row's child views, found once in createViewHolder, and rebinds them per album; its
	 * listeners share the adapter's context, rating-panel list and count listener.
	 */
	public class AlbumListViewHolder {
		
		private DownloadImageView mImageAlbumThumb = null;
		private ImageView mImageAdult = null;
		private ImageView mImagePlayButton = null;
		
		private TextView mTextTitle = null;
		private TextView mTextSubTitle = null;
		
		private LinearLayout mLlGenre = null;
		private TextView mTextGenre1 = null;
		private TextView mTextGenre2 = null;
		
		private RelativeLayout mRlLike = null;
		private RelativeLayout mRlReview = null;
		private RelativeLayout mRlStar = null;
		private TextView mTextLikeCnt = null;
		private TextView mTextReviewCnt = null;
		private TextView mTextStarPoint = null;
		
		private TextView[] mTextViews = null;
		
		//별점 매기는 팝업 레이아웃.
		private LinearLayout mLlRating_Layout = null;
		private RatingBar mRbDetail_star_rating = null;
		private Button mBtStarValue_Confirm = null;
		
		private LinearLayout mLinearAlbumType = null;
		private TextView mTextAlbumType = null;
		private ImageView mImageDivisionBar = null;
		private TextView mTextAlbumRelease = null;

		private LinearLayout mLastLine = null;
		
		// 이벤트 아이콘 영역
		private ImageView mImageEventIcon = null;
		
		/**
		 * Must run before setAlbumDataSet, since every field starts null; the adult icon is hidden
		 * here and not touched again in this class.
		 */
		public void createViewHolder(View view) {
			mImageAlbumThumb = (DownloadImageView)view.findViewById(R.id.image_album_thumb);
			mImageAdult = (ImageView)view.findViewById(R.id.image_adult_icon);
			mImageAdult.setVisibility(View.GONE);
			
			mImagePlayButton = (ImageView) view.findViewById(R.id.image_play_icon);
			
			mTextTitle = (TextView) view.findViewById(R.id.text_item_title);
			mTextSubTitle = (TextView) view.findViewById(R.id.text_item_sub_title);
			//장르.
			mTextGenre1 = (TextView) view.findViewById(R.id.text_item_genre1);
			mTextGenre2 = (TextView) view.findViewById(R.id.text_item_genre2);
			mLlGenre = (LinearLayout)view.findViewById(R.id.layout_sub_genre);
			
			//좋아요부분.
			mRlLike = (RelativeLayout)view.findViewById(R.id.layout_like_button);
			//리뷰부분.
			mRlReview = (RelativeLayout)view.findViewById(R.id.layout_albumreview_button);
			//별점 부분.
			mRlStar = (RelativeLayout)view.findViewById(R.id.layout_star_button);
			
			mTextLikeCnt = (TextView)view.findViewById(R.id.text_like_cnt);
			mTextReviewCnt = (TextView)view.findViewById(R.id.text_albumreview_cnt);
			mTextStarPoint = (TextView)view.findViewById(R.id.text_star_point);
			
			//별 점 넣는 팝업 되는 레이아웃 LinearLayout .
			mLlRating_Layout = (LinearLayout)view.findViewById(R.id.ll_ratingbar_layout);
			mRbDetail_star_rating = (RatingBar)view.findViewById(R.id.rb_detail_star_rating);
			mBtStarValue_Confirm = (Button)view.findViewById(R.id.bt_star_value_confirm);
			
			mLastLine = (LinearLayout)view.findViewById(R.id.layout_bottom_line);
			
			//앨범타입, 발매일.
			mLinearAlbumType = (LinearLayout)view.findViewById(R.id.ll_album_layout);
			mTextAlbumType = (TextView)view.findViewById(R.id.tv_album_type);
			mImageDivisionBar = (ImageView)view.findViewById(R.id.iv_info_0_division);
			mTextAlbumRelease = (TextView)view.findViewById(R.id.tv_album_release_date);
			
			//이벤트 아이콘.
			mImageEventIcon = (ImageView)view.findViewById(R.id.image_album_event_icon);
		}	
		
		/**
		 * Album ids are stored as view tags so the like, star and confirm handlers read the id of
		 * the album bound at click time, while the review handler uses the captured info object.
		 */
		public void setAlbumDataSet(final MusicAlbumDataSet info) {
			
			if (info != null) {
				//썸네일 이미지 셋.
				mImageAlbumThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(info.getAlbumid(), "160", info.getImg_dt()));
				
				//앨범 타이틀.
				mTextTitle.setText(info.getAlbumnm());
				mTextSubTitle.setText(MusicUtils.getArtistName(info.getArtistItemList()));
				
				//별점오픈 레이아웃.
				if (mOpenRatingLayoutItemsId.contains(info.getAlbumid()) ) {
					mLlRating_Layout.setVisibility(View.VISIBLE);
				} else {
					mLlRating_Layout.setVisibility(View.GONE);
				}
				
				//기본 5점 별점이 채워져 있는 것으로 한다.
				mRbDetail_star_rating.setRating(5.0f);
				
				// 장르 문자열 셋팅.
				String genrenms = info.getGenrenms();
				
				boolean bGenreCheck = true;
				
				if (genrenms != null) {
					// Genres come as a '>'-separated path, for example 'Pop > Ballad', which gives
					// 'Pop' and 'Ballad' after trimming; a string without '>' yields one part and
					// hides the genre area, and parts after the second are ignored.
					String[] genres = genrenms.split(">");
					if(genres != null){
						if( genres.length < 2 || genres[0] == null || genres[1] == null ) bGenreCheck = false;
					}
					else{
						bGenreCheck = false;
					}
					
					if(bGenreCheck){
						mLlGenre.setVisibility(View.VISIBLE);

						mTextGenre1.setText(genres[0].trim());
						mTextGenre2.setText(genres[1].trim());
					}	else {
						mLlGenre.setVisibility(View.GONE);
					}
				} else {
					mLlGenre.setVisibility(View.GONE);
				}
				
				//공개일자.
				info.getReleaseymd();
				
				//좋아요.
				mTextLikeCnt.setText(info.getLIKE_CNT());
				//한줄평(리뷰, 코멘트)
				mTextReviewCnt.setText(info.getCOMMENT_CNT());
				
				//별점 나타내는 부분.
				String starpoint_grade = info.getSTARPOINT_SCORE();
				String starpoint_cnt = info.getSTARPOINT_CNT();
				
				Double dStarpoint_grade = 0.0;
				Double dStarpoint_cnt = 0.0;
				double dStarpoint = 0.0;
				
				// The shown score is total divided by count: total "18" and count "4" give 4.5,
				// shown as "4.5". A null or non-numeric value throws inside the try, is logged,
				// and leaves the score at 0.0; when both values are zero no division happens and
				// "0.0" is shown.
				try {
					dStarpoint_grade = Double.parseDouble(starpoint_grade);
					dStarpoint_cnt = Double.parseDouble(starpoint_cnt);
					
					if (dStarpoint_grade != 0.0 || dStarpoint_cnt != 0.0) {
						dStarpoint = dStarpoint_grade / dStarpoint_cnt;
					}
				} catch (Exception e) {
					MSMetisLog.e(getClass().getName(), e);
				}

				// Formats to one decimal place using the default locale.
				String strStarPoint = String.format("%.1f", dStarpoint);

				mTextStarPoint.setText(strStarPoint);
				
				// Id and name ride on the view as tags so the click handler builds its request and
				// label from the album bound when it is clicked.
				mImagePlayButton.setTag(R.string.album,info.getAlbumid());
				mImagePlayButton.setTag(R.string.albumnm,info.getAlbumnm());
				mImagePlayButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String albumid = (String) v.getTag(R.string.album);
						String albumnm = (String) v.getTag(R.string.albumnm);
						// Label for the analytics event: album id 123 with name 'Blue' gives
						// '123_Blue'.
						final String label = albumid+ "_" + albumnm;

						HashMap<String, String> params = new HashMap<String, String>();
						// Fetches the album's song list with a GET and no parameters; each parsed
						// entry is cast to MusicSongDataSet.
						String strUrl = MnetApiSetEx.getInstance().getMusicAlbumSongUrl(albumid);
						MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, params, strUrl);
						requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
							@Override
							public void onRequestJsonDataCompleted(MnetJsonDataSet dataset) {
								if(dataset==null) return;
								ArrayList<MSBaseDataSet> datalist = new MusicSongDataParser().parseArrayData(dataset);
								if(datalist!=null){
									ArrayList<MusicPlayItem> playItems = new ArrayList<MusicPlayItem>();
									
									for(int i=0;i<datalist.size();i++){
										MusicSongDataSet item = (MusicSongDataSet) datalist.get(i);
										
										if( item != null ){
											// Only songs passing isStreamEnable are queued; the
											// rest are dropped without a message.
											if( isStreamEnable(item) ){
												playItems.add(AudioPlayerUtil.makeMusicPlayItem(item));
												
											}
										}
									}
									
									// When no song is streamable, nothing is played and no event
									// is sent.
									if(playItems.size()==0) return;
									
									// The play event is sent only when this adapter was given the
									// new-music fragment name.
									if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_NEWMUSIC)) {
										GoogleAnalyticsTracker _analytics = GoogleAnalyticsTracker.getInstance();
										_analytics.sendEvent(mContext.getApplicationContext(),GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,mContext.getString(R.string.category_ma_newmusic), mContext.getString(R.string.action_ma_newalbum_list_play), label);
									}
									// Hands the filtered songs to the shared playlist manager to
									// start playback.
									AudioPlayListManager.getInstance(mContext).playPlayList(playItems);
								}
							}
						});
					}
				});
				
				//뷰 배열을 셋한다.
				mTextViews = null;
				// A fresh array of the like, review and score views is built on each bind; the
				// listeners read this field when clicked, so they always get the array from the
				// latest bind.
				mTextViews = new TextView[3];
				
				mTextViews[0] = mTextLikeCnt;
				mTextViews[1] = mTextReviewCnt;
				mTextViews[2] = mTextStarPoint;
				
				//좋아요 눌렀을 때,
				mRlLike.setTag(R.string.album, info.getAlbumid());
				
				// After the login check, the current like state is looked up first;
				// check_like_status then decides whether to like or unlike.
				mRlLike.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						String strAlbumID = (String) v.getTag(R.string.album);
						
						if (!IsLoginCheck()) {
							return;
						}
						
						check_like_status(mTextViews, strAlbumID);
					}
				});
				
				//리뷰 눌렀을 때.
				mRlReview.setTag(R.string.album, info.getAlbumid());
				mRlReview.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (!IsLoginCheck()) {
							return;
						}
						
						// The host is told to refresh before the comment screen opens.
						if (mCntUptateListener != null) {
							mCntUptateListener.onListCntUpdate(mTextViews, info.getAlbumid());
						}
						
						String cmtcnt = info.getCOMMENT_CNT();
						int nCmtCnt = 0;
						
						// A null or blank count becomes 0 before it is passed to the comment
						// screen.
						if(cmtcnt != null && cmtcnt.trim().equals("") == false){
							nCmtCnt = Integer.parseInt(cmtcnt); 
						}
						
						String strAlbumImage = MSMnetImageUrlGen.getAlbumImageUrl(info.getAlbumid(), "160", info.getImg_dt());
						
						// Opens the album comment screen with the album id, comment count, the
						// same 160-size image URL and the album-review title.
						NavigationUtils.goto_CommentActivity(mContext, CommentType.ALBUM.getType(), info.getAlbumid(), nCmtCnt, strAlbumImage, mContext.getResources().getString(R.string.detail_album_review));
					}
				});
				
				//별점 눌렀을 때(Rating Dialog 열기)
				mRlStar.setTag(R.id.layout_star_button, info.getAlbumid());
				// Opens the inline rating panel and records the album id so the panel stays open
				// for this album if the row is recycled and rebound.
				mRlStar.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (!IsLoginCheck()) {
							return;
						}
						
						String strAlbumID = (String) v.getTag(R.id.layout_star_button);
						
						//별점주기 팝업 오픈.
						mLlRating_Layout.setVisibility(View.VISIBLE);
						
						//닫힌 레이아웃이면 추가해서, 닫혔을 때 별점 입력받고, 삭제한다.
						if (!mOpenRatingLayoutItemsId.contains(strAlbumID)) {
							mOpenRatingLayoutItemsId.add(strAlbumID);
						}
						
					}
				});
				
				//앨범 레이팅 닫기 부분.
				mBtStarValue_Confirm.setTag(R.id.bt_star_value_confirm, info.getAlbumid());
				// Closes the panel, forgets the album id so rebinds keep it closed, then posts the
				// score.
				mBtStarValue_Confirm.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//별점주기 팝업 닫기.
						mLlRating_Layout.setVisibility(View.GONE);
						
						String strAlbumID = (String) v.getTag(R.id.bt_star_value_confirm);
						
						mOpenRatingLayoutItemsId.remove(strAlbumID);
												
						//레이팅 값취하는 구문.
						int nRate_num = (int) (mRbDetail_star_rating.getRating() * 2);
						String strRate_num =  String.valueOf(nRate_num);
						
						StarEnter_Request(mTextViews, strAlbumID, strRate_num);
					}
				});
				
				String pAlbumType = info.getAlbumtype();
				if( pAlbumType != null ){
					//앨범타입 셋.
					mLinearAlbumType.setVisibility(View.VISIBLE);
					
					mTextAlbumType.setText( pAlbumType );
					
					//발매일.
					String pReleaseDate = info.getReleaseymd();
					if( pReleaseDate != null ){
						mImageDivisionBar.setVisibility(View.VISIBLE);
						
						mTextAlbumRelease.setText( getDataParser(pReleaseDate) );
					}
					else{
						mImageDivisionBar.setVisibility(View.GONE);
						mTextAlbumRelease.setText("");
					}
				}
				else{
					mLinearAlbumType.setVisibility(View.GONE);
				}
				
				// 이벤트 icon 을 표시할것인지 여부를 체크하여 셋팅
				if (info.getEventflg() != null && info.getEventflg().equals("Y")) {
					mImageEventIcon.setVisibility(View.VISIBLE);
				} else {
					mImageEventIcon.setVisibility(View.GONE);
				}
			}
		}
		
		/**
		 * A song is streamable unless its stream flag is "0"; adult-flagged songs ("Y") are
		 * streamable only when the user has adult authentication, so a song with stream flag "1"
		 * and adult flag "Y" is dropped for a user without it.
		 */
		boolean isStreamEnable( MusicSongDataSet info ){
			boolean bCheckStream = true;
			
			if( info.getAndstgb().equals("0") ){
				bCheckStream = false;
			}
			else{
				if( "Y".equals(info.getAdultflg()) ){
					if(CNAuthUserUtil.isAdultAuth(mContext)==false){
						bCheckStream = false;
					}
				}
			}
			return bCheckStream;
		}
		
		//별점 주는 부분.
		void StarEnter_Request (final TextView[] mTextViews, final String strAlbumID, final String strRate_num) {
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("score", strRate_num);
			
			String strUrl = MnetApiSetEx.getInstance().getAlbumNocacheStarEnter(strAlbumID);
			
			MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, params, strUrl);
			requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
				@Override
				public void onRequestJsonDataCompleted(MnetJsonDataSet dataset) {
					
					if ( dataset == null ){
						return;
					}
					
					String strResultCode = dataset.getApiResultCode();
					String strMessage = dataset.getMessage();
					
					
					// Result code S0000 shows the score-registered toast; any other non-null code
					// shows the server's message in an OK dialog, and a null code shows nothing.
					if ( strResultCode != null && strResultCode.trim().equals("S0000") ) {
						//별점주기 처리되었습니다 라는 토스트 메시지 노출.
						String strMessage_OK = mContext.getResources().getString(R.string.star_score_register);
						CommonToast.showToastMessage(mContext, strMessage_OK);
						
					} else {
						if ( strResultCode != null && !strResultCode.trim().equals("S0000") ) {
							CommonMessageDialog.show(
								mContext
								, strMessage
								, CommonMessageDialog.CommonMessageDialogMode.OK
								, null
								, null);
							
						}
					}
					
					//별점 입력 후 품 값입력전의 상태로 만들기 위해서 ,초기화 한 후,
					//onList~ 메서드를 호출하여 갱신한다.
					mRbDetail_star_rating.setRating(5.0f);
					
					//전체리스트 갱신한다. --> 어차피 좋아요 카운트 갱신한다.
					if (mCntUptateListener != null) {
						// Whatever the result code, once a dataset arrives the bar is reset to
						// five stars and the host is asked to refresh this album's counts; a null
						// dataset skips both.
						mCntUptateListener.onListCntUpdate(mTextViews, strAlbumID);
					}
				}
			});
		}
		
		//이부분은 하단 그림자를 적용하기 위한 작업임. 해당 Bottom shadow를 적용할 리스트 아이템은 아래 메서드를 호출해 주어야 한다.
		//(하단) 그림자가 적용될 라인의 레이아웃을 조절한다. true - 표시, false - 보이지 않게)
		public void setLastVisibleLine(boolean bLast){			
			if(bLast) 
				mLastLine.setVisibility(View.VISIBLE);
			else 
				mLastLine.setVisibility(View.GONE);
		}

	}
	
	
	/**
	 * Returns the login state; when logged out it also shows an OK/Cancel dialog whose OK opens
	 * the login screen and whose Cancel does nothing, and callers drop their action on false, so
	 * the user must repeat it after logging in.
	 */
	boolean IsLoginCheck () {
		
		boolean blogIn = CNUserDataManager.getInstance().isLogin(mContext);
		
		//로그인 상태가 아니면, Dialog창 js 처럼 출력 보여주고, 로그인화면으로 이동.
		if (!blogIn) {
			CommonMessageDialog.show (
					mContext
					, mContext.getString(R.string.alert)
					, mContext.getString(R.string.login_alert_need_to_login)
					, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL
					, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

						@Override
						public void onPopupOK() {
							NavigationUtils.goto_LoginActivity(mContext);
						}

			} , new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

				@Override
				public void onPopupCancel() {
				}
			});
			
			return blogIn;
		}
		
		return blogIn;
	}	
	
	
	//좋아요 셋 하는 부분.
	void IsLike_Request ( final int nType, final TextView[] textviews, final String strAlbumID ) {
		
		m_bLike_Active = true;
		
		JSONObject abModel = new JSONObject();
		
		try {
			// The JSON body carries only the album id; a failure to add it is logged and the
			// request is still sent.
			abModel.put("id", strAlbumID);
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
		
		//좋아요 설정.
		String strUrl = MnetApiSetEx.getInstance().getAlbumIsLikeSelUrl(); 
		
		//좋아요 취소.
		if (nType == 0) {
			strUrl = MnetApiSetEx.getInstance().getAlbumIsLikeDelUrl();
		}
		
		MnetSimpleRequestorJson requestor = new MnetSimpleRequestorJson(1, abModel, strUrl);
		requestor.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet dataset) {
				if ( dataset == null ){
					return;
				}
				
				String strResultCode = dataset.getApiResultCode();
				
				// Only an S0000 result shows the on or off toast and triggers the count refresh;
				// any other result is dropped here with no message.
				if ( strResultCode != null && strResultCode.trim().equals("S0000") ) {

					if (nType == 0) {
						// 좋아요 취소
						FavoriteToast.showFavoriteOffToast(mContext);
					} else {
						// 좋아요 성공.
						FavoriteToast.showFavoriteOnToast(mContext);
					}
					
					//전체리스트 갱신.
					if (mCntUptateListener != null) {
						mCntUptateListener.onListCntUpdate(textviews, strAlbumID);
					}
					
				}
			}
		});
	}
	
	//앨범 좋아요 관련된 구문.
	void check_like_status ( final TextView[] mTextViews, final String strAlbumID ) {
		
		//앨범 좋아요(LIKE_CHK) look up method.
		HashMap<String, String> params = new HashMap<String, String>();
		
		// Fetches the album's counts, whose data object includes LIKE_CHK, the current user's like
		// state.
		String strUrl = MnetApiSetEx.getInstance().getAlbumCntAll(strAlbumID);
		
		MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, params, strUrl);
		requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet dataset) {
				
				if ( dataset == null ){
					return;
				}
				
				String strResultCode = dataset.getApiResultCode();
				
				if ( strResultCode != null && strResultCode.trim().equals("S0000") ) {
					
					
					// A null data object throws inside this try and is logged, so no like request
					// is sent.
					try {
						JSONObject jsObj = dataset.getdataJsonObj();
						
						//"LIKE_CHK" : "0" 이면 좋아요가 안눌려 있는 상태(0은 좋아요 안한 상태), 1 이면 좋아요가 눌려져 있는 상태. -- 아이디존재해야지만 가능
						String strLike_Chk = jsObj.optString("LIKE_CHK");

						//LIKE = 0 - 이면, 좋아요 상태도 아닌 상태 : 좋아요 동작 셋.
						if (strLike_Chk != null 
								&& strLike_Chk.trim().equals("") == false
								&& strLike_Chk.trim().equals("0") == false) {
							
							// Any non-blank LIKE_CHK other than "0" means already liked, so type 0
							// unlikes; "0", blank, or a missing key (optString then gives "")
							// sends type 1 to like, so each tap toggles the state the server
							// reports.
							IsLike_Request(0, mTextViews, strAlbumID);
						} else {
							IsLike_Request(1, mTextViews, strAlbumID);
						}
						
					} catch(Exception e) {
						MSMetisLog.e(getClass().getName(), e);
					}
				}
			}
		});
	}
	
	//날짜 형식 NNNNMMDD -> NNNN.MM.DD (8자리 미만은 그대로)
	String getDataType(String strData) {
		// Eight characters give '2015.03.07' from '20150307'; longer input keeps everything from
		// the seventh character on as the day part, so '201503071' gives '2015.03.071'.
		if ( strData == null || strData.trim().equals("") ) {
			return "";
		}
		
		String strDate = "";
		
		if ( strData.length() < 8 ) {
			strDate = strData;
		} else {
			strDate = strData.substring(0, 4) + "." + strData.substring(4, 6) + "." + strData.substring(6); 
		}
		
		return strDate;
	}
	
	/**
	 * Splits by length: 8 gives year, month and day; 6 gives year and month; 4 gives year; any
	 * other length leaves the year at '0000' and returns ''. A '00' month or day ends the output
	 * early: '20150300' gives '2015.03', and '20150007' gives '2015' because the day is appended
	 * only after a month.
	 */
	public String getDataParser(String dataString) {
		String yyyy = "0000";
		String mm = "00";
		String dd = "00";
		if (dataString.equals("")) {
			return "";
		}
		
		if (dataString.length() == 8) {
			yyyy = dataString.substring(0, 4);
			mm = dataString.substring(4, 6);
			dd = dataString.substring(6, 8);
		} else if(dataString.length() == 6) {
			yyyy = dataString.substring(0, 4);
			mm = dataString.substring(4, 6);
			dd = "00";
		} else if(dataString.length() == 4) {
			yyyy = dataString.substring(0, 4);
		}
		
		StringBuilder builder = new StringBuilder();
		if (!yyyy.equals("0000")) {
			builder.append(yyyy);
			if (!mm.equals("00")) {
				builder.append(".");
				builder.append(mm);
				if (!dd.equals("00")) {
					builder.append(".");
					builder.append(dd);
				}
			}
		}
		
		return builder.toString();
	}

	/**
	 * Called by the host; when the name equals the new-music fragment name, play clicks send the
	 * analytics event.
	 */
	public void setFragmentName(String fragmentName) {
		mFragmentName = fragmentName;
	}
}
