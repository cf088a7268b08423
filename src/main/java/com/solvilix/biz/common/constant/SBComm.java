/*
 * Maps an Android package name to a business name string, falling back to "words" for any package
 * not listed.
 */
package com.solvilix.biz.common.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc : 常量定义类
 */

public class SBComm {

    /**
     * 业务名称
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface BizName {
    }

    @BizName
    public static String getBizNameByPackage(String packageName) {
        // Comparing with the literal first means a null packageName reaches the final "words"
        // return instead of throwing; both the news and reader packages map to "news".
        if ("com.solvilix.sentence".equals(packageName)) {
            return "sentence";
        }

        if ("com.solvilix.news".equals(packageName)
                || "com.solvilix.reader".equals(packageName)) {
            return "news";
        }

        if ("com.solvilix.listen".equals(packageName)) {
            return "listen";
        }

        if ("com.solvilix.speak".equals(packageName)) {
            return "speak";
        }

        if ("com.codetime".equals(packageName)) {
            return "codetime";
        }

        return "words";
    }
}
