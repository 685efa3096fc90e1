/*
 * Start page where the user enters a site address and an optional keyword with a match mode.
 * startSearch fills the shared SearchGlobals.session and posts a message to SearchHandler, which
 * crawls on a background looper thread and then sets resultPending. SearchPoller, run every second
 * on uiHandler, sees that flag, re-enables the search button and opens ResultGUI or shows a toast.
 * openResults skips the crawl: it only re-filters the results already held and opens ResultGUI
 * directly.
 */
package com.weldeno.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdView;

import com.weldeno.R;
import com.weldeno.search.SearchGlobals;

import java.util.ArrayList;

public class MainGUI extends Activity {

	private ImageView logoView = null;
	private EditText urlInput = null;
	ImageButton searchButton = null;
	private EditText keywordInput = null;
	private Spinner containModeSpinner = null;
	private ImageButton searchInResultButton = null;
	ProgressBar waitBar = null;

	/**
	 * Bound to the SearchThread looper created in onCreate, so the crawl does not block the UI
	 * thread.
	 */
	private SearchHandler searchHandler = null;

	/**
	 * Set true by startSearch on the UI thread and false by SearchHandler after the crawl returns;
	 * while it is true, further startSearch calls return at once.
	 */
	boolean searching = false;
	/**
	 * Handoff flag from SearchHandler to SearchPoller: it is set when a crawl finishes and cleared
	 * by the poller once it has acted on it.
	 */
	boolean resultPending = false;

	Handler uiHandler = null;

	/**
	 * Must equal the text SearchHandler compares msg.obj against, or posted searches are ignored.
	 */
	private final String searchMessage = "WM_SEARCH";

	private TextView wangyiLink = null;
	private TextView qiyiLink = null;
	private TextView sohuLink = null;
	private TextView youkuLink = null;
	private TextView tudouLink = null;

	/*
	 * 重置搜索
	 */
	final void resetSearch() {

		// With the session cleared and the selected index at -1, BrowserGUI has no valid entry
		// until ResultGUI picks a new one.
		SearchGlobals.session.reset();
		SearchGlobals.selectedIndex = -1;

		urlInput.setText("");
		keywordInput.setText("");
		containModeSpinner.setSelection(0);

		urlInput.requestFocus();

	}

	/*
	 * 填充地址框
	 */
	final void fillSiteUrl(String urlId) {

		// Maps a short site id to its start address; an unknown id leaves the address box as it
		// was. Example: the id "sohu" fills the box, which is then non-empty, so a search starts
		// at once.
		if (urlId.equalsIgnoreCase("wangyi")) {
			urlInput.setText("http://news.163.com");
		} else if (urlId.equalsIgnoreCase("qiyi")) {
			urlInput.setText("http://www.iqiyi.com");
		} else if (urlId.equalsIgnoreCase("sohu")) {
			urlInput.setText("http://news.sohu.com");
		} else if (urlId.equalsIgnoreCase("youku")) {
			urlInput.setText("http://www.youku.com");
		} else if (urlId.equalsIgnoreCase("tudou")) {
			urlInput.setText("http://www.tudou.com");
		}

		// If the id is unknown and the box is empty, no search runs.
		if (urlInput.getText().toString().trim().length() > 0) {
			startSearch();
		}

	}

	/*
	 * 开始搜索
	 */
	final void startSearch() {

		// Presses are ignored while a crawl runs, since the session is shared with the search
		// thread.
		if (searching)
			return;

		String url = urlInput.getText().toString().trim();
		String keyword = keywordInput.getText().toString().trim();
		int containMode = containModeSpinner.getSelectedItemPosition();

		// The session is reset and refilled before the address is checked, so even a rejected
		// empty address clears earlier results. containMode is the spinner position, 0 to 4, in
		// the order initViews added the mode labels.
		SearchGlobals.session.reset();
		SearchGlobals.session.setQuery(url);
		SearchGlobals.session.setFilter(keyword);
		SearchGlobals.session.setFilterMode(containMode);

		if (url.length() == 0) {

			// Only an Ok button is shown, and the returned flag is not used here.
			ConfirmDialog cd = new ConfirmDialog(this, "警告", "请输入网址!");

			cd.showConfirm(false);

		} else {

			// The button stays disabled and the wait bar visible until SearchPoller acts on
			// resultPending.
			searchButton.setEnabled(false);
			waitBar.setVisibility(View.VISIBLE);

			searching = true;
			// Clearing resultPending here keeps the poller from acting on an earlier crawl's flag
			// before this crawl ends.
			resultPending = false;

			// SearchHandler runs the crawl when it handles this message on the search thread.
			Message m = searchHandler.obtainMessage();
			m.obj = searchMessage;
			m.sendToTarget();

		}

	}

