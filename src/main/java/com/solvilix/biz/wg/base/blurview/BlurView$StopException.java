/*
 * Unchecked exception whose only constructor is private, so no other class can create one.
 */
package com.solvilix.biz.wg.base.blurview;

class BlurView$StopException extends RuntimeException {
    private BlurView$StopException(){}
}
