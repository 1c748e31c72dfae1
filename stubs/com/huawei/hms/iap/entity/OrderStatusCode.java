// Stand-in for Huawei's IAP status codes that the project reads.
package com.huawei.hms.iap.entity;

public class OrderStatusCode {
    public static final int ORDER_HWID_NOT_LOGIN = 60050;
    public static final int ORDER_PRODUCT_OWNED = 60051;
}
