/*
 * Routes a dialog button click to one of five static handlers on SSOLoginActivity, chosen by the
 * action code given at construction. The activity, the dialog and the clicked button index are
 * passed on unchanged.
 */
package app.ssologin;

import android.content.DialogInterface;

import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginActivity;

public final class SSOLoginClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SSOLoginActivity activity;

    public SSOLoginClickListener(SSOLoginActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Codes 0 to 3 map to l, o, p and m. Any other value, such as 4 or -1, falls to k.
        switch (this.action) {
            case 0:
                SSOLoginActivity.l(this.activity, dialogInterface, i);
                return;
            case 1:
                SSOLoginActivity.o(this.activity, dialogInterface, i);
                return;
            case 2:
                SSOLoginActivity.p(this.activity, dialogInterface, i);
                return;
            case 3:
                SSOLoginActivity.m(this.activity, dialogInterface, i);
                return;
            default:
                SSOLoginActivity.k(this.activity, dialogInterface, i);
                return;
        }
    }
}
