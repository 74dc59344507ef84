package com.pelmedex.net;

import android.content.Context;

import com.google.gson.Gson;
import com.pelmedex.cache.UserCache;
import com.pelmedex.net.converter.CustomConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Shared Retrofit client. The base URL is the system property "pelmedex.server" when set, else
 * AppUrl.DOMAIN; every request carries the logged-in user's token in the "token" header. Services
 * return LiveData (LiveDataCallAdapterFactory) and every response is decrypted before parsing.
 */
public class HttpClientManager {

    private static HttpClientManager instance;

    private final String baseUrl;
    private final Retrofit retrofit;

    private HttpClientManager(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", UserCache.getToken())
                        .build()))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(CustomConverterFactory.create(new Gson()))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build();
    }

    /**
     * A changed server setting gives a new client; services built before keep the old one.
     */
    public static synchronized HttpClientManager getInstance(Context context) {
        String baseUrl = serverUrl();
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new HttpClientManager(baseUrl);
        }
        return instance;
    }

    /** The app's server: the system property "pelmedex.server" when set, else AppUrl.DOMAIN. */
    public static String serverUrl() {
        return System.getProperty("pelmedex.server", AppUrl.DOMAIN);
    }

    public HttpClientManager getClient() {
        return this;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
