/*
 * Wraps an XML document string in a SOAP Envelope and Body, keeping the XML declaration in front.
 */
package hr.taltalix.posm.fiscal.util.soap;

class XmlSoapService implements SoapService {

	@Override
	public String envelopeMessage(final String messageBodyXml) {

		// The split falls just after the first '?>'; without one, indexOf gives -1 and the split
		// lands at index 1.
		return messageBodyXml.substring(0, messageBodyXml.indexOf("?>") + 2) +
				"\r<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
				"<soapenv:Body>" +
				messageBodyXml.substring(messageBodyXml.indexOf("?>") + 2) +
				"</soapenv:Body></soapenv:Envelope>";
	}
}
