/*
 * A Model that holds one tag string, set when it is constructed.
 */
package app.source;

import com.solvilix.base.http.Model;

/**
 * 携带一个标签
 */
public class TaggedSource extends Model {

  private String tag;

  public TaggedSource(String tag) {
    this.tag = tag;
  }
}
