/*
 * Builds, in code, the pieces of a clickable card for one activity entry: an outer CardView with a
 * themed ripple, a horizontal row holding two vertical columns with layout weights 1 and 3, grey
 * Margarine-font texts and a square image button. Text sizes and the button size step up in bands
 * of the screen width read from Hauptmenue.dpWidth, and dp values pass through getdp to become
 * pixels. The button's drawable is chosen by matching the activity label against a German or an
 * English table, depending on the "language" value stored with Paper. The helper has no fields, so
 * its methods can be called in any order.
 */
package gardaro.apps.caloriecalculator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import io.paperdb.Paper;

public class KalorienverbrauchViewHelper {

    //Custom Cardview erstellen
    public CardView createCV(Context context, Kalorienverbrauch kalorienverbrauch){
        // The card is created with the Kalorienverbrauch instance as its Context, and the same
        // instance supplies the theme and the ripple drawable below.
        CardView cardview = new CardView(kalorienverbrauch);

        //Layout
        cardview.setLayoutParams(new ViewGroup.LayoutParams(CardView.LayoutParams.WRAP_CONTENT, CardView.LayoutParams.WRAP_CONTENT));
        // Replaces the WRAP_CONTENT width just set, so the card spans its parent's width while its
        // height still wraps its content.
        cardview.getLayoutParams().width = CardView.LayoutParams.MATCH_PARENT;

        //Abstand zwischen den Cards
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(cardview.getLayoutParams());
        // setMargins takes pixels, so this is one raw pixel above and below each card, not passed
        // through getdp like the other margins.
        marginParams.setMargins(0, 1, 0, 1);
        cardview.setLayoutParams(marginParams);

        //Cardview Clickable machen
        cardview.setClickable(true);
        TypedValue ripple = new TypedValue();
        // With resolveRefs true, resourceId holds the drawable id behind the theme's
        // selectableItemBackground attribute, which the next line loads.
        kalorienverbrauch.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
        // As the foreground, the ripple is drawn over the card's children, so it stays visible
        // even when those children have backgrounds of their own.
        cardview.setForeground(kalorienverbrauch.getDrawable(ripple.resourceId));

        return cardview;

    }

    //gibt Größenanpassung zurück
    private int getdp(Context context, float value) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // applyDimension multiplies by the display density and the int cast truncates: at density
        // 1.5, 7 dp gives 10.5 and is returned as 10; at density 2.0, 5 dp gives 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }

    //Linearlayout/Linearlayout Horizontal (gesamte Card) erstellen
    public LinearLayout createFirstLayerLinearLayout(Context context){
        LinearLayout layout = new LinearLayout(context);

        //Layout
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The row, not the CardView, carries the edgesblue background.
        layout.setBackground(context.getResources().getDrawable(R.drawable.edgesblue));

        //Horizontal, für die beiden Gewichte
        layout.setOrientation(LinearLayout.HORIZONTAL);

        return layout;
    }

