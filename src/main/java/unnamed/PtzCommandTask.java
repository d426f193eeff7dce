/*
 * Runnable that builds a move request from the owning fragment's stored address, port, command and
 * value, logs it, and sends it through the fragment.
 */
package unnamed;

final class PtzCommandTask implements Runnable
{
  private VideoFragmentPlayer4 owner;
  private final String command;
  private final int value;
  
  PtzCommandTask(VideoFragmentPlayer4 fragment, String command, int value)
  {
    this.owner = fragment;
    this.command = command;
    this.value = value;
  }
  
  public final void run()
  {
	//Log the information to the console
    String str = "http://" + this.owner.ipAddress + ":" + this.owner.httpPort + "/pt/ptctrl.cgi?mv=" + this.command + "," + this.value;
    
    // Example: command "L" and value 30 yield "mv=L,30" at the end of the logged request.
    DebugLog.info("VideoFragment", "URI Is" + str);
    try
    {
      this.owner.sendRequest(str);
      return;
    }
    catch (Exception exception)
    {
      DebugLog.logException("VideoFragment", "Exception", exception);
    }
  }
}
