package com.cj.android.mnet.common;

public class MusicCode {
    /**
     * Gender codes are four-digit strings, unlike the three-letter category codes below.
     */
    public static final String GENDER_CODE_MALE = "0301";
    public static final String GENDER_CODE_FEMALE = "0302";

    // 음악 카테고리 코드(CCode)
    public static final String CAT_CODE_VIDEO_NEWEST = "VON";       // 최신 뮤직비디오
    public static final String CAT_CODE_NEW_ALBUM = "NEA";          // 신규 앨범
    public static final String CAT_CODE_VIDEO_THEME = "VOH";        // 테마 추천 뮤직비디오
    public static final String CAT_CODE_VIDEO_TOP100 = "VOT";       // 뮤직비디오 TOP 100
    public static final String CAT_CODE_LEADING_ARTIST = "MSA";     // 리딩 아티스트
    public static final String CAT_CODE_NEW_SONG = "NES";           // 신규 곡

    public static final String CAT_CODE_CHART_TOP100 = "MCT";        // 음악 차트 TOP 100
    public static final String CAT_CODE_CHART_ALBUM = "MCA";         // 앨범 차트
    public static final String CAT_CODE_CHART_GENRE = "MCG";         // 장르별 차트
    public static final String CAT_CODE_CHART_ARTIST = "MCP";        // 아티스트 차트
    public static final String CAT_CODE_CHART_MCOUNT = "MCC";        // M COUNT 차트

    public static final String CAT_CODE_EMOTION = "MSS";
    public static final String CAT_CODE_GENRE = "MSG";
    public static final String CAT_CODE_LIFESTYLE = "LSM";
    public static final String CAT_CODE_ERA = "MSC";
    public static final String CAT_CODE_REGION = "MSL";              // 지역/내외국

    // 음악 활성 스타일 코드(ACode)
    public static final String ACT_CODE_VIDEO_THEME = "VOH001";  //테마별 추천
    public static final String ACT_CODE_NEW_SONG_KPOP = "NES001";  //K-POP 신규 곡
    public static final String ACT_CODE_NEW_ALBUM_KPOP = "NEA001";  //K-POP 신규 앨범
    public static final String ACT_CODE_LEADING_ARTIST = "MSA001";  //리딩 아티스트

    public static final String ACT_CODE_CHART_MCOUNT = "MCC001";  //M COUNT 차트
}
