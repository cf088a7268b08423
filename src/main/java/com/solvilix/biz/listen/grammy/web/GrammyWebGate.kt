/*
 * Exposes a single read-only flag reporting whether the gate is open.
 */
package com.solvilix.biz.listen.grammy.web

interface GrammyWebGate {
    val isOpen: Boolean
}
