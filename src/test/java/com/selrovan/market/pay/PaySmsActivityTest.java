package com.selrovan.market.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.OrderResult;

@RunWith(RobolectricTestRunner.class)

public class PaySmsActivityTest {

    @Test
    public void prepaidCardWithEmptyNumberIsRefused() {
        OrderResult order = OrderResult.fromJson("{order_id:'o1',ret_code:'0000',ret_msg:'',sign:'',goods_inf:'coins',"
                + "service_phone:'',long_phone:'',amount:'1000',alik:'k',alis:''}");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaySmsActivity.class)
                .putExtra("com.selrovan.market.pay.info", SelroVanTest.order(1000))
                .putExtra("com.selrovan.merket.pay.orderid", order).putExtra("type", "4");
        PaySmsActivity a = Robolectric.buildActivity(PaySmsActivity.class, i).setup().get();
        a.findViewById(1240).performClick();
        assertEquals("请输入充值卡卡号", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(a.isFinishing());
    }
}
