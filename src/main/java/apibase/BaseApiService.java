package apibase;

import app.net.api.ApiResultMapper;

import com.solvilix.base.http.SBResponse;

import rx.Observable;

/**
 * Base for the Retrofit-backed API clients: their response envelopes go through handleResponse,
 * so callers get only the payload or its error.
 */
public class BaseApiService extends ApiResultMapper {

    protected <T> Observable<T> handleResponse(SBResponse<T> response) {
        return unwrapResponse(response);
    }
}
