package com.ixridor.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _Website_QNAME = new QName("http://www.ixridor.com/jaxb", "website");


    public ObjectFactory() {
    }

    /**
     * Create a new Websites object
     */
    public Websites createWebsites() {
        return new Websites();
    }

    /**
     * Create a new WebsiteType object
     */
    public WebsiteType createWebsiteType() {
        return new WebsiteType();
    }

    /**
     * Create an instance of JAXBElement, with the namespace
     */
    @XmlElementDecl(namespace = "http://www.ixridor.com/jaxb", name = "website")
    public JAXBElement<WebsiteType> createWebsite(WebsiteType value) {
        // The QName must match the namespace and name in @XmlElementDecl above. A null scope makes
        // this a global element rather than one local to a class.
        return new JAXBElement<>(_Website_QNAME, WebsiteType.class, null, value);
    }
}
