package practice

/**
 * The text tab's request to open a practice tab (2: listen carefully, 5: speaking): the lesson
 * screen's af.TabSelectEvent, which the screen answers by switching to the tab of that type.
 */
typealias PracticeModeEvent = af.TabSelectEvent
