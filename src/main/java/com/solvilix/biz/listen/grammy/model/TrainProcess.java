/*
 * Holds three int counters: completion, process and totalCount.
 */
package com.solvilix.biz.listen.grammy.model;

import androidx.annotation.Keep;

@Keep
public class TrainProcess {
    public int completion;
    public int process;
    public int totalCount;
}
