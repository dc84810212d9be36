/*
 * Tracks a page number for paged lists, using a fixed page size of 10.
 */
package com.selnedex.magicalwave.business;

import java.util.List;

public class PageUtils{

	private final static int PAGESIZE = 10;
	private int pageNumber = 1;
	
	
	/**
	 * @return the pageNumber
	 */
	public int getPageNumber() {
		return pageNumber;
	}
	/**
	 * @param pageNumber the pageNumber to set
	 */
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	public boolean hasFullPage(List<?> src){
		return src != null && src.size() >= PAGESIZE;
	}
	
	public void setTotalCount(int totalcount){
		// Example: 25 gives 25/10+1 = 3, and the leftover 5 adds one, so pageNumber becomes 4; 20
		// gives 3 with nothing added.
		int count = (totalcount/PAGESIZE)+1;
		boolean hasLeftItem = totalcount%PAGESIZE != 0;
		if(hasLeftItem)
			count += 1;
		pageNumber = count;
	}
}
