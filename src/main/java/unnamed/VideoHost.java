package unnamed;

public interface VideoHost {

    void onError(String message);

}
