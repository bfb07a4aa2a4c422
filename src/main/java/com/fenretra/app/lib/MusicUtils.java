/*
 * Builds display strings for songs and playlist entries, with artists joined by commas and then
 * the album name. It also decides whether content flagged as adult may be used by the current
 * user. The adult checks read login, age and identity-verification state from CNAuthUserUtil. They
 * can show a CommonMessageDialog that explains a refusal, and they return a boolean the caller
 * uses to allow or block the content. The song and video checks follow the same decision path and
 * differ only in two message strings. Every method is static and keeps no state.
 */
package com.fenretra.app.lib;

import android.content.Context;

import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.CommonMessageDialogMode;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogNegativeListener;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogPositiveListener;
import com.fenretra.app.R;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.PublicPlaylistSongDataSet;

import java.util.ArrayList;

public class MusicUtils {
    /**
     * Formats artists then album as "A, B - Album". Artist names come from the item list when it
     * is non-null, and only a null list falls back to the joined name string. An empty but
     * non-null list therefore gives no artists even when the string is set. Example: artists [X,
     * Y] and album "Z" give "X, Y - Z"; no artists and album "Z" give "Z".
     */
    public static String getAlbumInfo(MusicSongDataSet a_oMusicSongDataSet) {
        StringBuilder sbArtist = new StringBuilder();

        ArrayList<ArtistItem> albumArtists = a_oMusicSongDataSet.getArtistItemList();
        if (albumArtists != null) {
            int nCount = albumArtists.size();
            if (nCount > 0) {

                for (int i = 0; i < nCount; i++) {
                    ArtistItem item = albumArtists.get(i);
                    // The separator is added only once a name is already present, so the result
                    // never starts with a comma.
                    if (sbArtist.length() > 0) {
                        sbArtist.append(", ");
                    }
                    sbArtist.append(item.getArtistNm());
                }
            }
        } else if(a_oMusicSongDataSet.getARTIST_NMS() != null){
            // The joined string has a single separator character between names, and replacing it
            // yields the same comma list the loop builds.
            sbArtist.append(a_oMusicSongDataSet.getARTIST_NMS().replace("\u2669", ", "));
        }

        // The album is skipped when it is null, blank, or the literal text "null", so the result
        // can be just the artist list or an empty string.
        if(a_oMusicSongDataSet.getAlbumnm() != null
                && !a_oMusicSongDataSet.getAlbumnm().trim().equals("")
                && !a_oMusicSongDataSet.getAlbumnm().trim().equals("null")) {

            // The dash is only needed when artists come before the album; without this check an
            // artist-less song would start with " - ".
            if (sbArtist.length() > 0) {
                sbArtist.append(" - ");
            }
            sbArtist.append(a_oMusicSongDataSet.getAlbumnm());
        }

        return sbArtist.toString();
    }


    /**
     * Same format as the song version, but the artists come only from the joined name string,
     * because this data set is read through no item list.
     */
    public static String getAlbumInfo(PublicPlaylistSongDataSet a_oPlaylistSongDataSet) {
        StringBuilder sbArtist = new StringBuilder();

        if(a_oPlaylistSongDataSet.getArtistNms() != null) {
            sbArtist.append(a_oPlaylistSongDataSet.getArtistNms().replace("\u2669", ", "));
        }

        if(a_oPlaylistSongDataSet.getAlbumNm() != null
                && !a_oPlaylistSongDataSet.getAlbumNm().trim().equals("")
                && !a_oPlaylistSongDataSet.getAlbumNm().trim().equals("null")) {

            if (sbArtist.length() > 0) {
                sbArtist.append(" - ");
            }
            sbArtist.append(a_oPlaylistSongDataSet.getAlbumNm());
        }

        return sbArtist.toString();
    }


    /**
     * Joins artist names with ", " and uses the index to place separators. It returns null for a
     * null list and an empty string for an empty list, so callers can tell the two apart.
     */
    public static String getArtistName(ArrayList<ArtistItem> a_oAlbumArtists) {
        if (a_oAlbumArtists != null) {
            StringBuilder sbArtist = new StringBuilder();

            int nCount = a_oAlbumArtists.size();
            for (int i = 0; i < nCount; i++) {
                ArtistItem item = a_oAlbumArtists.get(i);
                if (i > 0) {
                    sbArtist.append(", ");
                }
                sbArtist.append(item.getArtistNm());
            }

            return sbArtist.toString();
        }

        return null;
    }

