// Stand-in for Huawei's purchase intent request.
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Ignores priceType, unlike Huawei's request.
     */
    public void setPriceType(int priceType) {
    }
}
