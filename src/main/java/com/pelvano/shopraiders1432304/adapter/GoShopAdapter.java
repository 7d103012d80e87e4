/*
 * Fills a grid of goods for SectHomeActivity and shows their images from a two-level memory cache:
 * an LruCache sized in bytes, whose evicted bitmaps move into a small access-ordered map of soft
 * references. getView only reads memory and shows a placeholder on a miss. Downloads start in
 * loadBitmaps, which runs on the first scroll callback after a load and on touch-up in the scroll
 * view, while a finger move cancels them. Touch-up at the bottom instead requests the next page
 * from the activity. Each image view is tagged with its URL so a finished download finds the view
 * still showing that item.
 */
package com.pelvano.shopraiders1432304.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.activity.BaseActivity;
import com.pelvano.shopraiders1432304.activity.SectHomeActivity;
import com.pelvano.shopraiders1432304.db.GoGoodsDB;
import com.pelvano.shopraiders1432304.model.GoGoods;
import com.pelvano.shopraiders1432304.utils.BitmapDown;
import com.pelvano.shopraiders1432304.views.MyGridView;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoShopAdapter extends BaseAdapter {
	private SectHomeActivity context;
	private List<GoGoods> listData;
	private HashSet<DownloadBitmapAsyncTask> mDownloadBitmapAsyncTaskHashSet;
	private LruCache<String, Bitmap> mLruCache;
	private LinkedHashMap<String, SoftReference<Bitmap>> mSoftCache;
	private MyGridView mGridView;
	/**
	 * Set whenever a new page is requested or reset is called, so the next scroll callback with
	 * visible items loads that screen's bitmaps once.
	 */
	private boolean isFirstEnterThisActivity = true;
	private ScrollView sv;
	private LinearLayout ll;
	/**
	 * Page last requested. downPageNo lets the caller step it back when a page fails.
	 */
	public int pagerNo=1;
	private int mFirstVisibleItem, mVisibleItemCount;
	private boolean canLoad=true;
	
	private static final int INITIAL_CAPACITY = 10;
	private static final float LOAD_FACTOR = 0.75f;
	private final boolean ACCESS_ORDER = true;
	private Handler mPurgeHandler;
	private Runnable mClearCache = new Runnable() {
		
		@Override
		public void run() {
			clear();
		}
	};
	
	public void setCanLoad(boolean canLoad) {
		this.canLoad = canLoad;
	}
	
	public void downPageNo(){
		pagerNo--;
	}
	
	public void reset(){
		pagerNo = 1;
		isFirstEnterThisActivity = true;
	}

	public GoShopAdapter(SectHomeActivity context, MyGridView mGridView,
			ScrollView sv, LinearLayout ll) {
		mPurgeHandler = new Handler();
		this.context = context;
		this.mGridView = mGridView;
		this.mGridView.setOnScrollListener(new ScrollListenerImpl());
		this.sv = sv;
		this.ll = ll;
		this.sv.setOnTouchListener(new TouchListener());
		mDownloadBitmapAsyncTaskHashSet = new HashSet<>();
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// maxMemory is in bytes and sizeOf returns bytes, so the cache holds up to a quarter of
		// the heap, e.g. 64 MB of a 256 MB heap.
		int cacheSize = maxMemory / 4;
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			/**
			 * 计算Bitmap的占用内存大小
			 */
			protected int sizeOf(String key, Bitmap value) {
				if (value != null) {
					// Byte size of the bitmap, e.g. 430 x 430 at 4 bytes per pixel is 1720 x 430 =
					// 739,600 bytes.
					return value.getRowBytes() * value.getHeight();
				} else {
					return 0;
				}
			}
			
			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				if (oldValue != null) {
					// Bitmaps pushed out of the LRU cache, by eviction or replacement, are kept as
					// soft references so they can still be found until memory runs short. Downloads
					// evict on their own threads, so the map is locked as BitmapDown reads it.
					synchronized (mSoftCache) {
						mSoftCache.put(key, new SoftReference<>(oldValue));
					}
				}
			}
		};
		// Access order makes the least recently accessed entry the eldest, and removeEldestEntry
		// returns true once the map holds more than 10 entries.
		mSoftCache = new LinkedHashMap<String, SoftReference<Bitmap>>(INITIAL_CAPACITY / 2, 
				LOAD_FACTOR, ACCESS_ORDER) {
			private static final long serialVersionUID = 7237325113220820312L;
			@Override
			protected boolean removeEldestEntry(
					Map.Entry<String, SoftReference<Bitmap>> eldest) {
				if (size() > INITIAL_CAPACITY) {
					mSoftCache.put(eldest.getKey(), eldest.getValue());
					return true;
				} else
					return false;
			}
		};
		
		// Schedules one purge of the soft cache 6000 ms after construction.
		resetPurgeTimer();
	}

	public void setListData(List<GoGoods> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public GoGoods getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return listData.get(position).id;
	}

	private class Holder {
		ImageView goodsImage;
		ProgressBar pbProgressbar;
		TextView jindu;
		TextView buyNow;
		TextView goodsName;
		TextView zongRenCi;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_go_goods, null);
			holder.goodsImage = convertView.findViewById(R.id.goods_image);
			ViewGroup.LayoutParams para = holder.goodsImage.getLayoutParams();
			para.height = BaseActivity.W/2;
			para.width = BaseActivity.W/2;
			holder.goodsImage.setLayoutParams(para);
			holder.goodsName = convertView.findViewById(R.id.goods_name);
			holder.pbProgressbar = convertView
					.findViewById(R.id.pb_progressbar);
			holder.jindu = convertView.findViewById(R.id.jindu);
			holder.buyNow = convertView.findViewById(R.id.buy_now);
			holder.zongRenCi = convertView.findViewById(R.id.zong_ren_ci);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final GoGoods item = getItem(position);
		// The same replacement is applied in loadBitmaps, so the view's tag, the cache key and the
		// download URL all match.
		String url=item.goodsImage.replace("YM0000", "430X430");
		// Tagging a recycled view with its new URL keeps an older download from landing on it,
		// because results are matched with findViewWithTag.
		holder.goodsImage.setTag(url);
		setImageForImageView(url,
				holder.goodsImage);
		holder.goodsName.setText("(第"+item.qishu+"期)"+item.goodsName);
		holder.zongRenCi.setText(item.zongcishu + "");
		holder.pbProgressbar.setMax(item.zongcishu);
		holder.pbProgressbar.setProgress(item.yicanyucishu);
		// Both counts are turned into doubles so the division is not integer division, e.g. 37 of
		// 120 gives 30.83, shown as 30%.
		holder.jindu.setText((int) (Double.valueOf(item.yicanyucishu + "")
				/ Double.valueOf(item.zongcishu + "") * 100) + "%");
		holder.buyNow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Buying stores the item in the local database and broadcasts "updateBottom" to
				// receivers of that action.
				GoGoodsDB.getInstance(context).saveGoGoods(item);
				context.sendBroadcast(new Intent("updateBottom"));
			}
		});
		return convertView;
	}

	private void setImageForImageView(String imageUrl, ImageView imageView) {
		Bitmap bitmap = BitmapDown.getBitmapFromMem(imageUrl, mLruCache,
								mSoftCache);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.ic_empty);
		}
	}

	private class ScrollListenerImpl implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			mFirstVisibleItem = firstVisibleItem;
			mVisibleItemCount = visibleItemCount;
			if (isFirstEnterThisActivity && visibleItemCount > 0) {
				loadBitmaps(firstVisibleItem, visibleItemCount);
				isFirstEnterThisActivity = false;
			}
		}

	}

	private class TouchListener implements View.OnTouchListener {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				cancelAllTasks();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// The scroll view is at its bottom when scrollY equals content height minus view
				// height, e.g. 3000 - 1200 = 1800. canLoad can block paging.
				if (sv.getScrollY() == ll.getHeight()-sv.getHeight()&&canLoad) {
					pagerNo++;
					context.goGoodsList(pagerNo);
					// Re-arms the first-load flag so the new page's visible bitmaps load on the
					// next scroll callback.
					isFirstEnterThisActivity = true;
				} else {
					loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
				}
			}
			// Returning false lets the scroll view go on handling the touch itself.
			return false;
		}

	}

	private void loadBitmaps(int firstVisibleItem, int visibleItemCount) {
		try {
			// Cache hits are drawn at once on the view tagged with the URL, and each miss starts
			// one download task. An exception at any position ends the loop and is only printed.
			for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
				String imageUrl = getItem(i).goodsImage.replace("YM0000", "430X430");
				Bitmap bitmap = BitmapDown.getBitmapFromMem(imageUrl,
						mLruCache, mSoftCache);
				if (bitmap == null) {
					DownloadBitmapAsyncTask downloadBitmapAsyncTask = new DownloadBitmapAsyncTask();
					mDownloadBitmapAsyncTaskHashSet
							.add(downloadBitmapAsyncTask);
					downloadBitmapAsyncTask.execute(imageUrl);
				} else {
					ImageView imageView = mGridView.findViewWithTag(imageUrl);
					if (imageView != null && bitmap != null) {
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	class DownloadBitmapAsyncTask extends AsyncTask<String, Void, Bitmap> {

		private String imageUrl;

		@Override
		protected Bitmap doInBackground(String... params) {
			imageUrl = params[0];
			Bitmap bitmap = BitmapDown.downloadBitmap(params[0]);
			if (bitmap != null) {
				BitmapDown.addBitmapToCache(mLruCache, params[0], bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			ImageView imageView = mGridView
					.findViewWithTag(imageUrl);
			if (imageView != null && bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			mDownloadBitmapAsyncTaskHashSet.remove(this);
		}

	}

	public void cancelAllTasks() {
		if (mDownloadBitmapAsyncTaskHashSet != null) {
			for (DownloadBitmapAsyncTask task : mDownloadBitmapAsyncTaskHashSet) {
				// cancel(false) does not interrupt a running download. It may still finish and
				// cache its bitmap, but the bitmap is not drawn.
				task.cancel(false);
			}
			// A cancelled task never reaches onPostExecute, so it is dropped from the set here.
			mDownloadBitmapAsyncTaskHashSet.clear();
		}
	}

	public void clearCache() {
		// Trimming to -1 evicts every entry, and each eviction passes through entryRemoved into
		// mSoftCache, so the soft map is cleared only after the trim.
		mLruCache.trimToSize(-1);
		mSoftCache.clear();
		mSoftCache = null;
		mPurgeHandler.removeCallbacks(mClearCache);
	}

	public void clearTempCache() {
		mLruCache.trimToSize(mLruCache.size());
		// The null check covers calls made after clearCache has set the soft map to null.
		if (mSoftCache != null) {
			synchronized (mSoftCache) {
				mSoftCache.clear();
			}
		}
	}

	private void resetPurgeTimer() {
		mPurgeHandler.removeCallbacks(mClearCache);
		mPurgeHandler.postDelayed(mClearCache, 6000);
	}

	private void clear() {
		clearTempCache();
	}

}
