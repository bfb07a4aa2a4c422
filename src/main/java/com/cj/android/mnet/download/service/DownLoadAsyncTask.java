/*
 * Downloads one music item on a background thread and reports the outcome as an integer code.
 * doInBackground asks the server for a streaming token and builds the download URL from it. It
 * streams the response body into a shared temp file while polling the status that doPause, doRun
 * and doCancel set from other threads. It then copies the temp file to the target path and either
 * installs a DRM license or hands the file to the media scanner. onProgressUpdate forwards
 * percentages to the listener and an ongoing notification, and onPostExecute reports the code and,
 * on success with a listener, posts a completion notification.
 */
package com.cj.android.mnet.download.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSMemoryStatus;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.download.DownLoadManager;
import com.cj.android.mnet.download.DownloadActivity;
import com.cj.android.mnet.playlist.PlaylistMainActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;
import com.fenretra.app.lib.drm.DRMManager;
import com.fenretra.app.lib.parser.StreamTokenDataParsor;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSBaseRequest;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * doInBackground returns 0 on success or a negative code: -3 no network, -2 a failed request,
 * response, size check or exception, -1 a token result of 100 or more, -4 too little external
 * space, -5 cancelled.
 */
public class DownLoadAsyncTask extends AsyncTask<Void, Integer, Integer> {

    final String TAG = "DownLoadAsyncTask";

    final int MAX_PROGRESS = 100;

    MusicPlayItem mDownLoadItem;

    private Context mContext;

    /**
     * One read buffer, reused by every iteration of the download loop.
     */
    private byte[] buf = new byte[1024];

    /**
     * Taken from the Content-Length header; it stays 0 when the header is not all digits.
     */
    double mTargetFileSize;

    /**
     * Bytes written to the temp file so far; onProgressUpdate reads it together with
     * mTargetFileSize on the UI thread.
     */
    double mTempFileSize;

    /**
     * Progress arrives as a whole percent plus the byte counts; completion receives the value
     * doInBackground returned.
     */
    public static interface DownLoadProgressListener {
        void onDownLoadProgressUpdate(int progress, double downloadsize, double tartgetSize);

        void onDownLoadComplate(int result);
    }

    /**
     * IDLE after construction and RUN once the URL is ready. PAUSE holds the loop in one-second
     * sleeps, and CANCEL stops it with -5.
     */
    public static enum Status {
        IDLE, RUN, PAUSE, CANCEL
    }

    private Status mStatus;

    private DownLoadProgressListener mListener;

