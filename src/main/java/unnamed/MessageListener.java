package unnamed;

public interface MessageListener {
    
    public abstract void onMessage (ParsedResponse data);
    
    public abstract void onText(String text);

}