    //Linearlayout mit Gewicht 1
    public LinearLayout createWeight1Layout(Context context){
        LinearLayout layout = new LinearLayout(context);
        // Because the width is MATCH_PARENT rather than 0, a horizontal parent hands out its
        // shortfall by weight: with a weight-3 column from createWeight2Layout as the only sibling
        // in a row of width P, the shortfall P is split 1:3, leaving this column 3P/4 and the
        // other P/4.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    //Linearlayout mit Gewicht 3
    public LinearLayout createWeight2Layout(Context context){
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,3);
        // Inside the horizontal row, layout gravity CENTER places this column vertically in the
        // middle when it is shorter than the row.
        layoutParams.gravity = Gravity.CENTER;
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    //Textview Header
    public TextView createHeader(Context context, String text){
        TextView txtview = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtview.setLayoutParams(layoutParams);

        //Margin hinzufügen
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(txtview.getLayoutParams());
        // Left margin 5 dp and top 7 dp, converted to pixels; these margin params replace the
        // plain LinearLayout params set above and keep their WRAP_CONTENT size.
        marginParams.setMargins(getdp(context, 5), getdp(context, 7), 0, 0);
        txtview.setLayoutParams(marginParams);

        //Text & Style
        txtview.setText(text);

        //Bildschirmgroesse anpassen
        if (Hauptmenue.dpWidth < 330){
            // Width bands in dp: below 330 gives 10.5 sp, 330 up to 370 gives 12, 370 up to 400
            // gives 13, and 400 or more gives 14.5. A 360 dp screen gets 12 sp, since
            // setTextSize(float) is in sp.
            txtview.setTextSize(10.5f);
        }else if(Hauptmenue.dpWidth >= 330 && Hauptmenue.dpWidth < 370){
            txtview.setTextSize(12.0f);
        }else if(Hauptmenue.dpWidth >= 370 && Hauptmenue.dpWidth < 400){
            txtview.setTextSize(13.0f);
        }else{
            txtview.setTextSize(14.5f);
        }
        txtview.setTextColor(context.getResources().getColor(R.color.grey));

        //Schriftart
        try {
            // ResourcesCompat.getFont loads the font resource; if it throws, the catch builds a
            // Typeface from the bundled asset file instead, so a font is set on either path.
            txtview.setTypeface(ResourcesCompat.getFont(context, R.font.margarine));
        } catch (Exception e) {
            txtview.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Margarine 400.ttf"));
        }
        // Runs after either branch, so bold is applied to whichever Typeface was set; done
        // earlier, the font assignment would replace it.
        txtview.setTypeface(txtview.getTypeface(), Typeface.BOLD);
        return txtview;
    }

    //Textview unter Header
    public TextView createInfoTxt(Context context, String text, int bottommargin){
        TextView txtView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtView.setLayoutParams(layoutParams);

        //Margin hinzufügen
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(txtView.getLayoutParams());
        // The bottom margin comes from the caller in dp; for example, bottommargin 8 at density
        // 2.0 gives 16 px. Left 5 dp and top 3 dp place the text just under the header.
        marginParams.setMargins(getdp(context, 5), getdp(context, 3), 0, getdp(context, bottommargin));
        txtView.setLayoutParams(marginParams);

        //Text & Style
        txtView.setText(text);

        //Bildschirmgröße int anpassen
        if (Hauptmenue.dpWidth < 330){
            // Same width bands as createHeader but 2.5 to 3.5 sp smaller: 8, 9, 10 and 11 sp.
            // Unlike the header, no bold style is applied.
            txtView.setTextSize(8.0f);
        }else if(Hauptmenue.dpWidth >= 330 && Hauptmenue.dpWidth < 370){
            txtView.setTextSize(9.0f);
        }else if(Hauptmenue.dpWidth >= 370 && Hauptmenue.dpWidth < 400){
            txtView.setTextSize(10.0f);
        }else{
            txtView.setTextSize(11.0f);
        }
        txtView.setTextColor(context.getResources().getColor(R.color.grey));

        //Schriftart
        try {
            // Same font loading with asset fallback as in createHeader.
            txtView.setTypeface(ResourcesCompat.getFont(context, R.font.margarine));
        } catch (Exception e) {
            txtView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Margarine 400.ttf"));
        }
        return txtView;
    }

    //ImageButton erstellen
    public ImageButton createImageButton(Context context, String activity){
        ImageButton imageButton = new ImageButton(context);

        //Layout
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //Bildschirmgroesse anpassen
        if (Hauptmenue.dpWidth < 330){
            // Only three size bands here: under 330 dp a 35 dp square, 330 up to 400 a 40 dp
            // square, and 400 or more a 45 dp square. The 370 boundary used for text does not
            // apply.
            layoutParams.height = getdp(context, 35);
            layoutParams.width = getdp(context, 35);
        }else if(Hauptmenue.dpWidth >= 330 && Hauptmenue.dpWidth < 400){
            layoutParams.height = getdp(context, 40);
            layoutParams.width = getdp(context, 40);
        }else{
            layoutParams.height = getdp(context, 45);
            layoutParams.width = getdp(context, 45);
        }
        imageButton.setLayoutParams(layoutParams);


        // Replaces the default ImageButton background with the brightgrey color resource.
        imageButton.setBackgroundResource(R.color.brightgrey);

        //Check welche Sprache
        String language = Paper.book().read("language").toString();

        // toString is called on the read result, so the "language" key must already be stored in
        // Paper; any stored value other than "de" selects the English table.
        if(language.equals("de")) {
            //Bild setzen deutsch rein
            imageButton.setImageResource(getImageResource(activity));
        }else {
            //Bild setzen englisches rein
            imageButton.setImageResource(getImageResourceEN(activity));
        }
        return imageButton;
    }

    //get Kcal Image
    private int getImageResource(String activity){
        // Matches the exact German label, with the same spellings KcalHelferKlasse.getKcal uses,
        // so one label drives both the image and the multiplier. Several labels share a drawable;
        // for example, all six job entries use arbeit.
        switch (activity){
            case "Leichte Haushaltstätigkeit":
                return R.drawable.haushalt;
            case "Schwere Haushalttätigkeit":
                return R.drawable.haushalt;
            case "Gartenarbeit (Leicht)":
                return R.drawable.gartenarbeit;
            case "Gartenarbeit (Schwer)":
                return R.drawable.gartenarbeit;
            case "Job sitzend (Berufsfahrer)":
                return R.drawable.arbeit;
            case "Job meistens sitzend (Büro,Schule)":
                return R.drawable.arbeit;
            case "Job sitzend und gehend (Verkäufer)":
                return R.drawable.arbeit;
            case "Job gehend (Kellner,Lagerist)":
                return R.drawable.arbeit;
            case "Job mit Anstrengung (Handwerker)":
                return R.drawable.arbeit;
            case "Job mit viel Anstrengung (Maurer)":
                return R.drawable.arbeit;
            case "Zumba":
                return R.drawable.zumba;
            case "Wandern":
                return R.drawable.wandern;
            case "Tennis":
                return R.drawable.tennis;
            case "Stairmaster langsam":
                return R.drawable.stairs;
            case "Stairmaster schnell":
                return R.drawable.stairs;
            case "Krafttraining, Bodybuildung":
                return R.drawable.fitness;
            case "Autofahren":
                return R.drawable.car;
            case "Reiten":
                return R.drawable.reiten;
            case "Radfahren":
                return R.drawable.bike;
            case "Liegen, Ausruhen":
                return R.drawable.bett;
            case "Fußball, Handball, Volleyball":
                return R.drawable.handball;
            // "Walken" and "Gehen" both use the gehen drawable.
            case "Walken":
                return R.drawable.gehen;
            case "Handwerk, Reperaturen":
                return R.drawable.handwerk;
            case "Gehen":
                return R.drawable.gehen;
            case "Joggen 8-9kmh":
                return R.drawable.joggen;
            case "Joggen 9-11kmh":
                return R.drawable.joggen;
            case "Joggen 12-13kmh":
                return R.drawable.joggen;
            case "Schwimmen":
                return R.drawable.schwimmen;
            case "Bergsteigen":
                return R.drawable.bergsteigen;
            // Shares the bett drawable with "Liegen, Ausruhen".
            case "Schlafen":
                return R.drawable.bett;
            case "Sitzen, TV-Schauen":
                return R.drawable.tv;
            case "Kampfsport":
                return R.drawable.kampfsport;
            case "Sex":
                return R.drawable.sex;
            default:
                // An unmatched label returns 0, which is not a resource id, so setImageResource
                // leaves the button without an image.
                return 0;
        }
    }

    //get Kcal Image englisch
    private int getImageResourceEN(String activity){
        // English counterpart of getImageResource, keyed on the labels getKcalEN uses. "Zumba",
        // "Tennis" and "Sex" are spelled the same in both tables, so they resolve under either
        // language setting.
        switch (activity){
            case "Light household activity":
                return R.drawable.haushalt;
            case "Heavy household activity":
                return R.drawable.haushalt;
            case "Gardening (Light)":
                return R.drawable.gartenarbeit;
            case "Gardening (Heavy)":
                return R.drawable.gartenarbeit;
            case "Work (Just sitting)":
                return R.drawable.arbeit;
            case "Work (Mostly sitting)":
                return R.drawable.arbeit;
            case "Work (Sitting and walking)":
                return R.drawable.arbeit;
            case "Work (Mostly walking)":
                return R.drawable.arbeit;
            case "Work (With physical exertion)":
                return R.drawable.arbeit;
            case "Work (With much physical exertion)":
                return R.drawable.arbeit;
            case "Zumba":
                return R.drawable.zumba;
            case "Hiking":
                return R.drawable.wandern;
            case "Tennis":
                return R.drawable.tennis;
            case "Stairmaster slowly":
                return R.drawable.stairs;
            case "Stairmaster fast":
                return R.drawable.stairs;
            case "Bodybuilding":
                return R.drawable.fitness;
            case "Driving":
                return R.drawable.car;
            case "Horse riding":
                return R.drawable.reiten;
            case "Bicycling":
                return R.drawable.bike;
            case "Relaxing":
                return R.drawable.bett;
            case "Soccer, handball, volleyball":
                return R.drawable.handball;
            case "Nordic walking":
                return R.drawable.gehen;
            case "Crafting, repairing":
                return R.drawable.handwerk;
            case "Walking":
                return R.drawable.gehen;
            case "Jogging 8-9kmh":
                return R.drawable.joggen;
            case "Jogging 9-11kmh":
                return R.drawable.joggen;
            case "Jogging 12-13kmh":
                return R.drawable.joggen;
            case "Swimming":
                return R.drawable.schwimmen;
            case "Rockclimbing":
                return R.drawable.bergsteigen;
            case "Sleeping":
                return R.drawable.bett;
            case "Sitting, watching TV":
                return R.drawable.tv;
            case "Martial Arts":
                return R.drawable.kampfsport;
            case "Sex":
                return R.drawable.sex;
            default:
                // A German label under the English setting also ends here, unless it is one of the
                // shared names.
                return 0;
        }
    }
}
