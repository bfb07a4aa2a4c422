/*
 * Adds creator details to the playlist fields inherited from MusicStylerDataSet: playlist and
 * follower counts, a nickname and a follow flag, all using the same plain getter/setter pattern.
 */
package com.fenretra.app.lib.dataset;

public class MusicStylerCreatorDataSet extends MusicStylerDataSet
{
    /**
     * Both counts default to 0 when never set, so an unset count reads the same as a real zero.
     */
    private int playlistCnt; 			    //creator 재생목록 개수
    private int followerCnt;				//creator 팔로워 총 수
    private String nickName;				//creator 닉네임
    private String followerYN;			    //creator 자신 팔로우 여부

    public int getPlaylistCnt()
    {
        return playlistCnt;
    }

    public void setPlaylistCnt( int playlistCnt )
    {
        this.playlistCnt = playlistCnt;
    }

    public int getFollowerCnt()
    {
        return followerCnt;
    }

    public void setFollowerCnt( int followerCnt )
    {
        this.followerCnt = followerCnt;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setNickName( String nickName )
    {
        this.nickName = nickName;
    }

    public String getFollowerYN()
    {
        return followerYN;
    }

    public void setFollowerYN( String followerYN )
    {
        this.followerYN = followerYN;
    }
}
