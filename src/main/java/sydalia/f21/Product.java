package sydalia.f21;

/**
 * A product of a category: the fields of the Catalog form, kept in the vendor file under the
 * product's group.
 */
public class Product {
    public Vendor vendor;

    public String group;

    public Product(Vendor vendor, String group) {
        this.vendor = vendor;
        this.group = group;
    }
}