    public DownLoadAsyncTask(Context con, MusicPlayItem item,
            DownLoadProgressListener listener) {
        mStatus = Status.IDLE;
        // The application context is kept so that the task holds no Activity while it works in the
        // background.
        mContext = con.getApplicationContext();
        mListener = listener;
        mDownLoadItem = item;
        mNotifyManager = (NotificationManager) con.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Takes effect at the next loop check. A pause set before the connection opens is overwritten,
     * because doInBackground sets RUN just before connecting.
     */
    public void doPause() {
        mStatus = Status.PAUSE;
    }

    public boolean isPause() {
        return mStatus == Status.PAUSE;
    }

    public void doRun() {
        mStatus = Status.RUN;
    }

    /**
     * Checked only between reads, so a blocking read finishes first; it also ends an ongoing
     * pause, since the pause loop exits as soon as the status changes.
     */
    public void doCancel() {
        mStatus = Status.CANCEL;
    }

    public Status getDownLoadStatus() {
        return mStatus;
    }

    /**
     * Only content types 5 and 2 are tracked; a null listener selects the label_drm_download_auto
     * string, otherwise label_drm_download_user.
     */
    void sendDownLoadLog() {
        if (mDownLoadItem != null
                && (mDownLoadItem.getContentType() == 5
                || mDownLoadItem.getContentType() == 2)) {
            String label;
            if (mListener == null) {
                label = mContext.getString(R.string.label_drm_download_auto);
            } else {
                label = mContext.getString(R.string.label_drm_download_user);
            }

            GoogleAnalyticsTracker.getInstance().sendEvent(
                    mContext,
                    mContext.getString(R.string.category_unlimit_drm),
                    mContext.getString(R.string.action_download),
                    label);

            MSMetisLog.d(TAG, "sendDownLoadLog...." + label);
        }
    }

    @Override
    protected Integer doInBackground(Void... arg0) {

        MSMetisLog.d(TAG, "doInBackground....");

        try {

            sendDownLoadLog();

            String downLoadURL = null;

            String filename = null;

            new OkHttpClient();

            OutputStream os;

            // Built before any early return, so onProgressUpdate always finds the builder set once
            // the loop publishes.
            mNotifyBuilder = new NotificationCompat.Builder(mContext, "mnet_notification_channel_id");

            mNotifyBuilder
                    .setContentTitle(mContext.getString(R.string.download_msg_noti_title_ing))
                    .setContentText(
                            mDownLoadItem.getSongName() + " -"
                                    + mDownLoadItem.getArtistName() + "("
                                    + mDownLoadItem.getAlbumName() + ")")
                    .setSmallIcon(R.drawable.noti_icon);

            Intent resultIntent = new Intent(mContext, DownloadActivity.class);

            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 1 with FLAG_ONE_SHOT opens DownloadActivity once from the ongoing
            // notification.
            mNotifyBuilder.setContentIntent(PendingIntent.getActivity(
                    mContext, 1, resultIntent, PendingIntent.FLAG_ONE_SHOT));

            // The network check comes after the notification setup and before any request.
            if (!MSNetworkUtil.getNetworkStatus(mContext)) {
                return -3;
            }

            String serverURL = MnetApiSetEx.getInstance()
                    .getStreamingTockenUrl();

            // REQUEST
            HashMap<String, String> paramhash = new HashMap<>();
            String uinfo = CNUserDataManager.getInstance().getUserData(mContext).getAuthToken();

            // 128 remains the bitrate for every content type that the switch below does not list.
            int amt = 128;

            HashMap<String, String> headerhash = new HashMap<>();
            headerhash.put("ureferer", MnetRequestor.getMnetRefererValue());
            // The token request authenticates through headers: the referer value and the user's
            // auth token.
            headerhash.put("uinfo", uinfo);

            // Types 3, 10 and 14 use the download quality setting; types 4, 2 and 5 use the MR
            // quality setting.
            switch (mDownLoadItem.getContentType()) {
                case 3:
                case 10:
                case 14:
                    amt = ConfigDataUtils.getDownLoadQuality();
                    break;
                case 4:
                    amt = ConfigDataUtils.getDownLoadMRQuality();
                    break;
                case 2:
                case 5:
                    amt = ConfigDataUtils.getDownLoadMRQuality();
                    break;
            }

            paramhash.put("code", "tkn_and_down_aod");
            paramhash.put("mediaid", mDownLoadItem.getSongId());
            paramhash.put("type", Integer.toString(1));
            paramhash.put("bitrate", Integer.toString(amt));

            paramhash.put("dtype",
                    DownLoadManager.getDownFileTypeParam(mDownLoadItem.getContentType()));

            paramhash.put("udid", MSTelecomUtil.getDeviceId(mContext));
            paramhash.put("enc", MSTelecomUtil.isSecurityDeviceId());

            MSHttpResponse.SimpleHttpResponse responseString = MSBaseRequest.getSimpleResponse(serverURL,
                    headerhash, paramhash);

            MnetJsonDataSet mnetdataset = Utils.createMnetJsonDataSet(responseString);

            // 응답체크
            if (!ResponseDataCheck.checkData(mContext, mnetdataset, true)) {
                return -2;
            }

            StreamTokenDataParsor tp = new StreamTokenDataParsor();
            StreamTokenDataSet streamTokenDataSet = (StreamTokenDataSet) tp.parseData(mnetdataset);

            if (streamTokenDataSet == null) {
                return -2;
            }

            // A parsed token whose result is 100 or more is reported as -1, kept apart from the -2
            // parse and response failures.
            if (streamTokenDataSet.getResult() >= 100) {
                return -1;
            }

            // 다운로드에 사용한 비트레이트 저장.
            mDownLoadItem.setBitrate(streamTokenDataSet.getBitrate());

            // The dType parameter is appended after the token's own URL parameters, using the same
            // file-type value sent in the token request.
            String requestUrl = streamTokenDataSet
                    .getTokenUrlParam(mContext, mDownLoadItem.isDRM())
                    + "&dType="
                    + DownLoadManager.getDownFileTypeParam(mDownLoadItem.getContentType());

            MSMetisLog.d(TAG, "DOWNLOAD URL :" + requestUrl);

            downLoadURL = requestUrl;

            // The target path depends on isDRM and is computed before the connection opens.
            filename = getTargetFileName(mDownLoadItem);

            if (downLoadURL == null) {
                return -5;
            }

            // From here the pause and cancel flags are honoured; anything set earlier has been
            // replaced.
            mStatus = Status.RUN;

            MSMemoryStatus.getTotalExternalMemorySize();
            // Compared below with the announced body length, in the same byte units.
            long availableSize = MSMemoryStatus
                    .getAvailableExternalMemorySize();

            // Reset so that progress figures from any earlier use do not carry over.
            mTargetFileSize = 0;

            mTempFileSize = 0;

            HttpURLConnection conn = MSBaseRequest.getHttpURLConnection(downLoadURL, null, null);

            MSMetisLog.d("-----", "response ==> %s", conn.getResponseCode());

            if (conn.getResponseCode() != 200) {
                return -2;
            }

            // When the header is not all digits the size stays 0, and the 200-byte check below
            // then returns -2.
            String contentlength = conn.getHeaderField("Content-Length");

            if (TextUtils.isDigitsOnly(contentlength)) {
                mTargetFileSize = Double.parseDouble(contentlength);
            }

            // Bodies announced as shorter than 200 bytes are rejected, which also keeps the
            // percent division off zero.
            if (mTargetFileSize < 200) {
                return -2;
            }

            // -4 when the announced size exceeds the free external space.
            if (mTargetFileSize > availableSize) {
                return -4;
            }

            File file = new File(filename);

            // An existing file of exactly the announced length is treated as complete, so no bytes
            // are fetched; DRM items still get their license installed before 0 is returned.
            if (file.exists()) {
                if (Double.compare(file.length(), mTargetFileSize) == 0) {
                    if (mDownLoadItem.isDRM()) {
                        // DRM설치
                        if (!installDrm(mDownLoadItem.getAlbumId(), mDownLoadItem, filename)) {
                            return -2;
                        }
                    }
                    return 0;
                }
            }

            int currentProgressValue = 0;

            int read = 0;
            double percent = 1;

            // A single fixed temp path under external storage; FileOutputStream truncates whatever
            // an earlier download left there.
            File tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/mnet/mnet.temp");
            FileOutputStream foutstream = new FileOutputStream(tempFile);
            InputStream inputStream = null;
            try {
                inputStream = conn.getInputStream();

                while (true) {
                    // While paused the connection stays open and nothing is read.
                    while (mStatus == Status.PAUSE) {
                        Thread.sleep(1000);
                    }

                    if (mStatus == Status.CANCEL) {
                        break;
                    }

                    read = inputStream.read(buf);
                    if (read == -1)
                        break;

                    foutstream.write(buf, 0, read);
                    mTempFileSize += read;
                    // The cast truncates to a whole percent. For example, 5,000 of 200,000 bytes
                    // gives 2.5, stored as 2.
                    percent = ((int) ((mTempFileSize / mTargetFileSize) * 100));

                    // The byte count only grows, so each percent value is published once, about
                    // 101 updates at most for a correct Content-Length.
                    if (percent != currentProgressValue) {
                        publishProgress((int) percent);
                    }

                    // This sleep runs on every read while the percent sits on a multiple of 10,
                    // not only once per multiple.
                    if (percent % 10 == 0) {
                        Thread.sleep(1);
                    }

                    currentProgressValue = (int) percent;

                }

                foutstream.flush();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } finally {
                    try {
                        foutstream.close();
                    } finally {
                        conn.disconnect();
                    }
                }
            }

            // A cancelled download returns before the target path is opened; the partial data
            // stays only in the temp file.
            if (mStatus == Status.CANCEL) {
                return -5;
            }

            // A body of 16384 bytes or less is rejected after reading and is never copied to the
            // target.
            if (mTempFileSize <= 16384) {
                return -2;
            }

            // Copies the finished temp file to the target path in 1024-byte chunks; the target is
            // written only after the loop ended without a cancel.
            InputStream in = new FileInputStream(tempFile);
            try {
                os = new FileOutputStream(file);
                try {
                    byte[] wrbuff = new byte[1024];
                    int len = 0;

                    while ((len = in.read(wrbuff)) > 0) {
                        os.write(wrbuff, 0, len);
                    }
                } finally {
                    os.close();
                }
            } finally {
                in.close();
            }


            // DRM files need their license installed, and a failure there gives -2; other files
            // are handed to the media scanner.
            if (mDownLoadItem.isDRM()) {
                // DRM설치
                if (!installDrm(mDownLoadItem.getAlbumId(), mDownLoadItem, filename)) {
                    return -2;
                }
            } else {
                // 라이브러리 스캐닝
                scanLocalFile(filename);
            }

        } catch (Exception e) {
            // Every exception here, including an interrupted sleep, is logged and becomes -2.
            MSMetisLog.e(getClass().getName(), e);
            return -2;
        }

        return 0;
    }

