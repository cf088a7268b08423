/*
 * A BaseModel that holds one tag string, set when it is constructed.
 */
package app.source;

import app.env.BaseModel;

/**
 * 携带一个标签
 */
public class TaggedSource extends BaseModel {

  private String tag;

  public TaggedSource(String tag) {
    this.tag = tag;
  }
}
