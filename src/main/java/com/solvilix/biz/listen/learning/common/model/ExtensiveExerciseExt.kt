package com.solvilix.biz.listen.learning.common.model

/** A question with more than one correct choice. */
val ExtensiveExercise.isMultiChoices: Boolean
    get() = (choices?.count { it.isCorrect } ?: 0) > 1
