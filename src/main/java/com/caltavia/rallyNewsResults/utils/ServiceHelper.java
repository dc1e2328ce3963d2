package com.caltavia.rallyNewsResults.utils;

import com.cybozu.labs.langdetect.Detector;
import com.cybozu.labs.langdetect.DetectorFactory;
import com.cybozu.labs.langdetect.LangDetectException;

public class ServiceHelper {

    /**
     * Both methods pass the checked LangDetectException on to the caller.
     */
    public static void initialize(String s) throws LangDetectException {
        DetectorFactory.loadProfile(s);
    }

    public static String request(String s) throws LangDetectException {
        Detector service = DetectorFactory.create();
        service.append(s);
        return service.detect();
    }
}
