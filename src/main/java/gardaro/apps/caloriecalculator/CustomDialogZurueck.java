/*
 * Asks the user to confirm leaving. The cancel button only closes the dialog, while the leave
 * button first calls Zurueck on the host activity and then closes the dialog. The host Context
 * must implement CustomDialogZurueckListener, which onAttach checks.
 */
package gardaro.apps.caloriecalculator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialogFragment;

public class CustomDialogZurueck extends AppCompatDialogFragment {


    private Button abbrechen;
    private Button verlassen;

    private CustomDialogZurueckListener customDialogZurueckListener;

    public CustomDialogZurueck(){

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        //Sprache wie gespeichert festlegen
        LocaleHelper.init(getContext());
        View view = inflater.inflate(R.layout.dialog_zurueck, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        abbrechen = view.findViewById(R.id.btnAbbrechen);
        verlassen = view.findViewById(R.id.btnVerlassen);

        abbrechen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        verlassen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Client Benutzer informieren
                customDialogZurueckListener.Zurueck();
                alertDialog.dismiss();
            }
        });

        return alertDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // A host without the interface makes the cast fail, and attaching throws
            // ClassCastException.
            customDialogZurueckListener = (CustomDialogZurueckListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString()
                    + "must implement DialogListener");
        }
    }

    public interface CustomDialogZurueckListener{
        void Zurueck();
    }
}
