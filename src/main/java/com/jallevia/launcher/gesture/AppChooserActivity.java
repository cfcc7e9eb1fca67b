package com.jallevia.launcher.gesture;
public class AppChooserActivity {}
