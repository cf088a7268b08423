/*
 * Three states the floating window switches between, one per constant.
 */
package com.solvilix.biz.ws.window;

/**
 * 浮窗的不同状态：收起、展开、消失
 */

public enum WindowAttribute {
    COLLAPSE,
    EXPAND,
    DISMISS;//不显示
}
