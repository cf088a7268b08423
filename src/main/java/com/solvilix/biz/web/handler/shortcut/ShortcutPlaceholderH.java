/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.solvilix.biz.web.handler.shortcut;

public final class ShortcutPlaceholderH { }
