/*
 * Gathers one screen's worth of data as a title plus four typed lists: collection, album, magazine
 * and genre entries. Each list is stored by reference and stays null until set, so callers must
 * check for null before iterating.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class MastersMainDataSet implements MSBaseDataSet{
	
	/**
	 * Getters return the stored list itself, so changing it in place changes what this object
	 * holds.
	 */
	private ArrayList<MastersMainCollectionDataSet> collection = null;
	public ArrayList<MastersMainCollectionDataSet> getCollection() {
		return collection;
	}
	public void setCollection(ArrayList<MastersMainCollectionDataSet> collection) {
		this.collection = collection;
	}
	
	/**
	 * album_title is a single string for the whole album list, not a field on each entry.
	 */
	private String album_title = null;
	public String getAlbum_title() {
		return album_title;
	}
	public void setAlbum_title(String album_title) {
		this.album_title = album_title;
	}
	
	private ArrayList<MastersMainAlbumDataSet> album = null;
	public ArrayList<MastersMainAlbumDataSet> getAlbum() {
		return album;
	}
	public void setAlbum(ArrayList<MastersMainAlbumDataSet> album) {
		this.album = album;
	}
	
	private ArrayList<MastersMainMagazineDataSet> magazine = null;
	public ArrayList<MastersMainMagazineDataSet> getMagazine() {
		return magazine;
	}
	public void setMagazine(ArrayList<MastersMainMagazineDataSet> magazine) {
		this.magazine = magazine;
	}
	
	private ArrayList<MastersMainGenreListDataSet> genreList = null;
	public ArrayList<MastersMainGenreListDataSet> getGenreList() {
		return genreList;
	}
	public void setGenreList(ArrayList<MastersMainGenreListDataSet> genreList) {
		this.genreList = genreList;
	}
	
}
