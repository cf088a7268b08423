/*
 * Subclass of the androidx FileProvider that adds nothing beyond tracing its constructor.
 */
package com.solvilix.lib.jiguang.push;

import androidx.core.content.FileProvider;

import com.solvilix.lib.anr.mt.MethodTrace;

public class JPushFileProvider extends FileProvider {

    public JPushFileProvider() {
        MethodTrace.enter(19511);
        MethodTrace.exit(19511);
    }
}
