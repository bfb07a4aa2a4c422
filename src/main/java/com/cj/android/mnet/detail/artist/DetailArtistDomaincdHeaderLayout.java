/*
 * A header with four tappable labels that selects one of four codes (release, write, compose, join
 * in the field comments) and shows the choice by color. domainCd holds the selection as 0 to 3;
 * updateTextColors gives the selected label color10 and the other three color6. A tap stores the
 * code, recolors, and then reports it through DomainCdListener.updateList, so a listener must be
 * set before the user taps. setDomainCd changes the selection and colors without notifying the
 * listener.
 */
package com.cj.android.mnet.detail.artist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenretra.app.R;

public class DetailArtistDomaincdHeaderLayout extends FrameLayout implements android.view.View.OnClickListener {

	private Context context = null;
	private FrameLayout frame = null;
	private TextView releaseText = null; 		// 발매
	private TextView writeText = null;			// 작사
	private TextView composeText = null;		// 작곡
	private TextView joinText = null;			// 참여
	/**
	 * Starts at 0, but colors are only applied by setDomainCd or a tap; until then the layout's
	 * own colors show.
	 */
	private int domainCd;
	
	
	private DomainCdListener domainCdListener = null;
	
	public DetailArtistDomaincdHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	public DetailArtistDomaincdHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public DetailArtistDomaincdHeaderLayout(Context context) {
		super(context);
		initLayout(context);
	}
	
	private void updateTextColors()
	{
		// For example, 2 gives composeText color10 and the rest color6; any value outside 0 to 3
		// leaves every color unchanged.
		switch(domainCd)
		{
		case 0:
			releaseText.setTextColor(context.getResources().getColor(R.color.color10));
			writeText.setTextColor(context.getResources().getColor(R.color.color6));
			composeText.setTextColor(context.getResources().getColor(R.color.color6));
			joinText.setTextColor(context.getResources().getColor(R.color.color6));
			break;
		case 1:
			releaseText.setTextColor(context.getResources().getColor(R.color.color6));
			writeText.setTextColor(context.getResources().getColor(R.color.color10));
			composeText.setTextColor(context.getResources().getColor(R.color.color6));
			joinText.setTextColor(context.getResources().getColor(R.color.color6));
			break;
		case 2:
			releaseText.setTextColor(context.getResources().getColor(R.color.color6));
			writeText.setTextColor(context.getResources().getColor(R.color.color6));
			composeText.setTextColor(context.getResources().getColor(R.color.color10));
			joinText.setTextColor(context.getResources().getColor(R.color.color6));
			break;
		case 3:
			releaseText.setTextColor(context.getResources().getColor(R.color.color6));
			writeText.setTextColor(context.getResources().getColor(R.color.color6));
			composeText.setTextColor(context.getResources().getColor(R.color.color6));
			joinText.setTextColor(context.getResources().getColor(R.color.color10));
			break;
		}
	}
	
	private void initLayout(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is true, so the inflated labels become children of this FrameLayout and
		// findViewById below can reach them.
		inflater.inflate(R.layout.layout_detail_artist_song_header, this, true);

		releaseText = (TextView) this.findViewById(R.id.domaincd_release);
		releaseText.setOnClickListener(this);
		writeText = (TextView) this.findViewById(R.id.domaincd_write);
		writeText.setOnClickListener(this);
		composeText = (TextView) this.findViewById(R.id.domaincd_compose);
		composeText.setOnClickListener(this);
		joinText = (TextView) this.findViewById(R.id.domaincd_join);
		joinText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.domaincd_release:
			domainCd = 0;
			updateTextColors();
			// Colors are updated before the listener runs, so the header already shows the new
			// choice while the list reloads.
			domainCdListener.updateList(domainCd);
			break;
		case R.id.domaincd_write:
			domainCd = 1;
			updateTextColors();
			domainCdListener.updateList(domainCd);
			break;
		case R.id.domaincd_compose:
			domainCd = 2;
			updateTextColors();
			domainCdListener.updateList(domainCd);
			break;
		case R.id.domaincd_join:
			domainCd = 3;
			updateTextColors();
			domainCdListener.updateList(domainCd);
			break;
		}
	}

	/**
	 * Sets the selection from code, for example to restore state, without calling the listener.
	 */
	public void setDomainCd(int domainCd)
	{
		this.domainCd = domainCd;
		updateTextColors();
	}
	
	public void setOnDetailDomaincdHeaderListener(DomainCdListener domainCdListener)
	{
		this.domainCdListener = domainCdListener;
	}
	
	public interface DomainCdListener {
		void updateList(int domainCd);
	}
	
	
}
