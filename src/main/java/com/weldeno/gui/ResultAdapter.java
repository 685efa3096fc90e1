/*
 * List adapter for ResultGUI that shows one page of results, where each item is a map with no,
 * content and link values. Each row shows the content and link text. The row bar and its go button
 * both carry the item's no as their tag, and the click listeners pass that value to
 * ResultGUI.openEntry.
 */
package com.weldeno.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldeno.R;

import java.util.ArrayList;
import java.util.Map;

class ResultAdapter extends BaseAdapter {

	final ResultGUI owner;

	/**
	 * Built from the context passed to the constructor, which ResultGUI passes as itself.
	 */
	private LayoutInflater inflater;
	
	/**
	 * 数据项
	 */
	public ArrayList items;

	/**
	 * entries is kept as it is; ResultGUI.refreshPage later replaces items directly and notifies
	 * the list.
	 */
	public ResultAdapter(ResultGUI gui, Context context, ArrayList entries) {
		
		owner = gui;
		
		inflater = LayoutInflater.from(context);
		
		items = entries;
		
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ResultViewHolder holder;

		// A new row is inflated and its children are cached in a ResultViewHolder stored as the
		// row's tag; a recycled row reuses that holder.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.resultitem, null);

			holder = new ResultViewHolder(owner);

			holder.bar = (LinearLayout) convertView
					.findViewById(R.id.resultitem_bar);
			holder.goButton = (ImageButton) convertView
					.findViewById(R.id.resultitem_btnGo);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.resultitem_txtContent);
			holder.linkText = (TextView) convertView
					.findViewById(R.id.resultitem_txtLink);

			convertView.setTag(holder);

		} else {

			holder = (ResultViewHolder) convertView.getTag();

		}

		// The no value indexes the whole filtered list, not this page, so position 0 can carry no 10
		// when the page starts at the eleventh result.
		int index = Integer.parseInt(((Map) items
				.get(position)).get("no").toString());

		// Tags are reset on every call because a recycled row would otherwise keep the index of
		// the item it showed before.
		holder.bar.setTag(index);
		holder.goButton.setTag(index);
		holder.contentText.setText(((Map) items.get(position))
				.get("content").toString());
		holder.linkText.setText(((Map) items.get(position))
				.get("link").toString());
		holder.bar.setOnClickListener(new ResultItemClickListener(this));
		holder.goButton.setOnClickListener(new ResultGoClickListener(this));

		return convertView;

	}

}
