/*
 * Lets the user switch gender between two radio buttons and reports the choice to the host. The
 * current value comes in through the arguments and preselects a button in setupRadioButton; on
 * confirm, the host's updateGeschlecht receives a label in the current app language, and then the
 * dialog closes.
 */
package gardaro.apps.caloriecalculator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDialogFragment;

import io.paperdb.Paper;

public class CustomDialogGeschlechtAendern extends AppCompatDialogFragment {

    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private ImageView bestaetigen;
    private CustomDialogGeschlechtAendernListener customDialogGeschlechtAendernListener;
    private String geschlecht;

    public CustomDialogGeschlechtAendern(String geschlecht){
        this.geschlecht=geschlecht;
        // Kept in the arguments as well, so that a dialog the system rebuilds through the
        // no-argument constructor shows the same.
        Bundle args = new Bundle();
        args.putString("geschlecht", geschlecht);
        setArguments(args);
    }

    public CustomDialogGeschlechtAendern(){}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        geschlecht = getArguments().getString("geschlecht");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        LocaleHelper.init(getContext());
        View view = inflater.inflate(R.layout.dialog_geschlecht_aendern, null);
        builder.setView(view);

        final AlertDialog alertDialog = builder.create();

        bestaetigen= view.findViewById(R.id.bestaetigen);
        bestaetigen.setOnClickListener(new View.OnClickListener() {
            // radioButton1 is assigned only after this listener is set, which works because it is
            // read when the button is clicked, not when the listener is made.
            public void onClick(View v) {
                // The first button stands for male and anything else for female. The label sent
                // follows the current language ("Männlich" or "Weiblich" for "de", "Male" or
                // "Female" otherwise), not the language of the value passed in.
                if(radioButton1.isChecked()){
                        if(Paper.book().read("language").toString().equals("de")){
                        customDialogGeschlechtAendernListener.updateGeschlecht("Männlich");
                        }
                        else{
                            customDialogGeschlechtAendernListener.updateGeschlecht("Male");
                        }
                }
                else{
                    if(Paper.book().read("language").toString().equals("de")){
                        customDialogGeschlechtAendernListener.updateGeschlecht("Weiblich");
                    }
                    else{
                        customDialogGeschlechtAendernListener.updateGeschlecht("Female");
                    }
                }
                alertDialog.dismiss();
            }
        });
        radioButton1= view.findViewById(R.id.radioButton1);
        radioButton2= view.findViewById(R.id.radioButton2);
        // Must run after both buttons are found, since it checks one of them.
        setupRadioButton();
        return alertDialog;
    }

    public interface CustomDialogGeschlechtAendernListener{
        void updateGeschlecht(String geschlecht);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try{
            // A host that lacks the interface fails here, at attach time, with a
            // ClassCastException naming the context.
            customDialogGeschlechtAendernListener = (CustomDialogGeschlechtAendernListener)context;
        }
        catch(ClassCastException e){
            throw new ClassCastException(context.toString() + "must implement DialogListener");

        }

    }

    /**
     * Accepts the male label in either language; any other value, including a different spelling,
     * checks the second button. The value must not be null, since equals is called on it.
     */
    private void setupRadioButton(){
        if(geschlecht.equals("Männlich")|| geschlecht.equals("Male")){
            radioButton1.setChecked(true);
        }
        else{
            radioButton2.setChecked(true);
        }
    }

}
