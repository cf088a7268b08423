/*
 * Immutable holder pairing a reflective getter Method with its setter, limited to the library
 * group. The constructor stores both as given, without checks.
 */
package app.reflect;

import androidx.annotation.RestrictTo;

import java.lang.reflect.Method;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MethodPair {

  private final Method getterMethod;
  private final Method setterMethod;


  public MethodPair(Method getterMethod, Method setterMethod) {
    this.getterMethod = getterMethod;
    this.setterMethod = setterMethod;
  }

  public Method getGetterMethod() {
    return getterMethod;
  }

  public Method getSetterMethod() {
    return setterMethod;
  }
}
