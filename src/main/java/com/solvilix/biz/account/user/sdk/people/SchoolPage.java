/*
 * One page of schools: ipp and total as counters with no page index, and each school with an id, a
 * name and a string level.
 */
package com.solvilix.biz.account.user.sdk.people;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SchoolPage {

    public int ipp;
    public int total;
    public List<School> objects;

    @Keep
    public static class School {
        public String id;
        public String name;
        public String level;
    }
}
