/*
 * Extends Subtitle with an index, a translation, the line's timed words and those words grouped
 * under string keys.
 */
package com.solvilix.biz.listen.grammy.model;

import android.annotation.SuppressLint;

import com.solvilix.tools.media.widget.subtitle.Subtitle;

import java.util.List;
import java.util.Map;

@SuppressLint("RestrictedApi")
public class AnnotatedSubtitle extends Subtitle {
    public int index;
    public CharSequence translation;
    public List<TimedWord> words;
    public Map<String, List<TimedWord>> wordsByTag;


    public AnnotatedSubtitle() {
    }
}