    NotificationManager mNotifyManager;

    NotificationCompat.Builder mNotifyBuilder;

    @Override
    protected void onProgressUpdate(Integer... values) {
        MSMetisLog.d(TAG, "onPostExecute : " + values[0]);
        // Runs on the UI thread. With no listener, or after a cancel, neither the listener nor the
        // progress notification is updated.
        if (values != null && values.length > 0 && mListener != null
                && mStatus != Status.CANCEL) {
            mListener.onDownLoadProgressUpdate(
                    values[0], mTempFileSize, mTargetFileSize);

            // The maximum of 100 matches the whole-percent values computed in the loop.
            mNotifyBuilder.setProgress(100, values[0], false);
            mNotifyManager.notify(
                    R.id.service_id_download_notification_ing,
                    mNotifyBuilder.build());
        }

    }

    @Override
    protected void onPostExecute(Integer result) {
        MSMetisLog.d(TAG, "onPostExecute : " + result);

        // The listener receives every result code, including the negative ones.
        if (mListener != null) {
            mListener.onDownLoadComplate(result);
        }

        // The ongoing notification is removed for every result, so failures leave no notification
        // behind.
        mNotifyManager.cancel(R.id.service_id_download_notification_ing);
        // 다운로드 완료!
        if (result == 0 && mListener != null) {
            mNotifyBuilder
                    .setContentTitle(
                            mContext.getString(R.string.download_msg_noti_title_complate))
                    .setContentText(
                            mDownLoadItem.getSongName() + " -"
                                    + mDownLoadItem.getArtistName() + "("
                                    + mDownLoadItem.getAlbumName() + ")");
            mNotifyBuilder.setProgress(0, 0, false);

            Intent resultIntent = new Intent(mContext,
                    PlaylistMainActivity.class);

            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // TYPE 3 is passed to PlaylistMainActivity. Request code 2 keeps this PendingIntent
            // apart from the ongoing notification's code 1.
            resultIntent.putExtra("TYPE", 3);
            mNotifyBuilder.setAutoCancel(true);
            mNotifyBuilder.setContentIntent(PendingIntent.getActivity(mContext,
                    2, resultIntent, PendingIntent.FLAG_ONE_SHOT));
            mNotifyManager.notify(R.id.service_id_download_notification_complate, mNotifyBuilder.build());
        }

        super.onPostExecute(result);
    }

