/*
 * Serializable base class extended by the word, user and record models.
 */
package com.solvilix.bay.biz.words.model;

import java.io.Serializable;

public abstract class BizModel implements Serializable {

}
