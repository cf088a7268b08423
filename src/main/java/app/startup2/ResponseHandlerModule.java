/*
 * Registers one response handler so that 401 and 427 responses from the HTTP layer both trigger a
 * school sync using the start-up context.
 */
package app.startup2;

import android.content.Context;

import com.solvilix.base.http.resp.v3.HostEnv;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.skeleton.boot.module.BootModule;
import com.solvilix.school.common.SchoolSyncHelper;

/**
 * 响应处理
 */
public class ResponseHandlerModule implements BootModule {

  @Override
  public void initialize(final Context context) {
    // There is no process check here, so each process that runs this module adds its own handler;
    // both callbacks return true.
    HostEnv.addSBRespHandler(context, new SBRespHandler() {
      @Override
      public boolean on401(RespException e) {
        SchoolSyncHelper.sync(context);
        return true;
      }

      @Override
      public boolean on427(RespException e) {
        SchoolSyncHelper.sync(context);
        return true;
      }
    });
  }

}
