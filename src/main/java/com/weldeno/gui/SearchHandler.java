package com.weldeno.gui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weldeno.search.PageCrawler;

/**
 * Runs on the background HandlerThread, which keeps the blocking crawl off the UI thread.
 */
class SearchHandler extends Handler {

	final MainGUI owner;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler#Handler(android.os.Looper)
	 */
	public SearchHandler(MainGUI gui, Looper looper) {
		super(looper);

		owner = gui;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		// 处理消息
		Object mobj = msg.obj;

		if (mobj != null) {

			try {

				// Only the exact WM_SEARCH text starts a crawl; other messages are ignored.
				// 开始搜索
				if (mobj.toString().compareTo("WM_SEARCH") == 0) {

					PageCrawler.startSearch();

					// These are set only after the crawl returns; SearchPoller picks up
					// resultPending on the UI thread.
					owner.searching = false;
					owner.resultPending = true;

				}

			} catch (Exception ex) {

			}

		}

	}

}
