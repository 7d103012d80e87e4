/*
 * Runs the shopping cart screen over the goods stored in GoGoodsDB, which is where the list is
 * reread from after every change. Each item carries a delete tag in the database: edit mode
 * reveals the bottom bar, select-all writes the tag for every item, and the delete button calls
 * GoGoodsDB.delete() once at least one item is marked. Each return to the screen reloads the cart
 * and drops back out of edit mode. After goods are removed, an "updateBottom" broadcast is sent.
 */
package com.pelvano.shopraiders1432304.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.adapter.GoodsCarAdapter;
import com.pelvano.shopraiders1432304.db.GoGoodsDB;
import com.pelvano.shopraiders1432304.model.GoGoods;
import com.pelvano.shopraiders1432304.utils.SCToastUtil;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.ac_sect_car)
public class SectCarActivity extends BaseActivity {

    @ViewInject(R.id.header_back)
    ImageView back;
    @ViewInject(R.id.header_right)
    TextView right;
    @ViewInject(R.id.car_list)
    ListView carList;//购物车对应的ListView
    @ViewInject(R.id.select_all_linear)
    LinearLayout selectAllLinear;
    @ViewInject(R.id.delete_goods)
    TextView deleteGoods;//删除所选购物车商品
    @ViewInject(R.id.goto_buy)
    TextView gotoBuy;//前去购买
    @ViewInject(R.id.car_empty_linear)
    LinearLayout carEmptyLinear;//空购物车布局
    @ViewInject(R.id.car_relative)
    RelativeLayout carRelative;//非空购物车布局
    @ViewInject(R.id.bottom_relative)
    RelativeLayout bottomRelative;

    private GoodsCarAdapter goodsCarAdapter;
    /**
     * Last list read from GoGoodsDB by updateCar.
     */
    private List<GoGoods> carGoGoods = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        goodsCarAdapter = new GoodsCarAdapter(this);
        carList.setAdapter(goodsCarAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCar();
    }

    @OnClick(R.id.header_back)
    void back(View v) {
        finish();
    }

    @OnClick({R.id.header_right, R.id.goto_buy, R.id.bottom_relative, R.id.delete_goods})
    void btnClick(View v) {
        switch (v.getId()) {
            case R.id.header_right:
                // The header label doubles as the edit-mode flag: "编辑" means not editing, so a tap
                // enters edit mode and shows the bottom bar, while "完成" leaves it.
                if (right.getText().toString().equals("编辑")) {
                    right.setText("完成");
                    bottomRelative.setVisibility(View.VISIBLE);
                    goodsCarAdapter.setShowDeleteTag(1);
                } else {
                    right.setText("编辑");
                    bottomRelative.setVisibility(View.GONE);
                    goodsCarAdapter.setShowDeleteTag(0);
                }
                break;
            case R.id.goto_buy:
                // Only sends the "goToBuy" broadcast; this screen starts no activity itself.
                sendBroadcast(new Intent("goToBuy"));
                break;
            case R.id.bottom_relative:
                // The select-all row's selected state is the toggle; the new tag is written to
                // every item in the database and the list is reread so each row reflects it.
                if (selectAllLinear.isSelected()) {
                    selectAllLinear.setSelected(false);
                    GoGoodsDB.getInstance(context).updateAllDeleteTag(0);
                } else {
                    selectAllLinear.setSelected(true);
                    GoGoodsDB.getInstance(context).updateAllDeleteTag(1);
                }
                goodsCarAdapter.setListData(GoGoodsDB.getInstance(context).getGoodsList());

                break;
            case R.id.delete_goods:
                // countDeleteTag(1) counts the selected items. Zero means nothing is marked, so
                // only a toast is shown.
                if (GoGoodsDB.getInstance(context).countDeleteTag(1) == 0) {
                    SCToastUtil.showToast(context, "请选择要删除的夺宝商品");
                } else {
                    GoGoodsDB.getInstance(context).delete();
                    //再更新底部
                    sendBroadcast(new Intent("updateBottom"));

                    updateCar();
                }
                break;
        }
    }

    /**
     * Sets only the select-all indicator; the delete tags in the database are left unchanged.
     */
    public void updateDeleteAll(boolean isSelected) {
        selectAllLinear.setSelected(isSelected);
    }


    public void subGoRecord(long goodsId) {
        // The item is read before deleteGoods runs, because its name is needed for the page title.
        GoGoods item = GoGoodsDB.getInstance(context).getGoGoods(goodsId);//从购物车将该商品取出
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webTitle", item.goodsName);
        intent.putExtra("webUrl", "http://www.raiders.example/mobile/GoGoodsMobile_goGoodsDetail?goodsId=" + goodsId);
        startActivity(intent);
        // The goods leave the cart right after the detail page is opened, so returning here
        // through onResume shows the cart without them.
        GoGoodsDB.getInstance(context).deleteGoods(item.goodsId);//跳转之后，将该夺宝商品从购物车删除

        //再更新底部
        sendBroadcast(new Intent("updateBottom"));
    }

    //更新购物车数据
    public void updateCar() {
        // Both layouts are hidden first so that exactly one of them is shown below, and edit mode
        // is reset: label back to "编辑" and bottom bar hidden.
        carGoGoods = GoGoodsDB.getInstance(context).getGoodsList();
        //判断是否为空，显示对应的布局
        carEmptyLinear.setVisibility(View.GONE);
        carRelative.setVisibility(View.GONE);
        right.setVisibility(View.VISIBLE);
        right.setText("编辑");
        bottomRelative.setVisibility(View.GONE);

        if (carGoGoods.size() == 0) {
            carEmptyLinear.setVisibility(View.VISIBLE);
        } else {
            carRelative.setVisibility(View.VISIBLE);
            // Marks are cleared in the database as well as in the select-all indicator, so a
            // selection made before leaving the screen is not carried into the next visit.
            GoGoodsDB.getInstance(context).updateAllDeleteTag(0);
            selectAllLinear.setSelected(false);
            goodsCarAdapter.setShowDeleteTag(0);
            goodsCarAdapter.setListData(carGoGoods);
            // The tab bar may have detached this screen, and a detached list lays out its new
            // rows only when asked to.
            carList.requestLayout();
        }

    }
}
