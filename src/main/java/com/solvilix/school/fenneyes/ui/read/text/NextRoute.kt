package com.solvilix.school.fenneyes.ui.read.text

/** Which screen to open next. */
enum class NextRoute { WordPage, RecordPage }
