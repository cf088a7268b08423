/*
 * Plain public-field holder for an app entry, kept intact by @Keep.
 */
package com.solvilix.biz.model;

import androidx.annotation.Keep;

@Keep
public class App {

  public String name;
  public String codeName;
  public String iconUrl;
  public String rateUrl;
  public String slogan;
}
