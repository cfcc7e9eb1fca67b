package com.jallevia.launcher.guide;
public class HomePageGestureGuide {}
