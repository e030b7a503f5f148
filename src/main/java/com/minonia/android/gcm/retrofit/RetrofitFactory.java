/*
 * Builds a Retrofit client for the registration endpoint. It uses an OkHttp client that stamps a
 * User-Agent header on each request and a Gson converter with a fixed date pattern. The base URL
 * is normalized to end in a slash. register then posts asynchronously to the caller's base URL as
 * given.
 */
package com.minonia.android.gcm.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.minonia.android.gcm.Constants;
import com.minonia.android.gcm.retrofit.model.GcmRegistrationData;
import com.minonia.android.gcm.retrofit.model.GcmRegistrationResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory implements Constants {

    private final GcmRegistrationApi api;
    private final String baseUrl;

    /**
     * baseUrl must be non-null and a valid URL, or building the client throws.
     */
    public RetrofitFactory(String baseUrl, final String userAgent) {
        this.baseUrl = baseUrl;
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Sets the User-Agent header on every outgoing request
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request originalRequest = chain.request();

                // header replaces any User-Agent already set, while method and body are carried
                // over unchanged.
                Request.Builder builder = originalRequest.newBuilder()
                        .header("User-Agent", userAgent)
                        .method(originalRequest.method(), originalRequest.body());

                return chain.proceed(builder.build());
            }
        });

        OkHttpClient client = httpClient.build();
        // Dates are read and written with a numeric zone offset such as +0000 after the seconds.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        Converter.Factory factory = GsonConverterFactory.create(gson);

        // Retrofit rejects a base URL with a path that lacks a trailing slash, so a value ending
        // in "/api" becomes "/api/".
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : String.format("%s/", baseUrl))
                .addConverterFactory(factory)
                .client(client);

        Retrofit retrofit = builder.build();

        this.api =  retrofit.create(GcmRegistrationApi.class);
    }

    public final void register(GcmRegistrationData data, Callback<GcmRegistrationResult> callback) {
        // The un-normalized baseUrl goes in as the @Url, so the request targets exactly that URL,
        // not a path relative to it.
        Call<GcmRegistrationResult> call = api.register(baseUrl, data);
        // enqueue returns at once, and the callback later receives either the parsed result or the
        // failure.
        call.enqueue(callback);
    }
}
