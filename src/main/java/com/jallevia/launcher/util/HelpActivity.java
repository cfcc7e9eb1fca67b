package com.jallevia.launcher.util;
public class HelpActivity {}
