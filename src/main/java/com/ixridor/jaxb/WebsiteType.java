package com.ixridor.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for one website of the list.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "websiteType", propOrder = {
        "id",
        "name",
        "category",
        "productURL",
        "versionURL",
        "enabled",
        "regex",
        "lastVersion",
        "parsedVersion",
        "state",
        "hash",
        "origHash"
})
public class WebsiteType {

    // With FIELD access JAXB binds these fields directly, not the accessors, so hash and origHash
    // are written though they have no getters. Field order follows propOrder.
    @XmlElement(required = true)
    protected String id;
    @XmlElement(required = true)
    protected String name;
    protected String category;
    protected String productURL;
    @XmlElement(required = true)
    protected String versionURL;
    // A primitive, so a missing enabled element reads as false.
    protected boolean enabled;
    // Bound to a repeated regex element whose order is the order of application. It stays null
    // when the XML has none.
    protected List<String> regex;
    protected String lastVersion;
    protected String parsedVersion;
    @XmlElement(required = true)
    protected StateType state;
    protected String hash;
    protected String origHash;

    /**
     * Gets the value of the id property.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the category property.
     */
    public String getCategory() {
        return category;
    }

    /**
     * Sets the value of the category property.
     */
    public void setCategory(String value) {
        this.category = value;
    }

    /**
     * Gets the value of the productURL property.
     */
    public String getProductURL() {
        return productURL;
    }

    /**
     * Sets the value of the productURL property.
     */
    public void setProductURL(String value) {
        this.productURL = value;
    }

    /**
     * Gets the value of the versionURL property.
     */
    public String getVersionURL() {
        return versionURL;
    }

    /**
     * Sets the value of the versionURL property.
     */
    public void setVersionURL(String value) {
        this.versionURL = value;
    }

    /**
     * Gets the value of the enabled property.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the value of the regex property, the live list of the
     * regular expressions that are applied in order.
     */
    public List<String> getRegex() {
        // Created on first read so this never returns null. There is no setter, so callers change
        // the chain through the returned list.
        if (regex == null) {
            regex = new ArrayList<>();
        }
        return this.regex;
    }

    /**
     * Gets the value of the lastVersion property.
     */
    public String getLastVersion() {
        return lastVersion;
    }

    /**
     * Sets the value of the lastVersion property.
     */
    public void setLastVersion(String value) {
        this.lastVersion = value;
    }

    /**
     * Gets the value of the parsedVersion property.
     */
    public String getParsedVersion() {
        return parsedVersion;
    }

    /**
     * Sets the value of the parsedVersion property.
     */
    public void setParsedVersion(String value) {
        this.parsedVersion = value;
    }

    /**
     * Gets the value of the state property.
     */
    public StateType getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     */
    public void setState(StateType value) {
        this.state = value;
    }

    /**
     * Sets the value of the hash property.
     */
    public void setHash(String value) {
        this.hash = value;
    }

    /**
     * Sets the value of the origHash property.
     */
    public void setOrigHash(String value) {
        this.origHash = value;
    }

}
