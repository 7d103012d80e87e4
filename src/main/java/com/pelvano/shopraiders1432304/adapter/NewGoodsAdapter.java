/*
 * Shows a grid of goods with progress, a percent label and a buy button, pages in more data and
 * loads pictures through a two-level memory cache. getView only shows a bitmap already in the
 * LruCache or soft-reference map, else a placeholder; the scroll listener starts downloads when
 * scrolling stops, asks NewGoodsActivity for the next page near the end, and cancels pending
 * downloads when scrolling resumes. Each DownloadBitmapAsyncTask fetches off the main thread,
 * caches the bitmap and sets it on the ImageView tagged with its URL. A buy tap saves the item to
 * GoGoodsDB and broadcasts updateBottom.
 */
package com.pelvano.shopraiders1432304.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.activity.BaseActivity;
import com.pelvano.shopraiders1432304.activity.NewGoodsActivity;
import com.pelvano.shopraiders1432304.db.GoGoodsDB;
import com.pelvano.shopraiders1432304.model.GoGoods;
import com.pelvano.shopraiders1432304.utils.BitmapDown;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：最新揭晓适配器<br>
 */
public class NewGoodsAdapter extends BaseAdapter {
	/**
	 * 第一张图片的位置
	 */
	private int mFirstVisibleItem;
	/**
	 * 一屏有多少张图片可见
	 */
	private int mVisibleItemCount;
	/**
	 * 记录第一次进入这个UI
	 */
	private boolean isFirstEnterThisActivity = true;
	/**
	 * 
	 */
	private GridView mGridView;
	/**
	 * 下载图片的异步线程的HashSet
	 */
	private HashSet<DownloadBitmapAsyncTask> mDownloadBitmapAsyncTaskHashSet;
	/**
	 * 软引用HashMap设置软引用缓存
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> mSoftCache;
	/**
	 * 实例化LruCache缓存,设置每个应用缓存的最大量，这个LruCache是线程安全的，所以这里可以直接去掉同步的关键字。
	 */
	private LruCache<String, Bitmap> mLruCache;
	/**
	 * 软引用缓存中存放图片的最多数量
	 */
	private static final int INITIAL_CAPACITY = 10;
	/**
	 * 软引用缓存的填充因子
	 */
	private static final float LOAD_FACTOR = 0.75f;
	/**
	 * 软引用缓存是否按访问顺序排序{@code true}表示按访问顺序排序,{@code false}表示按照插入顺序排序
	 */
	private final boolean ACCESS_ORDER = true;
	/**
	 * 最新揭晓页数
	 */
	public int pagerNo = 1;
	/**
	 * 最新揭晓activity
	 */
	private NewGoodsActivity context;
	/**
	 * 表示当前是否能记载下一页数据
	 */
	private boolean canLoad = true;

	/**
	 * When false, reaching the end of the list no longer bumps pagerNo or requests another page;
	 * bitmaps are loaded instead.
	 */
	public void setCanLoad(boolean canLoad) {
		this.canLoad = canLoad;
	}

	/**
	 * 页数减一
	 */
	public void downPageNo() {
		pagerNo--;
	}

	/**
	 * Goes back to page 1 and re-arms the first-load flag, so the next onScroll with visible items
	 * loads their bitmaps.
	 */
	public void reset() {
		pagerNo = 1;
		isFirstEnterThisActivity = true;
	}

	/**
	 * 列表数据
	 */
	private List<GoGoods> listData;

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

