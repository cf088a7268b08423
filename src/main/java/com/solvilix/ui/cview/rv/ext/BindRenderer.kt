package com.solvilix.ui.cview.rv.ext

import recycler.ArticleView
import kotlin.reflect.KClass

/**
 * Names the renderer that draws a list item: SpeakAdapter makes one renderer of this class (from
 * its view binding) for each row whose item class carries the annotation.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class BindRenderer(val value: KClass<out ArticleView<*, *>>)
