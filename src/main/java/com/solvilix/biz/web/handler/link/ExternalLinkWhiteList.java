/*
 * Gson model for the whitelist reply and its cached copy; objects holds the host or host-plus-path
 * entries.
 */
package com.solvilix.biz.web.handler.link;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ExternalLinkWhiteList {

    List<String> objects;
}
