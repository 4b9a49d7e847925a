/*
 * Shows a confirmation dialog after a calculation has been saved. It lists each activity with its
 * hours and kcal, then a total row, the burn level and a button back to the main menu. The data
 * arrives through the argument constructor, is stored in the fragment arguments and is read back
 * in onCreateDialog. That method inflates the layout, looks up the wrapper and heading views, and
 * only then calls setupInformationen to build every row in code. The heading and labels switch
 * between German and English on the language value kept in Paper.
 */
package gardaro.apps.caloriecalculator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import io.paperdb.Paper;

import java.util.ArrayList;

public class CustomDialogSpeichernBestaetigen extends AppCompatDialogFragment {

    private TextView ueberschrift;

    private LinearLayout wrapperLayout;
    /**
     * Parallel lists: entry i of aktivitäten, stunden and kcal together form one displayed row, so
     * stunden and kcal must hold at least as many entries as aktivitäten.
     */
    private ArrayList<String> aktivitäten;
    private ArrayList<String> stunden;
    private ArrayList<String> kcal;
    private String verbrauchsLevel;
    private String kcalGesamt;
    private String berechnungsname;

    private CustomDialogSpeichernBestaetigenListener customDialogSpeichernBestaetigenListener;
    /**
     * Kept as a field, not a local, so the main-menu button built later in setupInformationen can
     * dismiss it.
     */
    AlertDialog alertDialog;

    //Konstruktoren
    public CustomDialogSpeichernBestaetigen(){}

