package state

/**
 * The reading screens' action button: Hidden offers to finish the step, Playing goes on to the
 * words, Finished to reading aloud, SpeakingFinished to the scores; Idle shows no button.
 * progress is the step the learner is at (0 reading, 1 words, 2 reading aloud, 3 scores).
 */
sealed class ButtonState(val text: String, val progress: Int) {
    object Idle : ButtonState("", 0)
    object Hidden : ButtonState("完成学习", 0)
    object Playing : ButtonState("学习单词", 1)
    object Finished : ButtonState("开始跟读", 2)
    object SpeakingFinished : ButtonState("查看成绩", 3)
}
