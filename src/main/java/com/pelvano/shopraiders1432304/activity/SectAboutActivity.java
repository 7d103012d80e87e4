/*
 * Shows the shop's profile from the local ShopInfoDb rather than the network: logo, name, address,
 * introduction, phone and WeChat id. The record is looked up by the shopId string resource parsed
 * as a long, the same id under which SectHomeActivity stores the shop info it fetches. Tapping the
 * phone row hands the number to sendTel.
 */
package com.pelvano.shopraiders1432304.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.application.RaidersApp;
import com.pelvano.shopraiders1432304.db.ShopInfoDb;
import com.pelvano.shopraiders1432304.model.ShopInfo;

/**
 * 关于
 */
@ContentView(R.layout.ac_sect_about)
public class SectAboutActivity extends BaseActivity {
    @ViewInject(R.id.shop_logo)
    ImageView shopLogo;
    @ViewInject(R.id.shop_name)
    TextView shopName;
    @ViewInject(R.id.shop_addr)
    TextView shopAddr;
    @ViewInject(R.id.shop_intro)
    TextView shopIntro;
    @ViewInject(R.id.shop_phone)
    TextView shopPhone;
    @ViewInject(R.id.shop_wx)
    TextView shopWx;

    private ShopInfo shopInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        shopInfo = ShopInfoDb.getInstance(context).getShopInfo(Long.valueOf(getResources().getString(R.string.shopId)));

        ViewGroup.LayoutParams para = shopLogo.getLayoutParams();
        // The logo is a square whose side is 0.22222222 of W; with W at 900 both sides come to
        // 200.
        para.height = (int) (W * 0.22222222f);
        para.width = (int) (W * 0.22222222f);
        shopLogo.setLayoutParams(para);

        // The YM0000 token in the image URL is replaced with 430X430 before loading, and the
        // loaded bitmap is passed through toRoundCorner with 2 as its second argument before it is
        // shown.
        RaidersApp.bitmapUtils.display(shopLogo, shopInfo.image.replace("YM0000", "430X430"), new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View view, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                shopLogo.setImageBitmap(toRoundCorner(bitmap, 2));
            }

            @Override
            public void onLoadFailed(View view, String s, Drawable drawable) {

            }
        });
        shopName.setText(shopInfo.name);
        shopAddr.setText("地址：" + shopInfo.addr);
        // Only the literal <p> and </p> tags are removed, so "<p>Open daily</p>" becomes "Open
        // daily" while any other markup stays in the text.
        shopIntro.setText(shopInfo.introduce.replace("<p>", "").replace("</p>", ""));
        shopPhone.setText(shopInfo.phone);
        shopWx.setText("微信：" + shopInfo.weixin);
    }

    @OnClick(R.id.shop_phone_relative)
    void phone(View v) {
        if (shopInfo != null) {
            sendTel(shopInfo.phone);
        }
    }
}
