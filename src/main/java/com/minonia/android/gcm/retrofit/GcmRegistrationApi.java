package com.minonia.android.gcm.retrofit;

import com.minonia.android.gcm.retrofit.model.GcmRegistrationResult;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Retrofit service whose call posts a registration and yields the parsed result.
 */
public interface GcmRegistrationApi {
    @POST
    Call<GcmRegistrationResult> register();
}
