/*
 * Wraps a public list of RallyOnline items, null until assigned.
 */
package Model;

import java.util.List;

public class ResultsHolder {

    public List<RallyOnline> items;
}