	/*
	 * 在结果中搜索
	 */
	final void openResults() {

		// No crawl runs here: the current session only gets the new filter text and mode, and
		// applyFilter is called before ResultGUI is started.
		String keyword = keywordInput.getText().toString().trim();
		int containMode = containModeSpinner.getSelectedItemPosition();
		
		SearchGlobals.session.setFilter(keyword);
		SearchGlobals.session.setFilterMode(containMode);
		
		SearchGlobals.session.applyFilter();
		
		Intent intent = new Intent();
		intent.setClass(this, ResultGUI.class);
		startActivity(intent);
		
	}

	/*
	 * 显示退出对话框
	 */
	private void showExitDialog() {

		// Confirming finishes the activity through ExitConfirmListener; cancelling runs an empty
		// listener, so the dialog just closes.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("温馨提示");
		builder.setMessage("确定退出深度搜索吗?");
		builder.setPositiveButton("确定", new ExitConfirmListener(this));
		builder.setNegativeButton("取消", new ExitCancelListener(this));

		AlertDialog ad = builder.create();
		ad.show();

	}

	/*
	 * 初始化界面控件
	 */
	private void initViews() {

		logoView = (ImageView) findViewById(R.id.maingui_ctlLogo);
		urlInput = (EditText) findViewById(R.id.maingui_txtUrl);
		searchButton = (ImageButton) findViewById(R.id.maingui_btnSearch);
		keywordInput = (EditText) findViewById(R.id.maingui_txtKey);
		containModeSpinner = (Spinner) findViewById(R.id.maingui_ctlContainMode);
		searchInResultButton = (ImageButton) findViewById(R.id.maingui_btnSearchInResult);
		waitBar = (ProgressBar) findViewById(R.id.maingui_ctlWait);

		wangyiLink = (TextView) findViewById(R.id.link_Wangyi);
		qiyiLink = (TextView) findViewById(R.id.link_Qiyi);
		sohuLink = (TextView) findViewById(R.id.link_Sohu);
		youkuLink = (TextView) findViewById(R.id.link_Youku);
		tudouLink = (TextView) findViewById(R.id.link_Tudou);

		// The positions of these five labels, 0 to 4, are the values that startSearch and
		// openResults pass to setFilterMode.
		ArrayList<String> containModeItems = new ArrayList<String>();
		containModeItems.add(getString(R.string.txt_containmode_str0));
		containModeItems.add(getString(R.string.txt_containmode_str1));
		containModeItems.add(getString(R.string.txt_containmode_str2));
		containModeItems.add(getString(R.string.txt_containmode_str3));
		containModeItems.add(getString(R.string.txt_containmode_str4));

		ArrayAdapter<String> containModeAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, containModeItems);
		containModeSpinner.setAdapter(containModeAdapter);
		containModeSpinner.setSelection(0);

		logoView.setOnClickListener(new ClearClickListener(this));

		// Returns false for every key, so the address box keeps its normal key handling.
		urlInput.setOnKeyListener(new NoopKeyListener(this));

		searchButton.setOnClickListener(new SearchClickListener(this));
		searchInResultButton.setOnClickListener(new SearchInResultClickListener(
				this));

		wangyiLink.setOnClickListener(new WangyiClickListener(this));
		qiyiLink.setOnClickListener(new QiyiClickListener(this));
		sohuLink.setOnClickListener(new SohuClickListener(this));
		youkuLink.setOnClickListener(new YoukuClickListener(this));
		tudouLink.setOnClickListener(new TudouClickListener(this));

	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.maingui);

		initViews();

		DomobAdView domobAd = new DomobAdView(this,
				"YOUR_DOMOB_PUBLISHER_ID", "320x50");
		domobAd.setKeyword("深度搜索,网页,新闻,视频,音乐");
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.maingui_adlayout);
		adLayout.addView(domobAd);

		// The thread must be started before getLooper, which waits until the thread's looper
		// exists.
		HandlerThread ht = new HandlerThread("SearchThread");
		ht.start();
		searchHandler = new SearchHandler(this, ht.getLooper());

		// Created on the UI thread, so the poller it runs may update views.
		uiHandler = new Handler();

		// The first poll runs at once; SearchPoller then reposts itself every second until
		// onDestroy removes it.
		uiHandler.post(pollTask);

		searchButton.requestFocus();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back returns true after showing the dialog, so default back handling does not close the
		// page before the user answers.
		boolean keyHandled = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			showExitDialog();

		} else {

			keyHandled = super.onKeyDown(keyCode, event);

		}

		return keyHandled;

	}

	@Override
	protected void onDestroy() {

		// The poller and the crawl thread end with the page, so a closed or recreated page leaves
		// neither behind.
		uiHandler.removeCallbacks(pollTask);
		searchHandler.getLooper().quit();

		super.onDestroy();

	}

	/**
	 * Being a field initializer, the poller already exists when onCreate first posts it, and this
	 * single instance is reposted for the life of the page.
	 */
	Runnable pollTask = new SearchPoller(this);

}
