package com.minonia.cloudsdk.api.configuration;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.CloudSDKException.ErrorCode;

/**
 * Base class of all configuration exceptions.
 */
@SuppressWarnings("serial")
public class ConfigurationException extends CloudSDKException {

  /**
   * Generic exception constructor.
   * 
   * @param exception
   *          Original underlying exception if present
   */
  public ConfigurationException(final Exception exception) {
    // Passes the underlying exception unchanged to CloudSDKException; this constructor sets no
    // error code of its own.
    super(exception);
  }
  
  /**
   * Generic exception constructor.
   * 
   * @param code
   *          ErrorCode
   */
  public ConfigurationException(final ErrorCode code) {
    super(code);
  }
  
  /**
   * Generic exception constructor.
   * 
   * @param code
   *          ErrorCode
   * @param message
   *          Custom error message
   */ 
  public ConfigurationException(final ErrorCode code, final String message) {
    // Passes code and message to CloudSDKException without checking either, so a null message
    // reaches the base class as given.
    super(code, message);
  } 
}
