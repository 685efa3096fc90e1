/*
 * Full-screen page that shows one search result. It reads SearchGlobals.selectedIndex, which
 * ResultGUI sets before starting it, and looks that entry up in the session's filtered results. It
 * then shows the entry's content as a title and loads its link in a WebView, where
 * BrowserWebClient keeps any further link clicks.
 */
package com.weldeno.gui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdView;

import com.weldeno.R;
import com.weldeno.search.SearchGlobals;
import com.weldeno.search.SearchResult;

public class BrowserGUI extends Activity {

	private TextView titleView = null;
	private WebView webView = null;

	/*
	 * 退出
	 */
	private void exitBrowser() {
		finish();
	}

	/*
	 * 显示项目
	 */
	private void showEntry(int index) {
		
		// An index outside the filtered list, such as the -1 that MainGUI.resetSearch stores,
		// leaves both views untouched rather than throwing.
		if(index>=0 && index<SearchGlobals.session.getFilteredResults().size()) {
			
			SearchResult sr = SearchGlobals.session.getFilteredResults().get(index);
			
			titleView.setText(sr.getContent());
			webView.loadUrl(sr.getLink());
			
		}
		
	}

	/*
	 * 初始化界面控件
	 */
	private void initViews() {

		titleView = (TextView) findViewById(R.id.browsergui_txtTitle);
		webView = (WebView) findViewById(R.id.browsergui_ctlBrowser);
		
		// Without this client, links tapped in the page would not be kept inside this WebView.
		webView.setWebViewClient(new BrowserWebClient(this));

	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, and initViews can find its
		// views only after the layout is set, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.browsergui);
		
		initViews();
		
		DomobAdView domobAd = new DomobAdView(this, "YOUR_DOMOB_PUBLISHER_ID", "320x50");
		domobAd.setKeyword("深度搜索,网页,新闻,视频,音乐");
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.browser_adlayout);
		adLayout.addView(domobAd);
		
		// Runs last, because the title and web views must already be bound by initViews.
		showEntry(SearchGlobals.selectedIndex);

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			exitBrowser();
		}
		
		return super.onKeyDown(keyCode, event);
		
	}

}
