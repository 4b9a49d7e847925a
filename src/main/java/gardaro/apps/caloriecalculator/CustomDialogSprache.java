/*
 * Lets the user pick between two languages with two radio buttons and reports the choice to the
 * host activity, which must implement CustomDialogSpracheListener. The current language comes in
 * through the constructor, is kept in the fragment arguments and is read back in onCreateDialog.
 * There it preselects a button before any listener is attached. A new choice calls spracheAendern
 * with "de" or "en", and the dialog closes 400 ms later.
 */
package gardaro.apps.caloriecalculator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDialogFragment;

public class CustomDialogSprache extends AppCompatDialogFragment {


    private RadioButton radioButton1;
    private RadioButton radioButton2;

    private CustomDialogSpracheListener customDialogSpracheListener;

    private String sprache;

    public CustomDialogSprache(String sprache){
        this.sprache = sprache;
        // Kept in the arguments as well, so that a dialog the system rebuilds through the
        // no-argument constructor shows the same.
        Bundle args = new Bundle();
        args.putString("sprache", sprache);
        setArguments(args);
    }

    public CustomDialogSprache(){}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        sprache = getArguments().getString("sprache");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        //Sprache wie gespeichert festlegen
        LocaleHelper.init(getContext());
        View view = inflater.inflate(R.layout.dialog_sprache, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        radioButton1 = view.findViewById(R.id.radioButton1);
        radioButton2 = view.findViewById(R.id.radioButton2);

        // Runs before the change listeners are set, so preselecting the current language does not
        // itself report a language change.
        setupRadioButton(sprache);

        radioButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // onCheckedChanged also fires when a button becomes unchecked; this check lets
                // only the button that became checked report.
                if(radioButton1.isChecked()){
                    customDialogSpracheListener.spracheAendern("de");
                    // The dismiss is posted 400 ms later on a Handler of the current thread, so
                    // the dialog stays open briefly after the listener has been told.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alertDialog.dismiss();
                        }
                    },400);
                }
            }
        });

        radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(radioButton2.isChecked()){
                    customDialogSpracheListener.spracheAendern("en");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alertDialog.dismiss();
                        }
                    },400);
                }
            }
        });

        return alertDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // A host Context without CustomDialogSpracheListener makes this cast fail, and
            // attaching throws ClassCastException.
            customDialogSpracheListener = (CustomDialogSpracheListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString()
                    + "must implement DialogListener");
        }
    }

    /**
     * Only "de" checks radioButton1; every other value, "en" included, checks radioButton2. A null
     * value throws at equals.
     */
    private void setupRadioButton(String sprache){
        if(sprache.equals("de")){
            radioButton1.setChecked(true);
        }
        else{
            radioButton2.setChecked(true);
        }
    }

    public interface CustomDialogSpracheListener{
        /**
         * Receives "de" or "en", the only two codes this dialog sends.
         */
        void spracheAendern(String sprache);
    }
}
