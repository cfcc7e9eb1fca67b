package com.jallevia.widget.rahmen;
public class SelectPhotoHideActivity {}
