/*
 * Converts and formats prices between currencies using the rates and display currency stored in
 * ConfigDao. Arithmetic helpers wrap doubles in BigDecimal to round at fixed scales,
 * stringToDouble turns loose price text into numbers, and the judge methods and getSymbolPrice map
 * a currency code or site id to string resources, symbols or icons, falling back to USD or a
 * generic icon for unknown codes. The calculationRate overloads all funnel into the four-argument
 * Double version, which multiplies price by quantity, converts the result to USD and then to the
 * target currency. The text, about and symbol wrappers then format that result with the label for
 * the target currency.
 */
package com.jalrevio.globalBuyer.tools;

import android.util.Log;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.model.ConfigDao;

import java.math.BigDecimal;

public class CalculateTools {

    //加法
    public static double add(double totalPrices, double price) {
        // new BigDecimal(double) keeps the exact binary value, so add(0.1, 0.2) sums
        // 0.3000000000000000166… and rounds half up at two places to 0.30. sub below rounds the
        // same way.
        BigDecimal bd1 = new BigDecimal(totalPrices);
        BigDecimal bd2 = new BigDecimal(price);
        return bd1.add(bd2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //减法
    public static double sub(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //乘法
    public static double multiplication(double price, double exchangeRate) {
        BigDecimal bd1 = new BigDecimal(price);
        BigDecimal bd2 = new BigDecimal(exchangeRate);
        // Keeps five places instead of two, so chained conversions in calculationRate lose little
        // precision before the final twoDecimals.
        return bd1.multiply(bd2).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //除法
    public static double divide(double price, double exchangeRate) {
        BigDecimal bd1 = new BigDecimal(price);
        BigDecimal bd2 = new BigDecimal(exchangeRate);
        // The quotient is rounded to five places. A zero divisor makes BigDecimal.divide throw
        // ArithmeticException, and NaN or infinite arguments fail in the BigDecimal constructor
        // with NumberFormatException.
        return bd1.divide(bd2, 5, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //保留两位小数
    public static double twoDecimals(double d) {
        // BigDecimal.valueOf goes through the shortest decimal text of the double, so 2.675 is
        // read as 2.675 and rounds to 2.68, whereas new BigDecimal(2.675) would give 2.67.
        return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //根据货币符号显示对应文字
    public static String getSymbolPrice(String currency, String price) {
        // Each case fills that currency's format resource with the price text, and an unlisted
        // code such as "CAD" uses the USD format. A null currency makes the switch throw
        // NullPointerException.
        String symbol;
        switch (currency) {
            case "CNY":
                symbol = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_CNY), price);
                break;
            case "USD":
                symbol = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_USD), price);
                break;
            case "JPY":
                symbol = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_JPY), price);
                break;
            case "EUR":
                symbol = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_EUR), price);
                break;
            case "GBP":
                symbol = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_GBP), price);
                break;
            case "KRW":
                symbol = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_KRW), price);
                break;
            case "TWD":
                symbol = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_TWD), price);
                break;
            case "AUD":
                symbol = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_AUD), price);
                break;
            case "HKD":
                symbol = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_HKD), price);
                break;
            default:
                symbol = String.format(GlobalBuyersApplication.getContext().getString(R.string.currency_USD), price);
                break;
        }
        return symbol;
    }

    //根据货币符号显示对应文字
    public static String judgeCurrencyText(String currency) {
        String currencyText;
        // Returns the unfilled label resource, which the CalculationRate wrappers then fill with
        // String.format; unlisted codes get the USD label.
        switch (currency) {
            case "CNY":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.order_RMB_price);
                break;
            case "USD":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.order_USD_price);
                break;
            case "JPY":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.order_JYP_price);
                break;
            case "EUR":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.order_EURO_price);
                break;
            case "GBP":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.order_GBP_price);
                break;
            case "KRW":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.order_KRW_price);
                break;
            case "TWD":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.order_TW_price);
                break;
            case "HKD":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.order_HKD_price);
                break;
            case "AUD":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.order_AUD_price);
                break;
            default:
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.order_USD_price);
                break;
        }
        return currencyText;
    }

    /**
     * 判断货币符号
     */
    public static String judgeCurrencySymbol(String currency) {
        String x;
        // CNY and JPY map to two different yen-sign characters, half-width and full-width, and
        // unknown codes fall back to "$".
        switch (currency) {
            case "CNY":
                x = "¥";
                break;
            case "USD":
                x = "$";
                break;
            case "JPY":
                x = "￥";
                break;
            case "EUR":
                x = "€";
                break;
            case "GBP":
                x = "£";
                break;
            case "KRW":
                x = "₩";
                break;
            case "TWD":
                x = "NT$";
                break;
            case "AUD":
                x = "$A";
                break;
            case "HKD":
                x = "HK$";
                break;
            default:
                x = "$";
                break;
        }
        return x;
    }

    //大约多少
    //根据货币符号显示对应文字
    public static String judgeCurrencyAboutText(String currency) {
        String currencyText;
        // Same mapping as judgeCurrencyText, but to the estimated-price resources, again
        // defaulting to USD.
        switch (currency) {
            case "CNY":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.estimation_RMB_price);
                break;
            case "USD":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.estimation_USD_price);
                break;
            case "JPY":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.estimation_JYP_price);
                break;
            case "EUR":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.estimation_EURO_price);
                break;
            case "GBP":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.estimation_GBP_price);
                break;
            case "KRW":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.estimation_KRW_price);
                break;
            case "TWD":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.estimation_TW_price);
                break;
            case "HKD":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.estimation_HKD_price);
                break;
            case "AUD":
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.estimation_AUD_price);
                break;
            default:
                currencyText = GlobalBuyersApplication.getContext().getString(R.string.estimation_USD_price);
                break;
        }
        return currencyText;
    }

    /**
     * 根据站点判断图标
     */
    public static int judgeWebsiteIcon(String siteId){
        int icon;
        // Matching is exact and case-sensitive, so "Nissen" matches only with a capital N. Pairs
        // such as taobao and qiang share one icon, and any other id gets the generic icon.
        switch (siteId) {
            case "taobao":
            case "qiang":
                icon = R.drawable.ic_octopus_taobao;
                break;
            case "jingdong":
            case "miao":
                icon = R.drawable.ic_octopus_jd;
                break;
            case "tmall":
            case "ju":
                icon = R.drawable.ic_octopus_tmall;
                break;
            case "amazon-us":
                icon = R.drawable.ic_octopus_amazon;
                break;
            case "6pm":
                icon = R.drawable.ic_octopus_6pm;
                break;
            case "rakuten":
                icon = R.drawable.ic_octopus_rakuten;
                break;
            case "macys":
                icon = R.drawable.ic_octopus_macys;
                break;
            case "Nissen":
                icon = R.drawable.ic_octopus_nissen;
                break;
            case "ebay":
                icon = R.drawable.ic_octopus_ebay;
                break;
            default:
                icon = R.drawable.ic_octopus_all;
                break;
        }
        return icon;
    }

    //根据汇率返回计算结果
    public static String aboutTextCalculationRate(String priceStr, String currency) {
        // Converts into the stored display currency and labels the result with that same currency,
        // so the label and the number refer to one currency.
        return String.format(judgeCurrencyAboutText(ConfigDao.getInstance().getCurrency()),
                 calculationRate(priceStr, currency));
    }

    //根据汇率返回计算结果
    public static String textCalculationRate(String priceStr, String currency) {
        return String.format(judgeCurrencyText(ConfigDao.getInstance().getCurrency()),
                 calculationRate(priceStr, currency));
    }

    //根据汇率返回计算结果
    public static String symbolCalculationRate(String priceStr, String currency) {
        // The symbol variants pass String.valueOf of the Double, so 1.5 shows as "1.5" rather than
        // "1.50", and values of ten million or more appear in E notation such as "1.0E7".
        return getSymbolPrice(ConfigDao.getInstance().getCurrency(),
                String.valueOf(calculationRate(priceStr, currency)));
    }

    //根据汇率返回计算结果
    public static String aboutTextCalculationRate(String priceStr, String numberStr, String currency) {
        return String.format(judgeCurrencyAboutText(ConfigDao.getInstance().getCurrency()),
                 calculationRate(priceStr, numberStr, currency));
    }

    //根据汇率返回计算结果
    public static String textCalculationRate(String priceStr, String numberStr, String currency) {
        return String.format(judgeCurrencyText(ConfigDao.getInstance().getCurrency()),
                calculationRate(priceStr, numberStr, currency));
    }

    //根据汇率返回计算结果
    public static String symbolCalculationRate(String priceStr, String numberStr, String currency) {
        return getSymbolPrice(ConfigDao.getInstance().getCurrency(),
                String.valueOf(calculationRate(priceStr, numberStr, currency)));
    }

    //根据汇率返回计算结果
    public static String aboutTextCalculationRate(String priceStr, String numberStr, String currency, String toCurrency) {
        // The four-argument forms use toCurrency for both the label and the conversion instead of
        // the stored display currency.
        return String.format(judgeCurrencyAboutText(toCurrency),
                calculationRate(priceStr, numberStr, currency, toCurrency));
    }

    //根据汇率返回计算结果
    public static String textCalculationRate(String priceStr, String numberStr, String currency, String toCurrency) {
        return String.format(judgeCurrencyText(toCurrency),
                calculationRate(priceStr, numberStr, currency, toCurrency));
    }

    //根据汇率返回计算结果
    public static String symbolCalculationRate(String priceStr, String numberStr, String currency, String toCurrency) {
        return getSymbolPrice(toCurrency,
                String.valueOf(calculationRate(priceStr, numberStr, currency, toCurrency)));
    }

    //商品单个的价格根据汇率得计算结果
    public static Double calculationRate(Double price, String currency) {
        return calculationRate(price, 1d, currency, ConfigDao.getInstance().getCurrency());
    }

    //商品单个的价格根据汇率得计算结果
    public static Double calculationRate(String priceStr, String currency) {
        // The quantity is fixed at "1", so the result is the converted unit price.
        return calculationRate(priceStr, "1", currency, ConfigDao.getInstance().getCurrency());
    }

    //商品单个的价格和数量根据汇率得计算结果
    public static Double calculationRate(Double price, Double number,
                                         String currency) {
        return calculationRate(price, number, currency, ConfigDao.getInstance().getCurrency());
    }

    //商品单个的价格和数量根据汇率得计算结果
    public static Double calculationRate(String priceStr, String numberStr,
                                         String currency) {
        return calculationRate(priceStr, numberStr, currency, ConfigDao.getInstance().getCurrency());
    }

    //商品单个的价格和数量根据汇率得计算结果
    public static Double calculationRate(String priceStr, String numberStr,
                                         String currency, String toCurrency) {
        double price = stringToDouble(priceStr);
        // Price defaults to 0 and quantity to 1 when their text cannot be parsed, so a bad
        // quantity prices a single item rather than none.
        double number = stringToDouble(numberStr, 1);
        return calculationRate(price, number, currency, toCurrency);
    }

    //商品单个的价格和数量根据汇率得计算结果
    public static Double calculationRate(Double price, Double number,
                                         String currency, String toCurrency) {
        // 汇率
        double toDollarRate = stringToDouble(ConfigDao.getInstance().getToUSDExchangeRate(currency));
        // Both rates are read from ConfigDao as text: the first turns currency into USD, the
        // second turns USD into toCurrency, and a pair never stored reads as "0.0", making the
        // total 0. For example, price 10, quantity 2, JPY_to_USD "0.009" and USD_to_CNY "7.1" give
        // 20, then 0.18, then 1.278, which twoDecimals rounds to 1.28.
        double dollarToRate = stringToDouble(ConfigDao.getInstance().getUSDToExchangeRate(toCurrency));
        // 总计
        return twoDecimals(multiplication(multiplication(multiplication(price, number),toDollarRate),dollarToRate));
    }

    //字符串转Double,解析失败时返回默认值
    public static Double stringToDouble(String string) {
        return stringToDouble(string, 0);
    }

    //字符串转Double,解析失败时返回默认值
    public static Double stringToDouble(String string, double defaultData) {
        Double d = defaultData;
        try {
            // Strips every run of characters other than ASCII digits and dots before parsing, so
            // "$1,234.50" becomes 1234.5 and "-5" becomes 5. Text left empty or with two dots,
            // such as "1.2.3", fails to parse and the default is returned. A null string throws
            // NullPointerException, which this catch does not handle.
            d = Double.valueOf(string.replaceAll("[^\\d.]+", ""));
        } catch (NumberFormatException e) {
            Log.e("globalBuyer", "stringToDouble() error = " + string);
        }
        return d;
    }
}
