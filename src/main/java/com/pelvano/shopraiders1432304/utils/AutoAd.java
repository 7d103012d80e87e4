/*
 * Builds an auto-scrolling image banner on a ViewPager with a row of dot indicators. adForStrs
 * comes first: it turns the URLs into pages, sets the adapter, installs the page listener and
 * starts a timer that advances one page every TIME ms. showCircle must follow, since it draws one
 * dot per page from the size adForStrs stored and gives the listener its layout. stop cancels the
 * timer.
 */
package com.pelvano.shopraiders1432304.utils;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.activity.BaseActivity;
import com.pelvano.shopraiders1432304.adapter.MyFramePagerAdapter;
import com.pelvano.shopraiders1432304.application.RaidersApp;

import java.util.ArrayList;
import java.util.List;

public class AutoAd {
    private final int TIME = 8000;
    /**
     * Static, so every instance posts to the same handler; removal matches by runnable, so one
     * instance's stop leaves others running.
     */
    private static Handler handler = new Handler();
    /**
     * Page views given to the adapter; adForStrs appends without clearing, so a second call keeps
     * the earlier pages.
     */
    private List<View> lists = new ArrayList<View>();
    private Context context;
    private String IMAGE_URL = "http://img05.weidiancdn.com/img/i/YM0000-";
    private Runnable viewpagerRunnable;
    /**
     * size is the page count set by adForStrs and read by showCircle; circleIndex stays 0.
     */
    private int size, circleIndex = 0;
    private LinearLayout layout;

    public AutoAd(Context context) {
        this.context = context;
    }

    /**
     * Entries equal to "0" are dropped and entries without "http" get IMAGE_URL prepended, written
     * back into the caller's array. For {"0", "abc.jpg"} one page loads IMAGE_URL plus "abc.jpg".
     */
    public void adForStrs(String[] urls, ViewPager viewpager) {
        initListener(viewpager);

        List<String> list = new ArrayList<String>();
        for (int i = 0; i < urls.length; i++) {
            if (!urls[i].equals("0")) {
                if (!urls[i].contains("http")) {
                    urls[i] = IMAGE_URL + urls[i];
                }
                list.add(urls[i]);
            }
        }

        // With no usable URL, a marker string adds one page that shows the bundled banner drawable
        // instead of a download.
        if (list.size() == 0) {
            list.add("R.drawable.shop_banner_ico");
        }

        size = list.size();
        for (int i = 0; i < list.size(); i++) {
            // Each page takes the full width BaseActivity.W and height W * 0.59375, so a width of
            // 640 gives a height of 380.
            View view = LayoutInflater.from(context).inflate(R.layout.imageview_layout, null);
            ImageView imageview = view.findViewById(R.id.imageview);
            ViewGroup.LayoutParams para = imageview.getLayoutParams();
            para.width = BaseActivity.W;
            para.height = (int) (BaseActivity.W * 0.59375f);
            imageview.setLayoutParams(para);

            // Testing only the first entry suffices, because the marker is added only when the
            // list is otherwise empty.
            if (list.get(0).equals("R.drawable.shop_banner_ico")) {
                imageview.setBackgroundResource(R.drawable.shop_banner_ico);
            } else {
                // swap the size placeholder in the path for the 480x285 rendition
                RaidersApp.bitmapUtils.display(imageview, list.get(i).replace("YM0000", "480X285"));
            }

            lists.add(view);
        }

        viewpager.setAdapter(new MyFramePagerAdapter(lists));

        // This is always true, because the marker keeps at least one page. Each call posts a new
        // runnable on the shared static handler; stop() removes it when the screen is destroyed.
        if (lists.size() > 0) {
            initRunnable(viewpager);
        }
    }

    public void showCircle(LinearLayout linearlayout) {
        layout = linearlayout;
        // Adds one unpressed dot per page with 10 px side margins; a second call adds another set,
        // since existing children are kept.
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(context);
            iv.setBackgroundResource(R.drawable.shop_banner_circle_unpressed);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 0, 10, 0);
            iv.setLayoutParams(lp);
            linearlayout.addView(iv);
        }

        if (linearlayout.getChildCount() > 0) {
            linearlayout.getChildAt(circleIndex).setBackgroundResource(R.drawable.shop_banner_circle_pressed);
        }
    }

    /**
     * Cancels pending posts of the current runnable; without it the handler keeps reposting and
     * keeps a reference to the pager.
     */
    public void stop() {
        handler.removeCallbacks(viewpagerRunnable);
    }

    /**
     * The runnable reposts itself after each step, so one post keeps the cycle going until stop.
     * With 3 pages it moves 0, 1, 2, then wraps back to 0.
     */
    protected void initRunnable(final ViewPager viewpager) {
        viewpagerRunnable = new Runnable() {
            @Override
            public void run() {
                int index = viewpager.getCurrentItem();
                int count = viewpager.getAdapter().getCount();
                if (index + 1 >= count) {
                    viewpager.setCurrentItem(0);
                } else {
                    viewpager.setCurrentItem(index + 1);
                }
                handler.postDelayed(viewpagerRunnable, TIME);
            }
        };
        handler.postDelayed(viewpagerRunnable, TIME);
    }

    /**
     * DRAGGING clears isScrolled and SETTLING sets it, so IDLE sees whether the gesture that just
     * ended went on to settle.
     */
    private void initListener(final ViewPager viewpager) {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            boolean isScrolled = false;

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Idle without a settling phase means the user dragged past an
                        // end, so the pager jumps to the other end. layout must already be set by
                        // showCircle, or this throws.
                        if ((viewpager.getCurrentItem() == viewpager.getAdapter().getCount() - 1) && !isScrolled) {
                            viewpager.setCurrentItem(0);
                            if (layout.getChildCount() > 0) {
                                for (int i = 0; i < layout.getChildCount(); i++) {
                                    layout.getChildAt(i).setBackgroundResource(R.drawable.shop_banner_circle_unpressed);
                                }
                                layout.getChildAt(0).setBackgroundResource(R.drawable.shop_banner_circle_pressed);
                            }
                        } else if ((viewpager.getCurrentItem() == 0) && !isScrolled) {
                            viewpager.setCurrentItem(viewpager.getAdapter().getCount() - 1);
                            if (layout.getChildCount() > 0) {
                                for (int i = 0; i < layout.getChildCount(); i++) {
                                    layout.getChildAt(i).setBackgroundResource(R.drawable.shop_banner_circle_unpressed);
                                }
                                layout.getChildAt(viewpager.getAdapter().getCount() - 1).setBackgroundResource(R.drawable.shop_banner_circle_pressed);
                            }
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isScrolled = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // All dots are reset and then the one at position is pressed, which assumes one
                // dot per page, as a single showCircle call gives.
                if (layout != null && layout.getChildCount() > 0) {
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        layout.getChildAt(i).setBackgroundResource(R.drawable.shop_banner_circle_unpressed);
                    }
                    layout.getChildAt(position).setBackgroundResource(R.drawable.shop_banner_circle_pressed);
                }
            }
        });
    }
}
