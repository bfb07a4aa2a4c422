/*
 * A compound LinearLayout that inflates the audio player playlist layout into itself and keeps its
 * list view. Every constructor calls registerHandler, so the list view exists once construction
 * ends. loadListData must be called afterwards to attach an adapter filled from
 * AudioPlayListManager's current playlist.
 */
package com.cj.android.mnet.player.audio.fragment.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.fragment.adapter.ListPlayerPlayListAdapter;
import com.fenretra.app.R;

public class AudioPlayerPlayListLayout extends LinearLayout {

	ListView mListView;
	ListPlayerPlayListAdapter mAdapter;

	public AudioPlayerPlayListLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}

	public AudioPlayerPlayListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public AudioPlayerPlayListLayout(Context context) {
		super(context);
		registerHandler(context);
	}

	/**
	 * Registers nothing. It inflates with attachToRoot true, so the inflated views become children
	 * of this layout, which is why findViewById can find list_view right after.
	 */
	private void registerHandler(Context context){
		LayoutInflater.from(getContext()).inflate(R.layout.audio_player_playlist_layout, this, true);
		mListView = (ListView) findViewById(R.id.list_view);
	}

	/**
	 * Each call builds a new adapter from the playlist as it is at that moment and replaces any
	 * adapter set before.
	 */
	public void loadListData(){
		mAdapter = new ListPlayerPlayListAdapter(getContext());
		mAdapter.setDataSetList(AudioPlayListManager.getInstance(getContext()).getPlayList());
		mListView.setAdapter(mAdapter);
	}
}
