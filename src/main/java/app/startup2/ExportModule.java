/*
 * Main-process hook that registers exported feature services into the shared ServiceLocator, one
 * registrar after another. Other processes return without registering anything.
 */
package app.startup2;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.biz.exam.plan.export.WelriZaInitializer;
import com.solvilix.biz.pg.daily.paper.export.PgLorvoDexServiceRegistrar;
import com.solvilix.biz.post.graduate.export.PostGraduateModule;
import com.solvilix.biz.skeleton.boot.module.BootModule;
import com.solvilix.kit.BayUtilMisc;

import app.registry.ServiceLocator;
import broadcast.route.BroadcastRouteRegistrar;
import guidance.bridge.GuidanceServiceRegistrar;
import bizmodule.ModuleServiceRegistrar;
import service.registry.ServiceModule;

public class ExportModule implements BootModule {

  @Override
  public void initialize(Context context) {
    // Same main-process test as the other start-up modules: the process name must equal the
    // package name.
    if (!TextUtils.equals(BayUtilMisc.getCurrentProcessName(context), context.getPackageName())) {
      return;
    }
    // All seven registrars receive this same locator instance and run in the order listed.
    ServiceLocator locator = ServiceLocator.getInstance();
    new WelriZaInitializer().register(locator);
    new ModuleServiceRegistrar().register(locator);
    new GuidanceServiceRegistrar().register(locator);
    new BroadcastRouteRegistrar().register(locator);
    new PgLorvoDexServiceRegistrar().registerService(locator);
    new PostGraduateModule().registerServices(locator);
    new ServiceModule().registerService(locator);
  }

}
