/*
 * Source-retention marker annotation with no members, absent at runtime.
 */
package com.solvilix.biz.wg.base.blurview.enu

@Retention(AnnotationRetention.SOURCE)
annotation class BlurCorner
