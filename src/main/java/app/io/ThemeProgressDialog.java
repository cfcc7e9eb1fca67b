package app.io;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Progress dialog of the theme store; with a layout it shows that layout as its content.
 */
public class ThemeProgressDialog extends ProgressDialog {
    private final int layoutRes;

    public ThemeProgressDialog(Context context) {
        super(context);
        layoutRes = 0;
    }

    public ThemeProgressDialog(Context context, int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 keeps the standard progress content. The layout is set after super.onCreate so it
        // replaces what that built.
        if (layoutRes != 0) {
            setContentView(layoutRes);
        }
    }
}
