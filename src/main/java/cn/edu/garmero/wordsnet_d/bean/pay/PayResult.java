/*
 * Splits a payment result string into its three braced parts; getValue then reads one key from the
 * result part's pairs joined by &.
 */
package cn.edu.garmero.wordsnet_d.bean.pay;

/**
 * The string the payment SDK returns from pay(), in the form
 * resultStatus={9000};memo={...};result={partner="..."&total_fee="0.01"&...}.
 */
public class PayResult {

    public String resultStatus;
    public String memo;
    public String result;

    public PayResult(String rawResult) {
        // A null string leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested before result because it also starts with result; in the
            // other order the status part would end up in result.
            if (part.startsWith("resultStatus")) {
                resultStatus = braced(part, "resultStatus");
            } else if (part.startsWith("memo")) {
                memo = braced(part, "memo");
            } else if (part.startsWith("result")) {
                result = braced(part, "result");
            }
        }
    }

    /**
     * The value of one key of the result part, without its quotes; null when the key is absent.
     */
    public String getValue(String key) {
        if (result == null) {
            return null;
        }
        for (String pair : result.split("&")) {
            // eq > 0 skips pairs that have no = or an empty key. With total_fee="0.01" in result,
            // getValue("total_fee") returns 0.01 without the quotes.
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                String value = pair.substring(eq + 1);
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static String braced(String part, String key) {
        // Drops the key, then one =, then one pair of braces, so memo={ok} becomes ok; a value
        // without braces is kept as it is.
        String value = part.substring(key.length());
        if (value.startsWith("=")) {
            value = value.substring(1);
        }
        if (value.startsWith("{") && value.endsWith("}")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }
}
