/*
 * Asks for confirmation before a user is deleted, naming the user in German or English by the
 * stored language. Confirming passes the name from the fragment arguments to benutzerLoeschen on
 * the host activity, which must implement the listener, then closes the dialog; cancelling only
 * closes it.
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

public class CustomDialogBenutzerLoeschen extends AppCompatDialogFragment {
    private String name;
    private Button abbrechen, bestätigen;
    private TextView benutzerLoeschenTxt;
    private CustomDialogBenutzerLoeschenListener customDialogBenutzerLoeschenListener;

    public CustomDialogBenutzerLoeschen(String name){
        this.name = name;
        // Kept in the arguments as well, so that a dialog the system rebuilds through the
        // no-argument constructor shows the same.
        Bundle args = new Bundle();
        args.putString("name", name);
        setArguments(args);
    }

    public CustomDialogBenutzerLoeschen(){}

    public Dialog onCreateDialog(Bundle savedInstanceState){
        name = getArguments().getString("name");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        LocaleHelper.init(getContext());
        View view = inflater.inflate(R.layout.dialog_benutzer_loeschen, null);
        builder.setView(view);
        // Created before the buttons are wired because their click handlers close this instance.
        AlertDialog alertDialog = builder.create();
        benutzerLoeschenTxt = view.findViewById(R.id.ueberschrift);

        // Any stored language other than "de" gets the English question.
        if (Paper.book().read("language").toString().equals("de")) {
            benutzerLoeschenTxt.setText("Möchtest du den Benutzer " + name + " wirklich Löschen?");
        } else {
            benutzerLoeschenTxt.setText("Are you sure you want to delete the user " + name + " ?");
        }

        abbrechen = view.findViewById(R.id.btnAbbrechen);
        abbrechen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        bestätigen = view.findViewById(R.id.btnLoeschen);
        bestätigen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name read from the arguments identifies the user to remove; the dialog
                // closes right after the callback.
                customDialogBenutzerLoeschenListener.benutzerLoeschen(name);
                alertDialog.dismiss();
            }
        });

        return alertDialog;
    }

    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try{
            // If the host activity does not implement the listener, attaching fails with a
            // ClassCastException naming it.
            customDialogBenutzerLoeschenListener = (CustomDialogBenutzerLoeschenListener)context;
        } catch (ClassCastException e){
            throw new ClassCastException(context.toString()+"must implement DialogListener");
        }
    }

    /**
     * Implemented by the host activity, which receives the name of the user to delete.
     */
    public interface CustomDialogBenutzerLoeschenListener {
        void benutzerLoeschen(String name);
    }
}
