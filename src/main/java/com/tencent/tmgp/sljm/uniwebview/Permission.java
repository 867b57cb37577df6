/*
 * Immutable pair of a permission name and its granted flag; equals and hashCode use the same two
 * fields, so an instance works as a hash key.
 */
package com.tencent.tmgp.sljm.uniwebview;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Permission that = (Permission) o;

        return granted == that.granted && name.equals(that.name);

    }

    @Override
    public int hashCode() {
        // A null name throws NullPointerException here and in equals. For a name hash h with
        // granted true, the result is 31*h + 1.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);

        return result;
    }

    @Override
    public String toString() {
        return "Permission{"
                + "name='" + name + '\''
                + ", granted=" + granted
                + '}';
    }
}
