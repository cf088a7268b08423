package com.solvilix.biz.course.sdk.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class VModelGuidanceCourse {
  /**
   * Parallel to coverUrls by position as shown; either array may be null.
   */
  public String[] videoUrls; // 视频 URL
  public String[] coverUrls; // 视频的封面
  public String title; // 视频名
  public String introTitle; // 介绍标题
  public String introInfo; // 简要说明
  public Double videoScale; // 视频宽高比
  public String videoId; // 视频唯一id
  /**
   * Boxed Booleans and Double may be null, so unboxing without a check can throw.
   */
  public Boolean isSecure; // 是否为加密视频
  public Boolean isAudioPlay;
  @Nullable public VModelEvaluation evaluation; // 可能为null
}
