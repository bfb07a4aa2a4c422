/*
 * Each comment target kind carries a fixed string prefix, which getType returns unchanged.
 */
package com.cj.android.mnet.common;

/**
 * 뮤직톡 타입
 */
public enum CommentType {
    ALBUM("album-"), SONG("song-"), MV("mv-"), ARTIST("artist-"), PLAY("playlist-"),
    PLAY_USER("playuser-"), CLIP("clip-"), ONAIR("onair-"), SPECIAL("special-"),
    GENRE_REBIRTH("genre_rebirth-");	//음악장르 차트 다시 듣기

    private String mType;

    CommentType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
