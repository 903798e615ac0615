/*
 * Signs a DOM document in place with an enveloped XML signature through Apache Santuario, using
 * the certificate and private key the Keystore returns for the given OIB. sign first marks the
 * first tns:RacunZahtjev element with an ID attribute, so that the signature reference can point
 * at it. It then appends a Signature element under the document root and adds key info holding the
 * certificate plus its issuer name and serial number. Santuario is initialised once, in a static
 * block, before any instance can build signature objects.
 */
package hr.taltalix.posm.fiscal.xmlsigner;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.fiscal.keystore.Keystore;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.inject.Inject;

import org.apache.xml.security.Init;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.keys.content.X509Data;
import org.apache.xml.security.keys.content.x509.XMLX509IssuerSerial;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.utils.Constants;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class SantuarioSigningService implements SigningService {

	static {
		// Santuario must be initialised before XMLSignature or Transforms objects are constructed;
		// the static block runs this once when the class loads.
		Init.init();
	}

	private final Keystore keystore;

	@Inject
	public SantuarioSigningService(final Keystore keystore) {
		this.keystore = Preconditions.checkNotNull(keystore, "Keystore je NULL.");
	}

	@Override
	public void sign(Document document, String oib) throws Exception {
		Preconditions.checkNotNull(document, "Document je NULL.");
		Preconditions.checkNotNull(oib, "OIB je NULL.");

		// Prepare Signature
		final X509Certificate cert = Preconditions.checkNotNull(keystore.getCertificate(oib), "Certifikat je NULL.");
		final KeyStore.PrivateKeyEntry pkEntry = Preconditions.checkNotNull(keystore.getPrivateKey(oib), "PKEY je NULL.");

		// Empty base URI, RSA signature algorithm, and exclusive canonicalization without comments
		// for the SignedInfo.
		XMLSignature signature = new XMLSignature(document, "", XMLSignature.ALGO_ID_SIGNATURE_RSA,
														Canonicalizer.ALGO_ID_C14N_EXCL_OMIT_COMMENTS);

		Element root = document.getDocumentElement();
		// The Signature element is attached under the root before the reference is added, so the
		// enveloped-signature transform can strip it out when the root content is digested.
		root.appendChild(signature.getElement());
		Transforms transforms = new Transforms(document);
		transforms.addTransform(Transforms.TRANSFORM_ENVELOPED_SIGNATURE);
		transforms.addTransform(Transforms.TRANSFORM_C14N_EXCL_OMIT_COMMENTS);

		// The reference URI becomes "#idReference"; getReferenceId must register the ID attribute
		// first or the fragment would not resolve. The digest method is SHA-1.
		signature.addDocument("#" + getReferenceId(document), transforms, Constants.ALGO_ID_DIGEST_SHA1);

		signature.getSignedInfo().verify();
		signature.addKeyInfo(cert);

		XMLX509IssuerSerial issuerSerial =
				new XMLX509IssuerSerial(document, cert.getIssuerX500Principal().getName(), cert.getSerialNumber());
		X509Data x509Data =
				new X509Data(signature.getDocument());
		x509Data.add(issuerSerial);
		signature.getKeyInfo().add(x509Data);

		// Sign
		signature.sign(pkEntry.getPrivateKey());
	}

	/**
	 * Sets Id="idReference" on the first tns:RacunZahtjev element and declares it an ID attribute
	 * so "#idReference" resolves; a document without that element gives null from item(0) and a
	 * NullPointerException here.
	 */
	private String getReferenceId(final Document document) {
		Element elem = (Element) document.getElementsByTagName("tns:RacunZahtjev").item(0);
		elem.setAttribute("Id", "idReference");
		elem.setIdAttribute("Id", true);
		return "idReference";
	}

}
