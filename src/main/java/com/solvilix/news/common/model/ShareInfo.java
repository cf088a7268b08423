package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** What sharing an article shows: its title and image. */
@Keep
public class ShareInfo {
    public String title;
    public String imgUrl;
}
