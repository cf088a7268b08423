/*
 * The base Tinker application entry; subclasses supply the delegate class name.
 */
package com.solvilix.biz.ralrevio.host;

import com.tencent.tinker.loader.app.TinkerApplication;

public class RalreVioApplication extends TinkerApplication {
    protected RalreVioApplication(String delegateClassName) {
        super(15, delegateClassName);
    }
}
