package com.jallevia.launcher;
public class IOSSelectUsedAppsActivity {}
