package unnamed;

import java.util.Formatter;

/**
 * Holds a string buffer with a formatter attached to it
 */
public class FormatBuffer {

  final StringBuilder buffer = new StringBuilder();

  public FormatBuffer() {
      // The Formatter writes into buffer; it is not kept here, so output written through it only
      // reaches buffer.
      new Formatter(buffer);
  }

}
