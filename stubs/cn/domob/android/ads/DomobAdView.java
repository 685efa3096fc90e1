package cn.domob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the Domob ad banner: a plain grey view of the banner's size ("320x50", in dp) in
 * the banner's place. It fetches and shows no ad.
 */
public class DomobAdView extends View {

	public DomobAdView(Context context, String publisherId, String size) {
		super(context);
		float dp = context.getResources().getDisplayMetrics().density;
		int x = size.indexOf('x');
		setMinimumWidth((int) (Integer.parseInt(size.substring(0, x)) * dp));
		setMinimumHeight((int) (Integer.parseInt(size.substring(x + 1)) * dp));
		setBackgroundColor(Color.LTGRAY);
	}

	/**
	 * The real banner passes the keywords on with its ad requests; this one makes none.
	 */
	public void setKeyword(String keyword) {
	}

}
