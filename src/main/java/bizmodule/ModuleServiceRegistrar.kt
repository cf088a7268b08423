package bizmodule

import app.launch.IntentProvider
import app.registry.ServiceRegistry
import com.solvilix.biz.exam.training.home.ExamHomeActivity

/**
 * Registers the business modules' services that other modules look up: the exam assistant's
 * training home (the exam list) as the IntentProvider that the exam plan's routes open.
 */
class ModuleServiceRegistrar {
    fun register(service: ServiceRegistry) {
        service.register(IntentProvider::class.java, IntentProvider { context -> ExamHomeActivity.createIntent(context) })
    }
}
