/*
 * Converts Markdown to HTML with one shared processor.
 */
package com.solvilix.biz.common.utils;

import org.apache.commons.lang.StringUtils;
import org.markdown4j.Markdown4jProcessor;

public class MarkdownUtils {

    private static Markdown4jProcessor markdownProcessor = new Markdown4jProcessor();

    public static String markdownToHtml(String data) {
        try {
            data = markdownProcessor.process(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If processing throws, data still holds the raw input and is returned as it is. A blank
        // or null result becomes "".
        return StringUtils.isNotBlank(data) ? data : "";
    }
}
