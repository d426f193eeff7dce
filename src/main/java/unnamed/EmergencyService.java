/*
 * Emergency responder kinds: NOT_PRESENT at 0, then police, fire and medical at 1 to 3.
 */
package unnamed;

public enum EmergencyService {
    NOT_PRESENT(0), POLICE(1), FIRE(2), MEDICAL(3);

    EmergencyService(int code) {}
}
