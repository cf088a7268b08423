/*
 * Empty marker interface implemented by the answer, audio, number and text span classes.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.hollow.model

import androidx.annotation.Keep

@Keep
interface ISpan
