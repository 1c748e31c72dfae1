// Stand-in for Huawei's IAP environment result.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
    public int getAccountFlag() {
        return 0;
    }
}
