/*
 * Declares no members of its own, so it behaves exactly like LifecycleComponent.
 */
package com.solvilix.base.android;

import lifecycle.LifecycleComponent;

public class BaseAppComponent extends LifecycleComponent {

}
