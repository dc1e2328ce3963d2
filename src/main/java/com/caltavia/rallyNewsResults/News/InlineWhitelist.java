/*
 * Builds a jsoup whitelist that keeps only em, i and u tags, with no attributes.
 */
package com.caltavia.rallyNewsResults.News;

import org.jsoup.safety.Whitelist;

public class InlineWhitelist extends Whitelist {

    public static Whitelist getInlineWhitelist(){
        Whitelist wi = new Whitelist();
        wi.addTags("em", "i", "u");
        return wi;
    }
}
