/*
 * An author's first and last name, email and phone number.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

public interface IPDAuthor {
    String getFirstName();

    String getLastName();

    String getEmail();

    String getPhoneNumber();
}
