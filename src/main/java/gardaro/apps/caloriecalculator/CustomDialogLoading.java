/*
 * Wraps a non-cancelable AlertDialog that shows a loading message over an activity.
 * startLoadingDialog builds and shows it; dismissDialog closes the dialog built there, so it must
 * be called afterwards.
 */
package gardaro.apps.caloriecalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class CustomDialogLoading {
    private Activity activity;
    private AlertDialog dialog;
    private String text;
    private TextView loadingTxt;

    public CustomDialogLoading(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public void startLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();

        View view = inflater.inflate(R.layout.custom_loading_screen, null);

        builder.setView(view);
        // Back presses and outside touches cannot close it; only dismissDialog does.
        builder.setCancelable(false);

        loadingTxt = view.findViewById(R.id.loadingTxt);

        dialog = builder.create();

        setupText();

        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    private void setupText() {
        loadingTxt.setText(text);
    }
}
