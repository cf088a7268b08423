package com.solvilix.news.home.bean;

import androidx.annotation.Keep;

/** The renew-membership reminder the home screen shows. */
@Keep
public class HomeRemindDialogBean {
}
