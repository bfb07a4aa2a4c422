/*
 * Fragment for a song's lyrics that adds nothing beyond the plain Fragment constructor.
 */
package com.cj.android.mnet.detail.song;

import android.support.v4.app.Fragment;

public class DetailSongLyricFragment extends Fragment {

	public DetailSongLyricFragment() {
		super();
	}
}
