/*
 * Inflates the genre item layout into this frame and keeps references to its thumbnail, type and
 * title text, a clickable rebirth area and two bars. It starts a network request as soon as it is
 * built: each constructor runs setup, so every instance asks for the first page with a page size
 * of one, and the reply goes to a GenreListListener that receives this layout. The two bars start
 * hidden and stay hidden until setBarVisibility is called.
 */
package com.cj.android.mnet.genre.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.request.JsonGetRequest;

import java.util.HashMap;

public class GenreItemLayout extends FrameLayout {

	DownloadImageView thumbImage = null;
	
	Context context = null;
	
	TextView typeText = null;
	TextView titleText = null;
	
	private LinearLayout rebirthLayout = null;
	
	private View firstBar = null;
	private View secondBar = null;

	public GenreItemLayout( Context context ) {
		super( context );

		this.setup( context );
	}

	public GenreItemLayout( Context context, AttributeSet attrs ) {
		super( context, attrs );

		this.setup( context );
	}

	public GenreItemLayout( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );

		this.setup( context );
	}
	
	private void setup( Context context ) {
		this.context = context;
		
		LayoutInflater inflater = LayoutInflater.from( context );

		// Passing true attaches the inflated views to this layout, which is why the findViewById
		// calls below can search this view.
		inflater.inflate( R.layout.layout_genre_item, this, true );

		this.thumbImage = (DownloadImageView)this.findViewById( R.id.image_thumb_big );
		this.typeText = (TextView)this.findViewById( R.id.tv_genre_type );
		this.titleText = (TextView)this.findViewById( R.id.tv_genre_title );
		
		this.rebirthLayout = (LinearLayout) this.findViewById(R.id.ll_genre_rebirth);
		this.rebirthLayout.setOnClickListener(new RebirthClickListener(this));
		
		this.firstBar = this.findViewById(R.id.view_bar);
		this.firstBar.setVisibility(View.GONE);
		
		this.secondBar = this.findViewById(R.id.view_bar2);
		this.secondBar.setVisibility(View.GONE);
		
		// This runs after every view lookup above, so the request starts only once all the fields
		// are set.
		this.loadGenreList();
	}
	
	void loadGenreList(){
		String genre_re_newUrl = ApiUrlProvider.getInstance().getGenreReNewList( );
		HashMap<String, String>	params = new HashMap<String, String>( );
		params.put("page_num", "1");
		params.put("page_size", "1");
		new JsonGetRequest(0, params, genre_re_newUrl).request( this.context, new GenreListListener(this) );
	}

	/**
	 * Shows both bars. Nothing in this class hides them again.
	 */
	public void setBarVisibility() {
		this.firstBar.setVisibility(View.VISIBLE);
		this.secondBar.setVisibility(View.VISIBLE);
	}

}
