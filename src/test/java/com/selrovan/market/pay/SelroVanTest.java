package com.selrovan.market.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.selrovan.market.pay.data.PaymentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PayChannelAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelroVanTest {

    static PaymentInfo order(int price) {
        PaymentInfo p = new PaymentInfo();
        p.mCpId = "cp1"; p.mAppId = "app1"; p.mCpInfo = "abc123"; p.mNotifyUrl = ""; p.mKey = "k";
        p.mGoodsInfo = "coins"; p.mChargePoint = ""; p.mCount = 1; p.mPrice = price;
        return p;
    }

    static SelroVan start(PaymentInfo info) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SelroVan.class)
                .putExtra("com.selrovan.market.pay.info", info);
        return Robolectric.buildActivity(SelroVan.class, i).setup().get();
    }

    @Test
    public void listsChannelsForTheOrder() {
        ListView list = (ListView) start(order(1000)).findViewById(1234);
        PayChannelAdapter a = (PayChannelAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(4, a.getCount());
        assertEquals("shenzhoufu", a.getChannel(3).getId());
    }
}
