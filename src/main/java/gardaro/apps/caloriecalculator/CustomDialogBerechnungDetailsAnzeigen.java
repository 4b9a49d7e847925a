/*
 * Shows the details of one saved calculation: its name, burned calories, burn level and date at
 * the top, then one card per recorded activity. The name and user travel through the fragment
 * arguments and are read back in onCreateDialog, which binds the views before ladeDaten writes
 * into them. Texts follow the language stored in Paper under "language": "de" gives German labels,
 * and other values give English labels with stored values passed through UebersetzungsHelper. Each
 * activity card is built by addCardView and followed by a separator line, and ladeDaten removes
 * the last one.
 */
package gardaro.apps.caloriecalculator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.cardview.widget.CardView;

import io.paperdb.Paper;

public class CustomDialogBerechnungDetailsAnzeigen extends AppCompatDialogFragment {

    private CustomDialogBerechnungDetailsAnzeigenListener customDialogBerechnungDetailsAnzeigenListener;
    private String berechnungsNameS;
    private String benutzer;
    private TextView berechnungsName;
    private TextView kalorienverbrauchHeader;
    private TextView datum;
    private TextView verbrauchslevel;
    private LinearLayout wrapperLayout;

    public CustomDialogBerechnungDetailsAnzeigen(String berechnungsNameS, String benutzer){
        this.berechnungsNameS= berechnungsNameS;
        this.benutzer = benutzer;
        // Kept in the arguments as well, so that a dialog the system rebuilds through the
        // no-argument constructor shows the same.
        Bundle args = new Bundle();
        args.putString("berechnungsNameS", berechnungsNameS);
        args.putString("benutzer", benutzer);
        setArguments(args);
    }

    public CustomDialogBerechnungDetailsAnzeigen(){}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        berechnungsNameS = getArguments().getString("berechnungsNameS");
        benutzer = getArguments().getString("benutzer");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        LocaleHelper.init(getContext());
        View view = inflater.inflate(R.layout.dialog_berechnung_details_anzeigen, null);
        builder.setView(view);

        AlertDialog alertDialog = builder.create();

        berechnungsName = view.findViewById(R.id.berechnungsName);
        kalorienverbrauchHeader = view.findViewById(R.id.kalorienverbrauchHeader);
        datum = view.findViewById(R.id.datum);
        verbrauchslevel = view.findViewById(R.id.verbrauchslevel);
        wrapperLayout = view.findViewById(R.id.wrapperLayout);

        // Runs only after all five views are found, since it writes into them directly.
        ladeDaten(berechnungsNameS,benutzer);

