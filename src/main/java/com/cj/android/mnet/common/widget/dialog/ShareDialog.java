/*
 * Runs a share screen that asks a server which social services are enabled, turns on the matching
 * buttons, and shares the items passed in the launching intent's "share_items" list. A tap stores
 * the chosen service in mCurrentSNSType and, after any login through the Facebook, Twitter or
 * Kakao managers, calls requestShareID. A single item is turned into link, message and thumbnail
 * fields locally by makeData. Several items are first posted to a share-ID endpoint, whose
 * SHARE_URL feeds makeMultipleData. Both then copy the link, open the system chooser, or show a
 * compose dialog whose delegate posts to the service, and the manager callbacks finish the
 * activity.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;
import com.fenretra.app.lib.sns.facebook.FacebookManager;
import com.fenretra.app.lib.sns.kakao.CNKakaoManager;
import com.fenretra.app.lib.sns.twitter.CNTwitterManager;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own data callback, click and touch listener, and listener for the three social
 * managers, so every network reply and login or posting result arrives back in this activity.
 */
public class ShareDialog extends Activity implements MSDataCallback, View.OnClickListener,
		View.OnTouchListener, FacebookManager.OnFacebookListener, CNTwitterManager.OnNewCNTwitterManagerListener, CNKakaoManager.OnCNKakaoManagerListener {

	private FrameLayout mBackBtn;
	private LinearLayout mLayout;
	private Context mContext;
	/**
	 * The root layout stays invisible until the share-control reply passes its check, and any
	 * touch on it closes the screen.
	 */
	public RelativeLayout mMainLayout;
	/**
	 * Created once in onCreate, so onActivityResult can hand it the Twitter login result.
	 */
	private CNTwitterManager twitterManager = null;
	
	/**
	 * Created only when the KakaoStory button is tapped; onActivityResult and sendKakaoStoryLink
	 * use it afterwards.
	 */
	private CNKakaoManager mKakaoManager;
	/**
	 * Compared against the request code in onActivityResult; an OK result restarts the KakaoStory
	 * login, and any other result closes the screen.
	 */
	private static final int REQ_CODE_KAKAOSTORY_LOGIN = 517;
	
	/**
	 * Package names passed to isInastalledAll, so the KakaoTalk and KakaoStory buttons stay
	 * disabled when the app has no launcher entry.
	 */
	private static final String KAKAOTALK_PACKAGE = "com.kakao.talk";
	private static final String KAKAOSTORY_PACKAGE = "com.kakao.story";
	/**
	 * Lower-case service names compared exactly against the "name" field of the share-control
	 * reply.
	 */
	private static final String SNS_NAME_KAKAOSTORY = "kakaostory";
	private static final String SNS_NAME_KAKAOTALK = "kakaotalk";
	private static final String SNS_NAME_TWITTER = "twitter";
	private static final String SNS_NAME_FACEBOOK = "facebook";
	/**
	 * Type codes passed as the first argument of getShareUrl to build the web link for each item
	 * type.
	 */
	private static final String URL_PLAYLIST_PARAMETER = "pl";
	private static final String URL_MV_PARAMETER = "m";
	private static final String URL_CLIP_PARAMETER = "c";
	private static final String URL_CHART_PARAMETER = "ct";
	private static final String URL_SONG_PARAMETER = "s";
	private static final String URL_ALBUM_PARAMETER = "b";
	private static final String URL_ARTIST_PARAMETER = "a";
	private static final String URL_STYLER_PARAMETER = "ms";
	private static final String URL_GENRE_REBIRTH_PARAMETER = "gr";
	private static final String URL_INAPP_LINK_URL = "mnetmobile://";
	
	private ShareWriteDialog mWriteDialog;
	/**
	 * Set on every service tap and read by makeData, makeMultipleData, showWriteDialog and the
	 * compose delegate, so those methods depend on the tap having happened first.
	 */
	private SNSNAME mCurrentSNSType;
	/**
	 * Final post text: the base message, the link and the user's text merged through the
	 * share_message string.
	 */
	private String mMessage;
	private String mThumbURL;
	/**
	 * Web link to the shared content; for several items it is the SHARE_URL returned by the
	 * server.
	 */
	private String mlinkURL;
	private String mlinkInAppURL;	
	/**
	 * The user's text and share type from the last compose send, kept so facebookTockenUpdate can
	 * resend them.
	 */
	private String mContent;
	private String mShareType;
	/**
	 * Base message built from the item's names before the user adds any text; it also seeds the
	 * compose dialog.
	 */
	private String mTempMessage;
	private int mMakeBtnCount = 0;
    /**
     * Items to share, read from the intent; only the first item's type, names and images shape the
     * message.
     */
    private ArrayList<ShareItem> mArrItems = null;
    /**
     * Shared by the first request and each posting step; the send delegate replaces it with a new
     * dialog before it posts, so the posting callbacks dismiss that newer one.
     */
    LoadingDialog mLoadingDialog;
    private MnetRequestor mMnetRequestor = null;
    private FacebookManager mFacebookManager;
    private CallbackManager callbackManager;
	
    /**
     * Each share button is tagged with one of these values; onClick reads the tag back to choose
     * the flow.
     */
    public enum SNSNAME {
    	FACEBOOK, TWITTER, KAKAOTALK, KAKAOSTORY, LINKCOPY, MORE
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tags each button with its service and disables the four social buttons;
		// onDataRequestCompleted enables only those the server allows. Link copy and More always
		// get a click listener.
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.share_dialog);
		mContext = this;
		
		mMainLayout = (RelativeLayout) findViewById( R.id.share_parent_layout );
		mMainLayout.setOnTouchListener(this);
		mMainLayout.setVisibility(View.INVISIBLE);
		
		mLayout = (LinearLayout)findViewById(R.id.share_dialog);

		mBackBtn = (FrameLayout)findViewById(R.id.share_back_btn);

		// id share_facebook_btn
		ImageButton tempbtn = (ImageButton)findViewById(R.id.share_facebook_btn);
		tempbtn.setTag(SNSNAME.FACEBOOK);
		tempbtn.setEnabled(false);
		
		// id share_kakaotalk_btn
		tempbtn = (ImageButton)findViewById(R.id.share_kakaotalk_btn);
		tempbtn.setTag(SNSNAME.KAKAOTALK);
		tempbtn.setEnabled(false);
		
		// id share_twitter_btn
		tempbtn = (ImageButton)findViewById(R.id.share_twitter_btn);
		tempbtn.setTag(SNSNAME.TWITTER);
		tempbtn.setEnabled(false);
		
		// id share_kakaostory_btn
		tempbtn = (ImageButton)findViewById(R.id.share_kakaostory_btn);
		tempbtn.setTag(SNSNAME.KAKAOSTORY);
		tempbtn.setEnabled(false);
		
		// id share_link_copy_btn
		TextView textBtn = (TextView)findViewById(R.id.share_link_copy_btn);
		textBtn.setTag(SNSNAME.LINKCOPY);
		textBtn.setOnClickListener(this);
		
		// id share_more_btn
		textBtn = (TextView)findViewById(R.id.share_more_btn);
		textBtn.setTag(SNSNAME.MORE);
		textBtn.setOnClickListener(this);
		

        Intent intent = getIntent();
        // The items come from the intent that started this activity; if the extra is missing the
        // list is null.
        mArrItems = intent.getParcelableArrayListExtra("share_items");

        mLoadingDialog = new LoadingDialog(mContext);
        // Cancels any earlier request before a new one is made, so only one share-control request
        // is running.
        if (mMnetRequestor != null) {
            mMnetRequestor.cancelRequest();
            mMnetRequestor = null;
        }
        mMnetRequestor = new MnetRequestor();
        // Asks for the share-control list with this activity as callback; the URL, method,
        // parameters and headers come from the onGet methods below.
        mMnetRequestor.request(mContext, this, mLoadingDialog);
        
        twitterManager = new CNTwitterManager(this, this);
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		
		MnetJsonDataSet jsonDataset = Utils.createMnetJsonDataSet(response);

        // A reply that fails the check closes the screen before it is ever shown.
        if (!ResponseDataCheck.checkData(mContext, jsonDataset)) {
            finish();
            return;
        }
        mMainLayout.setVisibility(View.VISIBLE);

		JSONArray dataset = jsonDataset.getDataJsonArray();
		
		ImageButton shareBtns[] = { (ImageButton)findViewById(R.id.share_facebook_btn), 
				(ImageButton)findViewById(R.id.share_kakaotalk_btn), 
				(ImageButton)findViewById(R.id.share_twitter_btn), 
				(ImageButton)findViewById(R.id.share_kakaostory_btn)
			};
		
		ImageView shareBtnsDim[] = { (ImageView)findViewById(R.id.share_facebook_dim), 
				(ImageView)findViewById(R.id.share_kakaotalk_dim), 
				(ImageView)findViewById(R.id.share_twitter_dim), 
				(ImageView)findViewById(R.id.share_kakaostory_dim)
			};

		if (dataset != null) {
			final int size = dataset.length();
			for(int i = 0; i < size; i++) {
				JSONObject data = dataset.optJSONObject(i);
				String tag = data.optString("name");
				String service = data.optString("service");
				for(int j = 0; j < shareBtns.length; j++) {
					// The tag is the enum name, such as FACEBOOK, so the match ignores case; the
					// branches below then compare the name exactly. A service named "Facebook"
					// would match the button but enable nothing, and the break would still end the
					// search.
					if (tag.equalsIgnoreCase(shareBtns[j].getTag().toString()) && service.equals("Y")) {
						if (tag.equals(SNS_NAME_KAKAOTALK)) {
							// Kakao buttons also need the Kakao app installed; without it the
							// button stays disabled and dimmed even when the service is "Y".
							if (isInastalledAll(KAKAOTALK_PACKAGE)) {
								shareBtns[j].setEnabled(true);
								shareBtns[j].setOnClickListener(this);
								shareBtnsDim[j].setVisibility(View.GONE);
							}
						} else if (tag.equals(SNS_NAME_KAKAOSTORY)) {
							if (isInastalledAll(KAKAOSTORY_PACKAGE)) {
								shareBtns[j].setEnabled(true);
								shareBtns[j].setOnClickListener(this);
								shareBtnsDim[j].setVisibility(View.GONE);
							} 
						} else if (tag.equals(SNS_NAME_FACEBOOK)) {
							shareBtns[j].setEnabled(true);
							shareBtns[j].setOnClickListener(this);
							shareBtnsDim[j].setVisibility(View.GONE);
						} else if (tag.equals(SNS_NAME_TWITTER)) {
							shareBtns[j].setEnabled(true);
							shareBtns[j].setOnClickListener(this);
							shareBtnsDim[j].setVisibility(View.GONE);
						}
						
						// Each service name matches at most one button, so the search stops after
						// the first match.
						break;
					}
				}				
			}
		}
	}

	@Override
	public String onGetDataRequestUrl() {
		// Share-control endpoint; no parameters or headers are sent, and the method code handed to
		// the requestor is 1.
		return MnetApiSetEx.getInstance().getShareControlUrl();
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		return null;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 1;
	}

	@Override
	public HashMap<String, String> onGetDataRequestHeaders() {
		return null;
	}

	@Override
	public void onDataCancelRequest() {

	}

	@Override
	public void onClick(View v) {
		// The back button and the root layout ids close the screen; any other clicked view must
		// carry an SNSNAME tag.
		if(v.getId() == R.id.share_back_btn || v.getId() == R.id.share_parent_layout) {
			finish();
		}
		else {
			// Hides the button panel so the login, compose or chooser screen is shown alone.
			mLayout.setVisibility(View.GONE);
			mCurrentSNSType = (SNSNAME)(v.getTag());
			
			switch(mCurrentSNSType) {
			case FACEBOOK : GoogleAnalyticsTracker.getInstance().sendEvent(mContext, 
						mContext.getResources().getString(R.string.category_share),
						mContext.getResources().getString(R.string.action_click),
						mContext.getResources().getString(R.string.label_facebook));
								
								// The manager and callback manager are built together on the first
								// Facebook tap. callbackManager must exist before onActivityResult
								// or showWriteDialog use it.
								if ((mFacebookManager == null) 
										|| (callbackManager == null)) {
									mFacebookManager = new FacebookManager((Activity) mContext, this);
									callbackManager = CallbackManager.Factory.create();
								}
								
								// Already logged in goes straight to requestShareID; otherwise the
								// login result comes back through facebookLogin or
								// facebookLoginFail.
								if (mFacebookManager.isLoggedIn()) {
									requestShareID();
								} else {
									mFacebookManager.onFacebookLogin(this, callbackManager, 1);
								}
								break;
			case TWITTER : GoogleAnalyticsTracker.getInstance().sendEvent(mContext, 
									mContext.getResources().getString(R.string.category_share),
									mContext.getResources().getString(R.string.action_click),
									mContext.getResources().getString(R.string.label_twitter));
								// Twitter works the same way: logged in goes straight on,
								// otherwise twitterLogin or twitterLoginFail continues the flow
								// after onActivityResult hands over the result.
								if (twitterManager.isTwitterLogin()) {
									requestShareID();
		                        } else {
		                        	twitterManager.onTwitterLogin(0);
		                        }
								break;
			case KAKAOTALK : GoogleAnalyticsTracker.getInstance().sendEvent(mContext, 
										mContext.getResources().getString(R.string.category_share),
										mContext.getResources().getString(R.string.action_click),
										mContext.getResources().getString(R.string.label_kakoatalk));
								// KakaoTalk needs no login here; the send goes through
								// KakaoLinkService later.
								requestShareID();

								break;
			case KAKAOSTORY : GoogleAnalyticsTracker.getInstance().sendEvent(mContext, 
										mContext.getResources().getString(R.string.category_share),
										mContext.getResources().getString(R.string.action_click),
										mContext.getResources().getString(R.string.label_kakaostory));
								// KakaoStory always starts a login; kakaoStoryLogin then calls
								// requestShareID, and kakaoStoryLoginFail opens the KakaoStory
								// login screen.
								mKakaoManager = new CNKakaoManager(this);
								
								mKakaoManager.startLogin(mContext);						
								
								break;
			case LINKCOPY :
			// Link copy and More skip login and need only the link and message.
			case MORE: requestShareID();
				break;
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Fills mlinkURL, mlinkInAppURL, mTempMessage and mThumbURL from the first item according to
	 * its type, then runs the step chosen by mCurrentSNSType. A type not listed below sets no
	 * fields.
	 */
	private void makeData() {

		// For a song, album or artist, Facebook gets a 1024 image and every other target a 480
		// one.
		if (mArrItems.get(0).getType() == ShareItem.TYPE.SONG) {
        	mlinkURL = MnetApiSetEx.getInstance().getShareUrl(URL_SONG_PARAMETER, mArrItems.get(0).getId());
        	mlinkInAppURL = URL_INAPP_LINK_URL + "songinfo" + "/" + mArrItems.get(0).getId();
        	String artistName = mArrItems.get(0).getArtistName();
        	// Artist names in the item are joined by the ♩ character; replacing it gives a comma
        	// list, so "A♩B" becomes "A, B".
        	artistName = artistName.replace("♩", ", ");
        	mTempMessage = mContext.getResources().getString(R.string.share_temp_message, mArrItems.get(0).getContentName(), artistName);
        	if (mCurrentSNSType == SNSNAME.FACEBOOK) {
        	    mThumbURL = MSMnetImageUrlGen.getAlbumImageUrl(mArrItems.get(0).getImgID(), "1024", null);
        	} else {
        	    mThumbURL = MSMnetImageUrlGen.getAlbumImageUrl(mArrItems.get(0).getImgID(), "480", null);
        	}
        } else if (mArrItems.get(0).getType() == ShareItem.TYPE.MV) {
        	mlinkURL = MnetApiSetEx.getInstance().getShareUrl(URL_MV_PARAMETER, mArrItems.get(0).getId());
        	mlinkInAppURL = URL_INAPP_LINK_URL + "musicvideoinfo" + "/" + mArrItems.get(0).getId();
        	String artistName = mArrItems.get(0).getArtistName();
        	artistName = artistName.replace("♩", ", ");
        	mTempMessage = mContext.getResources().getString(R.string.share_temp_message, mArrItems.get(0).getContentName(), artistName);
			// A video uses the generated 580 image when it has an image id; otherwise it falls
			// back to the item's image URL.
			if ((mArrItems.get(0).getImgID() != null) && (!mArrItems.get(0).getImgID().equals(""))) {
				mThumbURL = MSMnetImageUrlGen.getVodImageUrl(mArrItems.get(0).getImgID(), "580", null);
			} else {
				mThumbURL = mArrItems.get(0).getImgUrl();
			}
        } else if (mArrItems.get(0).getType() == ShareItem.TYPE.CLIP) {
        	mlinkURL = MnetApiSetEx.getInstance().getShareUrl(URL_CLIP_PARAMETER, mArrItems.get(0).getId());
        	mlinkInAppURL = URL_INAPP_LINK_URL + "clipinfo" + "/" + mArrItems.get(0).getId();
        	mTempMessage = mContext.getResources().getString(R.string.share_mnet_plus) + " " + mArrItems.get(0).getContentName();
        	
			String imgURL = mArrItems.get(0).getImgUrl();
			// A clip prefers its own image URL and generates a 580 image only when that URL is
			// blank.
			if ((imgURL != null) && (!imgURL.trim().equals(""))) {
				mThumbURL = imgURL;
			} else {
				mThumbURL = MSMnetImageUrlGen.getVodImageUrl(mArrItems.get(0).getImgID(), "580", null);
			}
        } else if (mArrItems.get(0).getType() == ShareItem.TYPE.PLAYLIST) {
        	mlinkURL = MnetApiSetEx.getInstance().getShareUrl(URL_PLAYLIST_PARAMETER, mArrItems.get(0).getId());
        	// The %26 is an encoded ampersand, so the play_gb value stays inside the in-app link
        	// instead of being read as a separate query field. An id of 12 gives
        	// ...openplaylist?play_no=12%26play_gb= followed by the play type.
        	mlinkInAppURL = URL_INAPP_LINK_URL + "openplaylist" + "?play_no=" + mArrItems.get(0).getId() + "%26play_gb=" + mArrItems.get(0).getPlayGb();
        	mTempMessage = mContext.getResources().getString(R.string.share_playlist_temp_message
					, mArrItems.get(0).getUserName()
					, mArrItems.get(0).getContentName());
        	mThumbURL = mArrItems.get(0).getImgUrl();
        } else if (mArrItems.get(0).getType() == ShareItem.TYPE.STYLER) {
        	mlinkURL = MnetApiSetEx.getInstance().getShareUrl(URL_STYLER_PARAMETER, mArrItems.get(0).getId());
        	mlinkInAppURL = URL_INAPP_LINK_URL + "musicstyler" + "?play_no=" + mArrItems.get(0).getId();
        	mTempMessage = mContext.getResources().getString(R.string.share_styler_temp_message
					, mArrItems.get(0).getUserName()
					, mArrItems.get(0).getContentName());
        	mThumbURL = mArrItems.get(0).getImgUrl();
        } else if (mArrItems.get(0).getType() == ShareItem.TYPE.ONAIR) {

        	// For on-air items the id holds the broadcast date and time, which is parsed to build
        	// the weekday and hour shown in the message.
        	String dateTime = mArrItems.get(0).getId();					// date and time (yyyyMMddHHmm)
			String onAirTitle = mArrItems.get(0).getContentName();		// on-air title
					
        	String imageURL = "";
			String date = "";
			String time = "";
			
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
				Date getDateTime = sdf.parse(dateTime);
				
				Calendar objCalendar = Calendar.getInstance();
				objCalendar.setTime(getDateTime);
				// The pattern gives the Korean AM/PM marker, the 12-hour hour and a 시 suffix, so a
				// 19:30 broadcast gives the PM marker followed by 7시.
				SimpleDateFormat newSDF = new SimpleDateFormat("ah시", Locale.KOREA);
				time = newSDF.format(objCalendar.getTime());;
				// Maps the weekday to its Korean name; when parsing fails, date and time stay
				// empty and the message is built without them.
				switch (objCalendar.get(Calendar.DAY_OF_WEEK)) {
	                case Calendar.MONDAY:
	                	date = "월요일";
	                break;
	                case Calendar.TUESDAY:
	                	date = "화요일";
	                break;
	                case Calendar.WEDNESDAY:
	                	date = "수요일";
	                break;
	                case Calendar.THURSDAY:
	                	date = "목요일";
	                break;
	                case Calendar.FRIDAY:
	                	date = "금요일";
	                break;
	                case Calendar.SATURDAY:
	                	date = "토요일";	
	                break;
	                case Calendar.SUNDAY:
	                	date = "일요일";
	                break;
            	}					
				
			} catch (ParseException e) {
				MSMetisLog.e(getClass().getName(), e);
			}
			
			// With no date the link is the plain on-air page; otherwise "/sns/" and the raw date
			// string are added to it.
			if ((dateTime == null) || (dateTime.trim().equals(""))) {
	        	mlinkURL = MnetApiSetEx.getInstance().getShareOnAirUrl();
			} else {
				mlinkURL = MnetApiSetEx.getInstance().getShareOnAirUrl() + "/sns/" + dateTime;
			}
        	mlinkInAppURL = URL_INAPP_LINK_URL + "onair";
        	
        	// The on-air message takes the title, the weekday and the hour, in that order.
        	mTempMessage = String.format(mContext.getResources().getString(R.string.share_onair_message), onAirTitle, date, time);
        	imageURL = mArrItems.get(0).getImgUrl();
        	mThumbURL = imageURL;
		} else if (mArrItems.get(0).getType() == ShareItem.TYPE.ALBUM) {
        	mlinkURL = MnetApiSetEx.getInstance().getShareUrl(URL_ALBUM_PARAMETER, mArrItems.get(0).getId());
        	mlinkInAppURL = URL_INAPP_LINK_URL + "albuminfo" + "/" + mArrItems.get(0).getId();
        	String artistName = mArrItems.get(0).getArtistName();
        	artistName = artistName.replace("♩", ", ");
        	mTempMessage = mContext.getResources().getString(R.string.share_album_message, mArrItems.get(0).getContentName(), artistName);
        	if (mCurrentSNSType == SNSNAME.FACEBOOK) {
        	    mThumbURL = MSMnetImageUrlGen.getAlbumImageUrl(mArrItems.get(0).getImgID(), "1024", null);
            } else {
                mThumbURL = MSMnetImageUrlGen.getAlbumImageUrl(mArrItems.get(0).getImgID(), "480", null);
            }
        } else if (mArrItems.get(0).getType() == ShareItem.TYPE.ARTIST) {
        	mlinkURL = MnetApiSetEx.getInstance().getShareUrl(URL_ARTIST_PARAMETER, mArrItems.get(0).getId());
        	mlinkInAppURL = URL_INAPP_LINK_URL + "artistinfo" + "/" + mArrItems.get(0).getId();
        	mTempMessage = mContext.getResources().getString(R.string.share_artist_message, mArrItems.get(0).getContentName());
        	if (mCurrentSNSType == SNSNAME.FACEBOOK) {
        	    mThumbURL = MSMnetImageUrlGen.getArtistImageUrl(mArrItems.get(0).getId(), "1024", null);
            } else {
                mThumbURL = MSMnetImageUrlGen.getArtistImageUrl(mArrItems.get(0).getId(), "480", null);
            }
        }else if (mArrItems.get(0).getType() == ShareItem.TYPE.GENRE_REBIRTH) {
            mlinkURL = MnetApiSetEx.getInstance().getShareUrl(URL_GENRE_REBIRTH_PARAMETER, mArrItems.get(0).getId());
            mlinkInAppURL = URL_INAPP_LINK_URL + "genrerebirthinfo/" + mArrItems.get(0).getId();
            mTempMessage = mContext.getResources().getString(R.string.share_genre_rebirth_message
                    , mArrItems.get(0).getContentName());
            mThumbURL = mArrItems.get(0).getImgUrl();
        }
        
        // Picks the final step: copy the link, open the system chooser, or show the compose dialog
        // for a social service.
        if (mCurrentSNSType == SNSNAME.LINKCOPY) {
        	setClipBoardLink(mContext, mlinkURL);
        } else if( mCurrentSNSType == SNSNAME.MORE) {
        	showCommonShare();
        } else {
            showWriteDialog();
        }
    }
	
	 /**
	  * Like makeData, but for several items: the link is the server's SHARE_URL, and the message
	  * counts the items after the first. Three songs give a count of 2.
	  */
	 private void makeMultipleData(String linkURL) {
		 
		// An empty or missing share URL ends here, leaving the screen open with the panel already
		// hidden.
		if ((linkURL == null) || (linkURL.length() <= 0)) {
			return;
		} 
		
		 mlinkURL = linkURL; 
		 if (mArrItems.get(0).getType() == ShareItem.TYPE.SONG) {
			 mTempMessage = mContext.getResources().getString(R.string.share_multiple_temp_song_message
							, mArrItems.get(0).getContentName()
							, mArrItems.get(0).getArtistName().replace("♩", ", ")
							, mArrItems.size() - 1);                
			 if (mCurrentSNSType == SNSNAME.FACEBOOK) {
                 mThumbURL = MSMnetImageUrlGen.getAlbumImageUrl(mArrItems.get(0).getImgID(), "1024", null);
             } else {
                 mThumbURL = MSMnetImageUrlGen.getAlbumImageUrl(mArrItems.get(0).getImgID(), "480", null);
             }
			 // All multi-item types link in-app to the same main hdmusic page, not to a single
			 // item.
			 mlinkInAppURL = URL_INAPP_LINK_URL + "main" + "/" + "hdmusic";			 
		 } else if (mArrItems.get(0).getType() == ShareItem.TYPE.MV) {
			 	mTempMessage = mContext.getResources().getString(R.string.share_multiple_temp_video_message
							, mArrItems.get(0).getContentName()
							, mArrItems.get(0).getArtistName().replace("♩", ", ")
							, mArrItems.size() - 1);			
				if ((mArrItems.get(0).getImgID() != null) && (!mArrItems.get(0).getImgID().equals(""))) {
					mThumbURL = MSMnetImageUrlGen.getVodImageUrl(mArrItems.get(0).getImgID(), "580", null);
				} else {
					mThumbURL = mArrItems.get(0).getImgUrl();
				}
				mlinkInAppURL = URL_INAPP_LINK_URL + "main" + "/" + "hdmusic";
	     } else if (mArrItems.get(0).getType() == ShareItem.TYPE.CLIP) {
	    	 	mTempMessage = mContext.getResources().getString(R.string.share_multiple_temp_clip_message
							, mArrItems.get(0).getContentName()
							, mArrItems.size() - 1);
	    	 	// For several clips the thumbnail is always generated from the first clip's image
	    	 	// id, unlike the single-clip case.
	    	 	mThumbURL = MSMnetImageUrlGen.getVodImageUrl(mArrItems.get(0).getImgID(), "580", null);
				mlinkInAppURL = URL_INAPP_LINK_URL + "main" + "/" + "hdmusic";
			}
	        
		 // The same final step choice as in makeData.
		 if (mCurrentSNSType == SNSNAME.LINKCOPY) {
			 setClipBoardLink(mContext, mlinkURL);
	        } else if( mCurrentSNSType == SNSNAME.MORE) {
	        	showCommonShare();
	        } else {
	            showWriteDialog();
	        }
    }
	
	/**
	 * Exactly one item is handled locally. Any other count, including a null list, asks the server
	 * for one share URL that covers all items.
	 */
	private void requestShareID() {
		
		if ((mArrItems != null) && (mArrItems.size() == 1)) {
			makeData();
		} else {

			String dataUrl;
			JSONObject jsonData = new JSONObject();
			try {
				StringBuilder plainTextBuilder = new StringBuilder();
				
				if (mArrItems != null) {
					// Builds a comma-separated id list with a type prefix: a video, a clip and a
					// song with ids 1, 2 and 3 give "MV_1,CL_2,3".
					for(int i = 0; i < mArrItems.size(); i++) {
						if (mArrItems.get(i).getType() == ShareItem.TYPE.MV) {
							plainTextBuilder.append("MV_");
						} else if (mArrItems.get(i).getType() == ShareItem.TYPE.CLIP) {
							plainTextBuilder.append("CL_");
						}
						plainTextBuilder.append(mArrItems.get(i).getId());

						if (i != mArrItems.size() - 1) {
							plainTextBuilder.append(",");
						} 
					}
					// The id list is sent along with duplication set to "Y"; with a null list the
					// JSON body stays empty.
					jsonData.put("id", plainTextBuilder.toString());
					jsonData.put("duplication", "Y");
				}
			} catch(Exception e) {
				MSMetisLog.e(getClass().getName(), e);
			}
	        
			dataUrl = MnetApiSetEx.getInstance().getShareIDUrl();
	        
	        // With no network an error dialog is shown at once, and its OK button closes the
	        // screen.
	        if (MSNetworkUtil.getNetworkStatus(mContext)) {
	        	
	        	// The same method code 1 as the share-control request, with the JSON body and the
	        	// share-ID URL.
	        	MnetSimpleRequestorJson request = new MnetSimpleRequestorJson(1, jsonData, dataUrl);
	        	 request.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
	        		 
	     
					@Override
					public void onRequestJsonDataCompleted(
							MnetJsonDataSet jsonDataSet) {
						
						// A missing reply or any result code other than S0000 shows the generic
						// error and closes the screen on OK.
						if (jsonDataSet == null) {
		            		CommonMessageDialog.show(mContext
									, mContext.getString(R.string.alert) 
									, mContext.getString(R.string.alert_etc_error) 
									, CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
										
										@Override
										public void onPopupOK() {
											finish();
										}
									}, null);	
	            	} else {
	            		String resultCode = jsonDataSet.getApiResultCode();
	            		if (resultCode == null || !resultCode.trim().equals("S0000")) {

		            		CommonMessageDialog.show(mContext
									, mContext.getString(R.string.alert) 
									, mContext.getString(R.string.alert_etc_error) 
									, CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
										
										@Override
										public void onPopupOK() {
											finish();
										}
									}, null);						          			
	            		} else {
	            			JSONArray jsonArray = jsonDataSet.getDataJsonArray();
	            			// Only the first data object's SHARE_URL is used; an empty value makes
	            			// makeMultipleData return without acting.
	            			String id = jsonArray.optJSONObject(0).optString("SHARE_URL");
	            			makeMultipleData(id);
	            		}
	            	}				
					}
	        	 
	        	 }, new LoadingDialog(mContext));
	            
	        } else {
	            CommonMessageDialog.show(mContext
						, mContext.getString(R.string.alert) 
						, mContext.getString(R.string.alert_etc_error) 
						, CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
							
							@Override
							public void onPopupOK() {
								finish();
							}
						}, null);				
	        }
		}
    }
	
	/**
	 * Builds the full message and a feed template from the stored link, in-app link and thumbnail,
	 * then sends it through KakaoLinkService. Success and failure both finish the activity, and
	 * failure also shows a toast.
	 */
	private void sendKakaoTalkLink(String content) {
		mMessage = mContext.getResources().getString(R.string.share_message, mTempMessage, mlinkURL, content);
		
		try {
            final FeedTemplate params = CNKakaoManager.shareFeed(mContext, mMessage, mThumbURL, mlinkURL, mlinkInAppURL, content);
            
            KakaoLinkService.getInstance().sendDefault(this, params, new ResponseCallback<KakaoLinkResponse>() {
                @Override
                public void onFailure(ErrorResult errorResult) {
                    CommonToast.showToastMessage(mContext, R.string.fail_share);
                    finish();
                }

                @Override
                public void onSuccess(KakaoLinkResponse result) {
                   finish();
                }
            });
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}
	
	private void sendFacebookLink(String content, String type) {
		// Posts through the Facebook manager; the outcome comes back through
		// facebookPostingSuccess, facebookPostingFail or facebookTockenUpdate.
		mFacebookManager.sendFeed(mlinkURL, content, type);
	}
	
	private void sendTwitterLink(String content) {
		mMessage = mContext.getResources().getString(R.string.share_message, mTempMessage, mlinkURL, content);
				
		// A new manager is made for each post; its result reaches this activity through the
		// twitterPosting callbacks.
		CNTwitterManager twitterManager = new CNTwitterManager(this, this);
				
		twitterManager.sendPostTwit(mContext, mMessage, mThumbURL, mlinkURL);
	}

	private void sendKakaoStoryLink(String content) {
		// An empty string takes the link's place in the message text, since the link is passed to
		// requestPostLink on its own.
		mMessage = mContext.getResources().getString(R.string.share_message, mTempMessage, "", content);
		
		mKakaoManager.requestPostLink(mlinkURL, mMessage);
	}
	

	/**
	 * Reports an app as installed only when the package manager returns a launch intent for it, so
	 * a package without a launcher entry counts as missing.
	 */
	public boolean isInastalledAll(String strPackage) {
		boolean isInstall = false;
		Intent launcherApp = mContext.getPackageManager().getLaunchIntentForPackage(strPackage);
		
		if (launcherApp != null) { 
		    isInstall = true; 
		} 	
		
		return isInstall;
	}
	
	
	////////////////////////////////////////////////////////////////////////////
	///////////////////////  For FacebookManager ////////////////////////////////
	////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void facebookLogin() {
		// After a Facebook login the share continues as if the user had been logged in from the
		// start.
		requestShareID();
	}

	@Override
	public void facebookLoginFail() {
		finish();
	}

	@Override
	public void facebookPostingSuccess() {
		CommonToast.showToastMessage(mContext, R.string.success_share);
		// mLoadingDialog is the one shown by the compose delegate before posting.
		mLoadingDialog.dismiss();
		finish();
	}

	@Override
	public void facebookPostingFail() {
		// A failed post also logs out, so the next Facebook tap starts with a new login.
		mFacebookManager.onFacebookLogout();
		CommonToast.showToastMessage(mContext, R.string.fail_share);
		mLoadingDialog.dismiss();
		finish();
	}

	@Override
	public void facebookTockenUpdate() {
		// Resends the last composed text and type stored by the delegate.
		sendFacebookLink(mContent, mShareType);
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	
	public void showWriteDialog() {
		
		
		// Facebook uses the SDK share dialog with the link alone, and its result arrives through
		// callbackManager. Other services use ShareWriteDialog with the thumbnail and base
		// message, and send their result through mShareWriteDialogDelegate.
		if (mCurrentSNSType == SNSNAME.FACEBOOK) {
			ShareLinkContent content = new ShareLinkContent.Builder()
			            .setContentUrl(Uri.parse(mlinkURL))
			            .build();
			 
			com.facebook.share.widget.ShareDialog dialog = new com.facebook.share.widget.ShareDialog(this);	
			
			dialog.registerCallback(
					callbackManager,
			        new FacebookCallback<Sharer.Result>() {
			        	
			            @Override
			            public void onSuccess(Sharer.Result result) {
			            	CommonToast.showToastMessage(mContext, R.string.success_share);
							mLoadingDialog.dismiss();
							finish();
			            }

			            @Override
			            public void onCancel() {
			            	// Cancel and error are both handled as a failure: log out, show a
			            	// toast and close.
			            	mFacebookManager.onFacebookLogout();
							CommonToast.showToastMessage(mContext, R.string.fail_share);
							mLoadingDialog.dismiss();
							finish();
			            }

			            @Override
			            public void onError(FacebookException error) {
			            	mFacebookManager.onFacebookLogout();
							CommonToast.showToastMessage(mContext, R.string.fail_share);
							mLoadingDialog.dismiss();
							finish();
			            }
			        });
			
			dialog.show(content);
		} else {
			mWriteDialog = new ShareWriteDialog(mContext, mCurrentSNSType, mThumbURL, mTempMessage);
			mWriteDialog.setOnShareWriteDialogDelegate(mShareWriteDialogDelegate);
			mWriteDialog.show();	
		}
	}
	
	/**
	 * Receives the user's text from the compose dialog and posts it to the service in
	 * mCurrentSNSType. Closing the dialog closes this screen.
	 */
	ShareWriteDialog.ShareWriteDialogDelegate mShareWriteDialogDelegate = new ShareWriteDialog.ShareWriteDialogDelegate() {
		
		@Override
		public void send(String content, String type) {

			// Stored so a Facebook token update can resend the same post.
			mContent = content;
			mShareType = type;
			switch(mCurrentSNSType) {
			case FACEBOOK : 
							// Each posting service except KakaoTalk shows a new loading dialog,
							// which its success or failure callback dismisses.
							mLoadingDialog = new LoadingDialog(mContext);
							mLoadingDialog.show();		
							sendFacebookLink(content, type);
							break;
			case TWITTER : 
							mLoadingDialog = new LoadingDialog(mContext);
							mLoadingDialog.show();		
							sendTwitterLink(content);
							break;
			// KakaoTalk finishes right after the send starts; its response callback also calls
			// finish.
			case KAKAOTALK : sendKakaoTalkLink(content);
								finish();
								break;
			case KAKAOSTORY : 
							mLoadingDialog = new LoadingDialog(mContext);
							mLoadingDialog.show();		
							sendKakaoStoryLink(content);
							break;
			}
		}

		@Override
		public void dismiss() {
			finish();
		}
	};
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch on the root layout closes the screen; returning false leaves the event
		// unconsumed.
		finish();
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the share-control request only while its loading dialog is still up.
		if (mLoadingDialog.isShowing()) {
			mMnetRequestor.cancelRequest();
			mLoadingDialog.dismiss();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (mFacebookManager != null){
			mFacebookManager = null;			
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Routes login results by request code. The Facebook codes go to callbackManager, and any
		// result other than OK is passed on as cancelled.
		switch (requestCode) {
			// Facebook request codes, handled by the callback manager
			case 64206:
			case 64207:
				if (resultCode == Activity.RESULT_OK) {
					// Assumes the Facebook tap has already created callbackManager.
					callbackManager.onActivityResult(requestCode, resultCode, data);
				} else {
					callbackManager.onActivityResult(requestCode, Activity.RESULT_CANCELED, data);
				}
				break;
		
			case REQ_CODE_KAKAOSTORY_LOGIN:
				if (resultCode == Activity.RESULT_OK) {
					// A successful return from the KakaoStory login screen starts the login again,
					// so kakaoStoryLogin can go on to requestShareID.
					mKakaoManager.startLogin(mContext);
				} else {
					finish();
				}
				break;
		
			// Twitter login
	        case 140:      
	        	// The Twitter result is passed on unchanged; twitterLogin or twitterLoginFail
	        	// follows from it.
	        	twitterManager.onActivityResultForTwitter(requestCode, resultCode, data);
	        	break;
		}			        	
	}
	
	////////////////////////////////////////////////////////////////////////////
    //////////////////////// For CNTwitterManager //////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
	@Override
	public void twitterLogin() {
		// Once logged in, Twitter goes on to build the share data.
		requestShareID();
	}

	@Override
	public void twitterLoginFail() {
		finish();
	}
	
	@Override
	public void twitterPostingSuccess() {
		CommonToast.showToastMessage(mContext, R.string.success_share);
		// Dismisses the loading dialog shown by the compose delegate before it posted.
		mLoadingDialog.dismiss();
		finish();
	}

	@Override
	public void twitterPostingFail() {
		CommonToast.showToastMessage(mContext, R.string.fail_share);
		mLoadingDialog.dismiss();
		finish();
	}
	
	@Override
	public void twitterTockenUpdate() {
		
	}
	////////////////////////////////////////////////////////////////////////////
	
	
	////////////////////////////////////////////////////////////////////////////
    //////////////////////// For CNKakaoManager ////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
	@Override
	public void kakaoLoginFail() {
		// A failed Kakao login closes the screen; a successful kakaoLogin does nothing here.
		finish();
	}

	@Override
	public void kakaoLogin() {

	}

	@Override
	public void kakaoStoryLogin() {
		// Continues the KakaoStory flow started by onClick.
		requestShareID();
	}

	@Override
	public void kakaoStoryLoginFail() {		
		// Opens the KakaoStory login screen and closes this one.
		NavigationUtils.goto_KakaoStoryLoginActivity(this);
		finish();
	}

	@Override
	public void kakaoStoryPostingSuccess() {
		CommonToast.showToastMessage(mContext, R.string.success_share);
		mLoadingDialog.dismiss();
		finish();
	}

	@Override
	public void kakaoStoryPostingFail(String message) {
		// The failure message is ignored; only a generic toast is shown.
		CommonToast.showToastMessage(mContext, R.string.fail_share);
		mLoadingDialog.dismiss();
		finish();
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	private void setClipBoardLink(Context context, String linkStr) {
		// Puts the link in the clipboard as plain text, shows a toast and closes the screen.
		ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboardManager.setPrimaryClip(ClipData.newPlainText("label", linkStr));
		CommonToast.showToastMessage(context, R.string.share_link_message);
		
		finish();
	}
	
	private void showCommonShare() {
		// Sends the base message and link, split by a newline, to any app that accepts plain text
		// through the system chooser, then closes this screen.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, mTempMessage + "\n" + mlinkURL);
		startActivity(Intent.createChooser(sendIntent,"공유"));
		
		finish();
	}
}
