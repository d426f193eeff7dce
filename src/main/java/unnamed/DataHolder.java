/*
 * Plain holder pairing an HTTP header with an untyped list of entries.
 */
package unnamed;

import java.util.ArrayList;

import org.apache.http.Header;

public final class DataHolder {
    

    public Header header;
    public ArrayList entries;

    public DataHolder() {
    }

}
