/*
 * Concrete text engine that adds nothing to the base callback holder.
 */
package com.solvilix.biz.base.text

class TextEngineImpl : TextEngineBase() {

}
