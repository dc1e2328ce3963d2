package com.caltavia.rallyNewsResults.utils;

import com.c.a.a.a_2;
import com.c.a.a.b_2;
import com.c.a.a.d_2;

public class ServiceHelper {

    /**
     * Both methods pass the checked d_2 exception on to the caller.
     */
    public static void initialize(String s) throws d_2 {
        b_2.a(s);
    }

    public static String request(String s) throws d_2 {
        a_2 service = b_2.a();
        service.a(s);
        return service.a();
    }
}
