package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * The play list the player plays from (a row of playlist_album): which list (its id in the player's
 * database, its seq and type in the service) under which name, and when it last changed.
 */
public class MusicPlayPlayListItem implements MSBaseDataSet {
    private int playlistId;
    private int playlistSeq;
    private int playlistType;
    private long lastUpdateDate;
    private String playlistName;

    public int getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    public int getPlaylistSeq() {
        return playlistSeq;
    }

    public void setPlaylistSeq(int playlistSeq) {
        this.playlistSeq = playlistSeq;
    }

    public int getPlaylistType() {
        return playlistType;
    }

    public void setPlaylistType(int playlistType) {
        this.playlistType = playlistType;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }
}
