package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import java.util.List;

/** The word levels a user can filter by. */
@Keep
public class LevelsRes {
    public List<Level> objects;

    /** One level: its id and the name the picker shows. */
    @Keep
    public static class Level {
        public String id;
        public String name;
    }
}
