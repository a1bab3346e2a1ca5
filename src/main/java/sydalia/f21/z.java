package sydalia.f21;

/**
 * A product of a category: the fields of the Catalog form, kept in the vendor file under the
 * product's group.
 */
public class z {
    public ub vendor;

    public String group;

    public z(ub vendor, String group) {
        this.vendor = vendor;
        this.group = group;
    }
}
