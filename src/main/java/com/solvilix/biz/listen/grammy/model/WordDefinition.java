/*
 * Holds a word with its phonetic text and meaning, all as strings.
 */
package com.solvilix.biz.listen.grammy.model;

public class WordDefinition {

    public String word;
    public String phonetic;
    public String meaning;
}
