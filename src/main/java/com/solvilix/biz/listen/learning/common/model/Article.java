/*
 * Server model for an article: book id, title, sentence count, audio name and addresses, share
 * link, duration text, its Sentence list and book tags.
 */
package com.solvilix.biz.listen.learning.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.school.video.model.Sentence;

import java.util.List;

public class Article extends Model {

    public int id;
    public int bookId;
    public String title;
    public int numSentences;
    public String audioName;
    public String shareUrl;
    public String duration;
    public List<Sentence> sentences;
    public List<String> audioAddresses;
    public List<String> bookTagList;

}
