package com.solvilix.school.fenneyes.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The textbook view models' scope: main thread, one failed job does not cancel the others. */
object ViewModelScopes {
    fun create(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}
