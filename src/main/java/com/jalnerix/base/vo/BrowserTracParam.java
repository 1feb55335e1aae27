/*
 * Request holder for a browser flag and a list of EmbeddedList entries. It has plain accessors and
 * no validation.
 */
package com.jalnerix.base.vo;

import java.util.List;

public class BrowserTracParam {
	
	/**
	 * Stored as a String, not a boolean. The getter getIsBrowser makes the bean property name
	 * "isBrowser".
	 */
	private String isBrowser;

	private List<EmbeddedList> list;

	public String getIsBrowser() {
		return isBrowser;
	}

	public void setIsBrowser(String isBrowser) {
		this.isBrowser = isBrowser;
	}

	public List<EmbeddedList> getList() {
		return list;
	}

	public void setList(List<EmbeddedList> list) {
		this.list = list;
	}
	
}
