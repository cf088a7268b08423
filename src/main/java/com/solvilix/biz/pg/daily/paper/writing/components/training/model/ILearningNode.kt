/*
 * Annotated with @Keep, an empty marker interface declaring no members.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep

@Keep
interface ILearningNode
