package com.drabetro.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Shared display helpers.
 */
public class Common {

    /**
     * Readable count: below 10000 as is, then with 万 or 亿 and one decimal (12345 gives 1.2万,
     * 20000 gives 2万, 150000000 gives 1.5亿).
     */
    public static String friendlyPv(long count) {
        if (count < 10000) return String.valueOf(count);
        if (count < 100000000) return oneDecimal(count, 10000) + "万";
        return oneDecimal(count, 100000000) + "亿";
    }

    private static String oneDecimal(long count, long unit) {
        BigDecimal value = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(unit), 1, RoundingMode.DOWN);
        return value.stripTrailingZeros().toPlainString();
    }
}
