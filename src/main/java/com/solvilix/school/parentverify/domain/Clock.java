package com.solvilix.school.parentverify.domain;

/** Time source of the usage timer: an elapsed clock for spans, a wall clock for idle gaps. */
public interface Clock {
    long elapsedMs();

    long wallClockMs();
}
