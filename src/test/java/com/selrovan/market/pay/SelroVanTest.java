package com.selrovan.market.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.selrovan.market.pay.data.PaymentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PayChannelAdapter;
import unnamed.SignUtil;

@RunWith(RobolectricTestRunner.class)

public class SelroVanTest {

    @org.junit.Before
    public void server() {
        standin.server.StandInServer.start();
    }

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
    public void listsTheChannelsTheOrdersCountAndPriceAllow() {
        PayChannelAdapter a = channels(order(1000));
        assertEquals(4, a.getCount());
        assertEquals("shenzhoufu", a.getChannel(3).getId());
        assertEquals(3, channels(order(500)).getCount());
        PaymentInfo two = order(1000);
        two.mCount = 2;
        assertEquals(2, channels(two).getCount());
    }

    static PayChannelAdapter channels(PaymentInfo info) {
        ListView list = (ListView) start(info).findViewById(1234);
        return (PayChannelAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void tokenReplyMustBeSignedWithTheAppKey() {
        SelroVan a = start(order(1000));
        String reply = "{token:'t',trade_no:'n',ret_code:'0000',ret_msg:'ok',sign:'%s'}";
        Handler h = new Handler(Looper.getMainLooper());
        assertNull(SelroVan.verifyTokenResponse(a, String.format(reply, "0123"), h));
        String sign = new SignUtil().sign("ret_code=0000&ret_msg=ok&token=t&trade_no=n&key=k");
        assertNotNull(SelroVan.verifyTokenResponse(a, String.format(reply, sign), h));
    }

    @Test
    public void invalidOrderIsRefused() throws Exception {
        PaymentInfo bad = order(1000);
        bad.mCpInfo = "not alnum!";
        SelroVan a = start(bad);
        assertEquals("支付参数错误", MarketPayTest.confirm());
        assertEquals(android.app.Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(a).getResultCode());
        org.junit.Assert.assertTrue(a.isFinishing());
        SelroVan none = start(null); // no order at all
        assertEquals("支付参数错误", MarketPayTest.confirm());
        org.junit.Assert.assertTrue(none.isFinishing());
    }
}
