package com.pelvano.shopraiders1432304.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over a list; a null list is shown as empty. Subclasses only write getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	private List<T> listData;

	/**
	 * Keeps the caller's list itself, not a copy. Later changes to that list show after the next
	 * notifyDataSetChanged.
	 */
	public void setListData(List<T> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public T getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id names a slot rather than an item once the list is replaced.
		return position;
	}
}
