/*
 * Four role values; declaration order fixes their ordinals, ADMIN first and NOT_MEMBER last.
 */
package com.solvilix.biz.broadcast.detail.filters

enum class RoleType {
    ADMIN,
    TEACHER,
    STUDENT,
    NOT_MEMBER,
}
