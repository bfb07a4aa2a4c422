/*
 * Screen that shows and controls the download queue run by DownLoadService. initView starts the
 * download through DownLoadServiceManager, builds the views, fills the list from the manager's
 * queue and binds the service. Once connected, a remote callback is registered; its messages are
 * passed through mHandler onto the main thread and into updateView, which switches between the
 * empty, downloading and error layouts via setViewMode. Pause, resume and cancel go to the bound
 * service, while delete and reorder edit the manager's queue list and then refresh the adapter.
 * mService is the shared gate: service-driven updates are skipped while it is null, and
 * unBindService always clears it.
 */
package com.cj.android.mnet.download;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSMemoryStatus;
import com.cj.android.mnet.base.BaseActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.download.adapter.DownloadListAdapter;
import com.cj.android.mnet.download.service.DownLoadService;
import com.cj.android.mnet.download.service.IDonwloadRemoteCallBack;
import com.cj.android.mnet.download.service.IDonwloadService;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;

import java.util.ArrayList;

/**
 * @ClassName         : DownloadActivity.java
 * @Description     : 다운로드 매니저
 */
public class DownloadActivity extends BaseActivity implements View.OnClickListener, CommonTopTitleLayout.OnCommonTopTitleLayoutListener, DownloadListAdapter.OnDownloadListAdapterListener {

    @Override
    protected String getAnalyricsScreenName(){
        // The screen name comes from a string resource, so it follows the app's localized
        // resources rather than a constant.
        return getString(R.string.screen_download_manager);
    }

    private Context mContext = null;
    
    /**
     * Remote download service proxy; set in onServiceConnected and reset to null by unBindService.
     * updateView does nothing while it is null.
     */
    private IDonwloadService mService = null;

    private CommonTopTitleLayout mCommonTopTitleLayout = null;

    private LinearLayout mControlLayout = null;
    private Button mCancelBtn = null;
    private Button mDeleteBtn = null;
    private Button mReorderBtn = null;
    
    private FrameLayout mProgressLayout = null;

    private LinearLayout mErrorLayout = null;
    private TextView mErrorText = null;
    
    private LinearLayout mStatusLayout = null;
    private ImageView mControlBtn = null;
    private TextView mDownStatusTitleText = null;
    private TextView mDownStatusArtistText = null;
    private TextView mDownFileSize = null;
    private ImageButton mDownloadCloseBtn = null;
    
    
    
    private ListView mListView = null;

    private LinearLayout mNoItemLayout = null;
    private TextView mNoItemText = null;
    private Button mNoItemBtn = null;
    
    /*
     * 화면에서 사용하는 변수값.
     */
    final int VIEWMODE_NONE = 0;
    final int VIEWMODE_DOWN = 1;
    final int VIEWMODE_ERROR = 2;


    /**
     * Starts as download mode because initView lays out the download views before any service
     * message arrives. cancelDown and downToggle read it to decide whether they act at all.
     */
    private int currentViewMode = VIEWMODE_DOWN; 

    DownloadListAdapter mAdapter;

    /**
     * Queue list taken from DownLoadServiceManager and handed to the adapter. It is re-fetched
     * whenever download mode is entered. The error handling for types -4 and other failures clears
     * it in place.
     */
    private ArrayList<MusicPlayItem> mArrItems;

    /**
     * Item the service reports as currently downloading; refreshed from the manager on every
     * start, progress and pause update.
     */
    private MusicPlayItem mCurrentDownloadItem;

    private ProgressBar mDownProgress = null;

    @Override
    protected int getContentViewID() {
        return R.layout.download_activity;
    }

    private boolean isInit = false;

    /**
     * Whether the user (or the service state seen at bind time) has paused the download.
     * cancelDown's dialog uses it to decide whether dismissing the prompt should resume.
     */
    private boolean mIsDownloadPause = false;

