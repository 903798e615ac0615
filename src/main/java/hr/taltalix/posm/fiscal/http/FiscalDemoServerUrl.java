package hr.taltalix.posm.fiscal.http;

import com.google.common.base.Throwables;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

@SuppressWarnings("unused")
class FiscalDemoServerUrl implements FiscalServerUrl {

    public static final String   FISCAL_DEMO_URL   = "https://cistest.apis-it.hr:8449/FiskalizacijaServiceTest";
    public static final String   FISCAL_PROD_URL   = "https://cis.porezna-uprava.hr:8449/FiskalizacijaService";

    private final URL            url;

    @Inject
    public FiscalDemoServerUrl () {
        try {

            // The system property fiskal.server.url, when set, points the app at another fiscal
            // server (the stand-in on this machine in tests).
            url = new URL(System.getProperty("fiskal.server.url", FISCAL_DEMO_URL));
        } catch (final MalformedURLException e) {

            e.printStackTrace();
            throw Throwables.propagate(e);
        }
    }

    @Override
    public String getProtocol () {

        return url.getProtocol();
    }

    @Override
    public Integer getPort () {

        // The demo constant names port 8449, so by default this returns 8449; URL.getPort gives -1
        // when no port is written.
        return url.getPort();
    }

    @Override
    public String getUrl () {

        return url.toString();
    }
}
