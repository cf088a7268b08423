package com.solvilix.news.article.read.model;

import androidx.annotation.Keep;

/** The paragraphs a read-aloud session reads. */
@Keep
public class ReadParagraphs {
}
