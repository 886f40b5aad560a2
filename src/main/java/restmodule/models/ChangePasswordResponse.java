/*
 * Error body of a failed request, adding title and requirements to RestError's key and message.
 * byError delegates to Rest.toRestError, so it never returns null.
 */
package restmodule.models;

import restmodule.net.Rest;

import retrofit.RetrofitError;

public class ChangePasswordResponse extends Rest.RestError {
    private String title;
    private String requirements;

    public static ChangePasswordResponse byError(RetrofitError error) {
        return Rest.toRestError(error);
    }

    public String getTitle() {
        return title;
    }

    public String getRequirements() {
        return requirements;
    }
}
