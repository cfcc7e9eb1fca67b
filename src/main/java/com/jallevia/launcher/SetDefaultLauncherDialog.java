package com.jallevia.launcher;
public class SetDefaultLauncherDialog {}
