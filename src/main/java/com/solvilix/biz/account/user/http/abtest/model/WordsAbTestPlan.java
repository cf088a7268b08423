/*
 * Holds the plan value returned for the user. Both factories build a plan locally: the no-argument
 * one fixes the value to "visible", and the other stores whatever string it is given, null
 * included.
 */
package com.solvilix.biz.account.user.http.abtest.model;

import androidx.annotation.Keep;

@Keep
public class WordsAbTestPlan {
    public String userTestPlan;

    public static WordsAbTestPlan createDefault() {
        WordsAbTestPlan abTestPlan = new WordsAbTestPlan();
        abTestPlan.userTestPlan = "visible";
        return abTestPlan;
    }

    public static WordsAbTestPlan createDefault(String userTestPlan) {
        WordsAbTestPlan abTestPlan = new WordsAbTestPlan();
        abTestPlan.userTestPlan = userTestPlan;
        return abTestPlan;
    }
}
