/*
 * Collects a name for saving a calculation. Cancel only dismisses, while confirm looks the typed
 * text up through berechnungsnameVorhanden and then either shows a toast, keeping the dialog open
 * for another try, or hands the text to the host's berechnungSpeichern and dismisses. The host is
 * captured in onAttach, so it must implement the listener interface before the dialog is shown.
 */
package gardaro.apps.caloriecalculator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;

import io.paperdb.Paper;

/**
 * Asks for a calculation name. A name already saved, by any user, is rejected with a toast. Any
 * other name is handed to the host and the dialog closes.
 */
public class CustomDialogBerechnungSpeichern extends AppCompatDialogFragment {


    private CustomDialogBerechnungSpeichernListener customDialogBerechnungSpeichernListener;
    private Button abbrechen;
    private Button bestätigen;
    private EditText editText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        LocaleHelper.init(getContext());
        View view = inflater.inflate(R.layout.dialog_berechnung_speichern, null);
        builder.setView(view);

        AlertDialog alertDialog = builder.create();
        editText = view.findViewById(R.id.edittext);

        abbrechen = view.findViewById(R.id.btnAbbrechen);
        // Dismisses without calling the host, so nothing is saved.
        abbrechen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        bestätigen = view.findViewById(R.id.btnAnlegen);
        bestätigen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Compares against the names of all users (the table's key), as an exact,
                // case-sensitive match.
                if(berechnungsnameVorhanden(editText.getText().toString())){
                    // Both branches toggle the soft keyboard with SHOW_FORCED before acting;
                    // toggling flips the keyboard's current state rather than only hiding it.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    final float dpWidth = Hauptmenue.dpWidth;
                    if (Paper.book().read("language").toString().equals("de")) {
                        SpannableString text = new SpannableString("Berechnungsname existiert bereits");
                        int length = text.length();

                        // On screens narrower than 370 dp the toast text is drawn at 0.9 of its
                        // normal size, and at 370 or more the span keeps it at 1.0. Any language
                        // other than "de" gets the English message.
                        if (dpWidth < 370) {
                            text.setSpan(new RelativeSizeSpan(0.9f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            text.setSpan(new RelativeSizeSpan(1f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                    } else {
                        SpannableString text = new SpannableString("Calculation name already exists");
                        int length = text.length();

                        if (dpWidth < 370) {
                            text.setSpan(new RelativeSizeSpan(0.9f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            text.setSpan(new RelativeSizeSpan(1f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();

                    }

                }
                else{
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    // The text goes to the host exactly as typed, with no trimming, and the dialog
                    // closes only after that call returns.
                    customDialogBerechnungSpeichernListener.berechnungSpeichern(editText.getText().toString());
                    alertDialog.dismiss();
                }

            }
        });
        return alertDialog;
    }


    public interface CustomDialogBerechnungSpeichernListener{
        /**
         * Receives the typed name once the lookup finds no saved calculation with it.
         */
        void berechnungSpeichern(String berechnungsName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try{
            // Casting here makes a host that lacks the interface fail as soon as the fragment
            // attaches, with a ClassCastException naming the context.
            customDialogBerechnungSpeichernListener = (CustomDialogBerechnungSpeichernListener)context;
        }
        catch(ClassCastException e){
            throw new ClassCastException(context.toString() + "must implement DialogListener");

        }

    }


    /**
     * Returns true at the first match in column 0 of the saved calculations of all users.
     */
    private boolean berechnungsnameVorhanden(String berechnungsname){
        // Opens a fresh database helper on each call and closes it on every return path, closing
        // the cursor before the helper. A null cursor counts as no match.
        DBHelferBerechnungSpeichern db = new DBHelferBerechnungSpeichern(getContext());
        Cursor cursor = db.getDataBerechnung(berechnungsname);
        if(cursor!=null){
            while (cursor.moveToNext()) {
                // Each returned row is compared again, so rows the query returns under another
                // name are skipped instead of counting as a match.
                if(berechnungsname.equals(cursor.getString(0))){
                    cursor.close();
                    db.close();
                    return true;

                }
            }
            cursor.close();
        }
        db.close();
        return false;
    }

}
