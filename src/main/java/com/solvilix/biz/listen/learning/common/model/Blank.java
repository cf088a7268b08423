/*
 * One blank in a listening text: its content and an int offset.
 */
package com.solvilix.biz.listen.learning.common.model;

import com.solvilix.base.http.Model;

public class Blank extends Model {
    public String content;
    public int offset;
}
