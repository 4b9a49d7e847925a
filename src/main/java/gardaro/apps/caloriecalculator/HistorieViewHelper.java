/*
 * Builds the views of one history card in code: a full-width transparent CardView, a vertical
 * clickable outer layout with a ripple background, horizontal rows, weighted cells, thin blue
 * dividers and grey text views in the Margarine font. Historie calls these factory methods for
 * each card and does the nesting itself. Margins given in dp go through getdp so they scale with
 * display density.
 */
package gardaro.apps.caloriecalculator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

public class HistorieViewHelper extends AppCompatActivity {

    /**
     * The card gets full width, zero margins and a transparent background.
     */
    public CardView createCV(Context activity, final Historie historie) {
        CardView cardView = new CardView(activity);
        ViewGroup.LayoutParams cvParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(cvParams);
        // Width is switched to MATCH_PARENT before the margin params are built, so the copied
        // params keep that width.
        cardView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup.MarginLayoutParams cvmarginParams = new ViewGroup.MarginLayoutParams(cardView.getLayoutParams());
        cvmarginParams.setMargins(0, 0, 0, 0);
        cardView.setLayoutParams(cvmarginParams);
        cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.transparent));
        return cardView;
    }

    /**
     * Outer vertical layout of a card with 5 dp side and 3 dp vertical margins; it is clickable so
     * the ripple drawable gives touch feedback.
     */
    public LinearLayout createFirstLayerLinearLayout(Context activity){
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(layout.getLayoutParams());
        layoutParams.setMargins(getdp(activity, 5), getdp(activity, 3), getdp(activity, 5), getdp(activity, 3));
        layout.setClickable(true);
        layout.setLayoutParams(layoutParams);
        layout.setBackground(activity.getResources().getDrawable(R.drawable.ripple));
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    /**
     * Horizontal row whose top and bottom margins come from the caller in dp.
     */
    public LinearLayout createSecondLayerLinearLayout(Context activity, int margTop, int margBot){
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup.MarginLayoutParams linearErgebnisParams = new ViewGroup.MarginLayoutParams(layout.getLayoutParams());
        linearErgebnisParams.setMargins(0, getdp(activity, margTop), 0, getdp(activity, margBot));
        layout.setLayoutParams(linearErgebnisParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    /**
     * The weight acts along the parent's orientation; in Historie these cells always go into
     * horizontal rows.
     */
    public LinearLayout createWeightedLayout(Context activity, int weight){
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        layout.setLayoutParams(params);
        return layout;
    }

    public LinearLayout createLineLayout(Context activity){
        LinearLayout layout = new LinearLayout(activity);
        // The height of 3 is in pixels, unlike the margins, which are converted from dp.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
        layout.setLayoutParams(lineParams);
        ViewGroup.MarginLayoutParams trennstrichParams = new ViewGroup.MarginLayoutParams(layout.getLayoutParams());
        trennstrichParams.setMargins(getdp(activity, 15), getdp(activity, 5), getdp(activity, 20), 0);
        layout.setLayoutParams(trennstrichParams);
        layout.setBackgroundColor(activity.getResources().getColor(R.color.blue));
        return layout;
    }

    /**
     * mL and mR are margins in dp, fett makes the chosen typeface bold, and alignment_end sets
     * right gravity.
     */
    public TextView createTextView(Context activity, String text, float textsize, int mL, float mR, boolean fett, boolean alignment_end) {
        TextView titel = new TextView(activity);
        titel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final ViewGroup.MarginLayoutParams titelParams = new ViewGroup.MarginLayoutParams(titel.getLayoutParams());
        titelParams.setMargins(getdp(activity, mL), 0, getdp(activity, mR), 0);
        titel.setLayoutParams(titelParams);
        titel.setText(text);
        titel.setTextSize(textsize);
        titel.setTextColor(activity.getResources().getColor(R.color.grey));
        // ResourcesCompat.getFont throws when the font resource cannot be loaded; the catch then
        // loads a font file from the assets folder instead.
        try {
            Typeface typeface = ResourcesCompat.getFont(activity, R.font.margarine);
            titel.setTypeface(typeface);
        } catch (Exception e) {
            titel.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Margarine 400.ttf"));
        }
        // Bold is applied after the font is chosen, so it is derived from whichever typeface was
        // set above.
        if(fett) {
            titel.setTypeface(titel.getTypeface(), Typeface.BOLD);
        }
        if(alignment_end) {
            titel.setGravity(Gravity.RIGHT);
        }
        return titel;
    }

    //Setzt die Pixel passend zur Displaydichte
    private int getdp(Context activity, float dp) {
        Resources r = activity.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

}
