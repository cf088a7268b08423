/*
 * Groups integer business codes and string content-type constants in nested holder classes; there
 * is no instance state.
 */
package com.solvilix.biz.common.model;

public class BusinessScene {
    public static class BusinessCode {
        public static final int BUSINESS_OTHER = 0;
        public static final int BUSINESS_BOOK = 1;// 课程
        public static final int BUSINESS_READ = 2;// 阅读
    }

    public static class ContentType {
        public static final String CONTENT_VOCABULARY = "VOCABULARY";// 词汇
    }

}
