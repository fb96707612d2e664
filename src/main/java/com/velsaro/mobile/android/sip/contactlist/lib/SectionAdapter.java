package com.velsaro.mobile.android.sip.contactlist.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * Lays sections and their rows out as one flat list. Each section starts with a header row when
 * {@link #hasSectionHeaderView(int)} is true for it, followed by its {@link #numberOfRows(int)}
 * rows.
 */
public abstract class SectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	
	private static final int ROW_VIEW_TYPE = 0;
	private static final int HEADER_VIEW_TYPE = 1;
	
	public abstract int numberOfSections();
	
	public abstract int numberOfRows(int section);
	
	public abstract Object getRowItem(int section, int row);
	
	public abstract View getRowView(int section, int row, View convertView, ViewGroup parent);
	
	public boolean hasSectionHeaderView(int section) {
		return false;
	}
	
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		return null;
	}
	
	public int getSectionHeaderViewTypeCount() {
		return 0;
	}
	
	public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
	}
	
	@Override
	public int getCount() {
		int count = 0;
		int sections = numberOfSections();
		for (int section = 0; section < sections; section++) {
			if (hasSectionHeaderView(section)) {
				count++;
			}
			count += numberOfRows(section);
		}
		return count;
	}
	
	@Override
	public Object getItem(int position) {
		int[] location = locate(position);
		if (location == null || location[1] < 0) {
			return null;
		}
		return getRowItem(location[0], location[1]);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 1 + getSectionHeaderViewTypeCount();
	}
	
	@Override
	public int getItemViewType(int position) {
		int[] location = locate(position);
		if (location != null && location[1] < 0) {
			// Headers are only recycled when the subclass declares a header view type.
			return getSectionHeaderViewTypeCount() > 0 ? HEADER_VIEW_TYPE : IGNORE_ITEM_VIEW_TYPE;
		}
		return ROW_VIEW_TYPE;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		int[] location = locate(position);
		return location != null && location[1] >= 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] location = locate(position);
		if (location == null) {
			throw new IndexOutOfBoundsException("No item at position " + position);
		}
		if (location[1] < 0) {
			return getSectionHeaderView(location[0], convertView, parent);
		}
		return getRowView(location[0], location[1], convertView, parent);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int[] location = locate(position);
		if (location != null && location[1] >= 0) {
			onRowItemClick(parent, view, location[0], location[1], id);
		}
	}
	
	/**
	 * Finds the section and row at a flat list position.
	 * 
	 * @return {section, row}, where row is -1 for a section header, or null when the position is
	 *         outside the list.
	 */
	private int[] locate(int position) {
		if (position < 0) {
			return null;
		}
		int remaining = position;
		int sections = numberOfSections();
		for (int section = 0; section < sections; section++) {
			if (hasSectionHeaderView(section)) {
				if (remaining == 0) {
					return new int[] {section, -1};
				}
				remaining--;
			}
			int rows = numberOfRows(section);
			if (remaining < rows) {
				return new int[] {section, remaining};
			}
			remaining -= rows;
		}
		return null;
	}
}
