package com.solvilix.news.article.read.vm;

import com.solvilix.biz.listen.grammy.model.UserPermission;
import com.solvilix.biz.reading.model.biz.Membership;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the read-aloud select screen knows: the rows (one per paragraph), each row's word count and
 * sentences by the row's key, the reading membership and the user's permission to record.
 */
public class ReadState {
    public Membership membership;
    public UserPermission userPermission;
    public List<SentenceItem> sentences = new ArrayList<>();
    public Map<String, Integer> wordCounts = new HashMap<>();
    public Map<String, List<SentenceRecord>> sentenceRecords = new HashMap<>();
}
