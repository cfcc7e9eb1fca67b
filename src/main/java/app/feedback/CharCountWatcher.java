/*
 * After each edit, shows the typed length out of 1000 in the activity's counter view and colors it
 * when the limit is passed.
 */
package app.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.example.feedback_client.MainActivity;

public final class CharCountWatcher
    implements TextWatcher
{

    public final MainActivity activity;

    public CharCountWatcher(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        TextView textview = activity.charCountView;
        String count = "" + editable.length();
        textview.setText(count + " / 1000");
        // Above 1000 only: 1000 characters keeps the color, while 1001 sets -65536, which is
        // opaque red as an ARGB int.
        if (editable.length() >= 1001)
        {
            activity.charCountView.setTextColor(-65536);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