        return alertDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement the listener interface, or attaching fails at once with
        // a ClassCastException naming the context; the interface declares no methods, so the cast
        // only checks the host's type.
        try{
            customDialogBerechnungDetailsAnzeigenListener = (CustomDialogBerechnungDetailsAnzeigenListener)context;
        }
        catch(ClassCastException e){
            throw new ClassCastException(context.toString() + "must implement DialogListener");
        }
    }


    public interface CustomDialogBerechnungDetailsAnzeigenListener{
    }

    /**
     * Fills the header from the saved calculation rows and the cards from the activity rows for
     * this name and user. Each header row overwrites the same four views, so if several rows come
     * back, the last one is what shows. Both cursors are closed before their database helpers.
     */
    private void ladeDaten(String berechnungsNameS, String benutzer) {
        DBHelferBerechnungSpeichern db = new DBHelferBerechnungSpeichern(getContext());
        Cursor cursor = db.getDataBerechnung(berechnungsNameS);
        UebersetzungsHelper uHelfer = new UebersetzungsHelper();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Columns read from the calculation row: 0 is the name, 2 the calories, 3 the burn
                // level and 5 the date.
                String gespeicherterVerbrauchslevel = cursor.getString(3);
                berechnungsName.setText(cursor.getString(0));
                // Any language other than "de" takes the English branch, where the stored burn
                // level goes through translateVerbrauchslevelBack before it is shown.
                if (Paper.book().read("language").toString().equals("de")) {
                    kalorienverbrauchHeader.setText("Kalorienverbrauch: " + cursor.getString(2) + " kcal");
                    verbrauchslevel.setText("(Verbrauchslevel: " + gespeicherterVerbrauchslevel + ")");
                } else {
                    kalorienverbrauchHeader.setText("Burned calories: " + cursor.getString(2) + " kcal");
                    String gespeicherterVerbrauchslevelUebersetzt = uHelfer.translateVerbrauchslevelBack(gespeicherterVerbrauchslevel);
                    verbrauchslevel.setText("(Calorie burn level: " +gespeicherterVerbrauchslevelUebersetzt + ")");
                }
                String datumGespeichert = cursor.getString(5);
                // The stored date must split on single spaces into at least four parts, and for
                // English the second part needs at least two characters. For parts p0 p1 p2 p3,
                // German shows "p0 p1 p2 p3" unchanged, while English shows "P0, P2 q, p3", with
                // P0 and P2 the translated day and month and q the first two characters of p1.
                String[] datumAufgeteilt = datumGespeichert.split(" ");
                String datumAnzeigen;
                // This test is for "en", not for "de", so a language that is neither gets English
                // labels above but the German date layout here.
                if(Paper.book().read("language").toString().equals("en")){
                    datumAufgeteilt[0] = uHelfer.translateTagBack(datumAufgeteilt[0]);
                    datumAufgeteilt[1]= datumAufgeteilt[1].substring(0,2);
                    datumAufgeteilt[2] = uHelfer.translateMonatBack(datumAufgeteilt[2]);
                    datumAnzeigen = datumAufgeteilt[0]+", "+datumAufgeteilt[2]+" "+datumAufgeteilt[1]+", "+datumAufgeteilt[3];
                }
                else{
                    datumAnzeigen=datumAufgeteilt[0]+" "+datumAufgeteilt[1]+" "+datumAufgeteilt[2]+" "+datumAufgeteilt[3];
                }
                datum.setText(datumAnzeigen);
            }
        }
        DBHelferAktivitaeten db2 = new DBHelferAktivitaeten(getContext());
        // The values passed to addCardView as activity, minutes, hours and calories come from
        // columns 4, 1, 2 and 3.
        Cursor cursor2 = db2.getData(berechnungsNameS,benutzer);
        if (cursor2 != null) {
            while (cursor2.moveToNext()) {
                // In English the activity, minutes and hours texts are translated back; the
                // calories value is shown unchanged.
                if (Paper.book().read("language").toString().equals("en")) {

                    String aktivity = uHelfer.translateAktivityBack(cursor2.getString(4));
                    String minuten = uHelfer.translateMinutenBack(cursor2.getString(1));
                    String std = uHelfer.translateStundenBack(cursor2.getString(2));
                    addCardView(aktivity, minuten, std, cursor2.getString(3));
                } else {
                    addCardView(cursor2.getString(4), cursor2.getString(1), cursor2.getString(2), cursor2.getString(3));
                }
            }
        }
        // the last child is the separator line after the last card
        wrapperLayout.removeViewAt(wrapperLayout.getChildCount()-1);
        cursor2.close();
        cursor.close();
        db2.close();
        db.close();
    }


    /**
     * Builds one card with three text lines and appends it to wrapperLayout, followed by a
     * separator line, so n activities add 2n children.
     */
    private void addCardView(String aktivity, String minuten, String std, String kalorienverbrauch) {
        BerechnungDetailsAnzeigenViewHelper viewHelfer = new BerechnungDetailsAnzeigenViewHelper(getContext());
        LinearLayout linearLayout = viewHelfer.createFirstLayerLinearLayout();
        TextView aktivityNamePlatzhalter;
        TextView zeit;
        TextView kalorienverbrauchPlatzhalter;
        final float dpWidth = Hauptmenue.dpWidth;
        float titelFont= 0;
        int untertitelFont = 0;

        // Font sizes step with the screen width from Hauptmenue.dpWidth: below 330 gives 12 and 9,
        // from 330 up to but not including 400 gives 13 and 10, and 400 or more gives 15 and 12. A
        // width of 360, for example, falls in the middle band.
        if(dpWidth<330){
            titelFont = 12;
            untertitelFont= 9;
        }else if(dpWidth >= 330 && dpWidth<400){
            titelFont = 13;
            untertitelFont= 10;

        }
        else{
            titelFont = 15;
            untertitelFont= 12;
        }

        aktivityNamePlatzhalter =  viewHelfer.createTextView(aktivity,titelFont,7,5,true);
        if (Paper.book().read("language").toString().equals("de")) {
            // The minutes and hours texts are joined by one space, and as in the header, any
            // language other than "de" gets the English labels.
            zeit =  viewHelfer.createTextView("Absolvierte Zeit: "+minuten+" "+std,untertitelFont,3,5,false);
            kalorienverbrauchPlatzhalter =  viewHelfer.createTextView("Verbrauchte Kalorien: "+kalorienverbrauch+" kcal",untertitelFont,3,5,false);
        } else {
            zeit =  viewHelfer.createTextView("Spent time: "+minuten+" "+std,untertitelFont,3,5,false);
            kalorienverbrauchPlatzhalter =  viewHelfer.createTextView("Burned calories: "+kalorienverbrauch+" kcal",untertitelFont,3,5,false);
        }

        LinearLayout lineLayout = viewHelfer.createLineLayout();
        CardView cardView = viewHelfer.createCardView();

        linearLayout.addView(aktivityNamePlatzhalter);
        linearLayout.addView(zeit);
        linearLayout.addView(kalorienverbrauchPlatzhalter);
        cardView.addView(linearLayout);
        // Card first, separator second: this order is what lets ladeDaten drop the trailing
        // separator as the last child.
        wrapperLayout.addView(cardView);
        wrapperLayout.addView(lineLayout);

    }

}
