/*
 * Gives the production fiscal server endpoint as a parsed URL and exposes its protocol, port and
 * full text to the HTTP client.
 */
package hr.taltalix.posm.fiscal.http;

import com.google.common.base.Throwables;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

@SuppressWarnings("unused")
class FiscalProdServerUrl implements FiscalServerUrl {

    public static final String   FISCAL_DEMO_URL   = "https://cistest.apis-it.hr:8449/FiskalizacijaServiceTest";
    public static final String   FISCAL_PROD_URL   = "https://cis.porezna-uprava.hr:8449/FiskalizacijaService";

    private final URL            url;

    @Inject
    public FiscalProdServerUrl () {
        try {

            // No system property is read here, so this address cannot be changed at run time.
            url = new URL(FISCAL_PROD_URL);
        } catch (final MalformedURLException e) {

            e.printStackTrace();
            // A malformed constant surfaces as an unchecked exception from the constructor.
            throw Throwables.propagate(e);
        }
    }

    @Override
    public String getProtocol () {

        return url.getProtocol();
    }

    @Override
    public Integer getPort () {

        // This returns 8449, the port written in the constant.
        return url.getPort();
    }

    @Override
    public String getUrl () {

        return url.toString();
    }
}
