package unnamed;

final class PtzCommandTask implements Runnable
{
  private CameraFragment owner;
  private final String command;
  private final int value;
  
  PtzCommandTask(CameraFragment fragment, String command, int value)
  {
    this.owner = fragment;
    this.command = command;
    this.value = value;
  }
  
  public final void run()
  {
	//Log the information to the console
    String str = "http://" + this.owner.ipAddress + ":" + this.owner.httpPort + "/pt/ptctrl.cgi?mv=" + this.command + "," + this.value;
    
    DebugLog.info("VideoFragment", "URI Is" + str);
    try
    {
      CameraFragment.sendRequest(this.owner, str);
      return;
    }
    catch (Exception exception)
    {
      DebugLog.logException("VideoFragment", "Exception", exception);
    }
  }
}
