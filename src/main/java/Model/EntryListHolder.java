/*
 * Holds one raw list of entries, null until setEntries stores the reference.
 */
package Model;

import java.util.ArrayList;

public class EntryListHolder {

    private ArrayList entries;

    public ArrayList getEntries() {
        return entries;
    }

    public void setEntries(ArrayList entries) {
        this.entries = entries;
    }
}
