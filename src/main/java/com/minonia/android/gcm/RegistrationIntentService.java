package com.minonia.android.gcm;

/**
 * The service the registration alarm and receiver start with the REGISTER action; GcmIntentService
 * does the registration.
 */
public class RegistrationIntentService extends GcmIntentService {
}
