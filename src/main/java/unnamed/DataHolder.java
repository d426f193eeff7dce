package unnamed;

import java.util.ArrayList;

public final class DataHolder {
    

    public Header header;
    public ArrayList entries;

    public DataHolder() {
    }

}
