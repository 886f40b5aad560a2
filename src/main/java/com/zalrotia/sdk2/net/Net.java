/*
 * Sends the settings and profile requests and turns each reply into a sticky EventBus NetEvent
 * that carries the caller's NetMetaData. Screens therefore match replies by that metadata rather
 * than by callbacks. Every failure goes to Rest.processUIError, which shows a toast. Each call
 * gets a new Retrofit client from RestManager.
 */
package com.zalrotia.sdk2.net;

import android.content.Context;

import com.zalrotia.sdk.singletons.CommonSingleton;
import com.zalrotia.sdk.preferences.SessionPrefs;

import org.greenrobot.eventbus.EventBus;

import restmodule.models.NetMetaData;
import restmodule.models.Session;
import restmodule.models.profile.UserProfile;
import restmodule.net.Rest;
import restmodule.net.RestManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Net {
    public void getSettings(NetMetaData metaData, String userSuffix, Integer entryId) {
        // Uses the session saved in SessionPrefs, whereas getUserProfile is given its session by
        // the caller.
        RestManager.getPrivate(SessionPrefs.getSession()).getSettings(userSuffix, entryId, new NetCallback<CommonSingleton.ServerSetting>(metaData) {
            @Override
            public void success(CommonSingleton.ServerSetting serverSetting, Response response) {
                // The settings are stored before super posts the event, so a subscriber reacting
                // to it already finds the new settings in CommonSingleton.
                CommonSingleton.getInstance().setServerSetting(serverSetting);
                super.success(serverSetting, response);
            }
        });
    }

    public void getUserProfile(Context context, NetMetaData metaData, Session session) {
        RestManager.getPrivate(session).getUserProfile(new NetCallback<UserProfile>(metaData));
    }

    private static class NetCallback<T> implements Callback<T> {
        private final NetMetaData metaData;

        NetCallback(NetMetaData metaData) {
            this.metaData = metaData;
        }

        @Override
        public void success(T payload, Response response) {
            // EventBus keeps one sticky event per event class. A later NetEvent therefore replaces
            // the earlier one, and subscribers that register late still receive the latest.
            // ScreenSupport clears these between tests.
            EventBus.getDefault().postSticky(new NetEvent(metaData, payload));
        }

        @Override
        public void failure(RetrofitError error) {
            Rest.processUIError(error, metaData);
        }
    }
}
