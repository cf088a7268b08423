/*
 * Attaches a handler to a ViewEventBuilder that reads ComponentHollowAnswer's span, audio and
 * listener state each time the event fires, not when the handler is attached. The audio branch
 * needs all three spans to be non-null. The answer branch needs only mHollowSpan, so both
 * callbacks can fire for one event.
 */
package com.solvilix.biz.base.components.space

import com.solvilix.biz.base.components.space.ViewEventComponent.ViewEventBuilder
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.lib.anr.mt.MethodTrace

internal class ComponentHollowAnswerLambda(
    private val component: ComponentHollowAnswer
) : Function1<ViewEventBuilder, Unit> {
  init {
      MethodTrace.enter(16293);
      MethodTrace.exit(16293);
  }
  override fun invoke(it: ViewEventBuilder) {
    MethodTrace.enter(16295);
    it.onEvent {
          MethodTrace.enter(16292);
          if (component.mSpanText != null && component.mAnswerSpan != null && component.mHollowSpan !=
          null) {
            // The audio view is shown before the callback runs, so it is visible even when
            // onAudioClick is null.
            component.mAudioSpanIv.setVisible();
        component.mListener.onAudioClick?.invoke(component.mAudioSpanIv, component.mAudioData);
      }
          if (component.mHollowSpan != null) {
            component.mListener.onAnswerResult?.invoke(component.mIsRight);
      }
          MethodTrace.exit(16292);
    };
    MethodTrace.exit(16295);
  }
}
