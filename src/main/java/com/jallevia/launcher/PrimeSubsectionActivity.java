package com.jallevia.launcher;
public class PrimeSubsectionActivity {}
