package com.bridato.syncdrive.android.ui.debug;

/**
 * One lab from the string arrays: its name, description and the three server addresses it uses.
 */
class DebugLabConfigActivity$LabItem
{
  final DebugLabConfigActivity activity;
  final String name;
  final String description;
  final String sncUrl;
  final String baseUrl;
  final String countlyUrl;

  DebugLabConfigActivity$LabItem(DebugLabConfigActivity paramActivity, String paramName, String paramDescription, String paramSncUrl, String paramBaseUrl, String paramCountlyUrl)
  {
    activity = paramActivity;
    name = paramName;
    description = paramDescription;
    sncUrl = paramSncUrl;
    baseUrl = paramBaseUrl;
    countlyUrl = paramCountlyUrl;
  }
}
