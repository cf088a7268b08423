/*
 * Exposes one ComponentHollowAnswer's mAudioData as a mutable property reference bound to that
 * instance. get and set go straight to the live field, so later changes on the component show
 * through. Each accessor is wrapped in paired MethodTrace calls with its own id.
 */
package com.solvilix.biz.base.components.space

import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.lib.anr.mt.MethodTrace
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ComponentHollowAnswerMAudioDataReference(
    receiver: ComponentHollowAnswer
) : MutablePropertyReference0Impl(receiver,
    ComponentHollowAnswer::class.java, "mAudioData",
    "getMAudioData()Lcom/solvilix/biz/base/media/audio/player/AudioData;",0) {
  init {
      MethodTrace.enter(16316);
      MethodTrace.exit(16316);
  }
  override fun get(): Any? {
      MethodTrace.enter(16317);
      val data: Any? = (this.receiver as ComponentHollowAnswer).mAudioData;
      MethodTrace.exit(16317);
      return data;
  }

  /**
   * The cast allows null but throws ClassCastException for anything that is not AudioData, leaving
   * the field unchanged.
   */
  override fun set(value: Any?) {
    MethodTrace.enter(16318);
    (receiver as ComponentHollowAnswer).mAudioData = value as AudioData?;
    MethodTrace.exit(16318);
  }
}
