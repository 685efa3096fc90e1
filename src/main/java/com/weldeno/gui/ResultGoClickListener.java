/*
 * Click handler for a result row's go button that parses the filtered-list index ResultAdapter
 * stored as its tag and passes it to ResultGUI.openEntry.
 */
package com.weldeno.gui;

import android.view.View;
import android.view.View.OnClickListener;

class ResultGoClickListener implements OnClickListener {

	final ResultAdapter adapter;
	
	ResultGoClickListener(ResultAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		
		int i = Integer.parseInt(v.getTag().toString());
		
		adapter.owner.openEntry(i);
		
	}

}
