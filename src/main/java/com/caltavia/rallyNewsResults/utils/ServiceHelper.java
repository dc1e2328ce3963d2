/*
 * Thin wrappers over langdetect's DetectorFactory. Profiles must be loaded from a directory before
 * detection. After that, each detectLanguage call creates a fresh Detector, feeds it the text and
 * returns the detected language code.
 */
package com.caltavia.rallyNewsResults.utils;

import com.cybozu.labs.langdetect.Detector;
import com.cybozu.labs.langdetect.DetectorFactory;
import com.cybozu.labs.langdetect.LangDetectException;

public class ServiceHelper {

    /**
     * Both methods pass the checked LangDetectException on to the caller.
     */
    public static void loadProfiles(String profileDirectory) throws LangDetectException {
        DetectorFactory.loadProfile(profileDirectory);
    }

    public static String detectLanguage(String text) throws LangDetectException {
        Detector detector = DetectorFactory.create();
        detector.append(text);
        return detector.detect();
    }
}
