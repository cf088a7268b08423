/*
 * Holds a list of refs, each a reference string with its owners given as class and field name
 * pairs.
 */
package com.solvilix.lib.mm.leak;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class LeakRefs {
    public List<Ref> refs;

    @Keep
    public static class Ref {
        public String ref;
        public List<Owner> owner;
    }

    @Keep
    public static class Owner {
        public String clazz;
        public String field;
    }
}
