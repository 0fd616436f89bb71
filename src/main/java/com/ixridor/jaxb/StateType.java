/*
 * Defines the website states, which XML maps by constant name through value and fromValue.
 */
package com.ixridor.jaxb;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for a website state.</p>
 */
@XmlEnum
public enum StateType {
    NEW,
    CURRENT,
    SKIPPED,
    UNKNOWN,
    STALE;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException unless v exactly matches a constant name.
     */
    public static StateType fromValue(String v) {
        return valueOf(v);
    }

}
