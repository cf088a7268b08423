package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** UgcPermission of the reading API's answers. */
@Keep
public class UgcPermission {
}
