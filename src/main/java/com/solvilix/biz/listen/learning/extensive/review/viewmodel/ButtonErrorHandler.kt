package com.solvilix.biz.listen.learning.extensive.review.viewmodel

// Errors while fetching the button are swallowed
internal fun buttonErrorHandler(ignored: Throwable) {}
