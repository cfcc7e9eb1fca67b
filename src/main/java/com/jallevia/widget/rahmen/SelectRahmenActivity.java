package com.jallevia.widget.rahmen;
public class SelectRahmenActivity {}
