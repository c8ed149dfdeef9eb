/*
 * Tracks paging state for list requests. getNextPage advances the page and returns its query
 * fragment, and EOF reports when the last page has been reached. By default EOF recomputes the
 * page count from the item count given to SetItemCount. After setIsNewVersion(true), the value
 * passed to setPageCount(int) is used as is.
 */
package com.gt.youxigt.bean;

public class PageInfo
{
	private boolean isNewVersion=false;
	private int pageSize;
	private int currentPage = 0;
	private int pageCount = 1;
	private int count = 1;

	public PageInfo(int pagesize)
	{
		this.pageSize = pagesize;
	}
	public boolean isNewVersion() {
		return isNewVersion;
	}
	public void setIsNewVersion(boolean isNewVersion) {
		this.isNewVersion = isNewVersion;
	}
	public void resetCurrentPage()
	{
		this.currentPage = 0;
	}

	public void setPageSize(int newPageSize)
	{
		this.pageSize = newPageSize;
	}

	public void setPageCount(int pageCount)
	{
		// A count of 0 is stored as 1, so paging still ends after one page.
		this.pageCount = pageCount == 0 ? 1 : pageCount;
	}

	private void setPageCount()
	{
		// Rounds up: 25 items at pageSize 10 give 2 full pages, and the remainder adds 1, making
		// 3.
		this.pageCount = this.count / this.pageSize;
		if (this.count % this.pageSize > 0)
			this.pageCount += 1;
	}

	public void SetItemCount(int itemCount)
	{
		this.count = itemCount;
	}

	public void setPage(int page)
	{
		this.currentPage = page;
	}

	public String getNextPage()
	{
		// The page stops advancing at pageCount, so with pageCount 3 successive calls request
		// page=1, 2, 3, 3.
		if (this.currentPage<this.pageCount)
			this.currentPage += 1;
		return "&page=" + this.currentPage + "&pageSize=" + this.pageSize;
	}

	public int getPageCount()
	{
		return this.pageCount;
	}

	public boolean EOF()
	{
		if(!isNewVersion){
			setPageCount();
		}
		// currentPage starts at 0, so EOF is false until the first getNextPage. With the default
		// count of 1 it becomes true after one page.
		return this.currentPage == this.pageCount;
	}
	
	public int getPageSize()
	{
		return this.pageSize;
	}
	
	public int getPageIndex() {
		return currentPage;
	}
}
