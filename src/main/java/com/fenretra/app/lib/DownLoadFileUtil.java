/*
 * Locates and checks DRM downloads on external storage and reports whether a song item can be
 * played from one. Every path is the external storage root's absolute path plus a fixed directory
 * constant. getDrmFilePath picks a file extension from a numeric origin type and can require the
 * file to exist. isEnableDrm and checkDrmFile combine user state from CNUserDataManager with those
 * path checks: the first answers yes or no and can rewrite the item's type and bitrate from the
 * MrProvider content provider, while the second returns one of the DRM_* status codes. resetDrmDir
 * clears the directory, the provider rows and DRMManager's database, and all methods are static.
 */
package com.fenretra.app.lib;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;

import com.cj.android.metis.utils.MSMemoryStatus;
import com.cj.android.mnet.provider.MrProvider;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.drm.DRMManager;

import java.io.File;
import java.io.FilenameFilter;

public class DownLoadFileUtil {
    /**
     * These are appended directly to the storage root's absolute path, so each must keep its
     * leading slash.
     */
    public static final String DRM_DOWN_DIR = "/mnet/drm";
    public static final String DOWN_TEMP_FILE = "/mnet/mnet.temp";
    public static final String DEFAULT_DOWN_DIR = "/mnet";
    public static final String AUTO_DOWN_TEMP_FILE = "/mnet/mnet.auto";
    public static final String SMART_FREE_AUTO_DOWN_TEMP_FILE = "/mnet/mnet_auto.temp";

    public static final String DRM_ALBUM_COVER_DIR = "/mnet/coverart";

    public static final String DRM_TIME_SERVER = "http://drm.music-service.example/mr/ts.asp";

    /**
     * 200 means success and the 5xx values name failures. checkDrmFile returns 200, 501 to 506, or
     * -1.
     */
    public static final int DRM_OK = 200;
    public static final int DRM_ERROR = 500;
    public static final int DRM_ERROR_IS_NOT_LOGIN = 501;
    public static final int DRM_ERROR_IS_NOT_TICKET = 502;
    public static final int DRM_ERROR_IS_NOT_DEVICE_REG = 503;
    public static final int DRM_ERROR_IS_FILE_NOT_FOUND = 504;
    public static final int DRM_ERROR_IS_SDCARD_NOT_FOUND = 505;
    public static final int DRM_ERROR_IS_DIR_NOT_FOUND = 506;

    public static final int DRM_ERROR_LICENSE_NO = 508;
    public static final int DRM_ERROR_LICENSE_EXPIRED_LIMIT = 509;
    public static final int DRM_ERROR_LICENSE_EXPIRED_UNLIMIT = 510;
    public static final int DRM_ERROR_LICENSE_INVALID_VERSION = 511;
    public static final int DRM_ERROR_LICENSE_INVALID_DOMAIN = 512;
    public static final int DRM_ERROR_LICENSE_INVALID_UID = 513;
    public static final int DRM_ERROR_LICENSE_INVALID_DEVICE_KEY = 514;
    public static final int DRM_ERROR_LICENSE_INVALID_TERM = 515;
    public static final int DRM_ERROR_LICENSE_ROLLBACK = 516;
    public static final int DRM_ERROR_LICENSE_IS_NOT_DRM_FILE = 517;
    public static final int DRM_ERROR_LICENSE_EMPTY_UID = 518;


    /**
     * The extension encodes the origin type: 2 gives mneta, 4 gives mnetmrl, 5 gives mnetmru.
     * getDrmFilePath uses mneta for any other type.
     */
    public static final String DRM_DEFAULT_EXT = "mneta";
    public static final String MR_LIMIT_EXT = "mnetmrl";
    public static final String MR_UNLIMIT_EXT = "mnetmru";

