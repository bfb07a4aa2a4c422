/*
 * Turns JSON arrays of related songs into MusicSongDataSet lists, with each item tagged by a group
 * title. The Release, Write, Compose and Join methods share one loop and differ only in the title
 * they stamp on every item (RELEASE, WRITE, COMPOSE or JOIN); plain parseArrayData also stamps
 * RELEASE. Each MnetJsonDataSet overload takes the response's data array and forwards it.
 * ListDataParser instead reads a named array from a data object, appends to a list the caller
 * passes in and marks the group's first item as its header.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class V2RelationSongDataParser implements MnetArrayDataParser
{
	/**
	 * Every object entry is mapped by Gson, titled RELEASE and given its artinfo artist list; a
	 * null or empty array returns null, and non-object entries are skipped.
	 */
	public ArrayList< MSBaseDataSet > parseArrayData( JSONArray dataJsonArray )
	{
		if( dataJsonArray == null )
			return null;

		int length = dataJsonArray.length();

		if( length <= 0 )
			return null;

		ArrayList< MSBaseDataSet > MSBaseDataSets = new ArrayList< MSBaseDataSet >();

		Gson gson = new Gson();

        String strTitle = "RELEASE";

			for( int i = 0 ; i < length ; i++ ) {
				JSONObject jsonObject = dataJsonArray.optJSONObject( i );
				if( jsonObject != null )
				{
					// Gson fills the song fields by name, and artinfo is then parsed on its own
					// below so that its elements come out as ArtistItem.
					MusicSongDataSet musicSongDataSet = gson.fromJson( jsonObject.toString() , MusicSongDataSet.class );
					musicSongDataSet.setTitle( strTitle );
					JSONArray jsonSongArray = jsonObject.optJSONArray( "artinfo" );
					if( jsonSongArray != null ) {
						// The anonymous TypeToken subclass keeps the generic type
						// ArrayList<ArtistItem>, which a plain class literal would lose to
						// erasure.
						Type type = new TypeToken< ArrayList< ArtistItem > >() {
						}.getType();
						ArrayList< ArtistItem > itemList = gson.fromJson( jsonSongArray.toString() , type );
						// A null Gson result leaves the item's artist list unchanged.
						if( itemList != null ) {
							musicSongDataSet.setArtistItemList( itemList );
						}
					}
					MSBaseDataSets.add( musicSongDataSet );
				}
			}

		return MSBaseDataSets;
	}

	@Override
	public ArrayList< MSBaseDataSet > parseArrayData( MnetJsonDataSet jsonDataSet )
	{
		// The result follows the JSONArray overload, including null for an absent or empty data
		// array.
		return parseArrayData( jsonDataSet.getDataJsonArray() );
	}

	/**
	 * Same steps as parseArrayData, with every item titled RELEASE.
	 */
	public ArrayList< MSBaseDataSet > parseArrayDataRelease( JSONArray dataJsonArray )
	{
		if( dataJsonArray == null )
			return null;

		int length = dataJsonArray.length();
		if( length <= 0 )
			return null;

		ArrayList< MSBaseDataSet > MSBaseDataSets = new ArrayList< MSBaseDataSet >();

		Gson gson = new Gson();
        String strTitle = "RELEASE";
			for( int i = 0 ; i < length ; i++ ) {
				JSONObject jsonObject = dataJsonArray.optJSONObject( i );
				if( jsonObject != null )
				{
					MusicSongDataSet musicSongDataSet = gson.fromJson( jsonObject.toString() , MusicSongDataSet.class );
					musicSongDataSet.setTitle( strTitle );
					JSONArray jsonSongArray = jsonObject.optJSONArray( "artinfo" );
					if( jsonSongArray != null ) {
						Type type = new TypeToken< ArrayList< ArtistItem > >() {
						}.getType();
						ArrayList< ArtistItem > itemList = gson.fromJson( jsonSongArray.toString() , type );
						if( itemList != null ) {
							musicSongDataSet.setArtistItemList( itemList );
						}
					}

					MSBaseDataSets.add( musicSongDataSet );
				}
			}

		return MSBaseDataSets;
	}

	/**
	 * Same loop with the title WRITE; for example, an array of two song objects and one number
	 * yields two items, both titled WRITE.
	 */
	public ArrayList< MSBaseDataSet > parseArrayDataWrite( JSONArray dataJsonArray )
	{
		if( dataJsonArray == null )
			return null;

		int length = dataJsonArray.length();
		if( length <= 0 )
			return null;

		ArrayList< MSBaseDataSet > MSBaseDataSets = new ArrayList< MSBaseDataSet >();

		Gson gson = new Gson();
		String strTitle = "WRITE";

		for( int i = 0 ; i < length ; i++ ) {
			JSONObject jsonObject = dataJsonArray.optJSONObject( i );
			if( jsonObject != null )
			{
				MusicSongDataSet musicSongDataSet = gson.fromJson( jsonObject.toString() , MusicSongDataSet.class );
				musicSongDataSet.setTitle( strTitle );
				JSONArray jsonSongArray = jsonObject.optJSONArray( "artinfo" );
				if( jsonSongArray != null ) {
					Type type = new TypeToken< ArrayList< ArtistItem > >() {
					}.getType();
					ArrayList< ArtistItem > itemList = gson.fromJson( jsonSongArray.toString() , type );
					if( itemList != null ) {
						musicSongDataSet.setArtistItemList( itemList );
					}
				}
				MSBaseDataSets.add( musicSongDataSet );
			}
		}

		return MSBaseDataSets;
	}

	/**
	 * Same loop with the title COMPOSE.
	 */
	public ArrayList< MSBaseDataSet > parseArrayDataCompose( JSONArray dataJsonArray )
	{
		if( dataJsonArray == null )
			return null;

		int length = dataJsonArray.length();
		if( length <= 0 )
			return null;

		ArrayList< MSBaseDataSet > MSBaseDataSets = new ArrayList< MSBaseDataSet >();

		Gson gson = new Gson();
		String strTitle = "COMPOSE";
		for( int i = 0 ; i < length ; i++ ) {
			JSONObject jsonObject = dataJsonArray.optJSONObject( i );
			if( jsonObject != null )
			{
				MusicSongDataSet musicSongDataSet = gson.fromJson( jsonObject.toString() , MusicSongDataSet.class );
				musicSongDataSet.setTitle( strTitle );
				JSONArray jsonSongArray = jsonObject.optJSONArray( "artinfo" );
				if( jsonSongArray != null ) {
					Type type = new TypeToken< ArrayList< ArtistItem > >() {
					}.getType();
					ArrayList< ArtistItem > itemList = gson.fromJson( jsonSongArray.toString() , type );
					if( itemList != null ) {
						musicSongDataSet.setArtistItemList( itemList );
					}
				}
				MSBaseDataSets.add( musicSongDataSet );
			}

		}

		return MSBaseDataSets;
	}

	/**
	 * Same loop with the title JOIN.
	 */
	public ArrayList< MSBaseDataSet > parseArrayDataJoin( JSONArray dataJsonArray )
	{
		if( dataJsonArray == null )
			return null;

		int length = dataJsonArray.length();
		if( length <= 0 )
			return null;

		ArrayList< MSBaseDataSet > MSBaseDataSets = new ArrayList< MSBaseDataSet >();

		Gson gson = new Gson();
		String strTitle = "JOIN";
		for( int i = 0 ; i < length ; i++ ) {
			JSONObject jsonObject = dataJsonArray.optJSONObject( i );
			if( jsonObject != null )
			{
				MusicSongDataSet musicSongDataSet = gson.fromJson( jsonObject.toString() , MusicSongDataSet.class );
				musicSongDataSet.setTitle( strTitle );
				JSONArray jsonSongArray = jsonObject.optJSONArray( "artinfo" );
				if( jsonSongArray != null ) {
					Type type = new TypeToken< ArrayList< ArtistItem > >() {
					}.getType();
					ArrayList< ArtistItem > itemList = gson.fromJson( jsonSongArray.toString() , type );
					if( itemList != null ) {
						musicSongDataSet.setArtistItemList( itemList );
					}
				}
				MSBaseDataSets.add( musicSongDataSet );
			}

		}

		return MSBaseDataSets;
	}



	/**
	 * Each of the four overloads below passes the response's data array to the JSONArray method of
	 * the same name.
	 */
	public ArrayList< MSBaseDataSet > parseArrayDataRelease( MnetJsonDataSet jsonDataSet )
	{
		return parseArrayDataRelease( jsonDataSet.getDataJsonArray() );
	}

	public ArrayList< MSBaseDataSet > parseArrayDataWrite( MnetJsonDataSet jsonDataSet )
	{
		return parseArrayDataWrite( jsonDataSet.getDataJsonArray() );
	}
	public ArrayList< MSBaseDataSet > parseArrayDataCompose( MnetJsonDataSet jsonDataSet )
	{
		return parseArrayDataCompose( jsonDataSet.getDataJsonArray() );
	}
	public ArrayList< MSBaseDataSet > parseArrayDataJoin( MnetJsonDataSet jsonDataSet )
	{
		return parseArrayDataJoin( jsonDataSet.getDataJsonArray() );
	}


	/**
	 * Reads the array stored under strTitle in dataJsonObj and appends its songs to
	 * MSBaseDataSets, which may already hold other groups. The title serves as both the JSON key
	 * and the item title. A missing or empty array adds nothing.
	 */
	void ListDataParser( String strTitle, JSONObject dataJsonObj , Gson gson, ArrayList<MSBaseDataSet> MSBaseDataSets , ArrayList<String> roleList )
	{
		JSONArray jsonArray = dataJsonObj.optJSONArray( strTitle);

		if (jsonArray == null)
			return;

		int length = jsonArray.length();

		if( length <= 0 )
			return;

		for( int i = 0 ; i < length ; i++ ) {
			JSONObject jsonObject = jsonArray.optJSONObject( i );

			if( jsonObject != null )
			{
				MusicSongDataSet musicSongDataSet = gson.fromJson( jsonObject.toString() , MusicSongDataSet.class );
				musicSongDataSet.setTitle( strTitle );
				// the first item of each group carries the group header data
				if( i == 0 )
				{
					// Only index 0 gets the header flag, the role list (stored as both composer
					// and writer list) and the group size as text. For example, a COMPOSE array of
					// 5 entries gives subtitle count "5", which counts skipped non-object entries
					// too. If entry 0 is not an object, no item in the group gets the header.
					musicSongDataSet.setbTitel(true);
					musicSongDataSet.setComposerItemList(roleList);
					musicSongDataSet.setWriterItemList(roleList);
					musicSongDataSet.setSubtitle_cnt(Integer.toString(length));
				}
				JSONArray jsonSongArray = jsonObject.optJSONArray( "artinfo" );
				if( jsonSongArray != null ) {
					Type type = new TypeToken< ArrayList< ArtistItem > >() {
					}.getType();
					ArrayList< ArtistItem > itemList = gson.fromJson( jsonSongArray.toString() , type );
					if( itemList != null ) {
						musicSongDataSet.setArtistItemList( itemList );
					}
				}
				MSBaseDataSets.add( musicSongDataSet );
			}
		}
	}

}
