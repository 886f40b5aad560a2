/*
 * Maps Retrofit failures onto the SDK's error model and shows them to the user. toRestError always
 * returns a ChangePasswordResponse, which is empty when the body is missing or cannot be decoded.
 * processUIError toasts that response's message. When there is no message, for example when the
 * server is unreachable and sends no body, it toasts the no-connection string instead.
 */
package restmodule.net;

import android.text.TextUtils;
import android.widget.Toast;

import com.zalrotia.sdk.LvgApplication;
import com.zalrotia.sdk2.R;

import restmodule.models.ChangePasswordResponse;
import restmodule.models.NetMetaData;

import retrofit.RetrofitError;

public class Rest {
    public static ChangePasswordResponse toRestError(RetrofitError error) {
        try {
            // getBodyAs can throw on a body that does not fit the type. The catch gives an empty
            // response instead, so callers never handle that exception or a null.
            ChangePasswordResponse body = (ChangePasswordResponse) error.getBodyAs(ChangePasswordResponse.class);
            return body == null ? new ChangePasswordResponse() : body;
        } catch (RuntimeException e) {
            return new ChangePasswordResponse();
        }
    }

    public static void processUIError(RetrofitError error, NetMetaData metaData) {
        // A null error takes the same no-connection path as an empty message.
        String message = error == null ? null : toRestError(error).getMessage();
        if (TextUtils.isEmpty(message)) {
            message = LvgApplication.toString(R.string.no_connection);
        }
        Toast.makeText(LvgApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Common error shape: errorKey and message as the server sends them, like LvgServer's error
     * answers.
     */
    public static class RestError {
        private String errorKey;
        private String message;

        public String getErrorKey() {
            return errorKey;
        }

        public String getMessage() {
            return message;
        }
    }
}
