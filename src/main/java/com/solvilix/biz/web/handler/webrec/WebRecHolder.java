/*
 * Declares an empty final class with no members or behaviour.
 */
package com.solvilix.biz.web.handler.webrec;

public final class WebRecHolder {}
