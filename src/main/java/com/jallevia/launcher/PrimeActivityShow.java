package com.jallevia.launcher;
public class PrimeActivityShow {}
