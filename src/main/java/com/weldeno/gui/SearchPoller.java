/*
 * Runs on MainGUI's uiHandler once a second. When SearchHandler has flagged a finished crawl, it
 * re-enables the search button and hides the wait bar. It then opens ResultGUI if the filtered
 * results are non-empty, or shows a no-results toast otherwise.
 */
package com.weldeno.gui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.weldeno.search.SearchGlobals;

class SearchPoller implements Runnable {

	final MainGUI gui;
	
	SearchPoller(MainGUI gui) {
		this.gui = gui;
	}
	
	@Override
	public void run() {

		if (gui.resultPending) {
			
			// The flag is cleared first, so each finished crawl is handled only once.
			gui.resultPending = false;

			gui.searchButton.setEnabled(true);
			gui.waitBar.setVisibility(View.INVISIBLE);
			
			if(SearchGlobals.session.getFilteredResults().size()>0) {
				
				Intent intent = new Intent();
				intent.setClass(gui, ResultGUI.class);
				gui.startActivity(intent);
				
			} else {
				
				Toast.makeText(gui, "没有搜索结果!", Toast.LENGTH_SHORT).show();
				
			}
			
		}

		// 1秒
		gui.uiHandler.postDelayed(gui.pollTask, 1000);

	}

}
