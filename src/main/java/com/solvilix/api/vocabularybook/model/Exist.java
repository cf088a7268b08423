/*
 * Pairs one vocabId with a boolean exists flag; ExistListRes gathers these into a list.
 */
package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

public class Exist extends Model {
    public Exist() {
        MethodTrace.enter(31894);
        MethodTrace.exit(31894);
    }
    public String vocabId;
    public boolean exists;
}
