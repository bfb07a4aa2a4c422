/*
 * Holds one download-status response: a result code, a message, several counters and a list of
 * per-item entries, with two methods that derive prices from that list. Every getter and setter
 * stores or returns its field as is, with no checks or conversions; only getTotalPrice and
 * getUnitPrice compute anything, and both read list.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class DownInfoDataSetLGT implements MSBaseDataSet
{
	int result = 0;
	String msg = null;
	/**
	 * Starts at 1 rather than 0, so a value read before setDownProcType is 1.
	 */
	int downProcType = 1;
	String type = null;
	String item = null;
	int totalCnt = 0;		//전체
	int remainCnt = 0;		//잔여
	int buyCnt = 0;			// 구매
	int freeCnt = 0;
	int downNCnt = 0;
	int billCnt = 0;		// 정산

	/**
	 * Stays null until setList is called, and setList keeps the caller's list object itself; both
	 * price methods return 0 when it is null or empty.
	 */
	ArrayList<DownInfoSubDataSetLGT> list = null;

	public int getResult()
	{
		return result;
	}

	public void setResult(int result)
	{
		this.result = result;
	}

	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public int getDownProcType()
	{
		return downProcType;
	}

	public void setDownProcType(int downProcType)
	{
		this.downProcType = downProcType;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getItem()
	{
		return item;
	}

	public void setItem(String item)
	{
		this.item = item;
	}

	public int getTotalCnt()
	{
		return totalCnt;
	}

	public void setTotalCnt(int totalCnt)
	{
		this.totalCnt = totalCnt;
	}

	public int getRemainCnt()
	{
		return remainCnt;
	}

	public void setRemainCnt(int remainCnt)
	{
		this.remainCnt = remainCnt;
	}

	public int getBuyCnt()
	{
		return buyCnt;
	}

	public void setBuyCnt(int buyCnt)
	{
		this.buyCnt = buyCnt;
	}

	public int getFreeCnt()
	{
		return freeCnt;
	}

	public void setFreeCnt(int freeCnt)
	{
		this.freeCnt = freeCnt;
	}

	public int getDownNCnt()
	{
		return downNCnt;
	}

	public void setDownNCnt(int downNCnt)
	{
		this.downNCnt = downNCnt;
	}

	public int getBillCnt()
	{
		return billCnt;
	}

	public void setBillCnt(int billCnt)
	{
		this.billCnt = billCnt;
	}

	public ArrayList<DownInfoSubDataSetLGT> getList()
	{
		return list;
	}

	public void setList(ArrayList<DownInfoSubDataSetLGT> list)
	{
		this.list = list;
	}

	// 미구매(buyFlag "N") 항목들의 금액 합계
	public int getTotalPrice() 
	{
		int result = 0;
		
		if(list != null && list.size() > 0)
		{
			for(int i = 0; i < list.size(); i++) 
			{
				// Entries with a null buyFlag or any value other than "N" are skipped; prices 100
				// ("N"), 200 ("Y") and 300 ("N") give 400.
				if(list.get(i).getBuyFlag() != null && list.get(i).getBuyFlag().equals("N"))
					result += list.get(i).getPrice();
			}
		}
		return result;
	}

	public int getUnitPrice() 
	{
		int result = 0;
		// Only the first entry's price is read, whatever its buyFlag is.
		if(list != null && list.size() > 0)
			result = list.get(0).getPrice();
		return result;
	}
	
}
