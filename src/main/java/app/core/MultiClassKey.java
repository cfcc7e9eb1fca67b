/*
 * Key made of up to three classes, compared and hashed field by field so it can serve as a hash
 * map key; the third class is optional.
 */
package app.core;

public final class MultiClassKey {

    public Class<?> first;
    public Class<?> third;
    public Class<?> second;

    /**
     * Leaves every field null; first and second must be set before equals or hashCode, which
     * dereference them.
     */
    public MultiClassKey() { }

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        else if (object != null && MultiClassKey.class == object.getClass()) {
            MultiClassKey multiClassKey = ((MultiClassKey)object);
            // first and second are compared with their equals method, so a null in them throws;
            // third is compared null-safely.
            if (!this.first.equals(multiClassKey.first)) return false;
            else if (!this.second.equals(multiClassKey.second)) return false;
            else if (!java.util.Objects.equals(this.third, multiClassKey.third)) return false;
            else return true;
        }
        else return false;
    }

    @Override
    public final int hashCode() {
        // The hash is 31*(31*h(first) + h(second)) + h(third), with a null third adding 0.
        int result = 31 * this.first.hashCode();
        result = 31 * (result + this.second.hashCode());
        return result + (this.third != null ? this.third.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "MultiClassKey{first=" + first + ", second=" + second + "}";
    }
}
