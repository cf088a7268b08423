/*
 * Pairs a question id with its answer choices.
 */
package com.solvilix.biz.base.media.video.cover

import com.solvilix.biz.base.tpfoundation.api.model.Choice

data class ModelQuestion(val id: String, val choices: List<Choice>)