    /**
     * Binding can end unexpectedly; dropping mService makes updateView
     * ignore any further service messages until a new bind.
     */
    ServiceConnection sc = new ServiceConnection() {
        // Clearing the binding here also unregisters the callback when possible. Because mService
        // becomes null, a later onDestroy does not unbind a second time.
        public void onServiceDisconnected(ComponentName name) {
            unBindService();
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            // A connection has arrived, so the pending service check posted by mServiceChecker is
            // removed before it can run.
            mServiceChecker.stop();
            mService = IDonwloadService.Stub.asInterface(service);
            try {
                // The callback must be registered before any progress can reach this screen; all
                // later service messages arrive through it.
                mService.registerCallBack(mCallBack);

                // The service may already be paused from an earlier visit. The pause view then
                // shows the resume icon and the current sizes instead of waiting for a progress
                // message.
                if(mService.isPause()){
                    updatePauseView();
                }
            } catch (RemoteException e) {
                if (MSMetisLog.isDebugLevel()) {
                    MSMetisLog.e(getClass().getName(), e);
                }
            }
            // mService is already assigned at this point, so updateView(0, 0) passes its null
            // check. It draws the download-start state for an item that was running before this
            // screen bound.
            if (DownLoadServiceManager.getInstance().currentDownItem() != null) {
                updateView(0, 0);
            }
        }
    };

    /**
     * 서비스에서 등록한 실시간 콜백함수
     */
    private IDonwloadRemoteCallBack mCallBack = new IDonwloadRemoteCallBack.Stub() {

        @Override
        public void MessageCallBack(int what, int arg1) throws RemoteException {
            // The callback runs on a binder thread, so the message code and argument are posted to
            // mHandler. The views are then only touched on the main thread.
            mHandler.sendMessage(mHandler.obtainMessage(what, arg1, 0));
        }
    };
    
