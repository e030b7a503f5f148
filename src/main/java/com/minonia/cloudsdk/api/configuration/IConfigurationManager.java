package com.minonia.cloudsdk.api.configuration;

import com.minonia.configs.Config;

/**
 * Configuration management interface.
 */
public interface IConfigurationManager {

  /**
   * Method to retrieve client's configuration.
   * 
   */
  void retrieveConfig(final String opCo, final IConfigurationCallback configurationCallback) throws ConfigurationException;
  
  /**
   * Retrieve the default config params.
   * 
   * @return config
   */
  IConfigInfo retrieveDefaultConfig() throws ConfigurationException;
  
  /**
   * Retrieve the config params previously set with retrieveConfig call to server.
   * 
   * @return config
   */
  Config getConfig();

  /**
   * Set the OpCo.
   * 
   * @param opCo
   *          OpCo 
   */
  void setOpCo(final String opCo);

  interface IConfigurationCallback {
    void onSuccess(IConfigInfo info);

    void onError(ConfigurationException e);
  }
}
