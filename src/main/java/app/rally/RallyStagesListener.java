package app.rally;

import java.util.ArrayList;

/**
 * Implemented by the host activity. stages is null when loading failed.
 */
public interface RallyStagesListener {
    void onStagesLoaded(ArrayList stages);
}