    public CustomDialogSpeichernBestaetigen(ArrayList<String> aktivitäten,
                                            ArrayList<String> stunden,
                                            ArrayList<String> kcal,
                                            String verbrauchsLevel,
                                            String kcalGesamt,
                                            String berechnungsname){
        this.aktivitäten = aktivitäten;
        this.stunden = stunden;
        this.kcal = kcal;
        this.verbrauchsLevel = verbrauchsLevel;
        this.kcalGesamt = kcalGesamt;
        this.berechnungsname = berechnungsname;
        // Kept in the arguments as well, so that a dialog the system rebuilds through the
        // no-argument constructor above shows the same.
        Bundle args = new Bundle();
        args.putStringArrayList("aktivitäten", aktivitäten);
        args.putStringArrayList("stunden", stunden);
        args.putStringArrayList("kcal", kcal);
        args.putString("verbrauchsLevel", verbrauchsLevel);
        args.putString("kcalGesamt", kcalGesamt);
        args.putString("berechnungsname", berechnungsname);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Every field is taken from the arguments, so a freshly built dialog and a restored one
        // show the same data; this needs the arguments set by the six-parameter constructor.
        aktivitäten = getArguments().getStringArrayList("aktivitäten");
        stunden = getArguments().getStringArrayList("stunden");
        kcal = getArguments().getStringArrayList("kcal");
        verbrauchsLevel = getArguments().getString("verbrauchsLevel");
        kcalGesamt = getArguments().getString("kcalGesamt");
        berechnungsname = getArguments().getString("berechnungsname");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        //Sprache wie gespeichert festlegen
        LocaleHelper.init(getContext());
        View view = inflater.inflate(R.layout.dialog_speichern_bestaetigen, null);
        builder.setView(view);

        wrapperLayout = view.findViewById(R.id.wrapperLayout);
        ueberschrift = view.findViewById(R.id.ueberschrift);
        alertDialog = builder.create();

        // Must run after wrapperLayout and ueberschrift are looked up above, since it adds rows to
        // the one and sets the text of the other.
        setupInformationen();

        return alertDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // The host Context must implement CustomDialogSpeichernBestaetigenListener; otherwise
            // the cast fails and a ClassCastException naming the context is thrown, so the dialog
            // cannot attach.
            customDialogSpeichernBestaetigenListener = (CustomDialogSpeichernBestaetigenListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString()
                    + "must implement DialogListener");
        }
    }

    /**
     * Builds the dialog body in code, in this order inside wrapperLayout: a scroll view with one
     * row per activity, a separator line, the total row, the burn-level line and the main-menu
     * button; the heading text is set last.
     */
    private void setupInformationen(){

        SpeichernBestaetigenViewHelper helfer = new SpeichernBestaetigenViewHelper();

        ScrollView scrollView = helfer.createScrollView(getContext());
        LinearLayout scrollViewLayout = helfer.scrollViewLayout(getContext());

        // One row per index of aktivitäten, with the activity and its hours on the left and its
        // kcal on the right; an empty list gives an empty scroll area, but the total, level and
        // button still appear.
        for (int i = 0; i < aktivitäten.size(); i++){

            LinearLayout zeilenLayout = helfer.createLinearLayout(getContext(),5,false);
            LinearLayout aktivitätenLayout = helfer.createWeightedLayout(getContext(),1);
            LinearLayout kcalLayout = helfer.createWeightedLayout(getContext(),3);

            //Für jede Auflösung unterschiedliche Größen
            float size = 10.5f;
            // Font size steps with Hauptmenue.dpWidth: below 330 it is 7.5, 330 to under 370 gives
            // 8.5, 370 to under 400 gives 9.5, and 400 or more keeps 10.5; a width of 360, for
            // example, takes the second branch and uses 8.5.
            if(Hauptmenue.dpWidth < 330){
                size = 7.5f;
            }
            else if(Hauptmenue.dpWidth >= 330 && Hauptmenue.dpWidth < 370){
                size = 8.5f;
            }
            else if(Hauptmenue.dpWidth >= 370 && Hauptmenue.dpWidth < 400){
                size = 9.5f;
            }

            // Each label joins a dash, the activity and the hours string, so activity "Laufen"
            // with hours "1.5" reads "- Laufen 1.5"; the kcal text appends " kcal" to the list
            // entry unchanged.
            TextView aktivitätenStundenTextView = helfer.createTextView(getContext(), "- " + aktivitäten.get(i) + " " + stunden.get(i),size,5,0,false);
            TextView kcalTextView = helfer.createTextView(getContext(), kcal.get(i) + " kcal",size,5,0,true);

            aktivitätenLayout.addView(aktivitätenStundenTextView);
            kcalLayout.addView(kcalTextView);

            zeilenLayout.addView(aktivitätenLayout);
            zeilenLayout.addView(kcalLayout);

            scrollViewLayout.addView(zeilenLayout);
        }

        scrollView.addView(scrollViewLayout);
        wrapperLayout.addView(scrollView);

        LinearLayout abstand = helfer.createLineLayout(getContext());
        wrapperLayout.addView(abstand);

        LinearLayout gesamtLayout = helfer.createLinearLayout(getContext(),5,false);
        LinearLayout gesamtZeitLayout = helfer.createWeightedLayout(getContext(),1);
        LinearLayout gesamtKcalLayout = helfer.createWeightedLayout(getContext(),3);

        // The total label is fixed text stating 24.0 hours and is not summed from stunden, while
        // the kcal figure beside it comes from kcalGesamt as passed in.
        String stringGesamtZeit = "Gesamt (24.0 Stunden)";
        float gesamtZeitFontsize = 10;

        // The total row uses larger steps than the activity rows: 10 below 330, 12 up to 370, 13
        // up to 400 and 14 from 400 on.
        if(Hauptmenue.dpWidth < 330){
            gesamtZeitFontsize = 10;
        }
        else if(Hauptmenue.dpWidth >= 330 && Hauptmenue.dpWidth < 370){
            gesamtZeitFontsize = 12;
        }
        else if(Hauptmenue.dpWidth >= 370 && Hauptmenue.dpWidth < 400){
            gesamtZeitFontsize = 13;
        }
        else{
            gesamtZeitFontsize = 14;
        }

        //englisch
        if(!Paper.book().read("language").toString().equals("de")){
            // Reached for any stored language other than "de", so English is the fallback.
            stringGesamtZeit = "Total (24.0 hours)";
        }

        TextView gesamtZeitTextView = helfer.createTextView(getContext(), stringGesamtZeit,gesamtZeitFontsize,5,0,false);
        TextView gesamtkcalTextView = helfer.createTextView(getContext(), kcalGesamt + " kcal",gesamtZeitFontsize,5,0,true);

        gesamtZeitLayout.addView(gesamtZeitTextView);
        gesamtKcalLayout.addView(gesamtkcalTextView);

        gesamtLayout.addView(gesamtZeitLayout);
        gesamtLayout.addView(gesamtKcalLayout);

        wrapperLayout.addView(gesamtLayout);

        LinearLayout layoutVerbrauchslevel = helfer.createLinearLayout(getContext(),5,false);

        float verbrauchslevelFontsize = 12;

        if(Hauptmenue.dpWidth < 330){
            verbrauchslevelFontsize = 12;
        }
        else if(Hauptmenue.dpWidth >= 330 && Hauptmenue.dpWidth < 370){
            verbrauchslevelFontsize = 12;
        }
        else if(Hauptmenue.dpWidth >= 370 && Hauptmenue.dpWidth < 400){
            verbrauchslevelFontsize = 12;
        }
        else if(Hauptmenue.dpWidth >= 400){
            verbrauchslevelFontsize = 12;
        }

        // The level value is shown exactly as passed; only the prefix follows the language.
        String stringVerbrauchsLevel = "Verbrauchslevel: " + verbrauchsLevel;

        if(!Paper.book().read("language").toString().equals("de")){
            stringVerbrauchsLevel = "Calorie burn level: " + verbrauchsLevel;
        }

        TextView verbrauchslevelTextView = helfer.createTextView(getContext(),stringVerbrauchsLevel,verbrauchslevelFontsize,5,0,false);

        layoutVerbrauchslevel.addView(verbrauchslevelTextView);
        wrapperLayout.addView(layoutVerbrauchslevel);

        LinearLayout bestätigenBtnLayout = helfer.createLinearLayout(getContext(),20,true);

        Button hauptmenueBtn = helfer.createButton(getContext());

        // Opens Hauptmenue as a new activity and then closes this dialog; nothing is written or
        // changed here.
        hauptmenueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Hauptmenue.class);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });

        bestätigenBtnLayout.addView(hauptmenueBtn);
        wrapperLayout.addView(bestätigenBtnLayout);

        String ueberschriftString = "Successfully saved the calculation with the name ";
        // German when the stored language is exactly "de", otherwise the English sentence with the
        // calculation name appended.
        if(Paper.book().read("language").toString().equals("de")) {
            ueberschrift.setText("Berechnung mit dem Namen " + berechnungsname + " erfolgreich gespeichert!");
        }else{
            ueberschrift.setText(ueberschriftString + berechnungsname);
        }
    }

    /**
     * Declares no methods; onAttach only uses it to require that the host Context implements it.
     */
    public interface CustomDialogSpeichernBestaetigenListener{

    }
}
