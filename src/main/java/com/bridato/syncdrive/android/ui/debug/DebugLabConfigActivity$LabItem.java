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

  DebugLabConfigActivity$LabItem(DebugLabConfigActivity activity, String name, String description, String sncUrl, String baseUrl, String countlyUrl)
  {
    this.activity = activity;
    this.name = name;
    this.description = description;
    this.sncUrl = sncUrl;
    this.baseUrl = baseUrl;
    this.countlyUrl = countlyUrl;
  }
}
