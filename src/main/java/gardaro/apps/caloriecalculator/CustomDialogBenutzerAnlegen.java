/*
 * Asks whether a new user with the given name should be created, wording the question in German or
 * English by the stored language. Confirming calls benutzerAnlegen on the host activity, which
 * must implement the listener, and closes the dialog; cancelling only closes it. The name is taken
 * from the fragment arguments when the dialog is built.
 */
package gardaro.apps.caloriecalculator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import io.paperdb.Paper;

public class CustomDialogBenutzerAnlegen extends AppCompatDialogFragment {
    private String name;
    private Button abbrechen, bestätigen;
    private TextView benutzerAnlegenTxt;
    private CustomDialogBenutzerAnlegenListener customDialogBenutzerAnlegenListener;

    public CustomDialogBenutzerAnlegen(String name){
        this.name = name;
        // Kept in the arguments as well, so that a dialog the system rebuilds through the
        // no-argument constructor shows the same.
        Bundle args = new Bundle();
        args.putString("name", name);
        setArguments(args);
    }

    public CustomDialogBenutzerAnlegen(){}

    public Dialog onCreateDialog(Bundle savedInstanceState){
        name = getArguments().getString("name");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        LocaleHelper.init(getContext());
        View view = inflater.inflate(R.layout.dialog_benutzer_anlegen, null);
        builder.setView(view);
        // Created before the buttons are wired because their click handlers close this instance.
        AlertDialog alertDialog = builder.create();
        benutzerAnlegenTxt = view.findViewById(R.id.ueberschrift);

        abbrechen = view.findViewById(R.id.btnAbbrechen);
        abbrechen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        bestätigen = view.findViewById(R.id.btnAnlegen);
        bestätigen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback takes no arguments, so the name shown here is not passed back.
                customDialogBenutzerAnlegenListener.benutzerAnlegen();
                alertDialog.dismiss();
            }
        });

        // Any stored language other than "de" gets the English text.
        if (Paper.book().read("language").toString().equals("de")) {
            benutzerAnlegenTxt.setText("Möchtest du den neuen Benutzer " + name + " anlegen?");
        } else {
            benutzerAnlegenTxt.setText("Do you want to create the new user " + name + "?");
        }

        return alertDialog;
    }

    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try{
            // A host activity that does not implement the listener makes attaching fail with a
            // ClassCastException.
            customDialogBenutzerAnlegenListener = (CustomDialogBenutzerAnlegenListener)context;
        } catch (ClassCastException e){
            throw new ClassCastException(context.toString()+"must implement DialogListener");
        }
    }

    /**
     * Implemented by the host activity to create the user once the question is confirmed.
     */
    public interface CustomDialogBenutzerAnlegenListener {
        void benutzerAnlegen();
    }
}
