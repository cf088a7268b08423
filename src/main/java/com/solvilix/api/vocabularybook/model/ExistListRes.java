/*
 * Wraps the Exist entries in an objects list, the response type returned by wordsCheck.
 */
package com.solvilix.api.vocabularybook.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class ExistListRes{
    public ExistListRes() {
        MethodTrace.enter(31895);
        MethodTrace.exit(31895);
    }

    public List<Exist> objects;
}
