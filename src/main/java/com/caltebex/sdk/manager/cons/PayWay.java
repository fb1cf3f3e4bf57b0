/*
 * Gives names to the three pay-way codes, 0 to 2. getName returns a lowercase name for each of
 * them and an empty string for any other int.
 */
package com.caltebex.sdk.manager.cons;

public class PayWay {
    public static final int WECHAT = 0;
    public static final int ALIPAY = 1;
    public static final int UNIONPAY = 2;

    public static String getName(int payWay) {
        String name = "";
        switch (payWay) {
            case WECHAT:
                name = "wechat";
                break;
            case ALIPAY:
                name = "alipay";
                break;
            case UNIONPAY:
                name = "unionpay";
                break;
        }
        return name;
    }
}