    /**
     * Returns the first artist's id, or an empty string when the list is null, empty, or has null
     * in its first slot; later entries are never consulted.
     */
    public static String getFirstArtistId(ArrayList<ArtistItem> a_oAlbumArtists) {
        if (a_oAlbumArtists != null && a_oAlbumArtists.size() > 0) {
            ArtistItem artistItem = a_oAlbumArtists.get(0);
            if (artistItem != null) {
                return artistItem.getArtistId();
            }
        }

        return "";
    }

    //19금
    public static boolean isAdultSongUseEnable(final Context context, String a_sAdultYn, boolean a_bForceCheckAuth, boolean a_bShowErrorDialog) {
        // Delegates with age-only checking off, so the full identity-verification path applies.
        return isAdultSongUseEnable(context, a_sAdultYn, a_bForceCheckAuth, a_bShowErrorDialog, false);
    }
    /**
     * Returns true at once unless the flag is exactly "Y", so null or any other value counts as
     * non-adult content. For adult content, a logged-out user is refused. A logged-in user passes
     * on age alone when a_bCheckAgeOnly is set, and otherwise only when identity verification is
     * recorded. Each refusal returns false at once; a requested dialog only informs, and its
     * buttons never change the result.
     */
    public static boolean isAdultSongUseEnable(final Context context, String a_sAdultYn, boolean a_bForceCheckAuth, boolean a_bShowErrorDialog, boolean a_bCheckAgeOnly) {
        if ("Y".equals(a_sAdultYn)) { //19금 곡이면...
            if (CNAuthUserUtil.isLogined(context)) {

                // Age-only mode skips the verification test and never shows a dialog, whatever
                // a_bShowErrorDialog says.
                if(a_bCheckAgeOnly) {

                    if(CNAuthUserUtil.isAdult(context))
                        return true;

                    return false;

                }else {

                    // A verified user skips the block below and reaches the final return true.
                    boolean bAdult = CNAuthUserUtil.isAdultAuth(context);//실명 인증 여부

                    if (bAdult == false) {

                        // Example: flag "Y", logged in, not verified, adult age, dialogs on. An
                        // OK/Cancel dialog offers to open the account info screen, and the method
                        // returns false.
                        if (CNAuthUserUtil.isAdult(context)) { //19세 이상이면서 실명 인증 안했을때
                            if (a_bShowErrorDialog) {
                                CommonMessageDialog.show(context, context.getString(R.string.alert), context.getString(R.string.adult_confirm_over_age), CommonMessageDialogMode.OK_CANCEL,
                                        new OnCommonMessageDialogPositiveListener() {

                                            @Override
                                            public void onPopupOK() {
                                                // The callback captures the context so it can
                                                // navigate later, after this method has already
                                                // returned false.
                                                NavigationUtils.goto_MyInfoActivity(context);
                                            }
                                        }, new OnCommonMessageDialogNegativeListener() {

                                            @Override
                                            public void onPopupCancel() {
                                            }
                                        });

                            }
                        } else { //19세 이하일 경우

                            if (a_bShowErrorDialog) {
                                // Under-age users are split by membership type. SNS members get a
                                // dialog whose OK opens account info, and others get only an OK
                                // notice with no action.
                                if (CNAuthUserUtil.isSNSMember(context)) { //SNS 회원일 경우 본인인증 후 이용 가능 안내 / 본인인증 후 이용 가능합니다
                                    CommonMessageDialog.show(context, context.getString(R.string.alert), context.getString(R.string.adult_auth_item), CommonMessageDialogMode.OK_CANCEL,
                                            new OnCommonMessageDialogPositiveListener() {

                                                @Override
                                                public void onPopupOK() {
                                                    NavigationUtils.goto_MyInfoActivity(context);
                                                }
                                            }, null);
                                } else {
                                    CommonMessageDialog.show(context, context.getString(R.string.alert), context.getString(R.string.adult_alert_under_age), CommonMessageDialogMode.OK, null, null);
                                }
                            }

                        }
                        // Reached for every logged-in user who is not verified, whether or not a
                        // dialog was shown.
                        return false;
                    }
                }
            } else { //로그인되어 있지 않을때

                // The not-logged-in notice has empty button handlers, so dismissing it does
                // nothing further.
                if (a_bShowErrorDialog) {
                    CommonMessageDialog.show(context, context.getString(R.string.alert), context.getString(R.string.adult_login_alert_need_to_login), CommonMessageDialogMode.OK,
                            new OnCommonMessageDialogPositiveListener() {

                                @Override
                                public void onPopupOK() {
                                    //특별히 처리할 것 없음
                                }
                            }, new OnCommonMessageDialogNegativeListener() {

                                @Override
                                public void onPopupCancel() {
                                    //특별히 처리할 것 없음
                                }
                            });

                }
                return false;
            }
        }

        // Reached for non-adult content and for logged-in, verified users in full mode.
        return true;
    }



