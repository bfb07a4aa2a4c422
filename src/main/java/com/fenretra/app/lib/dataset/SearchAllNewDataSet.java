/*
 * Holds the item lists of a search response, one typed list per category, each with a plain getter
 * and setter. Unlike SearchAllDataSet it does not implement MSBaseDataSet, and most lists carry a
 * concrete item type. All lists begin null and are neither created nor copied here.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class SearchAllNewDataSet {

	private ArrayList<MusicAlbumDataSet>          albumlist;
	private ArrayList<ArtistItem> 				  artistlist;
	/**
	 * tvSumlist and chmadi_magazinelist are typed only by the base interface, so an element must
	 * be cast before any kind-specific use.
	 */
	private ArrayList<MSBaseDataSet>              tvSumlist;
	private ArrayList<IssueDataSet>               issuelist;
	private ArrayList<MusicLyricsDataSet>         lyriclist;
	private ArrayList<MusicSongDataSet>           songlist;
	private ArrayList<MSBaseDataSet>              chmadi_magazinelist;
	private ArrayList<PlaylistDataSet>			  playlistlist;

	/**
	 * Getters return the stored list itself, so null means it was never set and edits to a
	 * returned list change this object.
	 */
	public ArrayList<MusicAlbumDataSet> getAlbumlist() {
		return albumlist;
	}

	public void setAlbumlist(ArrayList<MusicAlbumDataSet> albumlist) {
		this.albumlist = albumlist;
	}

	public ArrayList<ArtistItem> getArtistlist() {
		return artistlist;
	}

	public void setArtistlist(ArrayList<ArtistItem> artistlist) {
		this.artistlist = artistlist;
	}

	public ArrayList<MSBaseDataSet> getTvSumlist() {
		return tvSumlist;
	}

	public void setTvSumlist(ArrayList<MSBaseDataSet> tvSumlist) {
		this.tvSumlist = tvSumlist;
	}

	public ArrayList<IssueDataSet> getIssuelist() {
		return issuelist;
	}

	public void setIssuelist(ArrayList<IssueDataSet> issuelist) {
		this.issuelist = issuelist;
	}

	public ArrayList<MusicLyricsDataSet> getLyriclist() {
		return lyriclist;
	}

	public void setLyriclist(ArrayList<MusicLyricsDataSet> lyriclist) {
		this.lyriclist = lyriclist;
	}

	public ArrayList<MusicSongDataSet> getSonglist() {
		return songlist;
	}

	public void setSonglist(ArrayList<MusicSongDataSet> songlist) {
		this.songlist = songlist;
	}

	public ArrayList<MSBaseDataSet> getChmadi_magazinelist() {
		return chmadi_magazinelist;
	}

	public void setChmadi_magazinelist(ArrayList<MSBaseDataSet> chmadi_magazinelist) {
		this.chmadi_magazinelist = chmadi_magazinelist;
	}

	public ArrayList<PlaylistDataSet> getPlaylistlist() {
		return playlistlist;
	}

	public void setPlaylistlist(ArrayList<PlaylistDataSet> playlistlist) {
		this.playlistlist = playlistlist;
	}
}
