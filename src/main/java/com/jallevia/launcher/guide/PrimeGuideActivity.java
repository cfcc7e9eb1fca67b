package com.jallevia.launcher.guide;
public class PrimeGuideActivity {}
