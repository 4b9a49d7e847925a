/*
 * Lets the user pick one of five goals from a spinner and hands the chosen text to the host
 * activity through updateZiel when the confirm image is tapped. The current goal arrives through
 * the constructor, is kept in the fragment arguments and is read back in onCreateDialog.
 * setupSpinner fills the spinner with German or English labels, depending on the language stored
 * in Paper. It then preselects the current goal, which it accepts in either language.
 */
package gardaro.apps.caloriecalculator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatDialogFragment;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomDialogZielAendern extends AppCompatDialogFragment {


    private ImageView bestaetigen;
    private Spinner spinner;

    private CustomDialogZielAendernListener customDialogZielAendernListener;

    private String spinnerItem;

    public CustomDialogZielAendern(String spinnerItem){
        this.spinnerItem = spinnerItem;
        // Kept in the arguments as well, so that a dialog the system rebuilds through the
        // no-argument constructor shows the same.
        Bundle args = new Bundle();
        args.putString("spinnerItem", spinnerItem);
        setArguments(args);
    }

    public CustomDialogZielAendern(){}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        spinnerItem = getArguments().getString("spinnerItem");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        //Sprache wie gespeichert festlegen
        LocaleHelper.init(getContext());
        View view = inflater.inflate(R.layout.dialog_ziel_aendern, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        bestaetigen = view.findViewById(R.id.bestaetigen);
        // The click handler reads the spinner field only at tap time, so assigning spinner after
        // this listener is set is enough.
        bestaetigen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Client Benutzer informieren
                customDialogZielAendernListener.updateZiel(spinner.getSelectedItem().toString());
                alertDialog.dismiss();
            }
        });
        spinner = view.findViewById(R.id.spinner);

        setupSpinner();

        return alertDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // A host Context without CustomDialogZielAendernListener makes this cast fail, and
            // attaching throws ClassCastException.
            customDialogZielAendernListener = (CustomDialogZielAendernListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString()
                    + "must implement DialogListener");
        }
    }

    private void setupSpinner(){
        ArrayList<String> stringArrayList;
        // The label order is the same in both languages, so a given index means the same goal
        // whichever list is shown.
        if(Paper.book().read("language").toString().equals("de")){
            stringArrayList = new ArrayList<String>(Arrays.asList("Schnell abnehmen", "Langsam abnehmen", "Gewicht halten", "Leichter Aufbau", "Schneller Aufbau"));
        }
        else{
            stringArrayList = new ArrayList<String>(Arrays.asList("Lose weight fast", "Lose weight slowly", "Hold weight", "Light muscle building","Fast muscle building"));
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.getContext(), R.layout.spinnerstyle,stringArrayList);
        spinner.setAdapter(arrayAdapter);

        // Maps the stored goal, in either language, to its index: "Hold weight" and "Gewicht
        // halten" both select 2. A value matching no case leaves the spinner on its default first
        // item, and a null spinnerItem throws at the switch.
        switch (spinnerItem){
            case "Schnell abnehmen":
                spinner.setSelection(0);
                break;
            case "Lose weight fast":
                spinner.setSelection(0);
                break;
            case "Langsam abnehmen":
                spinner.setSelection(1);
                break;
            case "Lose weight slowly":
                spinner.setSelection(1);
                break;
            case "Gewicht halten":
                spinner.setSelection(2);
                break;
            case "Hold weight":
                spinner.setSelection(2);
                break;
            case "Leichter Aufbau":
                spinner.setSelection(3);
                break;
            case "Light muscle building":
                spinner.setSelection(3);
                break;
            case "Schneller Aufbau":
                spinner.setSelection(4);
                break;
            case "Fast muscle building":
                spinner.setSelection(4);
                break;
        }
    }

    public interface CustomDialogZielAendernListener{
        /**
         * Gets the selected item's text, not its index.
         */
        void updateZiel(String spinnerItem);
    }
}
