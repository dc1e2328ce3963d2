/*
 * Orders news newest first by parsing each timestamp as a long and comparing the second item's
 * value against the first's. If either item is null or a timestamp fails to parse, the error is
 * logged and the pair counts as equal.
 */
package com.caltavia.rallyNewsResults.News;

import Model.Noticias;

import java.util.Comparator;

public class NoticiaDateComparator implements Comparator<Noticias> {

    public int compareNoticias (Noticias n1, Noticias n2) {
    	
    	int result = 0;
    	
    	if (n1 != null && n2 != null) {
	    	try {
		      // For timestamps 100 and 200, comparing 200 to 100 gives a positive result, so the
		      // item stamped 100 sorts after the one stamped 200.
		      result = Long.valueOf(n2.getTimestamp()).compareTo(Long.valueOf(n1.getTimestamp()));
		    } catch (Exception ex) {
		      timber.log.Timber.e( ex.getMessage(), ex );
		    }
    	}
      return result;
    }

    public int compare(Noticias n1, Noticias n2) {
    	return compareNoticias(n1, n2);
    }
  }
