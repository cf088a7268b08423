package com.solvilix.news.common.api

/**
 * The membership endpoints of the v3 API that MemberApiService wraps; it calls none of them yet.
 */
interface MemberApi
