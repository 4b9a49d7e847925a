/*
 * Holds one activity row's state as display strings (name, kcal text, minute text, hour text) plus
 * checked and expandable flags that both start false.
 */
package gardaro.apps.caloriecalculator;

public class AktivitaetenUeberschriften {
    /**
     * info is a kcal count followed by a unit word; the adapter parses its first word as a number.
     */
    private String name, info;
    private boolean checked, expandable;
    /**
     * minuten begins with an integer minute count and stunden holds hours as a decimal string; the
     * adapter rebuilds stunden from minuten.
     */
    private String minuten, stunden;

    public AktivitaetenUeberschriften (String name, String info, String minuten, String stunden) {
        this.name = name;
        this.info = info;
        checked = false;
        expandable = false;
        this.minuten = minuten;
        this.stunden = stunden;
    }

    /**
     * Leaves out checked, minuten and stunden.
     */
    @Override
    public String toString() {
        return "AktivitaetenUeberschriften{" +
                "name='" + name + '\'' +
                ", info='" + info + '\'' +
                ", expandable=" + expandable +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setChecked(boolean checked) {
        this.checked=checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setMinuten (String minuten) {this.minuten = minuten;}

    public String getMinuten () {return this.minuten;}

    public void setStunden (String stunden) {this.stunden = stunden;}

    public String getStunden () {return this.stunden;}
}
