package com.cj.android.mnet.discovery.listener;

/**
 * 플레이리스트 Adapter 리스너
 */
public interface OnPlaylistAdapterListener 
{
	/**
	 * 플레이리스트 Adapter 아이템 선택시 리스너
	 */
	public void onItemSelect();

	/**
	 * 플레이리스트 Adapter 전체선택으로 변경시 리스너
	 * @param isSelectAll : 전체선택 여부
	 */
	public void onSelectAll(boolean isSelectAll);
	
	/**
	 * 플레이리스트 Adapter 첫번째 보여지는 Position 
	 */
	public int getFirstVisiblePos();
	
	/**
	 * 플레이리스트 Adapter 보여지는 갯수
	 */
	public int getVisibleCount(); 
}
