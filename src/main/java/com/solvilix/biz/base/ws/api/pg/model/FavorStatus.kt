/*
 * Enumerates the favorite states: none, already, favored, and favored again.
 */
package com.solvilix.biz.base.ws.api.pg.model

import androidx.annotation.Keep

@Keep
enum class FavorStatus {
    NONE,
    ALREADY,
    FAVORED,
    FAVORED_AGAIN
}
