/*
 * Contract for a boot step that a launcher calls with a context at app start.
 */
package com.solvilix.biz.skeleton.boot.module;

import android.content.Context;

public interface BootModule {

    void initialize(Context context);

}
