/*
 * Immutable name and value pair with a required name and an optional value. It supports equality,
 * hashing, cloning and name=value printing.
 */
package net.jalvovia.header;


import java.io.Serializable;

import headers.NameValue;

public final class NameValuePair implements NameValue, Cloneable, Serializable {

    public final String name;
    public final String value;

    public NameValuePair(String name, String _arguments) {
        // A null name throws NullPointerException with the message Name; the value may be null.
        java.util.Objects.requireNonNull(name, "Name");
        this.name = name;
        this.value = _arguments;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // A shallow copy suffices because both fields are final references to immutable strings.
        return super.clone();
    }

    @Override
    public final boolean equals(Object _other) {
        if (this == _other) return true;
        if (_other instanceof NameValuePair) {
            NameValuePair pair = (NameValuePair) _other;
            // The name is compared directly because the constructor forbids null; the value is
            // compared null-safely.
            return this.name.equals(pair.name) && ((this.value == null) ? (pair.value == null) : this.value.equals(pair.value));
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Starts from 17 * 37 = 629 and folds in both fields. For example, a name hash of 1 with a
        // null value gives (629 + 1) * 37 = 23310.
        int hash = 629 + (this.name != null ? this.name.hashCode() : 0);
        hash = hash * 37 + (this.value != null ? this.value.hashCode() : 0);
        return hash;
    }

    @Override
    public final String toString() {
        String name = this.name;
        String _arguments = this.value;
        // A null value prints just the name, for example Accept rather than Accept=null. Otherwise
        // the builder is presized for name, equals sign and value.
        if (_arguments == null) return name;
        StringBuilder builder = new StringBuilder(name.length() + 1 + _arguments.length());
        builder.append(name);
        builder.append("=");
        builder.append(_arguments);
        return builder.toString();
    }
}
