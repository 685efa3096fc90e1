/*
 * Full-screen page that lists the session's filtered results one page at a time, with first,
 * previous, next and last buttons. Each button moves the page position inside
 * SearchGlobals.session. refreshPage then redraws the page caption and swaps the adapter's items
 * for the session's current page items. Choosing a row calls openEntry, which stores the index in
 * SearchGlobals.selectedIndex and starts BrowserGUI.
 */
package com.weldeno.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdView;

import com.weldeno.R;
import com.weldeno.search.ResultList;
import com.weldeno.search.SearchGlobals;

public class ResultGUI extends Activity {

	private ImageButton firstButton = null;
	private ImageButton prevButton = null;
	private ImageButton nextButton = null;
	private ImageButton lastButton = null;

	private TextView pageText = null;

	private ListView resultList = null;

	/**
	 * Built once in initViews; refreshPage only replaces its items list, so the ListView keeps the
	 * same adapter.
	 */
	private ResultAdapter resultAdapter = null;

	/*
	 * 退出
	 */
	private void exitResults() {

		finish();

	}
	
	/*
	 * 打开结果项
	 */
	final void openEntry(int index) {
		
		ResultList items = SearchGlobals.session.getFilteredResults();
		
		// The index must fall within the filtered result list; it reaches BrowserGUI through
		// SearchGlobals.selectedIndex.
		if(index>=0 && index<items.size()) {
			
			SearchGlobals.selectedIndex = index;
					
			Intent intent = new Intent();
			intent.setClass(this, BrowserGUI.class);
			startActivity(intent);
			
		}

	}

	/*
	 * 跳到首页
	 */
	final void goFirstPage() {

		// The session call moves the page position, and refreshPage must follow so the caption and
		// rows match it; the other three go methods work the same way.
		SearchGlobals.session.firstPage();
		
		refreshPage();

	}

	/*
	 * 跳到上一页
	 */
	final void goPrevPage() {

		SearchGlobals.session.previousPage();
		
		refreshPage();

	}

	/*
	 * 跳到下一页
	 */
	final void goNextPage() {

		SearchGlobals.session.nextPage();
		
		refreshPage();

	}

	/*
	 * 跳到末页
	 */
	final void goLastPage() {

		SearchGlobals.session.lastPage();
		
		refreshPage();

	}
	
	/*
	 * 刷新页面
	 */
	private void refreshPage() {
		
		// The page index is zero-based, so it is shown plus one: index 0 of 3 pages reads 1/3.
		String pageCaption = (SearchGlobals.session.getPageIndex() + 1) + "/"
				+ SearchGlobals.session.getPageCount();

		pageText.setText(pageCaption);
		
		resultAdapter.items = SearchGlobals.session.getPageItems();
		// Needed after the list is swapped, or the ListView keeps drawing the old rows.
		resultAdapter.notifyDataSetChanged();
		
	}

	/*
	 * 初始化界面控件
	 */
	private void initViews() {

		firstButton = (ImageButton) findViewById(R.id.resultgui_btnFirst);
		prevButton = (ImageButton) findViewById(R.id.resultgui_btnPrev);
		nextButton = (ImageButton) findViewById(R.id.resultgui_btnNext);
		lastButton = (ImageButton) findViewById(R.id.resultgui_btnLast);
		pageText = (TextView) findViewById(R.id.resultgui_txtPage);
		
		resultList = (ListView) findViewById(R.id.resultgui_ctlResult);
		// Starts with the page items current at creation; the refreshPage call in onCreate sets
		// the caption and loads the items again.
		resultAdapter = new ResultAdapter(this, this, SearchGlobals.session.getPageItems());
		resultList.setAdapter(resultAdapter);

		firstButton.setOnClickListener(new FirstPageClickListener(this));
		prevButton.setOnClickListener(new PrevPageClickListener(this));
		nextButton.setOnClickListener(new NextPageClickListener(this));
		lastButton.setOnClickListener(new LastPageClickListener(this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature must be requested before setContentView, and initViews needs the
		// layout, so this order matters.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.resultgui);

		initViews();

		DomobAdView domobAd = new DomobAdView(this,
				"YOUR_DOMOB_PUBLISHER_ID", "320x50");
		domobAd.setKeyword("深度搜索,网页,新闻,视频,音乐");
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.resultgui_adlayout);
		adLayout.addView(domobAd);

		refreshPage();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes this page; nothing here resets the session's page position.
			exitResults();
		}

		return super.onKeyDown(keyCode, event);

	}

}
