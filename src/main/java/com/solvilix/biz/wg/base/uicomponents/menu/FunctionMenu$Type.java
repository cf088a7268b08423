/*
 * Three-value enum for the state of a function menu item, with no fields or methods.
 */
package com.solvilix.biz.wg.base.uicomponents.menu;

/**
 * 功能列表类型，正常，损坏和禁用
 */
public enum FunctionMenu$Type {
    NORMAL, DAMAGE, DISABLE
}
