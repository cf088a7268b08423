/*
 * Four message styles for global notices, ranging from success to error, with no extra behaviour.
 */
package com.solvilix.biz.wg.base.uicomponents.notice;

public enum WordsGlobalMessage$Style {
    Success,
    Info,
    Warning,
    Error,
}
