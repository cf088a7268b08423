/*
 * Lists three scrolling direction choices: any direction, up, or down.
 */
package com.solvilix.biz.base.cview.ticker;

public enum TickerView$ScrollingDirection {
    ANY, UP, DOWN
}
