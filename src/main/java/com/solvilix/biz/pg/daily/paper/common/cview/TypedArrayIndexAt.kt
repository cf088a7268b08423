package com.solvilix.biz.pg.daily.paper.common.cview

import android.content.res.TypedArray

/**
 * Maps a position in the typed array to the attribute index stored there.
 */
internal class TypedArrayIndexAt(private val array: TypedArray) : (Int) -> Int {
    /**
     * Converts position i into the attribute index, so only attributes actually set are visited.
     */
    override fun invoke(i: Int): Int = array.getIndex(i)
}
