/*
 * Pronunciation choices, each holding its lowercase string code in type.
 */
package com.solvilix.biz.common.constant;

/**
 * desc: 语音发音类型
 */

public enum AudioType {
  MUTE("mute"), UK("uk"), US("us");

  public final String type;

  AudioType(String type) {
    this.type = type;
  }
}
