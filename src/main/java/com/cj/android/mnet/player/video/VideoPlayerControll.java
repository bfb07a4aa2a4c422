/*
 * Chooses icons and text colors for a video player's repeat, shuffle and play/pause controls from
 * the playlist's modes and the screen orientation. One instance is created lazily on the first
 * getInstance call and returned on every later call. Each setter reads a mode from the
 * VideoPlayerList, picks a landscape "option" drawable or a portrait "video" drawable, and sets it
 * on the given ImageView.
 */
package com.cj.android.mnet.player.video;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenretra.app.R;

public class VideoPlayerControll {

	

	private static VideoPlayerControll instance;
	
	public static VideoPlayerControll getInstance(){
		if(instance==null) instance = new VideoPlayerControll();
		return instance;
	}

	public void setLoopModeView(Context context,int orientationState,VideoPlayerList mVideoPlayList,ImageView button_player_repeat,TextView textView){

		// Any loop mode other than 0, 1 or 2 leaves this at 0, and that value is still passed to
		// setImageResource.
		int resourceID = 0;
		//반복모드 설정
		switch (mVideoPlayList.getLoopMode()) {
		case 0:
			if(orientationState ==  Configuration.ORIENTATION_LANDSCAPE){
				resourceID = R.drawable.player_option_repeat_nor;
			}else{
				resourceID = R.drawable.player_video_repeat_nor;
			}
			break;
		case 1:
			if(orientationState ==  Configuration.ORIENTATION_LANDSCAPE){
				resourceID = R.drawable.player_option_repeat1_pre;
			}else{
				resourceID =R.drawable.player_video_repeat_1_pre;
			}
			break;
		case 2:
			if(orientationState ==  Configuration.ORIENTATION_LANDSCAPE){
				resourceID = R.drawable.player_option_repeat_pre;
			}else{
				resourceID = R.drawable.player_video_repeat_pre;
			}
			break;
		default:
			break;
		}

		// The TextView is optional, so null skips only the color. Mode 0 gets color2 and any other
		// mode gets color10; for example, mode 2 gives color10.
		if(textView!=null){
			textView.setTextColor(mVideoPlayList.getLoopMode()== 0?context.getResources().getColor(R.color.color2):context.getResources().getColor(R.color.color10));
		}
		button_player_repeat.setImageResource(resourceID);
	}

	public void setShuffleModeView(Context context,int orientationState,VideoPlayerList mVideoPlayList,ImageView button_player_video_shuffle_nor,TextView textView){
		// Only shuffle modes 0 and 1 map to drawables, and any other mode leaves 0.
		int resourceID = 0;
		switch (mVideoPlayList.getShuffleMode()) {
		case 0:
			if(orientationState ==  Configuration.ORIENTATION_LANDSCAPE){
				resourceID = R.drawable.player_option_shuffle_nor;
			}else{
				resourceID = R.drawable.player_video_shuffle_nor;
			}
			break;
		case 1:
			if(orientationState ==  Configuration.ORIENTATION_LANDSCAPE){
				resourceID = R.drawable.player_option_shuffle_pre;
			}else{
				resourceID =R.drawable.player_video_shuffle_pre;
			}
			break;
		default:
			break;
		}

		button_player_video_shuffle_nor.setImageResource(resourceID);
		
		if(textView!=null){
			textView.setTextColor(mVideoPlayList.getShuffleMode()==0?context.getResources().getColor(R.color.color2):context.getResources().getColor(R.color.color10));
		}
	}
	
	/**
	 * A null button is ignored. When isView is true the play drawable is shown, and when it is
	 * false the pause drawable is shown.
	 */
	public void showProgresLayout(boolean isView,ImageView button_play_pause,int orientationState) {

		if(button_play_pause == null) return;
		if(orientationState ==  Configuration.ORIENTATION_LANDSCAPE){
			button_play_pause.setImageResource(isView?R.drawable.selector_player_option_play:R.drawable.selector_player_option_pause);

		}else{
			button_play_pause.setImageResource(isView?R.drawable.player_video_play_pre:R.drawable.player_video_pause_pre);

		}
	}
}