	/**
	 * 装载数据
	 * 
	 * @param context
	 */
	public NewGoodsAdapter(NewGoodsActivity context, GridView gridView) {
		this.context = context;
		this.mGridView = gridView;
		this.mGridView.setOnScrollListener(new ScrollListenerImpl());
		// 初始化下载任务集合
		mDownloadBitmapAsyncTaskHashSet = new HashSet<DownloadBitmapAsyncTask>();
		// 获取系统分配给每个应用程序的最大内存

		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// Both the limit and sizeOf are in bytes, e.g. a 256 MB heap limit gives a 64 MB cache.
		int cacheSize = maxMemory / 4;
		// 实例化LruCache缓存
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap val) {
				// Bytes held by the bitmap, e.g. 430 wide in ARGB_8888 is 1720 bytes a row, times
				// 430 rows gives 739,600.
				return val != null ? val.getRowBytes() * val.getHeight() : 0;
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				// 当LruCache中的图片溢出的时候，会调用这个方法，这里我们要把溢出的图片放到软引用缓存中，不被GC回收。
				if (oldValue != null) {
					// Bitmaps pushed out of the LruCache move to the soft-reference map so the GC
					// can free them under memory pressure. Downloads evict on their own threads, so
					// the map is locked as BitmapDown reads it.
					synchronized (mSoftCache) {
						mSoftCache.put(key, new SoftReference<Bitmap>(oldValue));
					}
				}
			}
		};
		// 实例化软引用缓存
		mSoftCache = new LinkedHashMap<String, SoftReference<Bitmap>>
		        (5, LOAD_FACTOR, ACCESS_ORDER) {
			private static final long serialVersionUID = 7237325113220820312L;// 随机生成的序列号

			/**
			 * 图片超过10张时移除最老的元素
			 * 
			 * @return {@code true}表示超过最大容量移除最老的元素
			 */
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
				// With access order on, get and put move an entry to the end, so the eldest passed
				// here is the least recently used; the check fires once more than 10 entries are
				// held.
				if (size() > INITIAL_CAPACITY) {
					mSoftCache.put(eldest.getKey(), eldest.getValue());
					return true;
				}
				return false;
			}
		};

		// mPurgeHandler and mClearCache are field initializers, so they exist before this body
		// runs; new Handler() binds to this thread's Looper, so the adapter must be built on a
		// Looper thread.
		resetPurgeTimer();// 重置

	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Views are looked up once per inflated row and kept in a Holder on the view's tag; the
		// W/2 square size is set only here because recycled rows keep their layout params.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_go_goods, null);
			holder.goodsImage = convertView.findViewById(R.id.goods_image);
			ViewGroup.LayoutParams para = holder.goodsImage.getLayoutParams();
			para.height = BaseActivity.W / 2;
			para.width = BaseActivity.W / 2;
			holder.goodsImage.setLayoutParams(para);

			holder.goodsName = convertView.findViewById(R.id.goods_name);
			holder.pbProgressbar = convertView.findViewById(R.id.pb_progressbar);
			holder.jindu = convertView.findViewById(R.id.jindu);
			holder.buyNow = convertView.findViewById(R.id.buy_now);
			holder.zongRenCi = convertView.findViewById(R.id.zong_ren_ci);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final GoGoods item = getItem(position);
		String url = item.goodsImage.replace("YM0000", "430X430");
		// loadBitmaps and DownloadBitmapAsyncTask find this view by its URL tag; a recycled row
		// gets the new URL, so a late download for its old item no longer matches it.
		holder.goodsImage.setTag(url);
		setImageForImageView(url, holder.goodsImage);
		holder.goodsName.setText("(第" + item.qishu + "期)" + item.goodsName);
		holder.zongRenCi.setText(item.zongcishu + "");
		holder.pbProgressbar.setMax(item.zongcishu);
		holder.pbProgressbar.setProgress(item.yicanyucishu);
		// Percent sold, truncated: 37 of 120 gives 30.83, shown as 30%.
		holder.jindu.setText((int)(Double.valueOf(item.yicanyucishu + "") / Double.valueOf(item.zongcishu + "") * 100) + "%");
		holder.buyNow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 发送到记录表中
				GoGoodsDB.getInstance(context).saveGoGoods(item);
				// 通知刷新购物车图标
				context.sendBroadcast(new Intent("updateBottom"));
			}
		});

		return convertView;
	}

	/**
	 * 设置加载图片，根据是否有缓存来加载图片
	 * 
	 * @param imageUrl
	 * @param imageView
	 */
	private void setImageForImageView(String imageUrl, ImageView imageView) {
		// Reads both caches only; a miss shows ic_empty and waits for loadBitmaps to start the
		// download.
		Bitmap bitmap = BitmapDown.getBitmapFromMem(imageUrl, mLruCache, mSoftCache);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.ic_empty);
		}
	}

	/**
	 * 加载Bitmap对象。此方法会在LruCache中检查所有屏幕中可见的ImageView的Bitmap对象
	 * ，如果发现任何一个ImageView的Bitmap对象不在缓存中，就会开启异步线程去下载图片。
	 * 
	 * @param firstVisibleItem
	 *            第一个可见的ImageView的下标
	 * @param visibleItemCount
	 *            屏幕中总共可见的元素数
	 */
	private void loadBitmaps(int firstVisibleItem, int visibleItemCount) {
		try {
			for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
				String imageUrl = getItem(i).goodsImage;
				imageUrl = imageUrl.replace("YM0000", "430X430");
				Bitmap bitmap = BitmapDown.getBitmapFromMem(imageUrl, mLruCache, mSoftCache);
				if (bitmap == null) {
					// Every uncached URL gets its own task, kept in the set so cancelAllTasks can
					// stop it when scrolling starts.
					DownloadBitmapAsyncTask downloadBitmapAsyncTask = new DownloadBitmapAsyncTask();
					mDownloadBitmapAsyncTaskHashSet.add(downloadBitmapAsyncTask);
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

	/**
	 * 取消所有正在下载或等待下载的Task。
	 */
	public void cancelAllTasks() {
		if (mDownloadBitmapAsyncTaskHashSet != null) {
			for (DownloadBitmapAsyncTask task : mDownloadBitmapAsyncTaskHashSet) {
				// cancel(false) does not interrupt a download already running, so its bitmap can
				// still reach the LruCache.
				task.cancel(false);
			}
			// A cancelled task never reaches onPostExecute, so it is dropped from the set here.
			mDownloadBitmapAsyncTaskHashSet.clear();
		}
	}

	/**
	 * 清除LruCache缓存
	 */
	public void clearCache() {
		mLruCache.trimToSize(-1);// -1 will evict 0-sized elements
		mSoftCache.clear();
		mSoftCache = null;
		mPurgeHandler.removeCallbacks(mClearCache);// 清理的时候重置handler
	}

	/**
	 * 清除部分LruCache缓存
	 * 
	 */
	public void clearTempCache() {
		// LruCache.size() is the byte total from sizeOf, so this evicts least-recently-used
		// bitmaps until 6 bytes are freed, which one eldest bitmap of 6 bytes or more already
		// does; evicted bitmaps pass into the soft map and are cleared with it.
		mLruCache.trimToSize(mLruCache.size() - 6);
		// 清理软引用缓存
		if (mSoftCache != null) {
			synchronized (mSoftCache) {
				mSoftCache.clear();
			}
		}
	}

	/**
	 * 异步下载图片的任务
	 */
	class DownloadBitmapAsyncTask extends AsyncTask<String, Void, Bitmap> {
		private String imageUrl;

		@Override
		protected Bitmap doInBackground(String... params) {
			// The URL is kept for onPostExecute, which runs on the main thread and must find the
			// view by the same tag.
			imageUrl = params[0];
			// 在后台开始下载图片
			Bitmap bitmap = BitmapDown.downloadBitmap(params[0]);
			if (bitmap != null) {// 图片下载完成后缓存到LruCache中
				BitmapDown.addBitmapToCache(mLruCache, params[0], bitmap);
			}
			return bitmap;
		}

		/**
		 * 图片下载完了和缓存到LruCache中了表示这个任务就完了 要手动从mDownloadBitmapAsyncTaskHashSet移除
		 */
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// 根据Tag找到相应的ImageView控件，显示图片
			ImageView imageView = mGridView.findViewWithTag(imageUrl);
			if (imageView != null && bitmap != null) {
				imageView.setImageBitmap(bitmap);

			}
			mDownloadBitmapAsyncTaskHashSet.remove(this);
		}
	}

	/**
	 * 重设Handler内的Runnable
	 */
	private void resetPurgeTimer() {
		// Removing first leaves at most one pending purge; it fires once, 6 seconds later, and
		// runs clearTempCache.
		mPurgeHandler.removeCallbacks(mClearCache);// 移除Handler中的任务
		mPurgeHandler.postDelayed(mClearCache, 6000L);
	}

	/**
	 * 创建mHander 状态机
	 */
	private Handler mPurgeHandler = new Handler();
	/**
	 * runnable线程
	 */
	private Runnable mClearCache = new Runnable() {

		@Override
		public void run() {
			clear();
		}
	};

	/**
	 * 清理Cache的线程
	 */
	private void clear() {
		clearTempCache();
	}

	private class ScrollListenerImpl implements AbsListView.OnScrollListener {
		private int lastItem;

		/**
		 * 滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
		        int totalItemCount) {
			mFirstVisibleItem = firstVisibleItem;
			// lastItem is one past the last visible position and drives the paging check in
			// onScrollStateChanged.
			lastItem = firstVisibleItem + visibleItemCount;
			mVisibleItemCount = visibleItemCount;
			// 预读6张图片
			if (listData != null && listData.size() > firstVisibleItem + visibleItemCount + 6) {
				mVisibleItemCount = visibleItemCount + 6;
			}
			// Only the first onScroll with visible items loads bitmaps at once; later loads wait
			// for the scroll to go idle.
			if (isFirstEnterThisActivity && visibleItemCount > 0) {
				loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
				isFirstEnterThisActivity = false;
			}
		}

		/**
		 * 正在滚动时回调，回调2-3次，手指没抛则回调2次。 当屏幕停止滚动时为0；当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1;
		 * 由于用户的操作，屏幕产生惯性滑动时为2
		 */
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) {// 相当于0
				// Near the end this requests the next page instead of loading bitmaps, e.g. 20
				// items and lastItem 14 meet 14 >= 14; the re-armed flag makes the next onScroll
				// load the new window.
				if ((lastItem >= listData.size() - 6) && canLoad) {
					pagerNo++;
					context.goGoodsList(pagerNo);
					isFirstEnterThisActivity = true;
				} else {
					loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
				}
			} else {
				// Any other scroll state, touch or fling, cancels pending downloads.
				cancelAllTasks();
			}
		}
	}

	private class Holder {
		ImageView goodsImage;
		TextView goodsName;
		ProgressBar pbProgressbar;
		TextView jindu;
		TextView buyNow;
		TextView zongRenCi;
	}
}
