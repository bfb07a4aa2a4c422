package com.cj.android.mnet.playlist.library.data;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * Plain holder for one album row of the local library (MediaStore albums); every field starts as
 * null and is only filled through the setters.
 */
public class LibraryPlayListAlbumDataSet implements MSBaseDataSet {
    private String id = null;
    private String album = null;
    /**
     * Path of the album art as MediaStore gives it.
     */
    private String albumArt = null;
    private String artist = null;
    /**
     * Kept as text, as MediaStore's cursor is read with getString.
     */
    private String numberOfSongs = null;
    /**
     * URL of the album art image shown in the list; stays null until a caller sets it.
     */
    private String albumartUrl = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getNumberOfSongs() {
        return numberOfSongs;
    }

    public void setNumberOfSongs(String numberOfSongs) {
        this.numberOfSongs = numberOfSongs;
    }

    public String getAlbumartUrl() {
        return albumartUrl;
    }

    public void setAlbumartUrl(String albumartUrl) {
        this.albumartUrl = albumartUrl;
    }
}
