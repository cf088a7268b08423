/*
 * Question in a project, with its content and choices; each choice has an id and text.
 */
package com.solvilix.biz.listen.learning.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ListenNewsQuestion extends Model {
    public String id;
    public String projectId;
    public String content;
    public List<Choice> choices;

    /**
     * Inner, non-static class, so each Choice holds a reference to an enclosing
     * ListenNewsQuestion.
     */
    public class Choice extends Model {
        public String id;
        public String content;
    }
}
