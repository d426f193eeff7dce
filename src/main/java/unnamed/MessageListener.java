/*
 * Receives panel traffic: structured responses such as error notices, and decoded text.
 */
package unnamed;

public interface MessageListener {
    
    public abstract void onMessage (Response data);
    
    public abstract void onText(String text);

}
