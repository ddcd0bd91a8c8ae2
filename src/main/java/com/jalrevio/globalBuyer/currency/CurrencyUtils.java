/*
 * Static helpers that parse price text, convert amounts between currencies, and format them for
 * display. Conversion runs from lenient string parsing into addConverted, which multiplies a
 * price, a quantity and two rates read from the AppDataCache singleton, rounding to five decimals
 * at each step and to cents at the end. The default-currency variants read the target currency
 * from the AppSettings singleton on each call, so they follow a changed setting without any
 * refresh. Display text is reparsed, fixed to two decimals and inserted into a per-currency string
 * resource from the application context, with unknown codes falling back to the USD resources.
 */
package com.jalrevio.globalBuyer.currency;

import android.text.TextUtils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.Logger;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * The class holds no fields; every result depends only on the arguments, the two cache singletons
 * and the application context.
 */
public class CurrencyUtils {

    // 加法方法
    // v1=3.45, v2=5.34262
    public static double addPrecise(double v1, double v2) {
        // new BigDecimal(double) keeps the exact binary value of each argument, so the five-place
        // rounding below is what removes float noise such as 3.45 being stored slightly below
        // 3.45.
        BigDecimal bd1 = new BigDecimal(v1);
        BigDecimal bd2 = new BigDecimal(v2);
        BigDecimal result = bd1.add(bd2);
        // 设置保留位数
        BigDecimal result2 = result.setScale(5, BigDecimal.ROUND_HALF_UP);
        return result2.doubleValue();
    }

    // 转换价格(转换到默认货币)
    public static Double addConvertedDefault(Double price1, Double price2, String currency) {
        String fromCurrency = currency;
        String toCurrency = AppSettings.getInstance().getCurrency();
        return addConverted(price1, price2, fromCurrency, toCurrency);
    }

    // 价格乘以数量，再按两种汇率转换，保留两位小数
    public static Double addConverted(Double price1, Double price2, String fromCurrency, String toCurrency) {
        // The rate for fromCurrency and the rate for toCurrency come from the cache as text; a
        // missing or unparseable rate becomes 0 and turns the whole result into 0.0.
        String rateToUsdStr = AppDataCache.getInstance().getRateToUsd(fromCurrency);
        String usdRateToCurTypeStr = AppDataCache.getInstance().getUsdRate(toCurrency);

        Double rateToUsd = parseDoubleOrZero(rateToUsdStr);
        Double usdRateToCurType = parseDoubleOrZero(usdRateToCurTypeStr);

        // Each product is rounded to five decimals before the next multiplication. With price 10,
        // quantity 2, rates 0.15 and 7: 20.00000, then 3.00000, then 21.00000, which roundToCents
        // keeps as 21.0.
        double result = multiplyPrecise(multiplyPrecise(multiplyPrecise(price1, price2), rateToUsd), usdRateToCurType);
        result = roundToCents(result);

        return result;
    }

    // 转换到默认货币
    public static Double convertToDefault(Double price1, String currency) {
        // A quantity of 1.0 turns the product into a plain unit-price conversion.
        return addConverted(price1, 1.0, currency, AppSettings.getInstance().getCurrency());
    }

    // 总价
    public static Double getTotalPriceDefault(String priceStr, final int amount, String fromCurrency) {
        // The int quantity goes through text so that it shares the parsing path of getTotalPrice.
        String orderAmountStr = String.valueOf(amount);
        String toCurrency = AppSettings.getInstance().getCurrency();
        return getTotalPrice(priceStr, orderAmountStr, fromCurrency, toCurrency);
    }

    // 单价（转换到默认货币）
    public static Double getPriceInDefault(String priceStr, String currency) {
        String orderAmountStr = "1";
        String toCurrency = AppSettings.getInstance().getCurrency();
        return getTotalPrice(priceStr, orderAmountStr, currency, toCurrency);
    }

