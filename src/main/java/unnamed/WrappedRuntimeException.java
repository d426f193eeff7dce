/*
 * An unchecked exception that carries a message and, as its cause, the exception it wraps.
 */
package unnamed;

public final class WrappedRuntimeException
  extends RuntimeException
{
  public WrappedRuntimeException(String message, Exception cause)
  {
    super(message, cause);
  }
}
