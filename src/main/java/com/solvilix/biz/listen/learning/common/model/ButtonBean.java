package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * A promotion button of a listening screen (/meteor/button).
 */
@Keep
public class ButtonBean {
    public String title;
    public String text;
    public String bubbleText;
    public String description;
    public String redirectUrl;
}