    /**
     * An empty or unparseable price becomes 0, but an empty or unparseable quantity becomes 1, so
     * a missing quantity still prices one unit instead of zeroing the total.
     */
    public static Double getTotalPrice(String priceStr, final String orderAmountStr, String fromCurrency, String toCurrency) {
        Double price = parseDoubleOrZero(priceStr);
        Double orderAmount = parseDoubleOrDefault(orderAmountStr, 1);
        return addConverted(price, orderAmount, fromCurrency, toCurrency);
    }

    // 除法方法
    // v1=8.6, v2=2
    public static double dividePrecise(double v1, double v2) {
        BigDecimal bd1 = new BigDecimal(v1);
        BigDecimal bd2 = new BigDecimal(v2);
        // Division keeps five decimals with HALF_UP: 8.6 is stored as 8.59999…, halved to
        // 4.29999…, and rounded to 4.3. A zero divisor makes BigDecimal.divide throw
        // ArithmeticException.
        BigDecimal result = bd1.divide(bd2, 5, BigDecimal.ROUND_HALF_UP);
        return result.doubleValue();
    }

    // 格式化默认货币
    public static String formatInDefaultCurrency(double amount) {
        // The currency code must be non-null, because formatCurrencyText switches on it.
        String currencyCode = AppSettings.getInstance().getCurrency();
        return formatCurrency(currencyCode, amount);
    }

    // 格式化单独货币
    public static String formatCurrency(String currencyCode, double amount) {
        // String.valueOf can produce scientific notation, such as "1.0E7", which the parse would
        // misread once the 'E' is stripped, so the plain BigDecimal text is passed instead.
        return formatCurrencyText(currencyCode, BigDecimal.valueOf(amount).toPlainString());
    }

