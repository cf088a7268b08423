package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** PreviewNewsWordsInfoBean of the reading API's answers. */
@Keep
public class PreviewNewsWordsInfoBean {
}