    /**
     * Internal code kept apart from the service message codes (-1 to 3) that updateView switches
     * on, so the handler can tell a local list refresh from a service message.
     */
    private static final int HANDLER_MSG_NOTIFY_DATA_SET_CHANGED = 999;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what != HANDLER_MSG_NOTIFY_DATA_SET_CHANGED) {
                updateView(msg.what, msg.arg1);
            } else {
                // The title count adds one to the queue size for the item currently downloading,
                // which is no longer in the queue. Three queued items show a count of 4.
                mCommonTopTitleLayout.setTitleDownloadCount(mContext, getResources().getString(R.string.download_title), mArrItems.size() + 1);
                mAdapter.notifyDataSetChanged();
            }
        };
    };
    
    /**
     * Delayed-task helper on its own main-thread Handler. The mIsRunning flag makes start and stop
     * idempotent, so repeated starts never stack several posts of the same Runnable.
     */
    private class UpdateServiceCheckTimer implements Runnable {
        public static final int UPDATE_TIME = 500;
        private Handler mHandler = new Handler();
        private boolean mIsRunning = false;
        
        public UpdateServiceCheckTimer(){
        }
        
        public void start(){
            if(!mIsRunning){
                mIsRunning = true;
                // Schedules this Runnable once, UPDATE_TIME (500 ms) from now.
                mHandler.postDelayed(this, UPDATE_TIME);
            }
        }
        
        public void stop(){
            if(mIsRunning){
                mIsRunning= false;
                // Removes the pending post so run is not called after stop.
                mHandler.removeCallbacks(this);
            }
        }

        @Override
        public void run() {
            
        }
    }
    
    UpdateServiceCheckTimer mServiceChecker = new UpdateServiceCheckTimer();

    @Override
    protected void initView() {
        // The download is started before the service is bound, so the service has work by the time
        // the connection and callback are set up.
        DownLoadServiceManager.getInstance().startDownload(this);

        mContext = this;

        mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        mControlLayout = (LinearLayout) findViewById(R.id.layout_control);

        mCancelBtn = (Button) findViewById(R.id.download_title_cancel_btn);
        mDeleteBtn = (Button) findViewById(R.id.download_title_delete_btn);
        mReorderBtn = (Button) findViewById(R.id.download_title_order_btn);

        mCancelBtn.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        mReorderBtn.setOnClickListener(this);

        mProgressLayout = (FrameLayout) findViewById(R.id.download_status_layout);

        mErrorLayout = (LinearLayout) findViewById(R.id.download_error_layout);
        mErrorText = (TextView) findViewById(R.id.download_error_text_message);

        mStatusLayout = (LinearLayout) findViewById(R.id.layout_status);
        mControlBtn = (ImageView) findViewById(R.id.download_control_btn);
        mControlBtn.setOnClickListener(this);
        mDownStatusTitleText = (TextView) findViewById(R.id.download_status_song_name);
        mDownStatusArtistText = (TextView) findViewById(R.id.download_status_artist_name);
        // Selecting the song-name view lets a marquee-style TextView scroll a long title.
        mDownStatusTitleText.setSelected(true);
        mDownFileSize = (TextView) findViewById(R.id.download_status_file_size);
        mDownProgress = (ProgressBar) findViewById(R.id.download_progressbar);

        mDownloadCloseBtn = (ImageButton) findViewById(R.id.download_status_close_btn);
        mDownloadCloseBtn.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.listview);

        mNoItemLayout = (LinearLayout) findViewById(R.id.download_no_item_layout);
        mNoItemText = (TextView) findViewById(R.id.download_no_item_text2);
        mNoItemBtn = (Button) findViewById(R.id.download_no_item_btn);
        mNoItemBtn.setOnClickListener(this);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getResources().getString(R.string.download_no_item_text2));
        // The bold span covers characters 8 through 13 of the resource string at fixed offsets.
        // The string must be at least 14 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mNoItemText.setText(builder);

        mCancelBtn.setEnabled(true);

        // The initial visibility matches download mode, agreeing with the default currentViewMode.
        mNoItemLayout.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        mControlLayout.setVisibility(View.VISIBLE);

        mErrorLayout.setVisibility(View.GONE);
        mStatusLayout.setVisibility(View.VISIBLE);
        mDownProgress.setVisibility(View.VISIBLE);

        mArrItems = DownLoadServiceManager.getInstance().getDownLoadQueueList();

        // Here the count is the raw queue size, without the +1 used once download mode is entered
        // through setViewMode.
        mCommonTopTitleLayout.setTitleDownloadCount(mContext, getResources().getString(R.string.download_title), mArrItems.size());
        // The adapter is created only once. Later mode switches reuse it and only change the list
        // behind it.
        if (mAdapter == null) {
            mAdapter = new DownloadListAdapter(mContext, this);
            mAdapter.setDataSetList(mArrItems);
            mListView.setAdapter(mAdapter);
        }

        // Binding is done last, so every view that the connection callback and updateView touch is
        // already found.
        bindService();
    }

    @Override
    protected void onDestroy() {
        // Unbinding and unregistering the callback before destruction stops the service from
        // calling into a finished activity.
        unBindService();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void bindService() {
        bindService(new Intent(this, DownLoadService.class), sc, Context.BIND_AUTO_CREATE);
    }

    private void unBindService() {
        try {
            // unbindService is only called while a proxy exists, which keeps it from being called
            // for a connection that is not bound.
            if (mService != null) {
                mService.unregisterCallBack(mCallBack);
                unbindService(sc);
            }
        } catch (RemoteException e) {
            if (MSMetisLog.isDebugLevel()) {
                MSMetisLog.e(getClass().getName(), e);
            }
        } catch (Exception e) {
            if (MSMetisLog.isDebugLevel()) {
                MSMetisLog.e(getClass().getName(), e);
            }
        }
        // Cleared in every path, including failures, so the rest of the class treats the service
        // as gone.
        mService = null;
    }

    @Override
    protected void onResume() {

        // The view mode is only forced when the screen was opened with the "fromProfile" extra.
        // Other launches keep the mode set by initView and service messages.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("fromProfile", false)) {
                // A download that is running shows download mode straight away; otherwise the
                // empty screen is shown until a service message arrives.
                if (DownLoadService.isDownloadRun()) {
                    setViewMode(VIEWMODE_DOWN);
                } else {
                    setViewMode(VIEWMODE_NONE);
                }
            }
        }

        super.onResume();
    }

    private void setViewMode(int viewMode) {
        // An errType of -1 matches neither specific error branch, so calls without a type fall
        // through to the generic failure text.
        setViewMode(viewMode, -1);
    }

    private void setViewMode(int viewMode, int errType) {
        currentViewMode = viewMode;
        switch (viewMode) {
        // Empty mode hides the list, progress and control areas and shows the no-item layout. The
        // title is set without a count.
        case VIEWMODE_NONE:
            mCommonTopTitleLayout.setTitle(getResources().getString(R.string.download_title));
            mNoItemLayout.setVisibility(View.VISIBLE);
            mProgressLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mControlLayout.setVisibility(View.GONE);
            break;
        case VIEWMODE_DOWN:
            mCancelBtn.setEnabled(true);
            mNoItemLayout.setVisibility(View.GONE);
            mProgressLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mControlLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.GONE);
            mStatusLayout.setVisibility(View.VISIBLE);
            mDownProgress.setVisibility(View.VISIBLE);

            // Entering download mode re-reads the queue and shows its size plus one for the active
            // item. Each start message therefore refreshes the title count.
            mArrItems = DownLoadServiceManager.getInstance().getDownLoadQueueList();
            mCommonTopTitleLayout.setTitleDownloadCount(mContext, getResources().getString(R.string.download_title), mArrItems.size() + 1);
            if (mAdapter == null) {
                mAdapter = new DownloadListAdapter(mContext, this);
                mAdapter.setDataSetList(mArrItems);
                mListView.setAdapter(mAdapter);
            }
            break;
        // Error mode keeps the list and controls visible but swaps the status row and progress bar
        // for the error message chosen by errType.
        case VIEWMODE_ERROR:
            mNoItemLayout.setVisibility(View.GONE);
            mProgressLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mControlLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mStatusLayout.setVisibility(View.GONE);
            mDownProgress.setVisibility(View.GONE);
            // Type -4 shows its own message and empties the displayed list. Type -3 instead
            // reloads the queue and keeps it on screen.
            if (errType == -4) {
                mErrorText.setText(getResources().getString(R.string.download_msg_title_type_4));
                if (mAdapter != null && mArrItems != null) {
                    mArrItems.clear();
                    mAdapter.notifyDataSetChanged();
                }
            } else if (errType == -3) {
                mErrorText.setText(getResources().getString(R.string.download_msg_title_type_3));
                mArrItems = DownLoadServiceManager.getInstance().getDownLoadQueueList();
                mCommonTopTitleLayout.setTitleDownloadCount(mContext, getResources().getString(R.string.download_title), mArrItems.size() + 1);
                if (mAdapter == null) {
                    mAdapter = new DownloadListAdapter(mContext, this);
                    mAdapter.setDataSetList(mArrItems);
                    mListView.setAdapter(mAdapter);
                }
            } else {
                mErrorText.setText(getResources().getString(R.string.download_msg_fail));
                if (mAdapter != null && mArrItems != null) {
                    mArrItems.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
            break;
        default:
            break;
        }
    }

    private void updatePauseView(){
        // The control button shows the download icon while paused; tapping it resumes through
        // downToggle.
        mIsDownloadPause = true;
        mControlBtn.setImageResource(R.drawable.selector_download_down);
        mCurrentDownloadItem = DownLoadServiceManager.getInstance().currentDownItem();
        if (mCurrentDownloadItem != null) {
            mDownStatusTitleText.setText(mCurrentDownloadItem.getSongName());
            mDownStatusArtistText.setText(mCurrentDownloadItem.getArtistName());
        }
        int progress = 0;
        try {
            String currentSize = MSMemoryStatus.formatSize((long) mService.getCurrentFileSize());
            String targetSize = MSMemoryStatus.formatSize((long) mService.getTargetFileSize());

            // Used when formatSize returns null or text containing "null", so the label never
            // shows that word.
            String name = "0MB/0MB";
            if (currentSize != null && targetSize != null && !currentSize.contains("null") && !targetSize.contains("null")) {
                name = currentSize + " / " + targetSize;
                // Progress is the current size divided by the target size, times 100. If the sizes
                // cannot be formatted, progress stays 0.
                progress = (int) (mService.getCurrentFileSize() / mService.getTargetFileSize() * 100.0);
            }
            mDownFileSize.setText(name);
            mDownProgress.setProgress(progress);
        } catch (RemoteException e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }
    
    /**
     * 서비스 메시지 처리. progress 는 진행률이며, 오류(-1)일 때는 오류 유형이다.
     */
    private void updateView(int messageType, int progress) {
        // Messages that arrive after unBindService, while mService is null, are dropped whatever
        // their type.
        if (mService != null){
            switch (messageType) {
            case -1:
                // For an error message the second argument is the error type, not a progress
                // value, and it selects the error text in setViewMode.
                setViewMode(VIEWMODE_ERROR, progress);
                break;
            case 0:
                // A start message switches to download mode, fills in the new item's title and
                // artist, and sets the pause icon because a fresh download is running. It also
                // shows the sizes and resets the bar to 0.
                setViewMode(VIEWMODE_DOWN);
                mCurrentDownloadItem = DownLoadServiceManager.getInstance().currentDownItem();
                if (mCurrentDownloadItem != null) {
                    mDownStatusTitleText.setText(mCurrentDownloadItem.getSongName());
                    mDownStatusArtistText.setText(mCurrentDownloadItem.getArtistName());
                    mControlBtn.setImageResource(R.drawable.selector_download_pause);
                    try {
                        String currentSize = MSMemoryStatus.formatSize((long) mService.getCurrentFileSize());
                        String targetSize = MSMemoryStatus.formatSize((long) mService.getTargetFileSize());
                        String name = "0MB/0MB";
                        if (currentSize != null && targetSize != null && !currentSize.contains("null") && !targetSize.contains("null")) {
                            name = currentSize + " / " + targetSize;
                        }
                        mDownFileSize.setText(name);
                    } catch (RemoteException e) {
                        MSMetisLog.e(getClass().getName(), e);
                    }
                    mDownProgress.setProgress(0);
                }

                // The adapter is refreshed even when no current item exists, so the list reflects
                // the service having taken an item off the queue.
                mAdapter.notifyDataSetChanged();
                break;
            case 1:
                // The screen is closed only when nothing is queued or downloading (the service has
                // already taken the next item off the queue).
                if ((mArrItems == null||mArrItems.size() == 0) && DownLoadServiceManager.getInstance().currentDownItem() == null) {
                    finish();
                }
                break;
            case 2:
                // A progress message that arrives while the error layout is showing returns the
                // screen to download mode before the bar is updated.
                if(mErrorLayout.getVisibility() == View.VISIBLE){
                    setViewMode(VIEWMODE_DOWN);
                } 
                
                mCurrentDownloadItem = DownLoadServiceManager.getInstance().currentDownItem();
                if (mCurrentDownloadItem != null) {
                    mDownStatusTitleText.setText(mCurrentDownloadItem.getSongName());
                    mDownStatusArtistText.setText(mCurrentDownloadItem.getArtistName());
                }
                mDownProgress.setProgress(progress);
                try {
                    // Unlike the start case, this size text has no null fallback; it joins both
                    // formatted sizes as they are returned.
                    String size = MSMemoryStatus.formatSize((long) mService.getCurrentFileSize()) + " / " + MSMemoryStatus.formatSize((long) mService.getTargetFileSize());
                    mDownFileSize.setText(size);
                } catch (RemoteException e) {
                    MSMetisLog.e(getClass().getName(), e);
                }
                break;
            case 3:
                // A queue change that leaves nothing queued switches to the empty screen.
                // Otherwise only the title count is refreshed, again counting the active item.
                if (mArrItems.size() == 0) {
                    setViewMode(VIEWMODE_NONE);
                } else {
                    mCommonTopTitleLayout.setTitleDownloadCount(mContext, getResources().getString(R.string.download_title), mArrItems.size() + 1);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Moves the selected songs to the head of the queue in selection order. For each selected
     * item, the first queue entry with the same song id is passed to the manager's cancel. The
     * item is then deselected and inserted at position index, so the first selected song goes to
     * 0, the second to 1, and so on.
     */
    private void reOrderItem() {
        if (mAdapter.getSelectdItemList().size() > 0) {
            ArrayList<MusicPlayItem> selectedList = mAdapter.getSelectdItemList();
            ArrayList<MusicPlayItem> queueList = DownLoadServiceManager.getInstance().getDownLoadQueueList();

            for (int index = 0; index < selectedList.size(); index++) {
                for (int queueIndex = 0; queueIndex < queueList.size(); queueIndex++) {
                    // Entries are matched by song id, not by object identity. The inner loop stops
                    // at the first match, so only one queue entry per selected song is cancelled.
                    if (selectedList.get(index).getSongId().equals(queueList.get(queueIndex).getSongId())) {
                        DownLoadServiceManager.getInstance().cancel(queueIndex);
                        break;
                    }
                }
                selectedList.get(index).setSelected(false);
                queueList.add(index, selectedList.get(index));
            }
            // The selection is cleared before onItemSelect runs, so the delete and reorder buttons
            // end up disabled.
            selectedList.clear();
            onItemSelect();
            // The refresh goes through mHandler as the 999 message, which updates the title count
            // and the list in one step.
            mHandler.sendEmptyMessage(HANDLER_MSG_NOTIFY_DATA_SET_CHANGED);
        }
    }

    /**
     * Deletes the selected songs by cancelling, through the manager, the first queue entry whose
     * song id matches each one. No items are re-inserted.
     */
    private void deleteItem() {
        if (mAdapter.getSelectdItemList().size() > 0) {
            ArrayList<MusicPlayItem> selectedList = mAdapter.getSelectdItemList();
            ArrayList<MusicPlayItem> queueList = DownLoadServiceManager.getInstance().getDownLoadQueueList();

            for (int index = 0; index < selectedList.size(); index++) {
                for (int queueIndex = 0; queueIndex < queueList.size(); queueIndex++) {
                    if (selectedList.get(index).getSongId().equals(queueList.get(queueIndex).getSongId())) {
                        DownLoadServiceManager.getInstance().cancel(queueIndex);
                        break;
                    }
                }
            }
            selectedList.clear();
            onItemSelect();

            mHandler.sendEmptyMessage(HANDLER_MSG_NOTIFY_DATA_SET_CHANGED);
        }
    }

    private void cancelDown(final boolean isAllCancel) {
        // Does nothing on the empty screen, where there is nothing to cancel.
        if (currentViewMode != VIEWMODE_NONE) {
            final String txt;
            if (isAllCancel)
                txt = getResources().getString(R.string.download_all_cancel_mag);
            else
                txt = getResources().getString(R.string.download_item_cancel_mag);

            if (mService != null) {
                try {
                    // The download is paused while the confirmation dialog is open, so it does not
                    // keep running while the user decides.
                    mService.pause();
                } catch (RemoteException e) {
                    MSMetisLog.e(getClass().getName(), e);
                }
            }
            CommonMessageDialog.show(this, getString(R.string.alert), txt, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

                @Override
                public void onPopupOK() {
                    if (mService != null) {
                        try {
                            try {
                                // Confirming always cancels the active download. Only the
                                // all-cancel path also clears the whole queue list from the
                                // manager.
                                mService.cancel();
                                if (isAllCancel) {
                                    ArrayList<MusicPlayItem> queue = DownLoadServiceManager.getInstance().getDownLoadQueueList();
                                    queue.clear();
                                }
                            } catch (RemoteException e) {
                                MSMetisLog.e(getClass().getName(), e);
                            }
                            ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(R.id.service_id_download_notification_ing);
                        } catch (Exception e) {
                            if (MSMetisLog.isDebugLevel()) {
                                MSMetisLog.e(getClass().getName(), e);
                            }
                            ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(R.id.service_id_download_notification_ing);
                        }
                        // Only cancelling everything closes the screen. Cancelling the single
                        // active item leaves the screen open for the rest of the queue.
                        if (isAllCancel) {
                            unBindService();
                            finish();
                        }
                    }
                }
            }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

                @Override
                public void onPopupCancel() {
                    try {
                        if (mService != null) {
                            // Dismissing the dialog resumes only if the user had not paused the
                            // download before opening it, so a download the user paused stays
                            // paused.
                            if (!mIsDownloadPause){
                                mService.restart();
                            }
                        }
                    } catch (RemoteException e) {
                        MSMetisLog.e(getClass().getName(), e);
                    }
                }
            });
        }
    }

    private void downToggle() {
        // Toggling only works in download mode with a bound service. The choice is based on the
        // service's own pause state, and mIsDownloadPause is kept in step with it.
        if (currentViewMode == VIEWMODE_DOWN && mService != null) {
            try {
                if (mService.isPause()) {
                    mIsDownloadPause = false;
                    mService.restart();
                    mControlBtn.setImageResource(R.drawable.selector_download_pause);
                } else {
                    mIsDownloadPause = true;
                    mService.pause();
                    mControlBtn.setImageResource(R.drawable.selector_download_down);
                }
            } catch (RemoteException e) {
                if (MSMetisLog.isDebugLevel()) {
                    MSMetisLog.e(getClass().getName(), e);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.download_title_cancel_btn:
            // CANCEL 버튼 누른 경우.
            cancelDown(true);
            break;
        case R.id.download_title_delete_btn:
            // DELETE 버튼.
            deleteItem();
            break;
        case R.id.download_title_order_btn:
            // 재 정렬.
            reOrderItem();
            break;
        case R.id.download_control_btn:
            downToggle();
            break;
        case R.id.download_status_close_btn:
            // The close button on the status row cancels just the item being downloaded.
            cancelDown(false);
            break;
        case R.id.download_no_item_btn:
            // The screen is finished after navigating, so it does not stay behind the playlist
            // screen.
            NavigationUtils.goto_PlaylistActivity(mContext, 3);
            finish();
            break;
        default:
            break;
        }

    }

    @Override
    public void onLeftMenuButtonClick() {
        finish();
    }

    @Override
    public void onItemSelect() {
        // Delete and reorder act on the adapter's selection, so they are enabled only while at
        // least one item is selected.
        if (mAdapter.getSelectdItemList().size() > 0) {
            mDeleteBtn.setEnabled(true);
            mReorderBtn.setEnabled(true);
        } else {
            mDeleteBtn.setEnabled(false);
            mReorderBtn.setEnabled(false);
        }

    }

    @Override
    public void onTopCenterImageLogoButtonClick() {
        
    }
}
