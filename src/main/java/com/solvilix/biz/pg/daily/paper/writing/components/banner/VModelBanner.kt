/*
 * Holds one text field, des, and @Keep keeps the class from being removed or renamed by code
 * shrinking.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.banner

import androidx.annotation.Keep

@Keep
data class VModelBanner(val des: String)
