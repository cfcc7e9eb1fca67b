package com.jallevia.launcher;
public class SettingChooseActivity {}
