/*
 * Application entry point that hands RalreVioApplication the fully qualified name of
 * RealSchoolApplication. The public no-arg constructor supplies that name, and subclasses can pass
 * another.
 */
package com.solvilix.school.common;

import com.solvilix.biz.ralrevio.host.RalreVioApplication;

public class SchoolApplication extends RalreVioApplication {
    public SchoolApplication(){
        this("com.solvilix.school.common.RealSchoolApplication");
    }

    protected SchoolApplication(String realAppApplicationName) {
        super(realAppApplicationName);
    }
}
