package com.cj.android.mnet.playlist.library.data;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * Plain holder for one artist row of the local library; every field starts as null and is only
 * filled through the setters.
 */
public class LibraryPlayListArtistDataSet implements MSBaseDataSet {
    private String id = null;
    private String artist = null;
    /**
     * Track and album counts are kept as text, so callers must parse them before doing any
     * arithmetic and must handle null.
     */
    private String numberOfTracks = null;
    private String numberOfAlbums = null;
    private String firstAlbumId = null;
    /**
     * URL of the album art image; stays null until a caller sets it.
     */
    private String albumartUrl = null;
    
    
    /**
     * @return the id
     */
    public String getId() {
        return id;
    }
    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }
    
    /**
     * @return the numberOfTracks
     */
    public String getNumberOfTracks() {
        return numberOfTracks;
    }
    /**
     * @param numberOfTracks the numberOfTracks to set
     */
    public void setNumberOfTracks(String numberOfTracks) {
        this.numberOfTracks = numberOfTracks;
    }
    /**
     * @return the artist
     */
    public String getArtist() {
        return artist;
    }
    /**
     * @param artist the artist to set
     */
    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * @return the firstAlbumId
     */
    public String getFirstAlbumId() {
        return firstAlbumId;
    }
    /**
     * @param firstAlbumId the firstAlbumId to set
     */
    public void setFirstAlbumId(String firstAlbumId) {
        this.firstAlbumId = firstAlbumId;
    }
    /**
     * @return the numberOfAlbums
     */
    public String getNumberOfAlbums() {
        return numberOfAlbums;
    }
    /**
     * @param numberOfAlbums the numberOfAlbums to set
     */
    public void setNumberOfAlbums(String numberOfAlbums) {
        this.numberOfAlbums = numberOfAlbums;
    }
    /**
     * @return the albumartUrl
     */
    public String getAlbumartUrl() {
        return albumartUrl;
    }
    /**
     * @param albumartUrl the albumartUrl to set
     */
    public void setAlbumartUrl(String albumartUrl) {
        this.albumartUrl = albumartUrl;
    }
}
