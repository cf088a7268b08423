/*
 * Carries an authentication response code and message, and classifies the code as success or
 * failure.
 */
package auth2;

import androidx.annotation.RestrictTo;

import com.solvilix.base.http.Model;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AuthResult extends Model {

    private String code;

    private String message;

    public AuthResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Any code other than "1000" or "0000", including null, makes both isSuccess and isFailure
     * return false.
     */
    public boolean isSuccess() {
        return "1000".equals(code);
    }

    public boolean isFailure() {
        return "0000".equals(code);
    }

}
