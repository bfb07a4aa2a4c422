package com.cj.enm.chmadi.lib;

import android.content.Context;
import android.content.Intent;

import com.cj.enm.chmadi.lib.util.CMLog;

/**
 * SDK의 Broadcast를 Send 하는 CMBroadcastSender
 */
public class CMBroadcastSender {

    /**
     * Like Update를 Send 한다
     *
     * @param context        Context
     * @param likeYN         Like 상태를 나타내는 값
     * @param likeTotalCount Like 전체 개수
     */
    public static void doSendLikeBroadCast(Context context, String likeYN, String likeTotalCount) {
        CMLog.d("CH_MADI_LIB_DEBUG", "CM_ACTION_LIKE_UPDATE_SEND");

        Intent intent = new Intent("com.cj.enm.chmadi.lib.ACTION_LIKE_UPDATE");
        intent.putExtra("likeYn", likeYN);
        intent.putExtra("likeTotalCount", likeTotalCount);
        context.sendBroadcast(intent);
    }

    /**
     * Keep Update를 Send 한다
     *
     * @param context   Context
     * @param contentId 콘텐츠 ID
     * @param keetpYN   Keep 상태를 나타내는 값
     */
    public static void doSendKeepBroadCast(Context context, String contentId, String keetpYN) {
        CMLog.d("CH_MADI_LIB_DEBUG", "CM_ACTION_KEEP_UPDATE_SEND");

        Intent intent = new Intent("com.cj.enm.chmadi.lib.ACTION_KEEP_UPDATE");
        intent.putExtra("keepYn", keetpYN);
        intent.putExtra("contentId", contentId);
        context.sendBroadcast(intent);
    }

    /**
     * Login Update를 Send 한다
     *
     * @param context Context
     */
    public static void doSendLoginUpdateBroadCast(Context context) {
        CMLog.d("CH_MADI_LIB_DEBUG", "CM_ACTION_LOGIN_UPDATE_SEND");

        Intent intent = new Intent("com.cj.enm.chmadi.lib.ACTION_LOGIN_UPDATE");
        context.sendBroadcast(intent);
    }

    public static void doSendPausePlayerBroadCast(Context context) {
        CMLog.d("CH_MADI_LIB_DEBUG", "CM_ACTION_PLAYER_UPDATE");

        Intent intent = new Intent("com.cj.enm.chmadi.lib.ACTION_PLAYER_UPDATE");
        context.sendBroadcast(intent);
    }
}
