package com.solvilix.news.readplan.model;

import androidx.annotation.Keep;

/** A reading plan found by search. */
@Keep
public class ReadPlan {
}
