// Stand-in for Huawei's product info.
package com.huawei.hms.iap.entity;

/**
 * Holds only id, name, price and price type, fewer than Huawei's.
 */
public class ProductInfo {
    private String productId;
    private String productName;
    private String price = "";
    private int priceType;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