    /**
     * Fetches the album art for albumId first, then returns whatever installLicense returns for
     * the downloaded file.
     */
    private boolean installDrm(String albumId, MusicPlayItem item,
            String filename) {

        DRMManager drmManager = DRMManager.getInstance(mContext
                .getApplicationContext());
        drmManager.getAlbumArt(albumId);
        return drmManager.installLicense(mContext.getApplicationContext(),
                filename, item);

    }

    private MediaScannerConnection mMediaScanner;

    /**
     * Falls back to the given path when the canonical path cannot be resolved. The scan runs
     * asynchronously: connect triggers onMediaScannerConnected, which scans the path, and
     * onScanCompleted disconnects.
     */
    public void scanLocalFile(String downloadFilePath) {
        String absDownLoadFilePath = downloadFilePath;

        try {
            File f = new File(downloadFilePath);
            absDownLoadFilePath = f.getCanonicalPath();
        } catch (IOException e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        final String path = absDownLoadFilePath;
        MediaScannerConnection.MediaScannerConnectionClient mediaScanCallback = new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                mMediaScanner.scanFile(path, null);
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                mMediaScanner.disconnect();
            }
        };

        // The field is assigned before connect because the callback reaches the connection through
        // mMediaScanner.
        mMediaScanner = new MediaScannerConnection(mContext.getApplicationContext(), mediaScanCallback);
        mMediaScanner.connect();
    }

    /**
     * 저장경로 전체 : 디렉토리 + 파일명
     */
    private String getTargetFileName(MusicPlayItem item) {
        // DRM items use the path that DownLoadFileUtil derives from the song id and content type.
        String filename = null;

        if (item.isDRM()) {
            filename = DownLoadFileUtil.getDrmFilePath(item.getSongId(),
                    item.getContentType(), false);
        } else {
            // Holds the artist name, which becomes the file-name prefix.
            String albumName = item.getArtistName();
            // Punctuation becomes underscores, whitespace is removed, then one pass turns each
            // "__" into "_". For example, "Hi!!!" becomes "Hi___" and then "Hi__", because
            // replaceAll does not rescan its output.
            String regex = "\\p{Punct}";
            albumName = albumName.replaceAll(regex, "_");
            regex = "\\p{Space}";

            albumName = albumName.replaceAll(regex, "");
            regex = "__";
            albumName = albumName.replaceAll(regex, "_");

            String songName = item.getSongName();
            regex = "\\p{Punct}";
            songName = songName.replaceAll(regex, "_");
            regex = "\\p{Space}";
            songName = songName.replaceAll(regex, "");
            regex = "__";
            songName = songName.replaceAll(regex, "_");

            // The artist prefix is added only when the two parts total fewer than 125 characters.
            // For example, "Artist" plus "Song" gives "Artist-Song"; longer pairs keep only the
            // song name.
            if (albumName.length() + songName.length() < 125) {
                songName = albumName + "-" + songName;
            }

            // Types 13 and 15 are saved with a .flac extension and every other type with .mp3.
            if (item.getContentType() == 13
                    || item.getContentType() == 15) {
                songName += ".flac";
            } else {
                songName += ".mp3";
            }
            filename = DownLoadFileUtil.getLocalFileSavePath() + "/" + songName;
        }

        return filename;
    }

    /**
     * 저장경로 전체 : 디렉토리 + 파일명
     *
     * @deprecated {@link #getTargetFileName(MusicPlayItem)} 를 사용한다.
     */
    @Deprecated
    private String getTargetFileName(Context ctx, MusicPlayItem item) {
        String filename = null;

        if (item.isDRM()) {
            filename = DownLoadFileUtil.getDrmFilePath(item.getSongId(),
                    item.getContentType(), false);
        } else {
            // Unlike the method above, this variant always keeps the artist prefix, turns
            // whitespace into underscores, and gives .flac only to type 13.
            if (item.getContentType() == 13) {
                filename = MSStringUtil.replaceSpecialCharacterFile(item.getArtistName().trim() + "-" + item.getSongName().trim());
                filename = filename.replaceAll("\\p{Space}|\\p{Punct}|[\\|]", "_");
                filename = DownLoadFileUtil.getLocalFileSavePath() + "/" + filename + ".flac";
            } else {
                filename = MSStringUtil.replaceSpecialCharacterFile(item.getArtistName().trim() + "-" + item.getSongName().trim());
                filename = filename.replaceAll("\\p{Space}|\\p{Punct}|[\\|]", "_");
                filename = DownLoadFileUtil.getLocalFileSavePath() + "/" + filename + ".mp3";
            }
        }

        return filename;
    }


}
