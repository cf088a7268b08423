/*
 * Separates the two training stages, MAIN and LOOP.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.model

enum class StageType {
    MAIN,
    LOOP
}
