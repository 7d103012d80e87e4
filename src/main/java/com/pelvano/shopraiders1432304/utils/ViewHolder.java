package com.pelvano.shopraiders1432304.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child view by id and keeps it in a map stored as the row's tag, so later lookups on a
 * recycled row skip findViewById.
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The row's tag belongs to this map. A row whose tag holds anything else fails this cast.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			// An id not found is stored as null, so it is searched for again on the next call.
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
