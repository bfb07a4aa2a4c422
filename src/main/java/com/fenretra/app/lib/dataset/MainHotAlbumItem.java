/*
 * Holds one album entry in public fields. Every id is kept as a String, unlike the int ids in
 * MainContentNewAlbumDataSet.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class MainHotAlbumItem implements MSBaseDataSet 
{
	public String genrecd 				= null;
	public String albumid 				= null;
	public String albumnm 				= null;
	public String titlesongid 			= null;
	public String titlecontnm 			= null;
	public String releaseymd 			= null;
	public String hotflg 				= null;
	public String freeflg 				= null;
	public String preopenflg 			= null;
	public String monopolyflg 			= null;
	public String imgurl 				= null;
	/**
	 * artistItemList is null until assigned and is not copied when assigned.
	 */
	public ArrayList<ArtistItem> artistItemList = null;
}
