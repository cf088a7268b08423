/*
 * Page of coin transactions, each able to reformat its createdAt timestamp for display. Formatting
 * first tries a fractional-seconds pattern, after trimming the fraction to three digits, then a
 * plain seconds pattern. It yields an empty string when the timestamp is empty or both patterns
 * fail.
 */
package com.solvilix.biz.payment.api.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

@Keep
public class CoinsTransactions {

    @Keep
    public static class CoinsTransaction {
        public String note;

        public int value;

        public int postBalance;

        public String createdAt;

        public String transactionType;

        public String getCreatedTime(String format) {
            return convertDate(createdAt, format);
        }

        private static String convertDate(String dateStr, String format) {
            if (TextUtils.isEmpty(dateStr)) {
                return "";
            }
            // SimpleDateFormat reads the S digits as a millisecond count, so extra digits are cut
            // first: "12:00:00.123456+0800" becomes "12:00:00.123+0800", which parses as 123 ms
            // instead of 123456.
            String date = parseDate(dateStr.replaceFirst("(\\.\\d{3})\\d+", "$1"), "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", format);
            if (date == null) {
                // Fallback for timestamps that have no fractional part.
                date = parseDate(dateStr, "yyyy-MM-dd'T'HH:mm:ssZ", format);
            }
            return date == null ? "" : date;
        }

        private static String parseDate(String sourceDateStr, String oldFormat, String newFormat) {
            DateFormat oldDateFormat = new SimpleDateFormat(oldFormat, Locale.US);
            DateFormat newDateFormat = new SimpleDateFormat(newFormat, Locale.US);
            String ret = null;
            // A parse failure leaves ret null, so convertDate can try the next pattern.
            try {
                ret = newDateFormat.format(oldDateFormat.parse(sourceDateStr));
            } catch (ParseException e) {
                // 格式不匹配时返回 null
            }
            return ret;
        }
    }

    public List<CoinsTransaction> objects;

    public int page;

    public int ipp;

    public int total;
}
