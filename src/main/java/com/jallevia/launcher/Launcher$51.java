package com.jallevia.launcher;

import android.view.View;
import android.widget.AdapterView;

final class Launcher$51 implements AdapterView.OnItemClickListener
{
    final Launcher this$0;

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Position 0 calls pickActionInLowSdk and position 1 calls pickWidgetInLowSdk; any other
        // position does nothing.
        if(i == 0)
            this$0.pickActionInLowSdk();
        else
        if(i == 1)
            this$0.pickWidgetInLowSdk();
    }

    public Launcher$51(Launcher launcher)
    {
        super();
        this$0 = launcher;
    }
}
