/*
 * Callback that receives the parsed entry-list rows from EntryListTask.
 */
package app.rally;

import java.util.ArrayList;

public interface EntryListListener {
    void onEntriesLoaded(ArrayList entries);
}
