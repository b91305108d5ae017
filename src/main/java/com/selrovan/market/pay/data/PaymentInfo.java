package com.selrovan.market.pay.data;

import java.io.Serializable;

/**
 * The order a caller hands SelroVan in the extra "com.selrovan.market.pay.info"; price in cents.
 */
public class PaymentInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mCpId;
    public String mAppId;
    public String mCpInfo;
    public String mNotifyUrl;
    public String mKey;
    public String mGoodsInfo;
    public String mChargePoint;
    public int mCount;
    public int mPrice;
}
