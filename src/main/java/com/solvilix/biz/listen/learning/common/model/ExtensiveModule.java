package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * Whether a listening module is open to the user (/meteor/availability).
 */
@Keep
public class ExtensiveModule {
    /** How many lessons of the module the user may still open. */
    public int available;
}
