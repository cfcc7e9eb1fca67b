package com.jallevia.launcher;
public class ChoseAppsActivity {}
