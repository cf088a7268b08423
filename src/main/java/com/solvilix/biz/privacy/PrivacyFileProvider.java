/*
 * Adds nothing to FileProvider except a constructor that records a MethodTrace entry and exit.
 */
package com.solvilix.biz.privacy;

import androidx.core.content.FileProvider;

import com.solvilix.lib.anr.mt.MethodTrace;

public class PrivacyFileProvider extends FileProvider {

    public PrivacyFileProvider() {
        MethodTrace.enter(19297);
        MethodTrace.exit(19297);
    }
}
