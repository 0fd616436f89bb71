/**
 * Puts this package's XML elements in one namespace, with local elements qualified too.
 */
@XmlSchema(namespace = "http://www.ixridor.com/jaxb", elementFormDefault = XmlNsForm.QUALIFIED)
package com.ixridor.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
