/*
 * Default BxlServiceFactory that returns a newly constructed BxlService on every create() call.
 */
package hr.taltalix.posm.print.print;

import com.bixolon.android.library.BxlService;

public class DefaultBxlServiceFactory implements BxlServiceFactory {

    @Override
    public BxlService create() {
        return new BxlService();
    }

}
