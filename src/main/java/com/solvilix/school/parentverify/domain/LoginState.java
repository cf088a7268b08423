package com.solvilix.school.parentverify.domain;

/** Whether a user is signed in; the usage timer only counts for a signed-in user. */
public interface LoginState {
    boolean isLoggedIn();
}
