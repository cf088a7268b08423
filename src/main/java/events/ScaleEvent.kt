package events

/**
 * The lesson text's font-size level changed (posted by the text's SubtitleAdapter): the other
 * tabs resize their text by the new step ([event.LevelChangedEvent.getScale]).
 */
typealias ScaleEvent = event.LevelChangedEvent
