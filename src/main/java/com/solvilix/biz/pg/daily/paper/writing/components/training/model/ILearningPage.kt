/*
 * An empty marker interface annotated with @Keep and implemented by ExercisePage.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep

@Keep
interface ILearningPage
