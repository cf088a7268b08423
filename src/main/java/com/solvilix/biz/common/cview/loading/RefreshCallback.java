/*
 * Marker type for callbacks that report a full reload's progress.
 */
package com.solvilix.biz.common.cview.loading;

public interface RefreshCallback extends LoadingCallback {
}