    // 格式化单独货币
    public static String formatCurrencyText(String currencyCode, String amountText) {
        // The text is reparsed, so strings such as "1,299.5" or "12" still come out as "1299.50"
        // and "12.00"; text with no usable digits prints as "0.00".
        amountText = formatTwoDecimalsString(amountText);
        String result;

        // A switch on a null String throws NullPointerException, so callers must pass a code. Any
        // code not listed, including lower-case ones, uses the USD format resource.
        switch (currencyCode) {
            case "USD":
                result = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_format_usd), amountText);
                break;
            case "EUR":
                result = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_format_eur), amountText);
                break;
            case "GBP":
                result = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_format_gbp), amountText);
                break;
            case "JPY":
                result = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_format_jpy), amountText);
                break;
            case "TWD":
                result = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_format_twd), amountText);
                break;
            case "HKD":
                result = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_format_hkd), amountText);
                break;
            case "AUD":
                result = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_format_aud), amountText);
                break;
            case "KRW":
                result = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_format_krw), amountText);
                break;
            case "CNY":
                result = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_format_cny), amountText);
                break;
            default:
                result = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_format_usd), amountText);
                break;

        }
        return result;
    }

    // 货币标签
    public static String getCurrencyLabel(String currencyCode) {
        String result;

        // Only the listed upper-case codes get their own label; everything else, including a typo,
        // gets the USD label.
        switch (currencyCode) {
            case "AUD":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_label_aud);
                break;
            case "EUR":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_label_eur);
                break;
            case "GBP":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_label_gbp);
                break;
            case "HKD":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_label_hkd);
                break;
            case "JPY":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_label_jpy);
                break;
            case "KRW":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_label_krw);
                break;
            case "CNY":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_label_cny);
                break;
            case "TWD":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_label_twd);
                break;
            case "USD":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_label_usd);
                break;
            default:
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_label_usd);
                break;
        }
        return result;
    }

    public static String getCurrencySymbol(String currencyCode) {
        String result;

        // USD has no case of its own and shares the "$" default with every unknown code. JPY uses
        // the full-width yen sign and CNY the half-width one, so the two stay distinguishable.
        switch (currencyCode) {
            case "AUD":
                result = "AU$";
                break;
            case "EUR":
                result = "€";
                break;
            case "GBP":
                result = "£";
                break;
            case "HKD":
                result = "HK$";
                break;
            case "JPY":
                result = "￥";
                break;
            case "KRW":
                result = "₩";
                break;
            case "CNY":
                result = "¥";
                break;
            case "TWD":
                result = "NT$";
                break;
            default:
                result = "$";
                break;
        }
        return result;
    }

    public static String getCurrencyFullName(String currencyCode) {
        String result;

        // Unknown codes fall back to the USD full name, matching getCurrencyLabel and
        // formatCurrencyText.
        switch (currencyCode) {
            case "AUD":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_full_name_aud);
                break;
            case "EUR":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_full_name_eur);
                break;
            case "GBP":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_full_name_gbp);
                break;
            case "HKD":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_full_name_hkd);
                break;
            case "JPY":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_full_name_jpy);
                break;
            case "KRW":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_full_name_krw);
                break;
            case "CNY":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_full_name_cny);
                break;
            case "TWD":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_full_name_twd);
                break;
            case "USD":
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_full_name_usd);
                break;
            default:
                result = GlobalBuyersApplication.getContext().getString(R.string.currency_full_name_usd);
                break;
        }
        return result;
    }

    public static int getSiteIconRes(String eventCode) {
        int result;

        // Matching is case-sensitive, so "Nissen" must keep its capital and "nissen" gets the
        // default icon. Several codes share drawables: "ju" with "tmall", "miao" with "jingdong",
        // and "qiang" with "taobao".
        switch (eventCode) {
            case "tmall":
                result = R.drawable.product_81;
                break;
            case "taobao":
                result = R.drawable.product_80;
                break;
            case "jingdong":
                result = R.drawable.product_72;
                break;
            case "macys":
                result = R.drawable.product_73;
                break;
            case "amazon-us":
                result = R.drawable.product_70;
                break;
            case "ebay":
                result = R.drawable.product_71;
                break;
            case "rakuten":
                result = R.drawable.product_75;
                break;
            case "6pm":
                result = R.drawable.product_68;
                break;
            case "Nissen":
                result = R.drawable.product_74;
                break;
            case "ju":
                result = R.drawable.product_81;
                break;
            case "miao":
                result = R.drawable.product_72;
                break;
            case "qiang":
                result = R.drawable.product_80;
                break;
            case "sale":
                result = R.drawable.product_76;
                break;
            default:
                result = R.drawable.product_69;
                break;
        }
        return result;
    }

    // 乘法方法
    // v1=2.80, v2=4
    public static double multiplyPrecise(double v1, double v2) {
        // 2.80 is stored as 2.79999…, and times 4 gives 11.19999…, which five-place HALF_UP
        // rounding turns into 11.2.
        BigDecimal bd1 = new BigDecimal(v1);
        BigDecimal bd2 = new BigDecimal(v2);
        BigDecimal result = bd1.multiply(bd2);
        // 设置保留位数
        BigDecimal result2 = result.setScale(5, BigDecimal.ROUND_HALF_UP);
        return result2.doubleValue();
    }

    public static String formatPlainAmount(double amount) {
        // 先格式化为两位小数，再输出不带科学计数法的字符串
        double v2 = amount;
        // HALF_EVEN is applied to the exact binary value, so 2.675, stored as 2.67499…, yields
        // "2.67", not "2.68".
        String tmp = new BigDecimal(v2).setScale(2, BigDecimal.ROUND_HALF_EVEN).toPlainString();
        // Converting through BigDecimal keeps large values plain, so 1.0E7 is returned as
        // "10000000.00". The tmp string is built by BigDecimal, rounding half-even like
        // DecimalFormat, so it always uses '.' whatever the default locale.
        return new BigDecimal(tmp).toPlainString();
    }

    public static Double parseDoubleOrDefault(String text, double defaultVal) {
        // Null or empty text returns defaultVal without logging; only text that fails to parse is
        // logged.
        Double result = defaultVal;
        try {
            if (!TextUtils.isEmpty(text)) {
                // Every character other than a digit, '.' or '-' is stripped before parsing, so
                // "-3.5" reads as -3.5, "1,299.00" as 1299.00, and "$12" as 12. A string with two
                // dots, such as "1.2.3", throws and falls back to defaultVal, and so does a string
                // with no digits left.
                result = Double.valueOf(text.replaceAll("[^\\d.-]+", ""));
            }
        } catch (NumberFormatException e) {
            result = defaultVal;
            Logger.debug("stringToDouble() error = " + text);
        }
        return result;
    }

    /**
     * Used for prices and rates, where a missing value counts as nothing.
     */
    public static Double parseDoubleOrZero(String text) {
        return parseDoubleOrDefault(text, 0.0);
    }

    public static int parseIntOrZero(String text) {
        return parseIntOrDefault(text, 0);
    }

    public static int parseIntOrDefault(String text, int defaultVal) {
        int result = defaultVal;
        try {
            if (!TextUtils.isEmpty(text)) {
                // Every non-digit is stripped, including '-' and '.', so "-5" reads as 5 and "3.7"
                // as 37. Text with no digits left, or digits beyond int range such as
                // "99999999999", throws and falls back to defaultVal.
                result = Integer.valueOf(text.replaceAll("[^\\d]+", ""));
            }
        } catch (NumberFormatException e) {
            result = defaultVal;
            // Failures here are logged at error level, while parseDoubleOrDefault logs at debug
            // level.
            Logger.error("stringToInt() error = " + text);
        }
        return result;
    }

    // 减法方法
    public static double subtractPrecise(double v1, double v2) {
        BigDecimal bd1 = new BigDecimal(v1);
        BigDecimal bd2 = new BigDecimal(v2);
        // Like addPrecise, the difference is rounded to five decimals HALF_UP, so 0.3 minus 0.1
        // comes out as 0.2 instead of 0.19999….
        BigDecimal result = bd1.subtract(bd2);
        // 设置保留位数
        BigDecimal result2 = result.setScale(5, BigDecimal.ROUND_HALF_UP);
        return result2.doubleValue();
    }

    /**
     * The price is parsed leniently, converted from fromCurrency into the settings currency for a
     * quantity of one, and formatted with the symbol of that target currency.
     */
    public static String formatConvertedPrice(String price1, String fromCurrency) {
        String toCurrency = AppSettings.getInstance().getCurrency();
        double p = CurrencyUtils.getPriceInDefault(price1, fromCurrency);
        // p has already been rounded to cents, and formatCurrencyText reparses it, so
        // plain text such as "120.0" still prints as "120.00".
        return CurrencyUtils.formatCurrencyText(toCurrency, BigDecimal.valueOf(p).toPlainString());
    }

    // 即使数据如120.00， 也会以120.00返回
    public static String formatTwoDecimals(double amount) {
        // DecimalFormat uses the default locale's symbols and HALF_EVEN rounding; the pattern has
        // no grouping, so 1234.5 gives "1234.50" and 0.5 gives "0.50".
        DecimalFormat dfp = new DecimalFormat("#0.00");
        return dfp.format(amount);
    }

    public static double roundToCents(double amount) {
        // HALF_UP acts on the exact binary value, so 1.005, stored as 1.00499…, rounds down to
        // 1.0; only values stored at or above the half cent round up.
        BigDecimal result = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP);
        return result.doubleValue();
    }

    public static String formatTwoDecimalsString(String amountText) {
        // Empty or unparseable text becomes "0.00", since the lenient parse defaults to zero.
        return formatTwoDecimals(parseDoubleOrZero(amountText));
    }
}
