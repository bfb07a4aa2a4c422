/*
 * Keeps section repeat state in one lazily created instance: a status code, start and end
 * positions, matching progress-bar positions and an enabled switch. Callers step the status
 * through setSectionRepeat, which stores the start at 1 and the end at 2; 0 resets both positions.
 */
package com.cj.android.mnet.player.audio;

public class SectionRepeatManager {
	private final static String TAG = "SectionRepeatManager";
	private static SectionRepeatManager mInstance;
	
	public static int SECTION_REPEATE_LIMIT = 60 * 1000; // 구간반복 limit
	
	private int mStartPosition =0;
	private int mEndPosition =0;
	private int mCurrentStatus =0;
	private boolean mIsEnable = true;
	private int mStartProgressPositon;
	private int mEndProgessPosition;
	
	public static SectionRepeatManager getInstance(){
		if(mInstance == null){
			mInstance = new SectionRepeatManager();
		}
		return mInstance;
	}
	
	// 구간 반복이 설정되었는지 검사 (1: 시작 위치 설정, 2: 끝 위치 설정)
	public boolean isRepeatOn(){
		if(mCurrentStatus == 1 || mCurrentStatus == 2){
			return true;
		}
		return false;
	}
	
	public void setSectionRepeat(int iFlag){
		setSectionRepeat(iFlag, -1);
	}
	
	// 0: 해제, 1: 시작 위치 설정, 2: 끝 위치 설정
	public void setSectionRepeat(int iFlag,int iPosition){
		mCurrentStatus = iFlag;
		
		if(mCurrentStatus == 0){
			mStartPosition = 0;
			mEndPosition = 0;
		}else if(mCurrentStatus == 1){
			mStartPosition = iPosition;
		}else if(mCurrentStatus == 2){
			mEndPosition = iPosition;
		}
	}
	
	public int getStartPosition(){
		return mStartPosition;
	}
	public int getEndPosition(){
		return mEndPosition;
	}
	
	public void setStartProgressPositon(int startProgressPosition){
		mStartProgressPositon = startProgressPosition;
	}
	
	public void setEndProgessPosition(int endProgressPos){
		mEndProgessPosition = endProgressPos;
	}
	
	public int getStartProgressPositon(){
		return mStartProgressPositon;
	}
	
	public int getEndProgessPosition(){
		return mEndProgessPosition;
	}
	
	public int getCurrentStatus(){
		return mCurrentStatus;
	}
	
	public boolean getIsEnabled(){
		return mIsEnable;
	}
	
	public void setEnabled(boolean isEnable){
		mIsEnable = isEnable;
	}
	
}
