package com.solvilix.biz.app.sdk.msic;

/**
 * Declares an empty final class with no members beyond the implicit constructor.
 */
public final class PlaceholderD {}
