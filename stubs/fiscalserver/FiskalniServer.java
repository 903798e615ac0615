/*
 * Stand-in for the tax authority's fiscal SOAP server (the demo fiscalisation service), written
 * for this project. It listens over HTTPS on loopback only. A tns:RacunZahtjev has its enveloped
 * XML signature verified with the certificate in its KeyInfo and its fields checked; it is answered
 * with a signed tns:RacunOdgovor holding a new JIR (recorded for the bill) or a tns:Greska. A
 * tns:EchoRequest is answered with a tns:EchoResponse of the same text. Key material: posluzitelj.p12
 * beside this file (alias "ssl": the TLS key for localhost, alias "potpis": the signing key); the
 * app holds their certificates as /certifikati/demo/cistest.apis-it.hr.cer and fiskalcistest.cer.
 *
 * Run: java -cp target/classes fiscalserver.FiskalniServer [port] (default 8449), then point the app
 * at it with -Dfiskal.server.url=https://localhost:PORT/FiskalizacijaServiceTest.
 */
package fiscalserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.MarshalException;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class FiskalniServer {

    public static final String PUTANJA = "/FiskalizacijaServiceTest";
    static final String TNS = "http://www.apis-it.hr/fin/2012/types/f73";
    static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final char[] LOZINKA = "posluzitelj".toCharArray();
    private static final String IZNOS = "-?\\d{1,15}\\.\\d{2}";

    /** A bill the server accepted, with the JIR it was given. */
    public static final class Racun {
        public final String oib, brOznRac, oznPosPr, oznNapUr, datVrijeme, iznosUkupno, oibOper, zastKod, jir;
        public final boolean nakDost;

        Racun(Element racun, String jir) {
            oib = tekst(racun, "Oib");
            brOznRac = tekst(racun, "BrOznRac");
            oznPosPr = tekst(racun, "OznPosPr");
            oznNapUr = tekst(racun, "OznNapUr");
            datVrijeme = tekst(racun, "DatVrijeme");
            iznosUkupno = tekst(racun, "IznosUkupno");
            oibOper = tekst(racun, "OibOper");
            zastKod = tekst(racun, "ZastKod");
            nakDost = "true".equals(tekst(racun, "NakDost"));
            this.jir = jir;
        }
    }

    /** A refused request: error code and message as in tns:Greska. */
    private static final class Greska extends Exception {
        final String sifra;

        Greska(String sifra, String poruka) {
            super(poruka);
            this.sifra = sifra;
        }
    }

    private final HttpsServer server;
    private final PrivateKey potpisKljuc;
    private final X509Certificate potpisCertifikat;
    private final List<Racun> racuni = new CopyOnWriteArrayList<>();

    private FiskalniServer(int port) throws Exception {
        KeyStore kljucevi = KeyStore.getInstance("PKCS12");
        try (InputStream in = FiskalniServer.class.getResourceAsStream("posluzitelj.p12")) {
            kljucevi.load(in, LOZINKA);
        }
        potpisKljuc = (PrivateKey) kljucevi.getKey("potpis", LOZINKA);
        potpisCertifikat = (X509Certificate) kljucevi.getCertificate("potpis");
        // The TLS key manager sees only the "ssl" entry.
        KeyStore tls = KeyStore.getInstance("PKCS12");
        tls.load(null, LOZINKA);
        tls.setKeyEntry("ssl", kljucevi.getKey("ssl", LOZINKA), LOZINKA, kljucevi.getCertificateChain("ssl"));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(tls, LOZINKA);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext(PUTANJA, this::obradi);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port (see getPort). */
    public static FiskalniServer start(int port) throws Exception {
        FiskalniServer fiskalniServer = new FiskalniServer(port);
        fiskalniServer.server.start();
        return fiskalniServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address to give the app (system property fiskal.server.url). */
    public String getUrl() {
        return "https://localhost:" + getPort() + PUTANJA;
    }

    /** The bills accepted so far, oldest first. */
    public List<Racun> getRacuni() {
        return Collections.unmodifiableList(racuni);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        FiskalniServer fiskalniServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8449);
        System.out.println("Fiskalni server (zamjena) na " + fiskalniServer.getUrl());
        // The server's own threads do not keep the JVM alive.
        Thread.currentThread().join();
    }

    private void obradi(HttpExchange exchange) throws IOException {
        byte[] odgovor;
        int status = 200;
        try {
            Element zahtjev = prviElement(tijelo(parse(exchange.getRequestBody())));
            if (zahtjev != null && TNS.equals(zahtjev.getNamespaceURI()) && "EchoRequest".equals(zahtjev.getLocalName())) {
                odgovor = echo(zahtjev.getTextContent());
            } else if (zahtjev != null && TNS.equals(zahtjev.getNamespaceURI()) && "RacunZahtjev".equals(zahtjev.getLocalName())) {
                odgovor = racunOdgovor(zahtjev);
            } else {
                throw new IllegalArgumentException("Nepoznat zahtjev.");
            }
        } catch (Exception e) {
            status = 500;
            odgovor = ("<soap:Envelope xmlns:soap=\"" + SOAP + "\"><soap:Body><soap:Fault><faultcode>soap:Client</faultcode>"
                    + "<faultstring>" + e.getClass().getSimpleName() + "</faultstring></soap:Fault></soap:Body></soap:Envelope>")
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, odgovor.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(odgovor);
        }
    }

    private byte[] echo(String tekst) throws Exception {
        Document document = novi();
        Element echo = element(tijelo(document), "EchoResponse");
        echo.setTextContent(tekst);
        return serialize(document);
    }

    private byte[] racunOdgovor(Element zahtjev) throws Exception {
        Document document = novi();
        Element odgovor = element(tijelo(document), "RacunOdgovor");
        odgovor.setAttribute("Id", "G" + UUID.randomUUID());
        odgovor.setIdAttribute("Id", true);
        Element zaglavlje = element(odgovor, "Zaglavlje");
        element(zaglavlje, "IdPoruke").setTextContent(tekst(zahtjev, "IdPoruke"));
        element(zaglavlje, "DatumVrijeme").setTextContent(new SimpleDateFormat("dd.MM.yyyy'T'HH:mm:ss").format(new Date()));
        try {
            Element racun = provjeri(zahtjev);
            String jir = UUID.randomUUID().toString();
            racuni.add(new Racun(racun, jir));
            element(odgovor, "Jir").setTextContent(jir);
        } catch (Greska g) {
            Element greska = element(element(odgovor, "Greske"), "Greska");
            element(greska, "SifraGreske").setTextContent(g.sifra);
            element(greska, "PorukaGreske").setTextContent(g.getMessage());
        }
        potpisi(odgovor);
        return serialize(document);
    }

    /** The signature first, then the fields; returns tns:Racun. */
    private Element provjeri(Element zahtjev) throws Exception {
        X509Certificate certifikat = provjeriPotpis(zahtjev);
        Element racun = dijete(zahtjev, "Racun");
        String oib = polje(racun, "Oib", "\\d{11}");
        if (!certifikat.getSubjectX500Principal().getName().contains("HR" + oib)) {
            throw new Greska("s005", "OIB iz poruke zahtjeva nije jednak OIB-u iz certifikata.");
        }
        // Only these fields are checked, each against a pattern, and other elements pass
        // unchecked. The real fiscalisation service validates the whole message against its XML
        // schema.
        polje(zahtjev, "IdPoruke", "[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");
        datum(polje(zahtjev, "DatumVrijeme", ".*"));
        datum(polje(racun, "DatVrijeme", ".*"));
        polje(racun, "USustPdv", "true|false");
        polje(racun, "OznSlijed", "[NP]");
        polje(racun, "BrOznRac", "[1-9]\\d{0,19}");
        polje(racun, "OznPosPr", "[0-9a-zA-Z]{1,20}");
        polje(racun, "OznNapUr", "[1-9]\\d{0,19}");
        NodeList porezi = racun.getElementsByTagNameNS(TNS, "Porez");
        for (int i = 0; i < porezi.getLength(); i++) {
            Element porez = (Element) porezi.item(i);
            polje(porez, "Stopa", IZNOS);
            polje(porez, "Osnovica", IZNOS);
            polje(porez, "Iznos", IZNOS);
        }
        polje(racun, "IznosUkupno", IZNOS);
        polje(racun, "NacinPlac", "[GKCTO]");
        polje(racun, "OibOper", "\\d{11}");
        polje(racun, "ZastKod", "[0-9a-f]{32}");
        polje(racun, "NakDost", "true|false");
        return racun;
    }

    /** Verifies the enveloped signature over the whole request; returns the signer's certificate. */
    private X509Certificate provjeriPotpis(Element zahtjev) throws Exception {
        NodeList potpisi = zahtjev.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
        if (potpisi.getLength() != 1 || potpisi.item(0).getParentNode() != zahtjev || zahtjev.getAttribute("Id").isEmpty()) {
            throw new Greska("s004", "Neispravan digitalni potpis.");
        }
        zahtjev.setIdAttribute("Id", true);
        final X509Certificate[] certifikat = new X509Certificate[1];
        // Takes the first X509 certificate found in KeyInfo and verifies with its key. The issuer,
        // chain and validity dates are not checked, whereas the real fiscalisation service accepts
        // only certificates issued for fiscalisation.
        DOMValidateContext kontekst = new DOMValidateContext(new KeySelector() {
            @Override
            public KeySelectorResult select(KeyInfo keyInfo, Purpose purpose, AlgorithmMethod method, XMLCryptoContext context)
                    throws KeySelectorException {
                for (Object sadrzaj : keyInfo == null ? Collections.emptyList() : keyInfo.getContent()) {
                    if (!(sadrzaj instanceof X509Data)) continue;
                    for (Object x : ((X509Data) sadrzaj).getContent()) {
                        if (x instanceof X509Certificate) {
                            certifikat[0] = (X509Certificate) x;
                            return () -> certifikat[0].getPublicKey();
                        }
                    }
                }
                throw new KeySelectorException("KeyInfo nema certifikata.");
            }
        }, potpisi.item(0));
        // The request is signed with RSA-SHA1, which the JDK's secure validation refuses.
        kontekst.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
        boolean ispravan;
        try {
            XMLSignature potpis = XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(kontekst);
            List<?> reference = potpis.getSignedInfo().getReferences();
            ispravan = reference.size() == 1
                    && ("#" + zahtjev.getAttribute("Id")).equals(((Reference) reference.get(0)).getURI())
                    && potpis.validate(kontekst);
        } catch (XMLSignatureException | MarshalException e) {
            ispravan = false;
        }
        if (!ispravan) {
            throw new Greska("s004", "Neispravan digitalni potpis.");
        }
        return certifikat[0];
    }

    /** Enveloped signature with the server's signing key over the answer. */
    private void potpisi(Element odgovor) throws Exception {
        XMLSignatureFactory f = XMLSignatureFactory.getInstance("DOM");
        Reference ref = f.newReference("#" + odgovor.getAttribute("Id"), f.newDigestMethod(DigestMethod.SHA256, null),
                Arrays.asList(f.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null),
                        f.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null)), null, null);
        SignedInfo si = f.newSignedInfo(f.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
                f.newSignatureMethod("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null), Collections.singletonList(ref));
        KeyInfoFactory kif = f.getKeyInfoFactory();
        KeyInfo ki = kif.newKeyInfo(Collections.singletonList(kif.newX509Data(Collections.singletonList(potpisCertifikat))));
        f.newXMLSignature(si, ki).sign(new DOMSignContext(potpisKljuc, odgovor));
    }

    private static String polje(Element roditelj, String ime, String uzorak) throws Greska {
        String vrijednost = tekst(roditelj, ime);
        if (vrijednost == null || !vrijednost.matches(uzorak)) {
            throw new Greska("s001", "Poruka nije u skladu s XML shemom: " + ime + ".");
        }
        return vrijednost;
    }

    private static void datum(String vrijednost) throws Greska {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy'T'HH:mm:ss");
        format.setLenient(false);
        try {
            if (vrijednost.length() == 19 && format.format(format.parse(vrijednost)).equals(vrijednost)) return;
        } catch (ParseException e) {
            // refused below
        }
        throw new Greska("s001", "Poruka nije u skladu s XML shemom: datum " + vrijednost + ".");
    }

    private static String tekst(Element roditelj, String ime) {
        Node node = roditelj.getElementsByTagNameNS(TNS, ime).item(0);
        return node == null ? null : node.getTextContent();
    }

    private static Element dijete(Element roditelj, String ime) throws Greska {
        Node node = roditelj.getElementsByTagNameNS(TNS, ime).item(0);
        if (node == null) throw new Greska("s001", "Poruka nije u skladu s XML shemom: " + ime + ".");
        return (Element) node;
    }

    private static Element prviElement(Element roditelj) {
        for (Node n = roditelj.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        return null;
    }

    private static Element tijelo(Document document) {
        Element body = (Element) document.getElementsByTagNameNS(SOAP, "Body").item(0);
        if (body == null) throw new IllegalArgumentException("Nema soap:Body.");
        return body;
    }

    private static Element element(Element roditelj, String ime) {
        Element e = roditelj.getOwnerDocument().createElementNS(TNS, "tns:" + ime);
        roditelj.appendChild(e);
        return e;
    }

    private static Document parse(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(bytes.toByteArray()));
    }

    private static Document novi() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().newDocument();
        Element envelope = document.createElementNS(SOAP, "soap:Envelope");
        document.appendChild(envelope);
        envelope.appendChild(document.createElementNS(SOAP, "soap:Body"));
        return document;
    }

    private static byte[] serialize(Document document) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
        return out.toByteArray();
    }
}
