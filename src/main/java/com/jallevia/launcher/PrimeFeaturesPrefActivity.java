package com.jallevia.launcher;
public class PrimeFeaturesPrefActivity {}
