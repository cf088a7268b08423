package com.solvilix.biz.base.text

/**
 * Empty abstract base for text engines; it declares no members yet.
 */
abstract class TextEngineBase
