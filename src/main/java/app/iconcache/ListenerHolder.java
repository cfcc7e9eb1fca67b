/*
 * Shows a rating prompt dialog in the HoloLightAlert style, built from the prime_rate_dialog
 * layout. The title and message views are exposed so callers can fill in the text. The rate and
 * later buttons hand their clicks to dispatcher objects that receive this dialog.
 */
package app.iconcache;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.x.launcher.R;

import app.widget.ClickDispatcher2;
import app.widget.DispatchClickListener;

public final class ListenerHolder extends Dialog {
    public final TextView titleView;
    public final TextView messageView;
    /**
     * Handlers supplied by callers; the constructor leaves both null.
     */
    public View.OnClickListener rateListener;
    public View.OnClickListener laterListener;

    public ListenerHolder(Context context) {
        super(context, R.style.HoloLightAlert);

        setContentView(R.layout.prime_rate_dialog);

        LinearLayout base = (LinearLayout) findViewById(R.id.rate_background);
        TextView rateButton = (TextView) findViewById(R.id.rate);
        TextView laterButton = (TextView) findViewById(R.id.latter);

        titleView = (TextView) findViewById(R.id.rate_title);
        messageView = (TextView) findViewById(R.id.rate_msg);

        rateButton.setOnClickListener(new ClickDispatcher2(this, 18));
        laterButton.setOnClickListener(new DispatchClickListener(this, 14));
    }
}
