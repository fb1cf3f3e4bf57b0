/*
 * Defines payment result codes grouped by range: 1000s for pay SDK initialisation, 2000s for
 * payment outcomes and 9999 for a system error. getMessage turns a code into a Chinese user-facing
 * message.
 */
package com.caltebex.sdk.manager.cons;

public class SDKResult {
    public static final int SYSTEM_ERROR = 9999;
    public static final int PAY_INIT_SUCCESS = 1000;
    public static final int PAY_INIT_FAILURE = 1001;
    public static final int PAY_SUCCESS = 2000;
    public static final int PAY_USER_CANCEL = 2001;
    public static final int PAY_DETECT_FAILURE = 2002;
    public static final int PAY_WAY_GET_FAILURE = 2003;
    public static final int PAY_ORDER_FAILURE = 2004;
    public static final int PAY_WECHAT_FAILURE = 2005;
    public static final int PAY_ALIPAY_FAILURE = 2006;
    public static final int PAY_WAY_NO_EXIST = 2007;

    public static String getMessage(int result) {
        // Any code without a case returns this empty string. That includes unknown ints and
        // PAY_ORDER_FAILURE (2004), so callers cannot count on a non-empty message.
        String message = "";
        switch (result) {
            case SYSTEM_ERROR:
                message = "系统异常，请联系客服";
                break;
            case PAY_INIT_SUCCESS:
                message = "支付SDK初始化成功";
                break;
            case PAY_INIT_FAILURE:
                message = "支付SDK初始化失败";
                break;
            case PAY_SUCCESS:
                message = "支付成功";
                break;
            case PAY_USER_CANCEL:
                message = "用户取消操作";
                break;
            case PAY_DETECT_FAILURE:
                message = "支付环境检测失败，请先安装或更新支付插件或联系客服";
                break;
            case PAY_WAY_GET_FAILURE:
                message = "获取支付方式失败，请联系客服";
                break;
            case PAY_WECHAT_FAILURE:
                message = "微信支付失败";
                break;
            case PAY_ALIPAY_FAILURE:
                message = "支付宝支付失败";
                break;
            case PAY_WAY_NO_EXIST:
                message = "支付方式不存在";
                break;
        }
        return message;
    }
}
