/*
 * Gives the models one shared Gson that maps camelCase fields to snake_case JSON keys, so that
 * statusCode reads status_code. The static helpers parse or write JSON with it. fromJsonToList
 * builds the runtime type List of clazz, because a plain List.class would leave Gson free to build
 * its default maps instead of clazz objects.
 */
package com.solvilix.base.http;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Base of the Gson models; its Gson names fields in snake_case, as SBClient's converter does.
 */
public class Model {

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    public static Gson gson() {
        return GSON;
    }

    public static String toJson(Object model) {
        return GSON.toJson(model);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T create(JsonElement json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> List<T> fromJsonToList(String json, Class<T> clazz) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
