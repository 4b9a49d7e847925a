/*
 * Builds the parts of a details display in code: a full-width card, a vertical light-grey
 * container, a thin blue divider and grey text views in a custom font. Each factory reads colours,
 * fonts and display metrics through the Context given to the constructor. No method adds one view
 * to another; they only create and style views, so nesting is left to the caller. Padding and
 * margins given in dp are converted by getdp before use.
 */
package gardaro.apps.caloriecalculator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

public class BerechnungDetailsAnzeigenViewHelper {
    // klasse für die erzeugung von kcalAnzeigenDetails wird ein context übergeben
    Context context;

    public BerechnungDetailsAnzeigenViewHelper(Context context){
        this.context = context;
    }

    // funktion zum erstellen der cardview
    public CardView createCardView(){
        // Width fills the parent and height follows the content, so the card grows with whatever
        // is later put inside it.
        CardView cardView = new CardView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        cardView.setLayoutParams(layoutParams);
        return cardView;
    }

    // funktion zum erstellen der linearlayouts
    public LinearLayout createFirstLayerLinearLayout(){
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        linearLayout.setLayoutParams(layoutparams);
        // Only the bottom gets padding, 5 dp converted to whole pixels, which leaves a gap under
        // the last child.
        linearLayout.setPadding(0,0,0, getdp(context, 5f));
        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.brightgrey));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    public LinearLayout createLineLayout(){
        LinearLayout line = new LinearLayout(context);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                3
        );
        line.setLayoutParams(layoutparams);
        line.setBackgroundColor(context.getResources().getColor(R.color.blue));
        return line;
    }

    // funktion zum erstellen der anzeigefelder
    public TextView createTextView(String txt, float size, float top, float start, boolean Bold){
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        textView.setLayoutParams(layoutparams);
        // Margins need a MarginLayoutParams, so the width and height just set are copied into one;
        // start and top are converted from dp, right and bottom stay at zero.
        ViewGroup.MarginLayoutParams marginParams1 = new ViewGroup.MarginLayoutParams(textView.getLayoutParams());
        marginParams1.setMargins(getdp(context,start),getdp(context,top),0,0);
        textView.setLayoutParams(marginParams1);
        textView.setText(txt);
        // With one argument, setTextSize takes the size in sp.
        textView.setTextSize(size);
        textView.setTextColor(context.getResources().getColor(R.color.grey));

        Typeface custom_font;
        try {
            custom_font = ResourcesCompat.getFont(context, R.font.margarine);
            textView.setTypeface(custom_font);
        } catch (Exception e) {
            // If loading the font resource throws, the typeface is read from the asset file
            // instead; an error there is not caught.
            custom_font = Typeface.createFromAsset(context.getAssets(),"fonts/Margarine 400.ttf");
            textView.setTypeface(custom_font);
        }

        // Bold is applied on top of the typeface set just above, not on the default one.
        if (Bold)
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        return textView;
    }

    // Funktion zur umwandlung von dp nach pixel
    private int getdp(Context c, float dp){
        Resources r = c.getResources();
        // applyDimension multiplies by the screen density and the cast drops the fraction: at
        // density 2.75, 5 dp gives 13.75 and 13 is returned.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,r.getDisplayMetrics());
        return (int) px;
    }
}
