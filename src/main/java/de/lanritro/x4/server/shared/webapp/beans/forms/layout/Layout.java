package de.lanritro.x4.server.shared.webapp.beans.forms.layout;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The layout of a form element, with its padding and margin.
 */
@XmlRootElement
public class Layout extends PaddingAndMarginElement {
}