    public static String getLocalFileSavePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + DEFAULT_DOWN_DIR;
    }

    /**
     * Returns true only when external memory is reported available and MSMemoryStatus.isMakeExist
     * accepts the save path.
     */
    public static boolean checkLocalFileSavePath() {
        if (!MSMemoryStatus.externalMemoryAvailable()) {
            return false;
        } else if (MSMemoryStatus.isMakeExist(getLocalFileSavePath())) {
            return true;
        }
        return false;
    }

    public static boolean checkDrmDir() {
        if (MSMemoryStatus.externalMemoryAvailable() && MSMemoryStatus.isMakeExist(getDrmDir())) {
            return true;
        }
        return false;
    }

    public static String getDrmDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + DRM_DOWN_DIR;
    }

    public static String getDrmCoverArtDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + DRM_ALBUM_COVER_DIR;
    }

    /**
     * Returns null when the DRM directory check fails, or when isNeedCheckExist is true and the
     * file is absent. For example, songid "123" with type 4 gives getDrmDir() + "/123.mnetmrl".
     */
    public static String getDrmFilePath(String songid, int originType, boolean isNeedCheckExist) {
        if (checkDrmDir()) {
            String ext = DRM_DEFAULT_EXT;
            switch (originType) {
                case 2:
                    ext = DRM_DEFAULT_EXT;
                    break;
                case 4:
                    ext = MR_LIMIT_EXT;
                    break;
                case 5:
                    ext = MR_UNLIMIT_EXT;
                    break;
            }

            String filePath = getDrmDir() + "/" + songid +  "." + ext;
            if (isNeedCheckExist) {
                if (MSMemoryStatus.isExist(filePath)) {
                    return filePath;
                }
            } else {
                return filePath;
            }
        }

        return null;
    }

    /**
     * Returns false for a null item or an empty song id without touching the item. Otherwise it
     * needs login, DRM user status and a registered device, then tries the three file kinds in
     * order 5, 4, 2, and the first one DRMManager reports as playable wins. When isChangeItemType
     * is set, a match pulls that row's type and bitrate into the item, and no match sets the type
     * to 1.
     */
    public static boolean isEnableDrm(Context context, MusicPlayItem item, boolean isChangeItemType) {

        if( item != null && !TextUtils.isEmpty(item.getSongId()) ){

            if (CNUserDataManager.getInstance().isLogin(context) && CNUserDataManager.getInstance().isDRMUser(context) && CNUserDataManager.getInstance().isRegDevice(context)) {
                    if (DownLoadFileUtil.checkDrmDir()) {
                        String userid = CNUserDataManager.getInstance().getUserData(context).getUserId();
                        DRMManager drmManager = DRMManager.getInstance(context);

                        //무제한 DRM 먼저 체크
                        if( CNUserDataManager.getInstance().isMRUnLimmitUser( context ) ){
                            String filepath = getDrmFilePath(item.getSongId(), 5, true);

                            if (filepath != null && drmManager.isDRMExistPlay(filepath, userid, 5)) {
                                if (isChangeItemType) {
                                    if (item.getContentType() != 5) {
                                        changePlayItemType(context, item, 5);
                                    }
                                }
                                return true;
                            }
                        }

                        // Reached only when the type-5 check did not return, so a user holding
                        // several passes gets the first playable file in the order 5, 4, 2.
                        if( CNUserDataManager.getInstance().isMRLimitUser( context ) ){
                            String filepath = getDrmFilePath(item.getSongId(), 4, true);

                            if (filepath != null && drmManager.isDRMExistPlay(filepath, userid, 4)) {
                                if (isChangeItemType) {
                                    if (item.getContentType() != 4) {
                                        changePlayItemType(context, item, 4);
                                    }
                                }

                                return true;
                            }
                        }

                        if( CNUserDataManager.getInstance().isSmartFreeUser( context ) ){
                            String filepath = getDrmFilePath(item.getSongId(), 2, true);

                            if (filepath != null && drmManager.isDRMExistPlay(filepath, userid, 2)) {
                                if (isChangeItemType) {
                                    if (item.getContentType() != 2) {
                                        changePlayItemType(context, item, 2);
                                    }
                                }

                                return true;
                            }
                        }
                    }
                }

                // This also runs when the login, device or directory checks failed, so with
                // isChangeItemType set, any non-empty item that is not playable ends with content
                // type 1.
                if( isChangeItemType ){
                    if (item.getContentType() != 1) {
                        item.setContentType(1);
                    }
                }
        }
        return false;
    }

    private static void changePlayItemType(Context context, MusicPlayItem item, int type) {
        // The song id and type are joined into the selection text without quotes, against the
        // columns song_id and conent_type as the provider names them.
        String selection = "song_id="+item.getSongId()+" AND conent_type in ("+type+")";
        Cursor cursor = context.getContentResolver().query(MrProvider.CONTENT_URI, null, selection, null, null);

        // Every matching row overwrites the item in turn, so the last row's bitrate (column 14)
        // and content type (column 10) are the ones kept.
        if (cursor!=null && cursor.moveToFirst()) {
            do {
                item.setBitrate(cursor.getInt(14));
                item.setContentType(cursor.getInt(10));
            }while(cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * The checks run in a fixed order, and the first failure decides the code: login 501, pass
     * 502, device 503, storage 505, directory 506, then the file 200 or 504.
     */
    public static int checkDrmFile(Context context, MusicPlayItem item) {
        if( item != null && !TextUtils.isEmpty(item.getSongId()) ){
            CNUserDataManager cnUserDataManager = CNUserDataManager.getInstance();
            if( !cnUserDataManager.isLogin( context ) ){
                return DownLoadFileUtil.DRM_ERROR_IS_NOT_LOGIN;
            }

            // This passes if the user holds any one of the smart-free, MR or MR-unlimited passes.
            if( !cnUserDataManager.isSmartFreeUser( context ) && !cnUserDataManager.isMRUser( context ) && !cnUserDataManager.isMRUnLimmitUser( context ) ){
                return DownLoadFileUtil.DRM_ERROR_IS_NOT_TICKET;
            }

            if( !CNUserDataManager.getInstance().isRegDevice( context ) ){
                return DownLoadFileUtil.DRM_ERROR_IS_NOT_DEVICE_REG;
            }

            if( MSMemoryStatus.externalMemoryAvailable() ){
                if (!MSMemoryStatus.isExist(Environment.getExternalStorageDirectory().getAbsolutePath() + DRM_DOWN_DIR)) {
                    return DownLoadFileUtil.DRM_ERROR_IS_DIR_NOT_FOUND;
                }
            }else{
                return DownLoadFileUtil.DRM_ERROR_IS_SDCARD_NOT_FOUND;
            }

            // The extension comes from the item's own content type, so a type outside 2, 4 and 5
            // looks for the mneta file.
            if( getDrmFilePath( item.getSongId(), item.getContentType(), true ) != null ){
                return DownLoadFileUtil.DRM_OK;
            }else{
                return DownLoadFileUtil.DRM_ERROR_IS_FILE_NOT_FOUND;
            }
        }

        // Returned for a null item or an empty song id, before any user state is read.
        return -1;
    }

    public static void resetDrmDir(Context context) {
        // keeps the DRM database files, deletes everything else
        FilenameFilter nameFilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The test is on "db" without a dot, so any name ending in those two letters is
                // kept.
                if (name.endsWith("db")) {
                    return false;
                }
                return true;
            }
        };

        String drmPath = Environment.getExternalStorageDirectory().getAbsolutePath()+DRM_DOWN_DIR;
        final File path = new File(drmPath);
        if( path.exists() && path.isDirectory() ){
            String[] fileNames = path.list(nameFilter);
            // File.list returns null when the path can't be listed, and the empty array turns that
            // case into no deletions.
            for( String fileName : fileNames != null ? fileNames : new String[0] ){
                File file = new File(drmPath+"/"+fileName);
                if( file.exists() ){
                    // File.delete does not remove a non-empty directory, so subdirectories with
                    // contents stay behind.
                    file.delete();
                }
            }
        }

        // A null selection matches every row, so all provider entries are removed, whether or not
        // their files existed.
        context.getContentResolver().delete( MrProvider.CONTENT_URI, null, null );

        DRMManager.getInstance(context).dbReset();
    }
}
