/*
 * Supplies BxlService instances so BixolonPrinter can obtain a fresh service per connection.
 */
package hr.taltalix.posm.print.print;

import com.bixolon.android.library.BxlService;

public interface BxlServiceFactory {

    BxlService create();

}
