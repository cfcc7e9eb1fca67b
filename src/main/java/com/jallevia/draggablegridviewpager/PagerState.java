package com.jallevia.draggablegridviewpager;

/**
 * Scroll states of DraggableGridViewPager; setScrollState takes their ordinals.
 */
public enum PagerState {
	/**
	 * setScrollState receives ordinals, so reordering these constants changes which state each
	 * number means.
	 */
	IDLE, DRAGGING, SETTLING
}
