/*
 * Response body for the upload option endpoint, holding one flag.
 */
package com.solvilix.biz.log;

import androidx.annotation.Keep;

@Keep
public class LogUploadOption {

    public boolean uploadOption;

}
