/*
 * Splits the raw result on semicolons and keeps the braced value of each of the three known keys;
 * any other part is skipped.
 */
package alipay;

import android.text.TextUtils;

/**
 * The result string that the Alipay pay call returns, e.g.
 * "resultStatus={9000};result={...};memo={...}", split into its three fields. A null or empty
 * string leaves every field null.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus must be tested before result, because "resultStatus={9000}" also starts
            // with "result".
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private static String getValue(String content, String key) {
        String prefix = key + "={";
        // A part not written as key={...} gives null, e.g. "memo=x" leaves memo null, while
        // "result={}" gives an empty string.
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return null;
        }
        return content.substring(prefix.length(), content.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
