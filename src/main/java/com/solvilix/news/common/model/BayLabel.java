package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** BayLabel of the news API's answers. */
@Keep
public class BayLabel {
}
