/*
 * Shows the shop's recently finished orders as an endless list, fetched page by page with
 * shopFinishBatchList for the shop id held in the string resources. Each page that arrives is
 * appended to goOrdersWin, and the whole list is handed back to the adapter. A scroll listener
 * asks for the next page when scrolling stops with the last row on screen. pagerNo and canLoad
 * carry the paging state between that listener and the reply handler.
 */
package com.pelvano.shopraiders1432304.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.adapter.NewWinAdapter;
import com.pelvano.shopraiders1432304.dao.CollectionHelper;
import com.pelvano.shopraiders1432304.dao.callback.CallBackHandler;
import com.pelvano.shopraiders1432304.model.GoOrder;
import com.pelvano.shopraiders1432304.response.GoOrderListResponse;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.ac_new_win)
public class NewWinActivity extends BaseActivity {
    @ViewInject(R.id.header_title)
    TextView title;
    @ViewInject(R.id.win_list)
    ListView winList;

    private NewWinAdapter adapter;
    /**
     * Holds every order loaded so far, across all pages; the adapter is always given this whole
     * list rather than just the newest page.
     */
    private List<GoOrder> goOrdersWin = new ArrayList<>();
    /**
     * Page number of the latest request, starting at 1.
     */
    private int pagerNo = 1;
    /**
     * Cleared once the server answers with no data and never set again here, so later scrolls to
     * the bottom send no more requests.
     */
    private boolean canLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);


        title.setText("最新揭晓");
        adapter = new NewWinAdapter(this);
        winList.setAdapter(adapter);

        winList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Position just past the last visible row, kept up to date by onScroll.
            private int lastItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With 20 rows, first visible row 14 and 6 rows on screen, lastItem is 20 and
                // equals the count, so page 2 is asked for once the list comes to rest.
                if (lastItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && canLoad) {
                    // The page number is advanced before the request and stepped back when the
                    // page fails to load, so the same page is asked for again.
                    pagerNo++;
                    newWinHistory();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });

        newWinHistory();
    }

    @OnClick(R.id.header_back)
    void back(View v) {
        finish();
    }

    private void newWinHistory() {
        startProgress(this);
        CollectionHelper.getInstance().getGoGoodsDao().shopFinishBatchList(getResources().getString(R.string.shopId), pagerNo, new CallBackHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The spinner started in newWinHistory is closed on every reply, whatever its
                // outcome.
                cancleProgress();
                switch (msg.what) {
                    case CallBackHandler.NODATA:
                        canLoad = false;
                        break;
                    case CallBackHandler.OK:
                        GoOrderListResponse response = (GoOrderListResponse) msg.obj;
                        goOrdersWin.addAll(response.result);
                        adapter.setListData(goOrdersWin);
                        break;
                    default:
                        pagerNo--;
                        break;
                }
            }
        });
    }
}
