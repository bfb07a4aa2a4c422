/*
 * Maps the data object of a user's public playlist response into a UserPublicPlaylistDataSet
 * holding follower, playlist, comment, song and VOD counts plus a nickname and profile image URL.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.UserPublicPlaylistDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import org.json.JSONObject;

/**
 * 프로필 데이터
 */
public class UserPublicPlaylistDataParser implements MnetDataParser {

    @Override
    public MSBaseDataSet parseData(MnetJsonDataSet jsonDataSet) {
        if (jsonDataSet == null) {
            return null;
        }

        JSONObject dataJsonObj = jsonDataSet.getdataJsonObj();
        // A response without a data object gives null, as a null response does.
        if (dataJsonObj == null) {
            return null;
        }

        UserPublicPlaylistDataSet userProfileDataSet = new UserPublicPlaylistDataSet();
        // Missing or non-numeric count keys read as 0 and missing string keys as an empty string;
        // the upper-case keys must match exactly.
        userProfileDataSet.setFollowerCnt(dataJsonObj.optInt("FOLLOWER_CNT"));
        userProfileDataSet.setPlaylistCnt(dataJsonObj.optInt("PLAY_LIST_CNT"));
        userProfileDataSet.setPlayNo(dataJsonObj.optInt("PLAY_NO"));
        userProfileDataSet.setProfileImgUrl(dataJsonObj.optString("PROFILE_IMG_URL"));
        userProfileDataSet.setNickname(dataJsonObj.optString("NICKNAME"));
        userProfileDataSet.setCommentCnt(dataJsonObj.optInt("COMMENT_CNT"));
        userProfileDataSet.setPlaylistSongCnt(dataJsonObj.optInt("PLAY_LIST_SONG_CNT"));
        userProfileDataSet.setPlaylistVodCnt(dataJsonObj.optInt("PLAY_LIST_VOD_CNT"));

        return userProfileDataSet;
    }
}
