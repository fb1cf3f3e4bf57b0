package com.caltebex.sdk.manager.utils;

import java.text.DecimalFormat;

/**
 * 数据类型转换工具类
 */
public class ConvertUtil {

    /**
     * 货币格式转换
     *
     * @param currency 金额
     * @return 保留两位小数的字符串
     */
    public static String formatCurrency(double currency) {
        // The pattern ".00" has no integer digit, so values below one lose the leading zero, for
        // example 0.5 becomes ".50", while 12.345 becomes "12.35" under the default half-even
        // rounding.
        return new DecimalFormat(".00").format(currency);
    }

}
