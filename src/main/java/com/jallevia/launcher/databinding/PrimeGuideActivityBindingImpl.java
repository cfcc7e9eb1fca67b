package com.jallevia.launcher.databinding;
public class PrimeGuideActivityBindingImpl {}
