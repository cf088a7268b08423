/*
 * Copies a User's username, nickname, numeric id and avatar into this author, then returns this
 * for chaining; a null User throws NullPointerException.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.model.User;

public class Author extends Model {

    public String username;
    public long id;
    public String nickname;
    public String avatar;

    public Author toAuthor(User u) {

        this.username = u.username;

        this.nickname = u.nickname;
        this.id = u.userId;
        this.avatar = u.avatar;

        return this;
    }
}
