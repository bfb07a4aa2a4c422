/*
 * Holds one recurring payment record as eight fields behind paired accessors, with no parsing or
 * validation.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class RegularTicketDataSet implements MSBaseDataSet{

	/**
	 * paytype and remaincnt are ints defaulting to 0, while the prices and dates are Strings
	 * defaulting to null, so any arithmetic on a price or comparison of dates needs a conversion
	 * by the caller.
	 */
	private int paytype = 0;
	private String prodname = null;
	private String paytoolm = null;
	private String nextpaydate = null;
	private String price = null;
	private String nextprice = null;
	/**
	 * An unset remaining count reads as 0, the same as a real count of zero, so this field alone
	 * cannot tell the two apart.
	 */
	private int remaincnt = 0;
	private String cexpdate = null;
	
	public int getPaytype() {
		return paytype;
	}
	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}
	public String getProdname() {
		return prodname;
	}
	public void setProdname(String prodname) {
		this.prodname = prodname;
	}
	public String getPaytoolm() {
		return paytoolm;
	}
	public void setPaytoolm(String paytoolm) {
		this.paytoolm = paytoolm;
	}
	public String getNextpaydate() {
		return nextpaydate;
	}
	public void setNextpaydate(String nextpaydate) {
		this.nextpaydate = nextpaydate;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getNextprice() {
		return nextprice;
	}
	public void setNextprice(String nextprice) {
		this.nextprice = nextprice;
	}
	public int getRemaincnt() {
		return remaincnt;
	}
	public void setRemaincnt(int remaincnt) {
		this.remaincnt = remaincnt;
	}
	public String getCexpdate() {
		return cexpdate;
	}
	public void setCexpdate(String cexpdate) {
		this.cexpdate = cexpdate;
	}
	
	
	
	
}
