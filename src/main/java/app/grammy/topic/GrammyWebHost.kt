/*
 * SbApplication subclass implementing GrammyWebGate; its isOpen getter returns false.
 */
package app.grammy.topic

import app.env.SbApplication
import com.solvilix.biz.listen.grammy.web.GrammyWebGate

open class GrammyWebHost : SbApplication(), GrammyWebGate {
    override val isOpen: Boolean get() = false
}
