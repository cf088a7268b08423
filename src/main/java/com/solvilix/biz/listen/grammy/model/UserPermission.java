/*
 * Holds permission flags and a message.
 */
package com.solvilix.biz.listen.grammy.model;

import androidx.annotation.Keep;

@Keep
public class UserPermission {
    public String msg = "";
    public boolean ugcPermission;
    public boolean boundPhone;
    public boolean casPermission;

    public boolean isForbidden() {
        // True when either ugcPermission or boundPhone is false; casPermission plays no part.
        return !ugcPermission || !boundPhone;
    }
}
