/*
 * Request body that wraps the list of answers uploaded together.
 */
package com.solvilix.biz.base.tpfoundation.api.model

import androidx.annotation.Keep

@Keep
data class VideoAnswer(val objects: List<Answer>)
