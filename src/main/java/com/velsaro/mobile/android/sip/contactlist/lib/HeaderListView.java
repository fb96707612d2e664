package com.velsaro.mobile.android.sip.contactlist.lib;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A list of sections with header rows, shown by a {@link SectionAdapter}.
 */
public class HeaderListView extends FrameLayout {
	
	private final ListView listView;
	
	public HeaderListView(Context context) {
		super(context);
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public void setAdapter(SectionAdapter adapter) {
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
	}
}
