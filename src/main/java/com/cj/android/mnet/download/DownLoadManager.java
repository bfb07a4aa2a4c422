/*
 * Screens a download request and routes it. doDown checks login, a device and member restriction,
 * list size and external storage, then filters the selected tracks into a shared check list. It
 * then opens a check screen or shows a menu of download kinds, and each menu choice opens the
 * check screen with a numeric code. The one shared instance carries state between these steps: the
 * listener set by doDown and cleared after one report, the check list that the CDQ and MAQ choices
 * rewrite, a CDQ copy list and four flags that hide menu entries. getDownFileTypeParam turns the
 * numeric codes into download type strings.
 */
package com.cj.android.mnet.download;

import android.content.Context;
import android.content.DialogInterface;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSMemoryStatus;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.CommonMessageDialogMode;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogNegativeListener;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogPositiveListener;
import com.cj.android.mnet.common.widget.dialog.DownLoadListDialog;
import com.cj.android.mnet.common.widget.dialog.DownLoadListDialog.ListDialogSelectListener;
import com.cj.android.mnet.common.widget.dialog.DownLoadListDialog.ListItem;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.tstoreiap.TicketBuyManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker.TrackerName;

import java.util.ArrayList;

public class DownLoadManager {

    public static final String DOWN_TYPE_DRM = "aodm";
    public static final String DOWN_TYPE_MP3 = "aodn";
    public static final String DOWN_TYPE_DRM_MR_LIMIT = "aodl";
    public static final String DOWN_TYPE_DRM_MR_UNLIMIT = "aodc";
    public static final String DOWN_TYPE_CDQ = "cdq";
    public static final String DOWN_TYPE_LGT_FREE = "aodf";
    /**
     * Holds the same value, "aodn", as DOWN_TYPE_MP3, so codes 3, 10 and 14 all map to the same
     * string in getDownFileTypeParam.
     */
    public static final String DOWN_TYPE_LGT_MP3 = "aodn";
    public static final String DOWN_TYPE_LGT_DRM = "aodd";
    public static final String DOWN_TYPE_MAQ = "maq";
    public static final String DOWN_TYPE_LGUP = "lgup";

    /**
     * Upper bound on selected items that doDown accepts; a list of 101 items gets the limit dialog
     * and goes no further.
     */
    public static final int MAX_DOWN_ADD_SIZE = 100;

    /**
     * Upper bound on CDQ-eligible items for the CDQ and MAQ choices; 21 or more eligible items get
     * a limit dialog instead of navigation.
     */
    public static final int MAX_DOWN_ADD_SIZE_CDQ = 20;

    public static final int MAX_LGT_DOWN_ADD_SIZE_SINGLE = 1;
    public static final int MAX_LGT_DOWN_ADD_SIZE_MULTI = 20;
    /**
     * Not final, unlike the limits above; it starts at the single-item value of 1.
     */
    public static int MAX_LGT_DOWN_ADD_SIZE = MAX_LGT_DOWN_ADD_SIZE_SINGLE;
    
    /**
     * The lazily created shared instance returned by getInstance; every caller works on the same
     * lists, flags and listener.
     */
    private static DownLoadManager dm;
    
    /**
     * Copies of the CDQ-eligible check list entries, rebuilt each time the menu is shown; the CDQ
     * and MAQ choices both read it.
     */
    private ArrayList<MusicPlayItem> downloadCDQList = new ArrayList<MusicPlayItem>();
    /**
     * Filtered, de-duplicated copies of the caller's items, replaced by a new list on each doDown
     * call that gets past the early checks; other code can read it through getDownLoadCheckList.
     */
    private ArrayList<MusicPlayItem> downLoadCheckList = null;
    
    /**
     * Callback that receives a single true or false once the request ends in navigation or a
     * refusal.
     */
    public interface DownLoadSelectListener {
        public void onDownLoadResult(boolean bSelect);
    }

    /**
     * Set by doDown after the login check and cleared by setResult, so each request reports to its
     * listener at most once and a newer doDown replaces a pending one.
     */
    DownLoadSelectListener mListener = null;

    LoadingDialog mLoadingDialog = null;

