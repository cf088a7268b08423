/*
 * Enum whose only constant is RESUME.
 */
package com.solvilix.biz.listen.learning.common;

public enum FragmentState {
    RESUME,
}
