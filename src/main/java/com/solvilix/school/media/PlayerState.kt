/*
 * States Player moves through; INTERVAL_WAIT covers the countdown between passes.
 */
package com.solvilix.school.media

enum class PlayerState {
    UNINITIALIZED,
    READY,
    IDLE,
    PLAYING,
    PAUSED,
    INTERVAL_WAIT,
    ALL_COMPLETED
}
