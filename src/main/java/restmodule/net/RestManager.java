/*
 * Declares the server API for Retrofit 1 and builds clients for it. Every getPublic or getPrivate
 * call builds a new RestAdapter and reads the server URL from CommonSingleton's configuration at
 * that moment, so a changed URL takes effect on the next request. The calls are asynchronous: each
 * method takes a Callback and returns nothing.
 */
package restmodule.net;

import com.zalrotia.sdk.singletons.CommonSingleton;

import restmodule.models.Session;
import restmodule.models.profile.UserProfile;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public class RestManager {
    public interface Api {
        /**
         * Form-encoded, so these fields travel in the request body, which is where LvgServer
         * parses them.
         */
        @FormUrlEncoded
        @POST("/login")
        void login(@Field("email") String email, @Field("password") String password, Callback<Session> callback);

        @FormUrlEncoded
        @POST("/change-password")
        void changePassword(@Field("email") String email, @Field("password") String password,
                            @Field("newPassword") String newPassword, Callback<Session> callback);

        /**
         * Retrofit leaves a null query value out of the URL, so a null suffix or entryId is simply
         * not sent.
         */
        @GET("/settings")
        void getSettings(@Query("suffix") String userSuffix, @Query("entryId") Integer entryId,
                         Callback<CommonSingleton.ServerSetting> callback);

        @GET("/profile")
        void getUserProfile(Callback<UserProfile> callback);
    }

    /**
     * Same client, without an Authorization header, for calls made before any session exists, such
     * as login.
     */
    public static Api getPublic() {
        return getPrivate(null);
    }

    /**
     * With a null session no header is added. Protected paths then answer 403 with
     * session_invalid, as LvgServer does.
     */
    public static Api getPrivate(final Session session) {
        return new RestAdapter.Builder()
                .setEndpoint(CommonSingleton.getInstance().getLvgConf().getServerUrl())
                .setRequestInterceptor(request -> {
                    // The header holds the bare token with no scheme prefix. LvgServer looks up
                    // sessions by exactly this value.
                    if (session != null) {
                        request.addHeader("Authorization", session.getToken());
                    }
                })
                .build()
                .create(Api.class);
    }
}
