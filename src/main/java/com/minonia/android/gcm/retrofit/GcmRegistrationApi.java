/*
 * Declares one Retrofit endpoint that POSTs registration data as a JSON body to a caller-supplied
 * full URL and parses the reply.
 */
package com.minonia.android.gcm.retrofit;

import com.minonia.android.gcm.retrofit.model.GcmRegistrationData;
import com.minonia.android.gcm.retrofit.model.GcmRegistrationResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface GcmRegistrationApi {
    @POST
    Call<GcmRegistrationResult> register(@Url String url, @Body GcmRegistrationData data);
}
