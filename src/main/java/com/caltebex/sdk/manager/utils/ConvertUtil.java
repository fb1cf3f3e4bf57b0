package com.caltebex.sdk.manager.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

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
        // The pattern "0.00" keeps one integer digit and the US symbols keep the dot in any locale,
        // for example 0.5 becomes "0.50", while 12.345 becomes "12.35" under the default half-even
        // rounding.
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(currency);
    }

}
