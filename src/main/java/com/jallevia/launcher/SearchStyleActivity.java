package com.jallevia.launcher;
public class SearchStyleActivity {}
