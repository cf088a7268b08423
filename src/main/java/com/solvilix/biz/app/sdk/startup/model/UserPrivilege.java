/*
 * One privilege entry from BigMemberApi. Its helpers match the privilege code against fixed
 * strings and decide validity from the expireAt day.
 */
package com.solvilix.biz.app.sdk.startup.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import logging.FileLogger;

@Keep
public class UserPrivilege {

    public String privilege;
    public int leftDays;
    public String expireAt;
    public int validDays;

    public boolean isReaderVip() {
        return TextUtils.equals(privilege,"CUCKOO_READERBASE_VIP");
    }

    public boolean isBigMember() {
        return TextUtils.equals(privilege,"BIG_MEMBER");
    }

    public boolean isListenVip() {
        return TextUtils.equals(privilege,"CREEPER_LISPEAK_VIP");
    }

    public boolean isWordsVip() {
        return TextUtils.equals(privilege,"WORDS_VIP");
    }

    /**
     * Valid means expireAt, read as a yyyy-MM-dd day at local midnight, is not before today's
     * midnight, so the expiry day itself still counts. For example, expireAt equal to today parses
     * to the same instant as currentCalendar, before() is false, and the result is true.
     * Yesterday's date gives false.
     */
    public boolean isValid() {
        boolean isExpired = true;
        try {
            final DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // Strict parsing, so an impossible value such as month 13 throws ParseException and
            // returns false instead of rolling over.
            df.setLenient(false);
            Date date = df.parse(expireAt);
            if (date != null) {
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
                currentCalendar.set(Calendar.MINUTE, 0);
                currentCalendar.set(Calendar.SECOND, 0);
                currentCalendar.set(Calendar.MILLISECOND, 0);

                Calendar expireCalendar = Calendar.getInstance();
                expireCalendar.setTime(date);
                isExpired = expireCalendar.before(currentCalendar);
            } else {
                FileLogger.logError("UserPrivilege", "parse expireAt error");
                return false;
            }
        } catch (ParseException e) {
            FileLogger.logException("UserPrivilege", "parse expireAt error", e);
            return false;
        }
        return !isExpired;
    }
}
