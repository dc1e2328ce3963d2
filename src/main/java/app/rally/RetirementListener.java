/*
 * Single callback that receives the parsed retirement list.
 */
package app.rally;

import java.util.ArrayList;

public interface RetirementListener {

    void onLoaded(ArrayList retirements);

}
