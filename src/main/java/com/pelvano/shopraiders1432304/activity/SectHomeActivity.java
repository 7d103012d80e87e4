/*
 * Builds the home screen: a banner of shop images, shortcuts to other screens, and a grid of the
 * shop's goods that can be sorted four ways and is loaded page by page. On creation it fetches the
 * shop info and also asks the server whether an update exists for the installed version name. A
 * successful shop-info reply stores the record in ShopInfoDb, builds the banner, then selects the
 * progress sort by calling typeClick, which requests the first page of goods. Paging state is
 * shared with GoShopAdapter: the sort key lives in orderCode, loaded goods gather in goGoods, and
 * the adapter's page number is stepped back when a request fails.
 */
package com.pelvano.shopraiders1432304.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.adapter.GoShopAdapter;
import com.pelvano.shopraiders1432304.dao.CollectionHelper;
import com.pelvano.shopraiders1432304.dao.callback.CallBackHandler;
import com.pelvano.shopraiders1432304.db.ShopInfoDb;
import com.pelvano.shopraiders1432304.model.GoGoods;
import com.pelvano.shopraiders1432304.response.AppUrlResponse;
import com.pelvano.shopraiders1432304.response.GoGoodsListResponse;
import com.pelvano.shopraiders1432304.response.ShopInfoResponse;
import com.pelvano.shopraiders1432304.utils.AutoAd;
import com.pelvano.shopraiders1432304.views.MyGridView;
import com.pelvano.shopraiders1432304.windows.TextViewPW;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
@ContentView(R.layout.ac_sect_home)
public class SectHomeActivity extends BaseActivity {

    @ViewInject(R.id.sv)
    ScrollView sv;
    @ViewInject(R.id.ll)
    LinearLayout ll;
    @ViewInject(R.id.ad_relative)
    RelativeLayout adRelative;
    @ViewInject(R.id.go_shop_viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.go_shop_circle_linear)
    LinearLayout circleLinear;
    @ViewInject(R.id.go_goods_grid)
    MyGridView myGV;
    @ViewInject(R.id.code_jindu)
    TextView codeJindu;
    @ViewInject(R.id.code_renqi)
    TextView codeRenqi;
    @ViewInject(R.id.code_news)
    TextView codeNews;
    @ViewInject(R.id.code_renci)
    TextView codeRenci;

    private GoShopAdapter goShopAdapter;
    private AutoAd autoAd;
    /**
     * Filled in onCreate before checkVersion, which reads its versionName.
     */
    private PackageInfo packageInfo;

    /**
     * Goods from every page loaded under the current sort; emptied whenever a sort tab is tapped.
     */
    private List<GoGoods> goGoods = new ArrayList<>();
    /**
     * Sort key sent with each goods request, set by typeClick before the first one.
     */
    private String orderCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        //将viewpager里面的子控件初始化时跳过，解决在横向viewpager中一些自己控件获取焦点问题
        viewpager.setFocusable(true);
        viewpager.setFocusableInTouchMode(true);
        viewpager.requestFocus();

