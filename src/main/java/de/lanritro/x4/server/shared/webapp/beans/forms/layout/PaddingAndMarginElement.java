/*
 * An abstract base for form elements that adds padding and margin, each with four side values and
 * one Unit, to the font settings it inherits from FontElement. All ten values travel as XML
 * attributes through JAXB field access. The getters and setters only pass values through. hashCode
 * and equals both start from the parent's result and then fold in the same ten fields, so
 * instances that are equal also hash alike.
 */
package de.lanritro.x4.server.shared.webapp.beans.forms.layout;

import de.lanritro.x4.server.shared.webapp.beans.forms.FontElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Field access makes JAXB read and write the annotated private fields directly rather than the
 * accessors. XmlSeeAlso adds Layout to any JAXB context built for this type.
 */
@XmlAccessorType (value = XmlAccessType.FIELD)
@XmlSeeAlso (Layout.class)
public abstract class PaddingAndMarginElement extends FontElement {

    // Side values are plain Strings, so nothing here parses or range-checks them. An absent
    // attribute leaves the field null.
    @XmlAttribute
    private Unit paddingUnits;

    @XmlAttribute
    private String paddingTop;

    @XmlAttribute
    private String paddingBottom;

    @XmlAttribute
    private String paddingLeft;

    @XmlAttribute
    private String paddingRight;

    // The margin group has the same shape as the padding group: one Unit beside four side strings,
    // each stored as given.
    @XmlAttribute
    private Unit marginUnits;

    @XmlAttribute
    private String marginTop;

    @XmlAttribute
    private String marginBottom;

    @XmlAttribute
    private String marginLeft;

    @XmlAttribute
    private String marginRight;

    public Unit getPaddingUnits() {
        return paddingUnits;
    }

    public void setPaddingUnits(final Unit paddingUnits) {
        this.paddingUnits = paddingUnits;
    }

    public String getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(final String paddingTop) {
        this.paddingTop = paddingTop;
    }

    public String getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(final String paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public String getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(final String paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public String getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(final String paddingRight) {
        this.paddingRight = paddingRight;
    }

    public Unit getMarginUnits() {
        return marginUnits;
    }

    public void setMarginUnits(final Unit marginUnits) {
        this.marginUnits = marginUnits;
    }

    public String getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(final String marginTop) {
        this.marginTop = marginTop;
    }

    public String getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(final String marginBottom) {
        this.marginBottom = marginBottom;
    }

    public String getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(final String marginLeft) {
        this.marginLeft = marginLeft;
    }

    public String getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(final String marginRight) {
        this.marginRight = marginRight;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the field's hash, or 0 for null.
        // For example, if super.hashCode() were 0 and only marginBottom were "a" (hash 97), the
        // first step gives 97, and each of the nine later null fields multiplies it by 31 again.
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result
            + (marginBottom == null ? 0 : marginBottom.hashCode());
        result = prime * result + (marginLeft == null ? 0 : marginLeft.hashCode());
        result = prime * result + (marginRight == null ? 0 : marginRight.hashCode());
        result = prime * result + (marginTop == null ? 0 : marginTop.hashCode());
        result = prime * result
            + (marginUnits == null ? 0 : marginUnits.hashCode());
        result = prime * result
            + (paddingBottom == null ? 0 : paddingBottom.hashCode());
        result = prime * result + (paddingLeft == null ? 0 : paddingLeft.hashCode());
        result = prime * result
            + (paddingRight == null ? 0 : paddingRight.hashCode());
        result = prime * result + (paddingTop == null ? 0 : paddingTop.hashCode());
        result = prime * result
            + (paddingUnits == null ? 0 : paddingUnits.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The parent comparison runs before the class check, so any parent state that differs
        // rejects obj before these fields are read.
        if (!super.equals(obj)) {
            return false;
        }
        // This requires the exact same runtime class, so two different subclasses never compare
        // equal even when every value matches.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PaddingAndMarginElement other = (PaddingAndMarginElement) obj;
        // Each String field uses the same null-aware pattern: null matches only null, otherwise
        // String.equals decides.
        if (marginBottom == null) {
            if (other.marginBottom != null) {
                return false;
            }
        } else if (!marginBottom.equals(other.marginBottom)) {
            return false;
        }
        if (marginLeft == null) {
            if (other.marginLeft != null) {
                return false;
            }
        } else if (!marginLeft.equals(other.marginLeft)) {
            return false;
        }
        if (marginRight == null) {
            if (other.marginRight != null) {
                return false;
            }
        } else if (!marginRight.equals(other.marginRight)) {
            return false;
        }
        if (marginTop == null) {
            if (other.marginTop != null) {
                return false;
            }
        } else if (!marginTop.equals(other.marginTop)) {
            return false;
        }
        // The units are compared with != and not equals(), so equality here is object identity.
        // Null on both sides counts as a match.
        if (marginUnits != other.marginUnits) {
            return false;
        }
        if (paddingBottom == null) {
            if (other.paddingBottom != null) {
                return false;
            }
        } else if (!paddingBottom.equals(other.paddingBottom)) {
            return false;
        }
        if (paddingLeft == null) {
            if (other.paddingLeft != null) {
                return false;
            }
        } else if (!paddingLeft.equals(other.paddingLeft)) {
            return false;
        }
        if (paddingRight == null) {
            if (other.paddingRight != null) {
                return false;
            }
        } else if (!paddingRight.equals(other.paddingRight)) {
            return false;
        }
        if (paddingTop == null) {
            if (other.paddingTop != null) {
                return false;
            }
        } else if (!paddingTop.equals(other.paddingTop)) {
            return false;
        }
        if (paddingUnits != other.paddingUnits) {
            return false;
        }
        // This line is reached only when the parent check passes and all ten fields agree. These
        // are the same fields that hashCode mixes in.
        return true;
    }


}
