package app.solvilor;

import java.util.Comparator;

/** Order 0 sorts particles far to near (by depth), so nearer ones blend over farther ones. */
public final class ParticleComparator implements Comparator {
    public final int order;

    public ParticleComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        int result = Float.compare(((Particle) lhs).translateZ, ((Particle) rhs).translateZ);
        // Any other order sorts near to far.
        return order == 0 ? result : -result;
    }
}
