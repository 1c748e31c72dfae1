// Stand-in for Huawei's ad reward.
package com.huawei.hms.ads.reward;

public class Reward {
}
