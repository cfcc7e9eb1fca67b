package com.jallevia.launcher;
public class IOSGuideFragmentFour {}
