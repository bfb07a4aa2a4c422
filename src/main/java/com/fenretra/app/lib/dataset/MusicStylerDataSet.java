/*
 * Describes one playlist entry as a plain mutable bean: identifiers, title, dates, counts, image
 * data and a theme/tag pair. Each value has a getter and a setter that store and return it
 * unchanged. Counts and numeric codes are ints that default to 0, and the remaining values are
 * strings that default to null, since the class declares no constructor. MusicStylerCreatorDataSet
 * extends this class with creator fields, and implementing MSBaseDataSet lets instances share
 * lists typed by that interface.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MusicStylerDataSet implements MSBaseDataSet {
    /**
     * playNo and mCode are plain ints with no range check, so an unset one reads as 0 and looks
     * the same as a real 0.
     */
    private int playNo;
    private int mCode;

    private String title;			//playlist 명
    private String playGb;
    private String playCd;
    /**
     * Dates are kept as the strings they were set to; nothing here parses or compares them.
     */
    private String updateDt;		//playlist 업데이트 날짜
    private int listCnt;			//playlist 노래개 개수
    private String albumId;		    //playlist 앨범 id
    private String createDt;		//playlist 생성된 날짜
    /**
     * favoriteFlg accepts any string, and no method checks its value.
     */
    private String favoriteFlg;
    private int viewCnt;

    private String theme;
    private String tag;

    private String imgDt;
    /**
     * An int here, unlike the String rowNum in MusicSongDataSet, so moving a value between the two
     * classes needs a conversion.
     */
    private int rowNum;
    private String songTitle;
    private String imgUrl;
    private int likeCnt;

    public int getPlayNo()
    {
        return playNo;
    }

    public void setPlayNo( int playNo )
    {
        this.playNo = playNo;
    }

    public int getMCode()
    {
        return mCode;
    }

    public void setMCode( int mCode )
    {
        this.mCode = mCode;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    public String getPlayGb()
    {
        return playGb;
    }

    public void setPlayGb( String playGb )
    {
        this.playGb = playGb;
    }

    public String getPlayCd()
    {
        return playCd;
    }

    public void setPlayCd( String playCd )
    {
        this.playCd = playCd;
    }

    public String getUpdateDt()
    {
        return updateDt;
    }

    public void setUpdateDt( String updateDt )
    {
        this.updateDt = updateDt;
    }

    public int getListCnt()
    {
        return listCnt;
    }

    public void setListCnt( int listCnt )
    {
        this.listCnt = listCnt;
    }

    public String getAlbumId()
    {
        return albumId;
    }

    public void setAlbumId( String albumId )
    {
        this.albumId = albumId;
    }

    public String getCreateDt()
    {
        return createDt;
    }

    public void setCreateDt( String createDt )
    {
        this.createDt = createDt;
    }

    public String getFavoriteFlg()
    {
        return favoriteFlg;
    }

    public void setFavoriteFlg( String favoriteFlg )
    {
        this.favoriteFlg = favoriteFlg;
    }

    public int getViewCnt()
    {
        return viewCnt;
    }

    public void setViewCnt( int viewCnt )
    {
        this.viewCnt = viewCnt;
    }

    public String getTheme()
    {
        return theme;
    }

    public void setTheme( String theme )
    {
        this.theme = theme;
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag( String tag )
    {
        this.tag = tag;
    }

    public String getImgDt()
    {
        return imgDt;
    }

    public void setImgDt( String imgDt )
    {
        this.imgDt = imgDt;
    }

    public int getRowNum()
    {
        return rowNum;
    }

    public void setRowNum( int rowNum )
    {
        this.rowNum = rowNum;
    }

    public String getSongTitle()
    {
        return songTitle;
    }

    public void setSongTitle( String songTitle )
    {
        this.songTitle = songTitle;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl( String imgUrl )
    {
        this.imgUrl = imgUrl;
    }

    public int getLikeCnt()
    {
        return likeCnt;
    }

    public void setLikeCnt( int likeCnt )
    {
        this.likeCnt = likeCnt;
    }
}