    /**
     * Reports the outcome and then drops the listener, so a second call does nothing. An exception
     * thrown by the listener is caught, so the listener is cleared anyway; it is logged only at
     * debug level.
     */
    private void setResult(boolean bSelectedItem) {
        if (mListener != null) {
            try {
                mListener.onDownLoadResult(bSelectedItem);
            } catch (Exception e) {
                if(MSMetisLog.isDebugLevel()){
                    MSMetisLog.e(getClass().getName(), e);
                }
            }
        }
        mListener = null;
    }
    
    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from each creating one.
     */
    public static DownLoadManager getInstance() {
        if(dm == null){
            synchronized(DownLoadManager.class){
                if(dm == null){
                    dm = new DownLoadManager();
                }        
            }
        }
        return dm;
    }
    
    /**
     * Runs the checks in a fixed order, and the first that fails shows its own dialog and returns:
     * login, device and member restriction, empty list, size over MAX_DOWN_ADD_SIZE, external
     * storage. Only then does it filter the items and choose between the Loen path and the
     * download menu.
     */
    public void doDown(final Context context, ArrayList<MusicPlayItem> musicPlayArrayList, DownLoadSelectListener listener) {

        // This return happens before mListener is set, so the caller's listener is never called
        // when the user is not logged in; OK goes to the login screen and Cancel does nothing.
        if(!CNAuthUserUtil.isLogined(context)) {
            CommonMessageDialog.show(context, context.getString(R.string.alert),
                    context.getString(R.string.login_alert_need_to_login), CommonMessageDialogMode.OK_CANCEL,
                    new OnCommonMessageDialogPositiveListener() {

                        @Override
                        public void onPopupOK() {
                            NavigationUtils.goto_LoginActivity(context);
                        }
                    }, new OnCommonMessageDialogNegativeListener() {

                        @Override
                        public void onPopupCancel() {

                        }
                    });
            return;
        }
        // A null list is treated as empty, so it reaches the empty-selection dialog and the loop
        // below never sees null.
        int size = musicPlayArrayList == null ? 0: musicPlayArrayList.size();
        mListener = listener;

        // LGT device type 4 with member type "B" cannot download
        if (MSTelecomUtil.getLGTDeviceType(context) == 4
                && "B".equals(CNUserDataManager.getInstance().getUserData(context).getMemType())) {
            
            // Each refusal dialog reports false only when the user presses OK, through setResult
            // in the positive callback.
            CommonMessageDialog.show(context, context.getString(R.string.alert_galaxy_player_unserviceability_message_download),
            		CommonMessageDialogMode.OK, new OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            setResult(false);
                        }
                    }, null);
            
