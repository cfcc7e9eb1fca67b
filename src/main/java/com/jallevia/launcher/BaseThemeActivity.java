package com.jallevia.launcher;
public class BaseThemeActivity {}
