// Stand-in for Huawei's owned purchases request: the stand-in client returns all in one page.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    public void setPriceType(int priceType) {
    }

    public void setContinuationToken(String continuationToken) {
    }
}
