/*
 * Patch outcomes go to the server through RalreVioRepository.trace and to
 * RalreVioManager.onPatchResult. A null result is reported straight to the manager as a failure.
 */
package com.solvilix.biz.ralrevio.service;

import androidx.annotation.RestrictTo;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

import rx.schedulers.Schedulers;

import app.ralrevio.RalreVioManager;
import com.solvilix.biz.ralrevio.api.RalreVioRepository;

/**
 * Receives the result of a patch attempt and reports it both to the server and to RalreVioManager.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RalreVioResultService extends DefaultTinkerResultService {

    /**
     * The order is: stop the patch process; delete the raw patch file only on success; start the
     * server trace; then notify the manager. The trace is asynchronous and only logs its outcome,
     * so the manager call does not wait for it. Without a record, no trace is sent and resultId
     * stays null.
     */
    private void reportResult(PatchResult result, RalreVioManager.PatchRecord PatchRecord) {
        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        if (result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));
        }
        String resultId = null;
        if (PatchRecord != null) {
            RalreVioRepository.getInstance(this).trace(PatchRecord, result.isSuccess)
                .subscribeOn(Schedulers.io())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        RalreVioManager.logInfo("trace success");
                    }

                    @Override
                    public void onFailure(RespException e) {
                        RalreVioManager.logInfo("trace failure");
                    }
                });
            resultId = PatchRecord.resultId;
        }
        RalreVioManager.onPatchResult(this, result.isSuccess, resultId);
    }

    @Override
    public void onPatchResult(PatchResult result) {
        // A null result is reported as a failure so RalreVioManager still receives a callback.
        if (result == null) {
            RalreVioManager.logInfo("on patch result, result is null");
            RalreVioManager.onPatchResult(this, false, null);
            return;
        }

        // getLoadTask may give no record; reportResult then skips the server trace.
        RalreVioManager.PatchRecord patchRecord = RalreVioManager.getLoadTask();
        reportResult(result, patchRecord);
        RalreVioManager.logInfo("on patch result, success: " + result.isSuccess);
    }
}