        // The adapter is given the grid, scroll view and inner layout along with this activity,
        // and keeps the load flag and page number that the paging calls below work with.
        goShopAdapter = new GoShopAdapter(this, myGV, sv, ll);
        myGV.setAdapter(goShopAdapter);
        myGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the goods detail page in WebActivity, titled with the goods name and
                // addressed by goodsId.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("webTitle", goShopAdapter.getItem(position).goodsName);
                intent.putExtra("webUrl", "http://www.raiders.example/mobile/GoGoodsMobile_goGoodsDetail?goodsId=" + goShopAdapter.getItem(position).goodsId);
                startActivity(intent);
            }
        });

        try {
            // Looks up this app's own package to get the installed version name.
            packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The two requests are independent; only the shop-info reply drives the banner and the
        // goods grid.
        getShopInfo();

        checkVersion();
    }

    @Override
    protected void onDestroy() {
        // The banner reposts itself on a static handler, which would keep this screen alive.
        if (autoAd != null) {
            autoAd.stop();
        }
        super.onDestroy();
    }

    private void checkVersion() {
        // Sends the installed versionName with the shop id; only an OK reply does anything,
        // opening a confirm popup anchored on the scroll view whose confirm button passes the
        // returned URL to sendUrl, and any other reply is ignored.
        CollectionHelper.getInstance().getGoGoodsDao().checkVersion(getResources().getString(R.string.shopId), packageInfo.versionName, new CallBackHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case CallBackHandler.OK:
                        final AppUrlResponse response = (AppUrlResponse) msg.obj;
                        new TextViewPW(SectHomeActivity.this, sv, "更新APP", "您的应用有更新，是否下载更新？", new TextViewPW.CallBack() {
                            @Override
                            public void sureBack() {
                                sendUrl(response.result);
                            }

                            @Override
                            public void cancelBack() {

                            }
                        });
                        break;
                }
            }
        });
    }

    //获取商铺信息
    private void getShopInfo() {
        startProgress(this);
        CollectionHelper.getInstance().getGoGoodsDao().getShopInfo(getResources().getString(R.string.shopId), new CallBackHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                cancleProgress();
                switch (msg.what) {
                    case CallBackHandler.OK:
                        ShopInfoResponse response = (ShopInfoResponse) msg.obj;
                        // The record is saved locally before the UI is built, so screens that read
                        // ShopInfoDb, such as SectAboutActivity, find it.
                        ShopInfoDb.getInstance(context).saveShopInfo(response.result);
                        //广告
                        adRelative.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams paraView = viewpager.getLayoutParams();
                        // The banner fills the width with its height at 0.59375 of W; with W at
                        // 1080 it is 641 pixels tall.
                        paraView.height = (int) (W * 0.59375f);
                        paraView.width = W;
                        viewpager.setLayoutParams(paraView);

                        autoAd = new AutoAd(context);
                        // The images field is a comma-separated list, so "a.jpg,b.jpg" gives two
                        // banner pages.
                        autoAd.adForStrs(response.result.images.split(","), viewpager);
                        autoAd.showCircle(circleLinear);

                        //默认去请求进度项
                        typeClick(codeJindu);
                        break;
                }
            }
        });
    }

    /**
     * Shortcut row: new goods, newly finished orders, or the rules page shown in WebActivity.
     */
    @OnClick({R.id.raiders_rule, R.id.new_win, R.id.new_pro})
    void topClick(View v) {
        switch (v.getId()) {
            case R.id.new_pro:
                startActivity(new Intent(context, NewGoodsActivity.class));
                break;
            case R.id.new_win:
                startActivity(new Intent(context, NewWinActivity.class));
                break;
            case R.id.raiders_rule:
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("webTitle", "夺宝规则");
                intent.putExtra("webUrl", "http://www.raiders.example/calculate_rule.html");
                context.startActivity(intent);
                break;
        }
    }

    @OnClick({R.id.code_jindu, R.id.code_renqi, R.id.code_news, R.id.code_renci})
    void typeClick(View v) {
        // All four tabs are deselected first so only the tapped one ends up selected.
        codeJindu.setSelected(false);
        codeRenqi.setSelected(false);
        codeNews.setSelected(false);
        codeRenci.setSelected(false);
        switch (v.getId()) {
            case R.id.code_jindu:
                codeJindu.setSelected(true);
                orderCode = "jindu";
                break;
            case R.id.code_renqi:
                codeRenqi.setSelected(true);
                orderCode = "renqi";
                break;
            case R.id.code_news:
                codeNews.setSelected(true);
                orderCode = "news";
                break;
            case R.id.code_renci:
                codeRenci.setSelected(true);
                // Repeated taps on this tab flip the direction: the first tap coming from any
                // other sort gives renci_asc, the next renci_desc, then renci_asc again.
                if (orderCode.equals("renci_asc")) {
                    orderCode = "renci_desc";
                } else if (orderCode.equals("renci_desc")) {
                    orderCode = "renci_asc";
                } else {
                    orderCode = "renci_asc";
                }
                break;
        }
        // Tapping any sort, even the current one, drops all loaded goods, resets the adapter and
        // reopens loading, then asks for page 1 under the new key.
        goGoods.clear();
        goShopAdapter.reset();
        goShopAdapter.setCanLoad(true);
        goShopAdapter.setListData(null);
        goGoodsList(1);
    }

    public void goGoodsList(int pagerNo) {
        // Requests one page of goods for the current orderCode; an OK reply appends the page to
        // goGoods and refreshes the grid, and NODATA stops further paging through the adapter.
        CollectionHelper.getInstance().getGoGoodsDao().getShopGoods(getResources().getString(R.string.shopId), orderCode, pagerNo, new CallBackHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case CallBackHandler.NODATA:
                        goShopAdapter.setCanLoad(false);
                        break;
                    case CallBackHandler.OK:
                        GoGoodsListResponse response = (GoGoodsListResponse) msg.obj;
                        goGoods.addAll(response.result);
                        goShopAdapter.setListData(goGoods);
                        break;
                    default:
                        // A failed page is asked for again on the next release at the bottom.
                        goShopAdapter.downPageNo();
                        break;
                }
            }
        });
    }

}
