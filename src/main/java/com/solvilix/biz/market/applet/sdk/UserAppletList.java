/*
 * Wrapper whose objects list holds the applets returned by the list call.
 */
package com.solvilix.biz.market.applet.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UserAppletList {

    public List<UserApplet> objects;
}
