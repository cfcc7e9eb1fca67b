package com.liveeffectlib;

import java.util.ArrayList;

import app.footprint.FootStep;

/**
 * One walking track of the footprint effect: stepCount steps, alternately left and right, that
 * appear one after another over duration ms and each fade out over stepDuration ms.
 */
public class FootItem {
    public long startTime;
    public int color;
    public final ArrayList steps = new ArrayList();
    public int stepDuration;
    public int duration;

    public FootItem(int stepCount, int duration) {
        this.duration = duration;
        // 30% of duration with integer division: 1000 gives 300, and 5 gives 1.
        this.stepDuration = duration * 3 / 10;
        for (int i = 0; i < stepCount; i++) {
            FootStep step = new FootStep();
            // Even-numbered steps are mirrored, so step 0 is mirrored and the sides then
            // alternate.
            step.mirrored = i % 2 == 0;
            steps.add(step);
        }
    }
}