            return;
            
        } else if (size == 0) {

            CommonMessageDialog.show(context, context.getString(R.string.download_empty_select_list_alert),
            		CommonMessageDialogMode.OK, new OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            setResult(false);
                        }
                    }, null);
            return;
        } else if (size > MAX_DOWN_ADD_SIZE) {
        	CommonMessageDialog.show(context, context.getString(R.string.download_type_lgt_limit_alert, MAX_DOWN_ADD_SIZE),
        			CommonMessageDialogMode.OK, new OnCommonMessageDialogPositiveListener() {
            
            @Override
            public void onPopupOK() {
                setResult(false);
            }
        }, null);
            return;
        } else {
            // Checked only after the list passed the size checks, so an empty or oversized list
            // reports that problem first.
            if (!MSMemoryStatus.externalMemoryAvailable()) {
            	
            	CommonMessageDialog.show(context, context.getString(R.string.download_mp3_path),
            			CommonMessageDialogMode.OK, new OnCommonMessageDialogPositiveListener() {

                    @Override
                    public void onPopupOK() {
                        setResult(false);
                    }
                }, null);
                return;
            }
           
           // Read once before the loop, so every adult-flagged item in this call is judged against
           // the same authentication state.
           final boolean isAdultAuth = CNAuthUserUtil.isAdultAuth(context);
           boolean internal;


            // A fresh list per call, so entries from an earlier request never carry over.
            downLoadCheckList = new ArrayList<MusicPlayItem>();
            // The two counters below pick the error message if nothing survives filtering;
            // duplicates that are skipped count toward neither.
            int localCount = 0;
            int adultCount = 0;
            
            for (MusicPlayItem item : musicPlayArrayList) {
                
                // content type 3: local-only item, cannot be downloaded
                if (item.getContentType() == 3) {
                    localCount++;
                    continue;
                } else {
                    // Builds a new item instead of keeping the caller's object. It copies the
                    // identity, adult, CDQ-sale, content type, Loen and download count fields, and
                    // it sets download-enabled true, not-bought and free flag 1 as starting
                    // values.
                    MusicPlayItem downLoadItem = new MusicPlayItem();

                    downLoadItem.setSongId(item.getSongId());
                    downLoadItem.setSongName(item.getSongName());
                    downLoadItem.setArtistId(item.getArtistId());
                    downLoadItem.setArtistName(item.getArtistName());
                    downLoadItem.setAlbumId(item.getAlbumId());
                    downLoadItem.setAlbumName(item.getAlbumName());
                    downLoadItem.setFlagAdult(item.getFlagAdult());
                    downLoadItem.setRelationVodFlag(item.getRelationVodFlag());
                    downLoadItem.setCDQSaleFlag(item.getCDQSaleFlag());
                    downLoadItem.setContentType(item.getContentType());
                    downLoadItem.setLoenMusic(item.isLoenMusic());
                    downLoadItem.setDownCount(item.getDownCount());
                    downLoadItem.setDownloadEnable(true);
                    downLoadItem.setBuy(false);
                    downLoadItem.setFreeFlag(1);
                    
                    // The flags are reset for each non-local item and set only when the whole
                    // request is a single item, so for a multi-item list that reaches the menu all
                    // four are false and every menu entry can appear.
                    isMp3TicketGone = false;
                    isMp3BuyGone = false;
                    isMobileTicketGone = false;
                    isCdqBuyGone = false;
                    
                    if ((musicPlayArrayList != null) && (musicPlayArrayList.size() == 1)) {
                        // A value of "N" on the single item hides the matching menu entry in
                        // showDownLoadMenuList; null or any other value leaves it shown.
                        if ((item.getMp3ticket() != null) && ("N".equals(item.getMp3ticket()))) {
                        	isMp3TicketGone = true;
                        }
                        
                        if ((item.getMp3buy() != null) && ("N".equals(item.getMp3buy()))) {
                        	isMp3BuyGone = true;
                        }
            
                        if ((item.getMobileticket() != null) && ("N".equals(item.getMobileticket()))) {
                        	isMobileTicketGone = true;
                        }
            
                        if ((item.getCdqbuy() != null) && ("N".equals(item.getCdqbuy()))) {
                        	isCdqBuyGone = true;
                        }
                    }

                    // Linear search by song id against items already accepted; for songs A, B, A
                    // the list ends as A, B. Entries with a null id are skipped in the comparison.
                    internal = false;
                    for (int i = 0; i < downLoadCheckList.size(); i++) {

                        if (downLoadCheckList.get(i).getSongId() != null)
                            if (downLoadCheckList.get(i).getSongId().equals(downLoadItem.getSongId())) {
                                internal = true;
                            }
                    }

                    if (!internal) {
                        // Adult-flagged items are kept only for an adult-authenticated user; the
                        // others are counted so the empty-list message can name the cause.
                        if (downLoadItem.getFlagAdult().equals("Y")) {

                            if (isAdultAuth) {
                                downLoadCheckList.add(downLoadItem);
                            } else {
                                adultCount++;
                            }
                        } else {
                            downLoadCheckList.add(downLoadItem);
                        }
                    }

                }
            }

            
            // Nothing is left to download, so the message explains why. Three local items out of
            // three give the local-only message, and two adult out of two give one of three adult
            // messages depending on the user. A mix of one local and two adult items out of three
            // matches neither count and gets the mixed message.
            if (downLoadCheckList.size() == 0) {
                int resId = 0;

                if (size == localCount) {
                    resId = R.string.download_error_message_only_local;
                } else if (size == adultCount) {
                    if (CNAuthUserUtil.isAdult(context)) {
                        resId = R.string.download_error_message_only_adult_over;
                    } else if (CNAuthUserUtil.isSNSMember(context)) {
                        resId = R.string.adult_alert_sns;
                    } else {
                        resId = R.string.download_error_message_only_adult_under;
                    }
                } else {                	
                    resId = R.string.download_error_message_mix;
                }

                CommonMessageDialog.show(context, context.getString(resId),
                		CommonMessageDialogMode.OK, new OnCommonMessageDialogPositiveListener() {

                    @Override
                    public void onPopupOK() {
                        setResult(false);
                    }
                }, null);

                
                return;
            } else {
                // Some items were dropped but others remain, so a toast tells the user while the
                // flow goes on.
                if (localCount > 0 || adultCount > 0) {
                    CommonToast.showToastMessage(context, R.string.download_toast_message_mix);
                }
            }
            
            // One Loen item anywhere in the check list sends the whole request to the Loen path
            // instead of the menu.
            boolean isLoenMusicList = false;

            for (int i = 0; i < downLoadCheckList.size(); i++) {
                if (downLoadCheckList.get(i).isLoenMusic() == true) {
                    isLoenMusicList = true;
                }
            }

            if (isLoenMusicList) {
                onLoenDown(context);
            } else {

                showDownLoadMenuList(context);

            }
        }

    }
    
    /**
     * Opens the check screen with code 7; this path does not call setResult.
     */
    private void onLoenDown(final Context context) {
        NavigationUtils.goto_DownloadCheckActivity(context, 7);
    }

    /**
     * Set in doDown from the single item's "N" markers and read by showDownLoadMenuList to leave
     * out the matching entry; the same holds for the next three flags.
     */
    private boolean isMp3TicketGone;

    private boolean isMp3BuyGone;

    private boolean isMobileTicketGone;

    private boolean isCdqBuyGone;

    /**
     * Must run after doDown has filled downLoadCheckList and set the four flags. Each entry's
     * value is a string resource id, which the click switch below uses as the choice key.
     */
    private void showDownLoadMenuList(final Context context) {

        DownLoadListDialog dlg = new DownLoadListDialog(context);
        dlg.setTitle(R.string.download_select_title);

        if (!isMp3TicketGone) {
            dlg.addItem(R.string.download_type_mp3, R.string.download_type_mp3);
        }
        if (!isMp3BuyGone) {
            dlg.addItem(R.string.download_type_pay_mp3, R.string.download_type_pay_mp3);
        }
        if (!isMobileTicketGone) {
            dlg.addItem(R.string.download_type_drm_mr, R.string.download_type_drm_mr);
        }
        
        // Guards against the list having been set to null, so the clear and add below always have
        // a list to work on.
        if (downloadCDQList == null) {
        	downloadCDQList = new ArrayList<MusicPlayItem>();
        }
        
        // Emptied first so items from an earlier menu do not stay when the new check list has
        // fewer CDQ-eligible songs.
        downloadCDQList.clear();
        int cdqSize = downLoadCheckList.size();
        for (int i = 0; i < cdqSize; i++) {
            // Only items whose CDQ sale flag is "Y" are copied; each copy gets content type 13,
            // the same number the CDQ branch passes to the check screen.
            if (downLoadCheckList.get(i).getCDQSaleFlag().equals("Y")) {
            	MusicPlayItem tempItem = downLoadCheckList.get(i);
                MusicPlayItem item = new MusicPlayItem();
                item.setSongId(tempItem.getSongId());
                item.setSongName(tempItem.getSongName());
                item.setArtistId(tempItem.getArtistId());
                item.setArtistName(tempItem.getArtistName());
                item.setAlbumId(tempItem.getAlbumId());
                item.setAlbumName(tempItem.getAlbumName());
                item.setFlagAdult(tempItem.getFlagAdult());
                item.setRelationVodFlag(tempItem.getRelationVodFlag());
                item.setCDQSaleFlag(tempItem.getCDQSaleFlag());
                item.setContentType(13);
                downloadCDQList.add(item);
            }
        }

        // CDQ and MAQ are offered together, and only when at least one item is CDQ-eligible and
        // the single-item CDQ marker did not hide them.
        if (downloadCDQList.size() > 0) {
            if (!isCdqBuyGone) {
                dlg.addItem(context.getString(R.string.download_type_cdq), R.string.download_type_cdq);
                dlg.addItem(context.getString(R.string.download_type_maq), R.string.download_type_maq);
            }
        }

        // This entry appears only when the telecom type is 3 and the user is an LGT member.
        if (MSTelecomUtil.getTelecomType(context) == 3) {

            if (CNAuthUserUtil.isLgtMember(context)) {
            	dlg.addItem(R.string.download_type_lgt_mp3, R.string.download_type_lgt_mp3);
            }
        }

        dlg.setOnItemClickListener(new ListDialogSelectListener() {

            @Override
            public void onPopupItemClick(ListItem item) {

                // Each branch opens the check screen with a code that getDownFileTypeParam maps to
                // a type string, for example 3 to "aodn", 4 to "aodl", 5 to "aodc", 13 to "cdq"
                // and 15 to "maq".
                switch (item.value) {

                case R.string.download_type_mp3:
                    // The save path must be usable before navigation; if it is not, a folder-error
                    // dialog reports false when the user presses OK.
                    if (DownLoadFileUtil.checkLocalFileSavePath()) {
                        NavigationUtils.goto_DownloadCheckActivity(context, 3);
                        setResult(true);
                    } else {
                    	CommonMessageDialog.show(context, context.getString(R.string.download_mp3_fail_create_folder),
                    			CommonMessageDialogMode.OK, new OnCommonMessageDialogPositiveListener() {

                            @Override
                            public void onPopupOK() {
                                setResult(false);
                            }
                        }, null);
                    }
                    break;

                case R.string.download_type_drm_mr:

                    if (DownLoadFileUtil.checkDrmDir()) {
                        // The user's MR membership picks the code: a limited user gets 4, an
                        // unlimited user gets 5. A user with neither is offered the ticket
                        // purchase screen.
                        if (CNUserDataManager.getInstance().isMRLimitUser(context)) {
                            NavigationUtils.goto_DownloadCheckActivity(context, 4);
                            setResult(true);
                        } else if (CNUserDataManager.getInstance().isMRUnLimmitUser(context)) {
                            NavigationUtils.goto_DownloadCheckActivity(context, 5);
                            setResult(true);
                        } else {

                        	CommonMessageDialog.show(context, context.getString(R.string.drm_error_message_H2),
                        			CommonMessageDialogMode.OK_CANCEL, new OnCommonMessageDialogPositiveListener() {

                                @Override
                                public void onPopupOK() {
                                    TicketBuyManager.getInstance().goTicketBuy(context);

                                }
                            }, null);
                            // Reported right away, while the purchase dialog is still open, so the
                            // listener does not wait for the user's answer.
                            setResult(false);
                        }
                    } else {
                    	CommonMessageDialog.show(context, context.getString(R.string.download_mp3_fail_create_folder),
                    			CommonMessageDialogMode.OK, new OnCommonMessageDialogPositiveListener() {

                            @Override
                            public void onPopupOK() {
                                setResult(false);
                            }
                        }, null);
                    }

                    break;

                    
                    case R.string.download_type_pay_mp3:
                        if (DownLoadFileUtil.checkLocalFileSavePath()) {

                        	
                        	// The analytics call is wrapped so that an exception there is only
                        	// logged and does not stop the navigation that follows.
                        	try {
        						GoogleAnalyticsTracker.getInstance().sendProduct(context, TrackerName.ROLL_UP_TRACKER, CommonConstants.ACTION_HIT_PRODUCT_TYPE_SINGLE,
        								"item",
        								"단건",
        								"단건",
        								"다운로드(개별)", "", "", "0", "MP3(개별결제)",
        								CommonConstants.ACTION_PRODUCT_ACTION_TYPE_ACTION_CLICK,
        								"엠넷 추천상품", "", "", "", "", "", "", "", "");
        							} catch (Exception e) {
        								MSMetisLog.e(getClass().getName(), e.getMessage());
        							}
                        	
                            // Code 14 maps to "aodn" in getDownFileTypeParam, the same string as
                            // the plain MP3 choice.
                            NavigationUtils.goto_DownloadCheckActivity(context, 14);
                            setResult(true);
                        } else {
                        	CommonMessageDialog.show(context, context.getString(R.string.download_mp3_fail_create_folder),
                        			CommonMessageDialogMode.OK, new OnCommonMessageDialogPositiveListener() {

                                @Override
                                public void onPopupOK() {
                                    setResult(false);
                                }
                            }, null);
                        }
                        break;
                        
                    case R.string.download_type_lgt_mp3:
                        if (DownLoadFileUtil.checkLocalFileSavePath()) {
                            // Code 10 also maps to "aodn".
                            NavigationUtils.goto_DownloadCheckActivity(context, 10);
                            setResult(true);
                        } else {
                        	CommonMessageDialog.show(context, context.getString(R.string.download_mp3_fail_create_folder),
                        			CommonMessageDialogMode.OK, new OnCommonMessageDialogPositiveListener() {

                                @Override
                                public void onPopupOK() {
                                    setResult(false);
                                }
                            }, null);
                        }
                        break;                        
                        
                case R.string.download_type_cdq:
                    
                    // The limit applies to CDQ-eligible items only; of 30 selected songs, 15
                    // eligible passes and 25 eligible shows the limit dialog. The return leaves
                    // only the click handler.
                    if(downloadCDQList.size() > MAX_DOWN_ADD_SIZE_CDQ) {
                        String msg = context.getString(R.string.download_cdq_limit_add_over);
                        
                        CommonMessageDialog.show(context, msg,
                        		CommonMessageDialogMode.OK, new OnCommonMessageDialogPositiveListener() {
                            @Override
                            public void onPopupOK() {
                                setResult(false);
                            }
                        }, null);
                        
                        return;
                    }
                        // Declared inside the switch, so the MAQ case below reuses this variable
                        // without declaring it again.
                        int infoVersion = ConfigDataUtils.getCDQInfoDialogVersion(context);

                        // show the CDQ info dialog once until version 1 has been seen
                        if(infoVersion < 1) {
                            // The seen version is saved before the dialog opens, so the info
                            // appears only once even if the user cancels it; later CDQ choices go
                            // straight to the else branch.
                            ConfigDataUtils.setCDQInfoDialogVersion(context, 1);

                            String info = context.getString(R.string.cdq_info_message);
                            
                            CommonMessageDialog.show(context, info,
                            		CommonMessageDialogMode.OK_CANCEL, new OnCommonMessageDialogPositiveListener() {

                                @Override
                                public void onPopupOK() {
                                    try {
                                        GoogleAnalyticsTracker.getInstance().sendProduct(context, TrackerName.ROLL_UP_TRACKER, CommonConstants.ACTION_HIT_PRODUCT_TYPE_SINGLE, "item", "단건",
                                                "단건", "다운로드(개별)", "", "", "0", "CDQ", CommonConstants.ACTION_PRODUCT_ACTION_TYPE_ACTION_CLICK, "엠넷 추천상품", "", "", "", "", "", "", "", "");
                                    } catch (Exception e) {
                                        MSMetisLog.e(getClass().getName(), e.getMessage());
                                    }
                                    // The check list's contents are replaced in place with the CDQ
                                    // copies, so any holder of this list object sees only
                                    // CDQ-eligible items, each with content type 13.
                                    downLoadCheckList.clear();
                                    downLoadCheckList.addAll(downloadCDQList);
                                    NavigationUtils.goto_DownloadCheckActivity(context, 13);
                                    setResult(true);

                                }
                            }, new OnCommonMessageDialogNegativeListener() {

                                // Cancel leaves the check list as it was, does not navigate and
                                // does not report a result.
                                @Override
                                public void onPopupCancel() {

                                }
                            });
                        }else {
                            try {
                                GoogleAnalyticsTracker.getInstance().sendProduct(context, TrackerName.ROLL_UP_TRACKER, CommonConstants.ACTION_HIT_PRODUCT_TYPE_SINGLE, "item", "단건",
                                        "단건", "다운로드(개별)", "", "", "0", "CDQ", CommonConstants.ACTION_PRODUCT_ACTION_TYPE_ACTION_CLICK, "엠넷 추천상품", "", "", "", "", "", "", "", "");
                            } catch (Exception e) {
                                MSMetisLog.e(getClass().getName(), e.getMessage());
                            }
                            downLoadCheckList.clear();
                            downLoadCheckList.addAll(downloadCDQList);
                            NavigationUtils.goto_DownloadCheckActivity(context, 13);
                            setResult(true);

                        }

                        break;

                case R.string.download_type_maq:
                    
                    if(downloadCDQList.size() > MAX_DOWN_ADD_SIZE_CDQ) {
                        String msg = context.getString(R.string.download_maq_limit_add_over);
                        
                        CommonMessageDialog.show(context, msg,
                        		CommonMessageDialogMode.OK, new OnCommonMessageDialogPositiveListener() {
                            @Override
                            public void onPopupOK() {
                                setResult(false);
                            }
                        }, null);
                        
                        return;
                    }
                    // Uses its own stored version, separate from the CDQ one, so each info dialog
                    // is shown once on its own schedule.
                    infoVersion = ConfigDataUtils.getMAQInfoDialogVersion(context);

                    // show the MAQ info dialog once until version 1 has been seen
                    if(infoVersion < 1) {
                        // Saved before showing, so a cancelled MAQ info dialog is not shown again.
                        ConfigDataUtils.setMAQInfoDialogVersion(context, 1);

                        String msg = context.getString(R.string.maq_info_message);
                        
                        CommonMessageDialog.show(context, msg,
                        		CommonMessageDialogMode.OK_CANCEL, new OnCommonMessageDialogPositiveListener() {

                            @Override
                            public void onPopupOK() {
                                try {
                                    GoogleAnalyticsTracker.getInstance().sendProduct(context, TrackerName.ROLL_UP_TRACKER, CommonConstants.ACTION_HIT_PRODUCT_TYPE_SINGLE, "item", "단건",
                                            "단건", "다운로드(개별)", "", "", "0", "MAQ", CommonConstants.ACTION_PRODUCT_ACTION_TYPE_ACTION_CLICK, "엠넷 추천상품", "", "", "", "", "", "", "", "");
                                } catch (Exception e) {
                                    MSMetisLog.e(getClass().getName(), e.getMessage());
                                }
                                // MAQ uses the same CDQ-eligible copies as CDQ, with the items
                                // still at content type 13, and only the screen code 15 differs.
                                downLoadCheckList.clear();
                                downLoadCheckList.addAll(downloadCDQList);
                                NavigationUtils.goto_DownloadCheckActivity(context, 15);
                                setResult(true);

                            }
                        }, new OnCommonMessageDialogNegativeListener() {

                            @Override
                            public void onPopupCancel() {

                            }
                        });
                    }else {
                        try {
                            GoogleAnalyticsTracker.getInstance().sendProduct(context, TrackerName.ROLL_UP_TRACKER, CommonConstants.ACTION_HIT_PRODUCT_TYPE_SINGLE, "item", "단건",
                                    "단건", "다운로드(개별)", "", "", "0", "MAQ", CommonConstants.ACTION_PRODUCT_ACTION_TYPE_ACTION_CLICK, "엠넷 추천상품", "", "", "", "", "", "", "", "");
                        } catch (Exception e) {
                            MSMetisLog.e(getClass().getName(), e.getMessage());
                        }
                        downLoadCheckList.clear();
                        downLoadCheckList.addAll(downloadCDQList);
                        NavigationUtils.goto_DownloadCheckActivity(context, 15);
                        setResult(true);
                    }
                        
                    break;
                }

            }
        });

        // Dismissing the menu without a choice reports false.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setResult(false);
            }
        });
        dlg.show();
    }

    /**
     * Returns the list object itself, not a copy, so changes made by the CDQ and MAQ choices are
     * visible through it.
     */
    public ArrayList<MusicPlayItem> getDownLoadCheckList() {
        return downLoadCheckList;
    }


    /**
     * Replaces the shared check list; a null set here is replaced with a new list by the next
     * doDown that passes its early checks.
     */
    public void setDownLoadCheckList(ArrayList<MusicPlayItem> downLoadCheckList) {
        this.downLoadCheckList = downLoadCheckList;
    }

    
    /**
     * Maps a screen code to the download type string. Codes 10 and 14 share "aodn" with code 3,
     * and any code not listed, such as 7 from the Loen path, returns null.
     */
    public static String getDownFileTypeParam(int downType) {

        String downFileType = null;

        switch(downType) {
        
        case 3:
            downFileType = DOWN_TYPE_MP3;
            break;

        case 4:
            downFileType = DOWN_TYPE_DRM_MR_LIMIT;
            break;
            
        case 5:
            downFileType = DOWN_TYPE_DRM_MR_UNLIMIT;
            break;
            
        case 13:
            downFileType = DOWN_TYPE_CDQ;
            break;
            
        case 2:
            downFileType = DOWN_TYPE_DRM;
            break;
            
        case 10:
        case 14:
        	downFileType = DOWN_TYPE_LGT_MP3;

            break;
            
        case 15:
            downFileType = DOWN_TYPE_MAQ;
            break;
        }
        
        return downFileType;
    }
}
