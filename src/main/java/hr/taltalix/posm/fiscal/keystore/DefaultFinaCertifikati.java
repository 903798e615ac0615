/*
 * Reads two bundled X.509 certificates, named by the AndroidDemoFileService constants, and keeps
 * them for later lookup. loadCertificates opens each name as a stream through AppUtils and parses
 * it with loadCertificateFromInput. It then files the result as the SSL or the server certificate
 * by substring matches on the resource name. Any parse failure surfaces as AppKeyStoreException
 * with the generic certificate message.
 */
package hr.taltalix.posm.fiscal.keystore;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.fiscal.util.AppUtils;
import hr.taltalix.posm.fiscal.util.fileload.AndroidDemoFileService;
import hr.taltalix.posm.fiscal.util.fileload.FileService;

import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
class DefaultFinaCertifikati implements FinaCertifikati {

    public static final String X_509 = "X.509";
    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    private final FileService fileService;

    @Inject
    DefaultFinaCertifikati(FileService fileService) {
        this.fileService = Preconditions.checkNotNull(fileService, "FileService NULL.");
    }

    /**
     * A new X.509 factory is obtained on each call and reads exactly one certificate from the
     * stream.
     */
    private X509Certificate loadCertificateFromInput(InputStream inputStream) {

        CertificateFactory certificateFactory;
        X509Certificate certificate;

        try {
            certificateFactory = CertificateFactory.getInstance(X_509);
        } catch (CertificateException e) {
            throw new AppKeyStoreException(AppKeyStoreException.CERTIFICATE_EXCEPTION);
        }

        try {
            certificate = (X509Certificate) certificateFactory.generateCertificate(inputStream);
        } catch (CertificateException e) {
            e.printStackTrace();
            throw new AppKeyStoreException(AppKeyStoreException.CERTIFICATE_EXCEPTION);
        }

        return Preconditions.checkNotNull(certificate, "Certifikat je NULL (SSL i server FINA).");
    }

    /**
     * Decides by the resource name, not the certificate content.
     */
    private boolean isSSLcertificate(String certificateName) {
        return certificateName.contains("cis.porezna-uprava.hr") || certificateName.contains("cistest.apis-it.hr");
    }

    private boolean isServerCertificate(String certificateName){
        return certificateName.contains("fiskalcistest") || certificateName.contains("fiskalcis");
    }

    @Override
    public void loadCertificates() {
        for (String naziv : new String[]{AndroidDemoFileService.SSL_CERTIFIKAT, AndroidDemoFileService.SERVER_CERTIFIKAT}) {
            X509Certificate certificate = loadCertificateFromInput(AppUtils.getStreamFromStringPath(getClass(), naziv));
            // Both tests run independently, so a name matching both patterns fills both fields,
            // and a name matching neither is parsed and then dropped.
            if (isSSLcertificate(naziv)) {
                certificateSSL = certificate;
            }
            if (isServerCertificate(naziv)) {
                certificateServer = certificate;
            }
        }
    }

    @Override
    public X509Certificate getCertificateServer() {
        return certificateServer;
    }

    @Override
    public X509Certificate getCertificateSSL() {
        return certificateSSL;
    }

    /**
     * Both fields stay null until loadCertificates has run, so the getters return null before
     * that.
     */
    private X509Certificate certificateSSL;
    private X509Certificate certificateServer;

}
