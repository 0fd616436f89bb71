package com.ixridor.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds the fields directly, not through the getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "website"
})
@XmlRootElement(name = "websites")
public class Websites {

    protected List<WebsiteType> website;
    @XmlAttribute(required = true)
    protected String version;

    /**
     * Gets the value of the website property.
     */
    public List<WebsiteType> getWebsite() {
        // The list is created lazily, so callers always get a live list to add to. There is no
        // setter; JAXB and callers fill the list this returns.
        if (website == null) {
            website = new ArrayList<>();
        }
        return this.website;
    }

    /**
     * Gets the value of the version property.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     */
    public void setVersion(String value) {
        this.version = value;
    }

}
