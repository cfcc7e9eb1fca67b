package com.jallevia.launcher;
public class CenterSettingGuide {}
