/*
 * A user's training state on a lesson: total count, current process and the highest process.
 */
package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

@Keep
public class ExtensiveTrainProgress {
    public String userId;
    public String lessonId;
    public int totalCount;
    public int process;
    public int maxProcess;
}