    //19금
    public static boolean isAdultVideoUseEnable(final Context context, String a_sAdultYn, boolean a_bForceCheckAuth, boolean a_bShowErrorDialog) {
        // Delegates with age-only checking off, as the song variant does.
        return isAdultVideoUseEnable(context, a_sAdultYn, a_bForceCheckAuth, a_bShowErrorDialog, false);
    }
    /**
     * Same decision path as isAdultSongUseEnable. Only the over-age and under-age messages use
     * video-specific strings; the login and SNS notices are shared.
     */
    public static boolean isAdultVideoUseEnable(final Context context, String a_sAdultYn, boolean a_bForceCheckAuth, boolean a_bShowErrorDialog, boolean a_bCheckAgeOnly) {
        if ("Y".equals(a_sAdultYn)) { //19금 영상
            if (CNAuthUserUtil.isLogined(context)) {

                if(a_bCheckAgeOnly) {

                    if(CNAuthUserUtil.isAdult(context))
                        return true;

                    return false;

                }else {

                    boolean bAdult = CNAuthUserUtil.isAdultAuth(context);

                    if (bAdult == false) {

                        if (CNAuthUserUtil.isAdult(context)) { //19세 이상이면서 실명 인증 안했을때
                            if (a_bShowErrorDialog) {
                                CommonMessageDialog.show(context, context.getString(R.string.alert), context.getString(R.string.adult_confirm_over_age_video), CommonMessageDialogMode.OK_CANCEL,
                                        new OnCommonMessageDialogPositiveListener() {

                                            @Override
                                            public void onPopupOK() {
                                                NavigationUtils.goto_MyInfoActivity(context);
                                            }
                                        }, new OnCommonMessageDialogNegativeListener() {

                                            @Override
                                            public void onPopupCancel() {
                                            }
                                        });

                            }
                        } else { //19세 이하일 경우

                            if (a_bShowErrorDialog) {
                                if (CNAuthUserUtil.isSNSMember(context)) { //SNS 회원일 경우 본인인증 후 이용 가능 안내 / 본인인증 후 이용 가능합니다
                                    CommonMessageDialog.show(context, context.getString(R.string.alert), context.getString(R.string.adult_auth_item), CommonMessageDialogMode.OK_CANCEL,
                                            new OnCommonMessageDialogPositiveListener() {

                                                @Override
                                                public void onPopupOK() {
                                                    NavigationUtils.goto_MyInfoActivity(context);
                                                }
                                            }, null);
                                } else {
                                    CommonMessageDialog.show(context, context.getString(R.string.alert), context.getString(R.string.adult_alert_under_age_video), CommonMessageDialogMode.OK, null, null);
                                }
                            }

                        }
                        // Unverified users are refused here, whichever dialog was or was not
                        // shown.
                        return false;
                    }
                }
            } else { //로그인되어 있지 않을때

                if (a_bShowErrorDialog) {
                    CommonMessageDialog.show(context, context.getString(R.string.alert), context.getString(R.string.adult_login_alert_need_to_login), CommonMessageDialogMode.OK,
                            new OnCommonMessageDialogPositiveListener() {

                                @Override
                                public void onPopupOK() {
                                    //특별히 처리할 것 없음
                                }
                            }, new OnCommonMessageDialogNegativeListener() {

                                @Override
                                public void onPopupCancel() {
                                    //특별히 처리할 것 없음
                                }
                            });

                }
                return false;
            }
        }

        // Non-adult videos and verified logged-in users reach this return.
        return true;
    }

}
