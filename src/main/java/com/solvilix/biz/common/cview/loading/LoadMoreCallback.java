/*
 * Marker type for callbacks that report a next-page load's progress.
 */
package com.solvilix.biz.common.cview.loading;

public interface LoadMoreCallback extends LoadingCallback {
}
